/*
 * Bridges broadcasts to a java.util.Observable: each received intent is tagged with this
 * receiver's tag as an extra, then handed to notifyObservers so observers can tell which receiver
 * sent it.
 */
package com.pelriria.support.eventsdetection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Observable;

public class ObservableReceiver extends BroadcastReceiver {

    public static final String OBSERVABLE_RECEIVER_TAG = "Observable_Receiver_Tag";

    private Observable observable;
    private String tag;

    public ObservableReceiver(Observable observable, String tag) {
        this.observable = observable;
        this.tag = tag;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        intent.putExtra(OBSERVABLE_RECEIVER_TAG, tag);
        observable.notifyObservers(intent);
    }
}
