/*
 * Hosts the permission tutorial as a floating window. It creates a single PermissionTutorial on
 * the first request and returns that same instance for every later id, and it sets the window's
 * flags and layout.
 */
package com.pelriria.ui.tutorial;

import android.view.ViewGroup;

import com.zalnovel.framework.PelririaApi;
import com.zalnovel.framework.constants.PelririaFrameworkFlags;
import com.zalnovel.framework.ui.PelririaAppFrameworkStub;
import com.zalnovel.framework.ui.PelririaFramework;
import com.zalnovel.framework.ui.Window;

public class PermissionTutorialService extends PelririaAppFrameworkStub {

    private PermissionTutorial tutorial;

    @Override
    public PelririaApi getPelririaAppInstance(int id) {
        // The id and launch intent from the first call fix the tutorial. A later call with a
        // different id still gets the instance built for the first id.
        if (tutorial == null) {
            tutorial = new PermissionTutorial(this, launchIntent, id);
        }
        return tutorial;
    }

    @Override
    public int getFlags(int id) {
        return PelririaFrameworkFlags.FLAG_WINDOW_FOCUS_INDICATOR_DISABLE |
                PelririaFrameworkFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE;
    }

    @Override
    public PelririaFramework.StandOutLayoutParams getParams(int id, Window window) {
        // The window spans the full width, and its height fits its content.
        return new PelririaFramework.StandOutLayoutParams(id,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
}
