package com.pelriria.data;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer about the newest version of a package, filled by Gson. Missing keys leave 0
 * and false.
 */
public class VersionResult {

    @SerializedName("version_code")
    private int versionCode;

    @SerializedName("force_update")
    private boolean forceUpdate;

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
