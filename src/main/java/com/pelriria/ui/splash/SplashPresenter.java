package com.pelriria.ui.splash;

import com.pelriria.data.SystemRepository;
import com.pelriria.data.model.LaunchMode;
import com.pelriria.data.repo.DesktopAppRepo;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.dispatch.action.LaunchEventDetectionAction;
import com.pelriria.support.SystemSettingManager;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.ui.ActivityNavigator;
import com.pelriria.util.PermissionManager;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

/**
 * Routes a launch from the app icon. The first launch, or any launch without the overlay
 * permission the windows need, goes to onboarding. Any other launch is a manual start of the
 * desktop: the event detection service is started and the desktop apps are loaded before the
 * desktop opens.
 */
public class SplashPresenter {

    private final SplashScreen screen;
    private final SystemSettingManager systemSettingManager;
    private final PermissionManager permissionManager;
    private final ActivityNavigator navigator;
    private final GrandCentralDispatch grandCentralDispatch;
    private final SystemRepository systemRepository;
    private final ThreadSchedulers threadSchedulers;
    private final DesktopAppRepo desktopAppRepo;
    private final CompositeDisposable disposables;

    @Inject
    SplashPresenter(SplashScreen screen,
                    SystemSettingManager systemSettingManager,
                    PermissionManager permissionManager,
                    ActivityNavigator navigator,
                    GrandCentralDispatch grandCentralDispatch,
                    SystemRepository systemRepository,
                    @Named("IO_THREAD") ThreadSchedulers threadSchedulers,
                    DesktopAppRepo desktopAppRepo) {
        this.screen = screen;
        this.systemSettingManager = systemSettingManager;
        this.permissionManager = permissionManager;
        this.navigator = navigator;
        this.grandCentralDispatch = grandCentralDispatch;
        this.systemRepository = systemRepository;
        this.threadSchedulers = threadSchedulers;
        this.desktopAppRepo = desktopAppRepo;
        this.disposables = new CompositeDisposable();
    }

    public void onCreate() {
        if (systemSettingManager.isFirstLaunch() || !permissionManager.hasOverlayPermission()) {
            disposables.add(navigator.toOnboarding()
                    .subscribe(screen::finish, Timber::e));
        } else {
            launchDesktop();
        }
    }

    private void launchDesktop() {
        systemRepository.setLaunchMode(LaunchMode.MANUAL);
        grandCentralDispatch.dispatch(new LaunchEventDetectionAction());
        // The first emission seeds the default desktop apps on a first run; a failed load still
        // opens the desktop, which loads its apps itself.
        disposables.add(desktopAppRepo.doInitialize()
                .firstElement()
                .ignoreElement()
                .doOnError(Timber::e)
                .onErrorComplete()
                .subscribeOn(threadSchedulers.subscribeOn())
                .observeOn(threadSchedulers.observeOn())
                .andThen(navigator.toDesktop())
                .subscribe(screen::finish, Timber::e));
    }

    public void onDestroy() {
        disposables.clear();
    }
}
