/*
 * Dagger view-scoped subcomponent that injects NotificationsListView using NotificationModule.
 */
package com.pelriria.apps.notificationpanel.di;

import com.pelriria.apps.notificationpanel.notificationlist.NotificationsListView;
import com.pelriria.di.view.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = NotificationModule.class)
public interface NotificationComponent {
    void inject(NotificationsListView notificationsListView);
}
