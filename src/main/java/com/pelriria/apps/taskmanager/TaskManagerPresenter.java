/*
 * Drives the task manager screen by combining the search text, the tracker's running-app list and
 * the hovered row into view models. Each new list is diffed against the previous one and the diff
 * is handed to TaskManagerScreen. A memory stream is mapped and pushed to the screen in the same
 * way. Clicks and removals index into the latest list, so positions refer to what the screen last
 * received. onCreate starts both subscriptions and onClose disposes them, and the two share one
 * CompositeDisposable.
 */
package com.pelriria.apps.taskmanager;

import com.pelriria.application.RunningAppInfo;
import com.pelriria.application.RunningAppTracker;
import com.pelriria.data.repo.MemoryRepo;
import com.pelriria.di.application.ResourceUtil;
import com.pelriria.di.services.ServiceScope;
import com.pelriria.exception.NavigationException;
import com.pelriria.os.R;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.ui.ServiceNavigator;
import com.pelriria.util.DiffCalculator;
import com.pelriria.util.transformer.Transformer;
import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

@ServiceScope
public class TaskManagerPresenter {

    /**
     * Sentinel meaning no row is hovered. It is also the relay's starting value, and onItemClick
     * skips it.
     */
    private final int NO_HOVER_POS = -1;
    private final TaskManagerScreen taskManagerScreen;
    private final RunningAppTracker runningAppTracker;
    private final DiffCalculator diffCalculator;
    private final ThreadSchedulers threadSchedulers;
    private final ServiceNavigator serviceNavigator;
    private final ResourceUtil resourceUtil;
    private final MemoryRepo memoryRepo;

    /**
     * BehaviorRelay replays its latest value, so combineLatest in initGetRunningApp gets a hover
     * position right away and never waits for a hover event.
     */
    private BehaviorRelay<Integer> hoverPosition;
    /**
     * Starts empty and is replaced only in the diff subscriber, by the list the last diff was
     * computed against.
     */
    private List<TaskManagerViewModel> viewModels;
    private final CompositeDisposable disposables;

    @Inject
    public TaskManagerPresenter(TaskManagerScreen taskManagerScreen,
                                RunningAppTracker runningAppTracker,
                                DiffCalculator diffCalculator,
                                @Named("IO_THREAD") ThreadSchedulers threadSchedulers,
                                ServiceNavigator serviceNavigator,
                                ResourceUtil resourceUtil,
                                MemoryRepo memoryRepo) {
        this.taskManagerScreen = taskManagerScreen;
        this.runningAppTracker = runningAppTracker;
        this.diffCalculator = diffCalculator;
        this.threadSchedulers = threadSchedulers;
        this.serviceNavigator = serviceNavigator;
        this.resourceUtil = resourceUtil;
        this.memoryRepo = memoryRepo;

        hoverPosition = BehaviorRelay.createDefault(NO_HOVER_POS);
        disposables = new CompositeDisposable();
        viewModels = Collections.emptyList();
    }

    public List<TaskManagerViewModel> getViewModels() {
        return viewModels;
    }

    public void onClose() {
        // clear() disposes every subscription but keeps the container usable, so onCreate can
        // start new ones afterwards.
        disposables.clear();
    }

    /**
     * Marks only the row whose index equals hoverPosition. With three apps and hoverPosition 1,
     * only the second is hovering, and with -1 none is. blockingGet returns at once because
     * fromIterable over a list completes synchronously.
     */
    final List<TaskManagerViewModel> toViewModel(List<RunningAppInfo> runningAppInfos, int hoverPosition) {
        return Observable.fromIterable(runningAppInfos)
                .compose(Transformer.mapWithIndex((t, i) -> TaskManagerViewModel.builder(t)
                        .hovering(i == hoverPosition)
                        .build()))
                .toList()
                .blockingGet();
    }

