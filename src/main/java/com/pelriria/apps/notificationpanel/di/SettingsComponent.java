/*
 * Dagger view-scoped subcomponent built on SettingsModule that injects the settings, general
 * settings and user feedback views.
 */
package com.pelriria.apps.notificationpanel.di;

import com.pelriria.apps.notificationpanel.generalsetting.GeneralSettingsView;
import com.pelriria.apps.notificationpanel.setting.SettingsView;
import com.pelriria.apps.notificationpanel.userfeedback.UserFeedbackView;
import com.pelriria.di.view.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = SettingsModule.class)
public interface SettingsComponent {
    /**
     * Each inject overload needs a SettingsModule built with the matching screen.
     */
    void inject(SettingsView settingsView);
    void inject(GeneralSettingsView generalSettingsView);
    void inject(UserFeedbackView userFeedbackView);
}
