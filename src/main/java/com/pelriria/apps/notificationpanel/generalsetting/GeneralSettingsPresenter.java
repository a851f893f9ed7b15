/*
 * Loads, shows and saves the general settings for its screen. The screen first asks for the scale
 * options, which fill its list, and then for the stored settings, which select an entry from that
 * list, so the options must arrive first. Saving writes the scale factor, dim flag and power flag
 * to the system settings manager. It then dispatches an action that dims or restores the display
 * and tells the screen. Each change to the dim box is checked against the modify-system
 * permission, and the permission dialog's confirm leads to navigate().
 */
package com.pelriria.apps.notificationpanel.generalsetting;

import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.dispatch.action.DimDisplayAction;
import com.pelriria.dispatch.action.RestoreDisplayAction;
import com.pelriria.support.SystemSettingManager;
import com.pelriria.ui.ActivityNavigator;
import com.pelriria.ui.UiScaleEnum;
import com.pelriria.util.PermissionManager;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;

import javax.inject.Inject;

/**
 * Presenter that drives the app view employing {@link GeneralSettingsScreen}.
 */
public class GeneralSettingsPresenter {

    private final GeneralSettingsScreen screen;

    private final CompositeDisposable disposable;

    private final SystemSettingManager systemSettingsManager;

    private final ActivityNavigator navigator;

    private final GrandCentralDispatch grandCentralDispatch;

    private final PermissionManager permissionManager;

    @Inject
    GeneralSettingsPresenter(GeneralSettingsScreen screen, ActivityNavigator navigator,
                             PermissionManager permissionManager,
                             GrandCentralDispatch grandCentralDispatch,
                             SystemSettingManager systemSettingsManager) {
        this.screen = screen;
        disposable = new CompositeDisposable();
        this.systemSettingsManager = systemSettingsManager;
        this.grandCentralDispatch = grandCentralDispatch;
        this.permissionManager = permissionManager;
        this.navigator = navigator;
    }

    void getScaleOptions() {
        // fromCallable with no scheduler runs on the subscribing thread, so the titles reach the
        // screen before this method returns. Callers rely on that to have the list ready before
        // getSettings.
        disposable.add(Single.fromCallable(UiScaleEnum::getScaleTitles)
                .subscribe(screen::updateScaleOptions));
    }

    void getSettings() {
        // The stored factor is mapped back to its label so the screen can select it by text rather
        // than by index.
        final String scaleOption =
                UiScaleEnum.getLabelByScaleValue(systemSettingsManager.getScalingFactor());
        final boolean shouldDimDisplay = systemSettingsManager.isDimEnabled();

        final boolean canPowerAutoLaunchApps =
                systemSettingsManager.isPowerRequiredForAutoLaunch();

        screen.setInitSettings(scaleOption, shouldDimDisplay, canPowerAutoLaunchApps);
    }

    void saveSettings(boolean isDim, boolean isPowerRequired, String option) {
        // The chosen label is converted to its numeric factor before storing. All three settings
        // are written before the display action is dispatched, so the stored dim flag already
        // matches it.
        float scaleValue = UiScaleEnum.getScaleValueByLabel(option);

        systemSettingsManager.setScalingFactor(scaleValue);
        systemSettingsManager.setDimDisplay(isDim);
        systemSettingsManager.setPowerRequiredForAutoLaunch(isPowerRequired);

        dimDisplay(isDim);
        screen.showSaveSuccess();
    }

    private void dimDisplay(boolean isDim) {
        if (isDim) {
            grandCentralDispatch.dispatch(new DimDisplayAction());
        } else {
            grandCentralDispatch.dispatch(new RestoreDisplayAction());
        }
    }

    void setDimDisplay(boolean isDim) {
        // The check runs for both checked and unchecked states. Without the permission the box is
        // forced off and the dialog is offered.
        if (permissionManager.hasModifySystemPermission()) {
            screen.setDimDisplay(isDim);
        } else {
            screen.setDimDisplay(false);
            screen.showPermissionDialog();
        }
    }

    void navigate() {
        navigator.toModifySystemSettings().subscribe(Functions.EMPTY_ACTION);
    }

}
