/*
 * Opened by the notification that EventsDetectionService posts, this shows a transparent layout
 * and then, through a main-thread handler, forces a Pelriria launch and finishes itself.
 */
package com.pelriria.support;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelriria.os.R;

public class ManualStartActivity extends Activity {

    private Handler manualLaunchPelririaOsHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transparent_ui);

        manualLaunchPelririaOsHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Passing true sets the manual-launch flag, so later automatic exit checks leave
                // Pelriria running.
                EventsDetectionService.checkAndLaunchPelriria(true);
                finish(); // remove this activity
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        // queue the launch through the handler so it runs after onResume returns
        super.onResume();
        manualLaunchPelririaOsHandler.sendEmptyMessageAtTime(1, 500);
    }
}
