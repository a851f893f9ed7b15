/*
 * Fills the three @Inject fields of NotificationsListView from Dagger Providers, calling get()
 * once per field on each injection. injectMembers sets the presenter, adapter and touch listener
 * together and rejects a null target, while the static helpers each set a single field on a given
 * view. The fields are package-private, which lets this class in the same package assign them
 * directly.
 */
package com.pelriria.apps.notificationpanel.notificationlist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsListView_MembersInjector
        implements MembersInjector<NotificationsListView> {
    private final Provider<NotificationsListPresenter> presenterProvider;
    private final Provider<NotificationAdapter> notificationAdapterProvider;
    private final Provider<ItemNotificationTouchListener> itemNotificationTouchListenerProvider;

    /**
     * These assert statements run only when Java assertions are enabled; otherwise a null Provider
     * is stored and throws NullPointerException later, at get().
     */
    public NotificationsListView_MembersInjector(
            Provider<NotificationsListPresenter> presenterProvider,
            Provider<NotificationAdapter> notificationAdapterProvider,
            Provider<ItemNotificationTouchListener> itemNotificationTouchListenerProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert notificationAdapterProvider != null;
        this.notificationAdapterProvider = notificationAdapterProvider;
        assert itemNotificationTouchListenerProvider != null;
        this.itemNotificationTouchListenerProvider = itemNotificationTouchListenerProvider;
    }

    /**
     * A static factory that only forwards the three Providers to the constructor.
     */
    public static MembersInjector<NotificationsListView> create(
            Provider<NotificationsListPresenter> presenterProvider,
            Provider<NotificationAdapter> notificationAdapterProvider,
            Provider<ItemNotificationTouchListener> itemNotificationTouchListenerProvider) {
        return new NotificationsListView_MembersInjector(
            presenterProvider,
            notificationAdapterProvider,
            itemNotificationTouchListenerProvider);
    }

    @Override
    public void injectMembers(NotificationsListView instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each get() returns a fresh or a shared object depending on the Provider's scope, so
        // injecting the same view again may replace the earlier instances.
        instance.presenter = presenterProvider.get();
        instance.notificationAdapter = notificationAdapterProvider.get();
        instance.itemNotificationTouchListener = itemNotificationTouchListenerProvider.get();
    }

    /**
     * Unlike injectMembers, these static setters do not check instance for null, so a null view
     * throws NullPointerException on the field write.
     */
    public static void injectPresenter(
            NotificationsListView instance,
            Provider<NotificationsListPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

    public static void injectNotificationAdapter(
            NotificationsListView instance,
            Provider<NotificationAdapter> notificationAdapterProvider) {
        instance.notificationAdapter = notificationAdapterProvider.get();
    }

    public static void injectItemNotificationTouchListener(
            NotificationsListView instance,
            Provider<ItemNotificationTouchListener> itemNotificationTouchListenerProvider) {
        instance.itemNotificationTouchListener = itemNotificationTouchListenerProvider.get();
    }
}
