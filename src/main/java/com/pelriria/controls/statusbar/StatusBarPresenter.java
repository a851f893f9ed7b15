/*
 * Merges connectivity, battery, audio and notification-count streams into one status view model
 * through StatusViewModelMapper and pushes each result to StatusBarScreen.updateRightSideTaskBar.
 * Subscriptions are collected in a CompositeDisposable that dispose empties. openSideBarPanel
 * sends a ToggleUtilityPanelAction through GrandCentralDispatch.
 */
package com.pelriria.controls.statusbar;

import com.pelriria.apps.notificationpanel.notificationlist.NotificationRepository;
import com.pelriria.data.SystemRepository;
import com.pelriria.di.services.ServiceScope;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.dispatch.action.ToggleUtilityPanelAction;
import com.pelriria.support.schedulers.ThreadSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

import java.util.List;

@ServiceScope
public class StatusBarPresenter {

    private final SystemRepository systemRepository;
    private final NotificationRepository notificationRepository;
    private final GrandCentralDispatch grandCentralDispatch;

    private final ThreadSchedulers threadScheduler;
    private final StatusViewModelMapper viewModelMapper;

    private final StatusBarScreen screen;

    /**
     * Holds every subscription made by getSystemSettings, so dispose can end them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    public StatusBarPresenter(StatusBarScreen screen,
                       SystemRepository systemRepository,
                       NotificationRepository notificationRepository,
                       final @Named("COMPUTATIONAL_THREAD") ThreadSchedulers threadScheduler,
                       StatusViewModelMapper viewModelMapper,
                       GrandCentralDispatch grandCentralDispatch) {
        this.screen = screen;
        this.systemRepository = systemRepository;
        this.notificationRepository = notificationRepository;
        this.threadScheduler = threadScheduler;
        this.viewModelMapper = viewModelMapper;
        this.grandCentralDispatch = grandCentralDispatch;
    }

    void getSystemSettings() {
        // combineLatest emits nothing until all four sources have emitted at least once, then
        // emits on every later change of any of them. The notification list is reduced to its size
        // and deduplicated, so an update that keeps the same count triggers no new model. Each
        // call adds another subscription, so calling twice without dispose delivers every change
        // twice. An error is logged and ends that subscription.
        disposables.add(Observable.combineLatest(systemRepository.whenConnectivityChanged(),
                systemRepository.whenBatteryChanged(),
                systemRepository.whenAudioChanged(),
                notificationRepository.whenNotificationsUpdated()
                        .map(List::size).distinctUntilChanged(),
                viewModelMapper::map)
                .subscribeOn(threadScheduler.subscribeOn())
                .observeOn(threadScheduler.observeOn())
                .subscribe(screen::updateRightSideTaskBar,
                        throwable -> Timber.e(throwable)));
    }

    void dispose() {
        // Clears the subscriptions, so that a later getSystemSettings call subscribes again.
        if (!disposables.isDisposed()) {
            disposables.clear();
        }
    }

    void openSideBarPanel() {
        grandCentralDispatch.dispatch(new ToggleUtilityPanelAction());
    }
}
