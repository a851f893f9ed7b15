/*
 * Suspends the launcher as a command with a transparent body. It shows a short toast, closes its
 * own window and calls EventsDetectionService.exitPelririaLauncher(true). Unlike the shutdown
 * command, it schedules no stop of the event detection service.
 */
package com.pelriria.commands.suspend;

import android.view.View;
import android.widget.Toast;

import com.pelriria.framework.PelririaApi;
import com.zalnovel.framework.ui.PelririaFramework;
import com.pelriria.framework.ui.PelririaAppFrameworkStub;
import com.zalnovel.framework.ui.Window;
import com.zalnovel.framework.ui.WindowConfig;
import com.pelriria.os.R;
import com.pelriria.support.EventsDetectionService;

public class SuspendPelririaOSCommand extends PelririaAppFrameworkStub implements PelririaApi {

    @Override
    public String getAppName() {
        return "Suspend";
    }

    @Override
    public int getAppIcon() {
        return R.drawable.power_button;
    }

    @Override
    public int getAppBodyLayoutXml() {
        return R.layout.transparent_ui;
    }

    @Override
    public void initializeAndPopulateBody(int pelririaAppId, View appHostView) {
        Toast.makeText(this, "Suspending Pelriria OS", Toast.LENGTH_SHORT).show();
        // Closing happens before the exit call, in the same order as the shutdown command.
        close(pelririaAppId);
        EventsDetectionService.exitPelririaLauncher(true);
    }

    @Override
    public PelririaFramework.StandOutLayoutParams getParams(int pelririaAppId, Window window) {
        // Same all-zero parameters and window configuration as the shutdown command.
        return new PelririaFramework.StandOutLayoutParams(pelririaAppId, 0, 0, 0, 0, 0, 0);
    }

    @Override
    public WindowConfig getWindowConfiguration() {
        return new WindowConfig(0, 0, false);
    }

}
