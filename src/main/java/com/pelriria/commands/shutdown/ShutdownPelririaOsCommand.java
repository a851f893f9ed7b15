/*
 * Runs as a launcher command with a transparent body that does its work as soon as the framework
 * populates it. It shows a long toast, closes its own window and asks EventsDetectionService to
 * exit the launcher. It then stops that service 3000 ms later through a Handler callback on the
 * calling thread's looper. The window gets all-zero layout parameters and a zero window
 * configuration.
 */
package com.pelriria.commands.shutdown;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.pelriria.framework.PelririaApi;
import com.zalnovel.framework.ui.PelririaFramework;
import com.pelriria.framework.ui.PelririaAppFrameworkStub;
import com.zalnovel.framework.ui.Window;
import com.zalnovel.framework.ui.WindowConfig;
import com.pelriria.os.R;
import com.pelriria.support.EventsDetectionService;

public class ShutdownPelririaOsCommand extends PelririaAppFrameworkStub implements PelririaApi {

    @Override
    public String getAppName() {
        return "Shutdown";
    }

    @Override
    public int getAppIcon() {
        return R.drawable.unknown_icon;
    }

    @Override
    public int getAppBodyLayoutXml() {
        return R.layout.transparent_ui;
    }

    @Override
    public void initializeAndPopulateBody(int pelririaAppId, View appHostView) {
        Toast.makeText(this, "Shutting down Pelriria\nNote: Pelriria OS won't run properly again until you restart your phone.",
                Toast.LENGTH_LONG).show();
        // The command window is closed before the launcher exit so this window does not outlive
        // the exit request.
        close(pelririaAppId);
        EventsDetectionService.exitPelririaLauncher(true);
        // force stop the event detection service
        Handler taskHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Runs once, when the single delayed message arrives; the message's what value is
                // ignored.
                stopEventDetectionService();
                return true;
            }
        });
        // The service stop is delayed 3000 ms instead of done here, so it is still running when
        // exitPelririaLauncher(true) is called.
        long closeServiceInterval = 3000;
        // Message code 0 carries no data; only its arrival time matters.
        taskHandler.sendEmptyMessageDelayed(0, closeServiceInterval);
    }

    private void stopEventDetectionService() {
        // The command itself serves as the Context for building the stop Intent.
        stopService(new Intent(ShutdownPelririaOsCommand.this, EventsDetectionService.class));
    }

    @Override
    public PelririaFramework.StandOutLayoutParams getParams(int pelririaAppId, Window window) {
        return new PelririaFramework.StandOutLayoutParams(pelririaAppId, 0, 0, 0, 0, 0, 0);
    }

    @Override
    public WindowConfig getWindowConfiguration() {
        return new WindowConfig(0, 0, false);
    }

}
