/*
 * Supplies the notification list's screen and context from one View given at construction, each
 * held once per view-scoped component.
 */
package com.pelriria.apps.notificationpanel.di;

import android.content.Context;
import android.view.View;

import com.pelriria.apps.notificationpanel.notificationlist.NotificationsListScreen;
import com.pelriria.di.view.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class NotificationModule {

    private View view;

    public NotificationModule(View view) {
        this.view = view;
    }

    @ViewScope
    @Provides
    NotificationsListScreen provideNotificationScreen() {
        // Throws ClassCastException unless the view also implements NotificationsListScreen.
        return (NotificationsListScreen) view;
    }

    @ViewScope
    @Provides
    Context provideContext() {
        // The context comes from the view, not from the application.
        return view.getContext();
    }
}
