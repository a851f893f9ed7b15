/*
 * Records a drop position and an app id. The constructor copies x and y out of the DragEvent at
 * once, so the event itself is not kept. The dragEvent argument must be non-null, since it is read
 * immediately; appId is stored without a check.
 */
package com.pelriria.dispatch.action;

import android.view.DragEvent;

public class DesktopAddAppAction implements Action {
    private final String appId;
    private final double x;
    private final double y;


    public DesktopAddAppAction(DragEvent dragEvent, String appId) {
        this.x = dragEvent.getX();
        this.y = dragEvent.getY();
        this.appId = appId;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public String getAppId() {
        return appId;
    }
}
