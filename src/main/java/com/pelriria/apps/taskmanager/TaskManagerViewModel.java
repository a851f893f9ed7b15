/*
 * Immutable AutoValue model that pairs one running app with a hovering flag. Its getters read the
 * id, package, label and app info straight from the wrapped app.
 */
package com.pelriria.apps.taskmanager;

import com.pelriria.application.RunningAppInfo;
import com.pelriria.support.AppInfo;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class TaskManagerViewModel {

    public abstract boolean hovering();

    public abstract RunningAppInfo runningAppInfo();

    /**
     * Starts with hovering set to false, so a row is marked hovered only when a caller sets it, as
     * toViewModel does.
     */
    public static Builder builder(RunningAppInfo runningAppInfo) {
        return new AutoValue_TaskManagerViewModel.Builder()
                .hovering(false)
                .runningAppInfo(runningAppInfo);
    }

    public int getRunningAppId() {
        return runningAppInfo().getRunningAppId();
    }

    public String getPackageName() {
        return runningAppInfo().getPackageName();
    }

    public String getAppName() {
        return runningAppInfo().getLabel();
    }

    public AppInfo getAppInfo() {
        return runningAppInfo().getAppInfo();
    }

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder hovering(boolean hovering);

        public abstract Builder runningAppInfo(RunningAppInfo runningAppInfo);

        public abstract TaskManagerViewModel build();
    }

}
