/*
 * Feeds the settings screen with live system state and carries its user actions back to the
 * system. getSettings subscribes to five SystemRepository streams (audio, Bluetooth, network,
 * signal and battery). It maps each event to an icon plus a value through StatusViewModelMapper,
 * switches to the injected scheduler and pushes the result to the matching SettingsScreen update
 * method. bindVolumeValue forwards volume values to SystemSettingManager, and logout dispatches a
 * logout action before the launcher check. Every subscription goes into one CompositeDisposable,
 * which dispose ends.
 */
package com.pelriria.apps.notificationpanel.setting;

import android.util.Pair;

import com.pelriria.controls.statusbar.StatusViewModelMapper;
import com.pelriria.data.SystemRepository;
import com.pelriria.data.model.BluetoothInfo;
import com.pelriria.data.model.NetworkInfo;
import com.pelriria.data.model.SignalInfo;
import com.pelriria.data.model.VolumeInfo;
import com.pelriria.di.application.ResourceUtil;
import com.pelriria.di.view.ViewScope;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.dispatch.action.LogoutAction;
import com.pelriria.os.R;
import com.pelriria.support.SystemSettingManager;
import com.pelriria.support.eventsdetection.systembroadcastobservers.BatteryInfo;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.util.ResolveInfoUtil;
import com.pelriria.util.StringUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;
import javax.inject.Named;

@ViewScope
public class SettingsPresenter {

    private final SystemRepository systemRepository;
    private final SettingsScreen settingsScreen;
    private final StatusViewModelMapper mapper;
    private final SystemSettingManager settingsManager;
    /**
     * Shared by getSettings and bindVolumeValue. Once disposed it stays disposed, and
     * CompositeDisposable disposes anything added to it afterwards right away.
     */
    private final CompositeDisposable disposable;

    private final ThreadSchedulers threadScheduler;
    private final GrandCentralDispatch grandCentralDispatch;
    private final ResourceUtil resourceUtil;
    private final ResolveInfoUtil resolveInfoUtil;

    @Inject
    public SettingsPresenter(SystemRepository systemRepository,
                      StatusViewModelMapper mapper,
                      SystemSettingManager settingsManager,
                      @Named("COMPUTATIONAL_THREAD") ThreadSchedulers threadScheduler,
                      GrandCentralDispatch grandCentralDispatch,
                      ResourceUtil resourceUtil,
                      SettingsScreen settingsScreen,
                      ResolveInfoUtil resolveInfoUtil) {
        this.systemRepository = systemRepository;
        this.settingsScreen = settingsScreen;
        this.mapper = mapper;
        this.settingsManager = settingsManager;
        disposable = new CompositeDisposable();
        this.threadScheduler = threadScheduler;
        this.grandCentralDispatch = grandCentralDispatch;
        this.resourceUtil = resourceUtil;
        this.resolveInfoUtil = resolveInfoUtil;
    }


    /**
     * Each call adds five more subscriptions to the composite without removing any earlier ones.
     */
    void getSettings() {
        // Here the mapper is called inside the subscriber, so it runs on the observeOn scheduler,
        // and updateMaxLevel is called before updateVolume for each event.
        disposable.add(systemRepository.whenAudioChanged()
                .observeOn(threadScheduler.observeOn())
                .subscribe((VolumeInfo audioInfo) -> {
                    settingsScreen.updateMaxLevel(audioInfo.maxLevel());
                    settingsScreen.updateVolume(new Pair<>(mapper.getAudioIcon(audioInfo),
                            audioInfo.level()));
                }));
        // The remaining streams map before observeOn, so mapper calls run on whichever thread the
        // repository stream emits on, and only the finished Pair moves to the scheduler.
        disposable.add(systemRepository.whenBluetoothChanged()
                .map((BluetoothInfo info) -> new Pair<>(mapper.getBluetoothIcon(info), mapper.getBluetoothStateText(info)))
                .observeOn(threadScheduler.observeOn())
                .subscribe(settingsScreen::updateBluetooth));

        disposable.add(systemRepository.whenNetworkChanged()
                .map((NetworkInfo info) -> new Pair<>(mapper.getNetworkIcon(info), info.name()))
                .observeOn(threadScheduler.observeOn())
                .subscribe(settingsScreen::updateNetwork));

        disposable.add(systemRepository.whenSignalChanged()
                .map((SignalInfo info) -> {
                    // A name that StringUtil.isEmpty reports as empty is replaced by the
                    // no_sim_operator string resource; any other name passes through unchanged.
                    String operatorName = StringUtil.isEmpty(info.name())
                            ? resourceUtil.getString(R.string.no_sim_operator)
                            : info.name();

                    return new Pair<>(mapper.getSignalIcon(info), operatorName);
                })
                .observeOn(threadScheduler.observeOn())
                .subscribe(settingsScreen::updateSignal));

        disposable.add(systemRepository.whenBatteryChanged()
                .map((BatteryInfo info) -> new Pair<>(mapper.getBatteryIcon(info), String.valueOf(info.batteryLevel())))
                .observeOn(threadScheduler.observeOn())
                .subscribe(settingsScreen::updateBattery));
    }

    void dispose() {
        // Only the first call actually disposes; the check skips the call once the composite is
        // already disposed.
        if (!disposable.isDisposed()) disposable.dispose();
    }

    void logout() {
        grandCentralDispatch.dispatch(new LogoutAction());
        // after logout clear the default launcher if needed
        resolveInfoUtil.clearLauncherIfNeeded();
    }

    /**
     * Each Integer emitted is passed to setVolume on the scheduler's thread, and since this
     * subscription lives in the same composite, dispose ends it as well.
     */
    void bindVolumeValue(Observable<Integer> volumeObservable) {
        disposable.add(volumeObservable
                .observeOn(threadScheduler.observeOn())
                .subscribe(settingsManager::setVolume));
    }

}