    /**
     * Zalnovel apps are closed through closeZalnovelApp, others killed in the background. Errors are
     * logged, not rethrown.
     */
    public void removeClick(Maybe<Integer> position) {
        disposables.add(position.subscribe(pos -> {
            // pos indexes the list the screen last received, not the tracker's current list.
            TaskManagerViewModel viewModel = viewModels.get(pos);
            RunningAppInfo runningAppInfo = viewModel.runningAppInfo();
            if (runningAppInfo.isZalnovelApp()){
                runningAppTracker.closeZalnovelApp(runningAppInfo);
            } else {
                runningAppTracker.killAppInBackground(runningAppInfo);
            }
        }, Timber::e));
    }

    public void onCreate(Observable<CharSequence> searchTrigger) {
        initGetRunningApp(searchTrigger);
        initGetMemory();
    }

    private void initGetMemory() {
        disposables.add(memoryRepo.getCurrentMemory()
                .map(MemoryViewModel::new)
                .subscribeOn(threadSchedulers.subscribeOn())
                .observeOn(threadSchedulers.observeOn())
                .subscribe(taskManagerScreen::updateMemory, Timber::e));
    }

    private Observable<List<RunningAppInfo>> runningAppsByKeyword(Observable<CharSequence> keyWordObs) {
        // Emits only after both the keyword stream and the app list have produced a value, then
        // filters again whenever either one changes.
        return Observable.combineLatest(
                keyWordObs.map(CharSequence::toString),
                runningAppTracker.getRunningAppListObservable(),
                this::filterApps
        );
    }

    private void initGetRunningApp(Observable<CharSequence> keyWordObs) {
        // Any change to the keyword, the app list or the hover position rebuilds the whole
        // view-model list and runs a new diff.
        disposables.add(
                Observable.combineLatest(
                        runningAppsByKeyword(keyWordObs), //Observable<List<RunningAppInfo>>
                        hoverPosition.hide(), //Observable<Integer>
                        this::toViewModel //Observable<List<TaskManagerViewModel>>
                ).compose(Transformer.echo(Collections.<TaskManagerViewModel>emptyList())) //Observable<Pair<List<TaskManagerViewModel>, List<TaskManagerViewModel>>>
                        .map(TaskManagerDiffCallback::new) //Observable<TaskManagerDiffCallback>
                        .map(diffCalculator::calculate) //Observable<Pair<DiffResult, List<TaskManagerViewModel>>>
                        .subscribeOn(threadSchedulers.subscribeOn())
                        .observeOn(threadSchedulers.observeOn())
                        .subscribe(pair -> {
                            // viewModels is set before applyDiff, so getViewModels already returns
                            // the new list while the screen applies the diff.
                            viewModels = pair.second;
                            taskManagerScreen.applyDiff(pair.first);
                        }, Timber::e)
        );
    }

    final List<RunningAppInfo> filterApps(String keyWord, List<RunningAppInfo> apps) {
        return Observable.fromIterable(apps)
                .filter(app -> containKeyword(app, keyWord))
                .toList()
                .blockingGet();
    }

    private boolean containKeyword(RunningAppInfo appInfo, String keyWord) {
        // Case-insensitive substring test on the label, so the keyword "cal" matches "Calendar".
        return appInfo.getLabel().toLowerCase().contains(keyWord.toLowerCase());
    }

    public void onHoverEnter(int position) {
        // A new hover position makes toViewModel run again on the current filtered list, which
        // produces a new diff.
        hoverPosition.accept(position);
    }

    public void onHoverExit() {
        hoverPosition.accept(NO_HOVER_POS);
    }

    public void onItemClick(int position) {
        // NO_HOVER_POS is ignored. Zalnovel apps do nothing on click. For others, a failed
        // navigation is logged and reported through showMessage.
        if (position != NO_HOVER_POS){
            TaskManagerViewModel item = viewModels.get(position);
            RunningAppInfo appSetting = item.runningAppInfo();
            if (!appSetting.isZalnovelApp()) {
                try {
                    // Only non-Zalnovel apps reach this point, and the package name selects the
                    // settings page to open.
                    serviceNavigator.toAppSetting(appSetting.getPackageName());
                } catch (NavigationException e) {
                    Timber.e(e);
                    taskManagerScreen.showMessage(resourceUtil.getString(R.string.activity_not_found));
                }
            }
        }
    }
}
