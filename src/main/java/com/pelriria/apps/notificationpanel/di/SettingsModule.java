package com.pelriria.apps.notificationpanel.di;

import com.pelriria.apps.notificationpanel.generalsetting.GeneralSettingsScreen;
import com.pelriria.apps.notificationpanel.setting.SettingsScreen;
import com.pelriria.apps.notificationpanel.userfeedback.UserFeedbackScreen;

import dagger.Module;
import dagger.Provides;

/**
 * Holds whichever screen it was constructed with. Each constructor sets exactly one of the three
 * fields and leaves the other two null. Each provider simply returns its field, so only the screen
 * passed in is non-null. Asking a component for either of the other two screens fails in the null
 * checks of the provider factories.
 */
@Module
public class SettingsModule {

    private SettingsScreen settingsScreen;
    private GeneralSettingsScreen generalSettingsScreen;
    private UserFeedbackScreen userFeedbackScreen;

    /**
     * Use this constructor for SettingsView injection. generalSettingsScreen and
     * userFeedbackScreen stay null.
     */
    public SettingsModule(SettingsScreen settingsScreen) {
        this.settingsScreen = settingsScreen;
    }

    /**
     * Use this constructor for GeneralSettingsView injection.
     */
    public SettingsModule(GeneralSettingsScreen generalSettingsScreen) {
        this.generalSettingsScreen = generalSettingsScreen;
    }

    /**
     * Use this constructor for UserFeedbackView injection.
     */
    public SettingsModule(UserFeedbackScreen userFeedbackScreen) {
        this.userFeedbackScreen = userFeedbackScreen;
    }

    /**
     * Unscoped, so each request calls this again. It returns the same stored field each time.
     */
    @Provides
    SettingsScreen provideSettingsScreen() {
        return settingsScreen;
    }

    @Provides
    GeneralSettingsScreen provideGeneralSettingsScreen() {
        return generalSettingsScreen;
    }

    @Provides
    UserFeedbackScreen provideUserFeedbackScreen() {
        return userFeedbackScreen;
    }
}
