/*
 * Callbacks the presenter uses to drive the general settings UI: fill and select the scale list,
 * set the check boxes, and show messages or the permission dialog.
 */
package com.pelriria.apps.notificationpanel.generalsetting;

import java.util.List;

/**
 * Screen contract for the general settings view.
 */
public interface GeneralSettingsScreen {

    void updateScaleOptions(List<String> textOptions);

    void setInitSettings(String scaleLabel, boolean dimDisplay, boolean requiredPower);

    void showSaveSuccess();

    void setDimDisplay(boolean isDim);

    void showPermissionDialog();
}
