package com.pelriria.data.entity;

import io.realm.RealmObject;

/**
 * One app pinned to the dock and its place in the dock, counted from 0.
 */
public class PinnedAppEntity extends RealmObject {

    private String appId;

    private int position;

    public PinnedAppEntity() {
    }

    public PinnedAppEntity(String appId, int position) {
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
