package com.pelriria.data.entity;

import io.realm.RealmObject;

/**
 * One desktop shortcut: the app it opens and its slot on the desktop grid.
 */
public class DesktopAppEntity extends RealmObject {

    private String appId;

    private int position;

    public DesktopAppEntity() {
    }

    public DesktopAppEntity(String appId, int position) {
        this.appId = appId;
        this.position = position;
    }

    public String getAppId() {
        return appId;
    }

    public int getPosition() {
        return position;
    }
}
