/*
 * Hosts the app-removal bar as a floating window, creating its ZalnovelRemoveBarImpl body lazily
 * on first request. Command intents carrying the three action constants close the bar or switch
 * its icon between the delete and no-delete images.
 */
package com.pelriria.controls;

import android.content.Intent;
import android.view.ViewGroup;

import com.pelriria.os.R;
import com.pelriria.ui.IntentFactory;
import com.zalnovel.framework.PelririaApi;
import com.zalnovel.framework.constants.PelririaFrameworkFlags;
import com.zalnovel.framework.ui.PelririaAppFrameworkStub;
import com.zalnovel.framework.ui.PelririaFramework;
import com.zalnovel.framework.ui.Window;

public class ZalnovelDesktopRemoveBar extends PelririaAppFrameworkStub {

    /**
     * These action strings are the cases matched in onNewCommandIntent.
     */
    public static final String REMOVE_BAR_CLOSE = "zalnovel.close_remove_bar";
    public static final String REMOVE_BAR_WILL_DELETE = "zalnovel.remove_bar_will_delete";
    public static final String REMOVE_BAR_NO_DELETE = "zalnovel.remove_bar_no_delete";
    private ZalnovelRemoveBarImpl zalnovelRemoveBarImpl;

    @Override
    public PelririaApi getPelririaAppInstance(int id) {
        // Created once per host instance. Later calls return the same body even when given a
        // different id.
        if (null == zalnovelRemoveBarImpl) {
            zalnovelRemoveBarImpl = new ZalnovelRemoveBarImpl(this, launchIntent, id);
        }
        return zalnovelRemoveBarImpl;
    }

    @Override
    public PelririaFramework.StandOutLayoutParams getParams(
            int id, Window window) {
        return new PelririaFramework.StandOutLayoutParams(
                id, getResources().getDimensionPixelSize(R.dimen.remove_app_bar_size), ViewGroup.LayoutParams.MATCH_PARENT,
                Integer.MAX_VALUE, 0);
    }

    @Override
    public int getFlags(int id) {
        // The two flags are combined with bitwise OR, so the window is both always on top and
        // shown without a focus indicator.
        return PelririaFrameworkFlags.FLAG_WINDOW_ALWAYS_ON_TOP
                | PelririaFrameworkFlags.FLAG_WINDOW_FOCUS_INDICATOR_DISABLE;
    }

    @Override
    public boolean onNewCommandIntent(Intent intent) {
        // Switching on a String needs a non-null action, because a null action throws
        // NullPointerException here.
        switch (intent.getAction()) {
            case REMOVE_BAR_CLOSE:
                // With a bar present, only that bar's window is closed. Without one, a CLOSE_ALL
                // intent is sent back to this same service.
                if (zalnovelRemoveBarImpl != null) {
                    close(zalnovelRemoveBarImpl.getAppId());
                } else {
                    startService(new IntentFactory.Builder()
                            .setContext(this)
                            .setClass(ZalnovelDesktopRemoveBar.class)
                            .setAction("CLOSE_ALL").build());
                }
                break;
            case REMOVE_BAR_WILL_DELETE:
                // Requires getPelririaAppInstance() to have created the bar first. Otherwise this
                // throws NullPointerException.
                zalnovelRemoveBarImpl.updateIcon(true);
                break;
            case REMOVE_BAR_NO_DELETE:
                zalnovelRemoveBarImpl.updateIcon(false);
                break;
            default:
                // Unknown actions are handled by the superclass and return its result, while the
                // handled cases return true.
                return super.onNewCommandIntent(intent);
        }
        return true;
    }
}
