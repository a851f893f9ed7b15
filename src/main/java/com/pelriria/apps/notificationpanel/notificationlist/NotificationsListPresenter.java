/*
 * Drives the notification list screen. It combines the repository's list with the current hover
 * position and maps every notification to a view model. It then diffs the result against the
 * previous list on the injected schedulers and hands the diff to the screen. Removals are sent as
 * dispatch actions keyed by notification key, and the list itself is never edited here.
 * getNotifications must be called to start the stream and dispose ends it. Positions always index
 * the last list that was applied.
 */
package com.pelriria.apps.notificationpanel.notificationlist;

import com.pelriria.data.entity.ZalnovelNotification;
import com.pelriria.di.view.ViewScope;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.dispatch.action.RemoveAllNotificationsAction;
import com.pelriria.dispatch.action.RemoveNotificationAction;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.util.DiffCalculator;
import com.pelriria.util.transformer.Transformer;
import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

@ViewScope
public class NotificationsListPresenter {
    /**
     * Row indices start at 0, so -1 never matches an index and means no row is hovered.
     */
    private static final int NO_HOVER_POS = -1;

    private final NotificationsListScreen notificationsListScreen;
    private final NotificationRepository notificationRepository;
    private final ThreadSchedulers threadScheduler;
    private final GrandCentralDispatch grandCentralDispatch;
    private final DiffCalculator diffCalculator;
    private final NotificationViewModelMapper viewModelMapper;
    private final CompositeDisposable disposable;

    /**
     * The default lets combineLatest emit as soon as the first notification list arrives, without
     * waiting for a hover event.
     */
    private BehaviorRelay<Integer> hoverPosition = BehaviorRelay.createDefault(NO_HOVER_POS);
    /**
     * Empty until the first diff is applied. Until then, getItemAt and removeNotificationAt throw
     * for any position.
     */
    private List<ItemNotificationViewModel> viewModels = Collections.emptyList();

    @Inject
    public NotificationsListPresenter(NotificationsListScreen notificationsListScreen,
                               NotificationRepository notificationRepository,
                               @Named("IO_THREAD") ThreadSchedulers threadScheduler,
                               GrandCentralDispatch grandCentralDispatch,
                               NotificationViewModelMapper viewModelMapper,
                               DiffCalculator diffCalculator) {
        this.notificationRepository = notificationRepository;
        this.threadScheduler = threadScheduler;
        this.grandCentralDispatch = grandCentralDispatch;
        this.notificationsListScreen = notificationsListScreen;
        this.viewModelMapper = viewModelMapper;
        this.diffCalculator = diffCalculator;
        disposable = new CompositeDisposable();
    }

    void removeAllNotifications() {
        grandCentralDispatch.dispatch(new RemoveAllNotificationsAction());
    }

    void removeNotificationAt(int position) {
        // The key is read from the last applied list, so the position must refer to the rows the
        // screen currently shows.
        grandCentralDispatch.dispatch(new RemoveNotificationAction(viewModels.get(position).key()));
    }

    List<ItemNotificationViewModel> getViewModels() {
        return viewModels;
    }

    ItemNotificationViewModel getItemAt(int pos) {
        return viewModels.get(pos);
    }

    void getNotifications() {
        // combineLatest rebuilds every view model whenever either the list or the hover position
        // changes. A hover move therefore re-maps all rows and is diffed like any other change.
        disposable.add(
                Observable.combineLatest(
                        notificationRepository.whenNotificationsUpdated(), hoverPosition,
                        (n, h) -> toViewModel(n, h))
                        .compose(Transformer.echo(viewModels))
                        .map(p -> new ItemNotificationDiffCallback(p))
                        .map(diffCalculator::calculate)
                        .subscribeOn(threadScheduler.subscribeOn())
                        .observeOn(threadScheduler.observeOn())
                        .subscribe(
                                r -> {
                                    // The new list is stored before applyDiff, so anything the
                                    // screen reads back while applying the diff sees the new rows.
                                    viewModels = r.second;
                                    notificationsListScreen.applyDiff(r.first);
                                },
                                e -> Timber.e(e)
                        ));
    }

    final List<ItemNotificationViewModel> toViewModel(List<ZalnovelNotification> notification,
                                                int hoverPositionValue) {
        // Each item's index is compared with the hover position. With hover 2, only the third item
        // gets isHovering true. blockingGet returns synchronously because no scheduler is used
        // here.
        return Observable.fromIterable(notification)
                .compose(Transformer.mapWithIndex((n, i) -> viewModelMapper.map(
                        n,
                        i == hoverPositionValue)))
                .toList()
                .blockingGet();
    }

    void dispose() {
        // Once disposed, the CompositeDisposable disposes anything added later, so calling
        // getNotifications again will not restart updates.
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void onHoverEnterAt(int hoverPositionValue) {
        // -1 is ignored here, so only onHoverExit can clear the hover.
        if(hoverPositionValue != NO_HOVER_POS) {
            hoverPosition.accept(hoverPositionValue);
        }
    }

    public void onHoverExit() {
        hoverPosition.accept(NO_HOVER_POS);
    }
}
