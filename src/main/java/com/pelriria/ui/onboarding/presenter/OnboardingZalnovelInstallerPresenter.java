/*
 * Drives the onboarding screen that offers to install the Zalnovel apps. At construction it
 * subscribes to dispatched install actions and moves the screen forward when one reports an app
 * being added. onResume re-checks whether the apps are installed and, if so, switches the screen
 * to its enabled next-action look. installZalnovelApp opens the Play Store or reports that the
 * store is absent.
 */
package com.pelriria.ui.onboarding.presenter;

import com.pelriria.di.application.ResourceUtil;
import com.pelriria.di.view.ViewScope;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.dispatch.action.ZalnovelAppInstallAction;
import com.pelriria.ui.onboarding.OnboardingZalnovelInstallerScreen;
import com.pelriria.ui.onboarding.PermissionViewModelMapper;
import com.pelriria.util.PlayStoreLauncher;
import com.pelriria.util.ResolveInfoUtil;
import com.pelriria.util.Triplet;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import timber.log.Timber;

@ViewScope
public class OnboardingZalnovelInstallerPresenter {
  private final OnboardingZalnovelInstallerScreen screen;
  private final GrandCentralDispatch grandCentralDispatch;
  private final ResourceUtil resourceUtil;
  private final PlayStoreLauncher playStoreLauncher;
  private final ResolveInfoUtil resolveInfoUtil;
  private final PermissionViewModelMapper permissionViewModelMapper;

  private final CompositeDisposable disposables;

  /** Injected constructor */
  @Inject
  public OnboardingZalnovelInstallerPresenter(OnboardingZalnovelInstallerScreen screen,
                                            GrandCentralDispatch grandCentralDispatch,
                                            ResourceUtil resourceUtil,
                                            ResolveInfoUtil resolveInfoUtil,
                                            PermissionViewModelMapper permissionViewModelMapper,
                                            PlayStoreLauncher playStoreLauncher) {
    this.screen = screen;
    this.grandCentralDispatch = grandCentralDispatch;
    this.resourceUtil = resourceUtil;
    this.playStoreLauncher = playStoreLauncher;
    this.resolveInfoUtil = resolveInfoUtil;
    this.permissionViewModelMapper = permissionViewModelMapper;
    disposables = new CompositeDisposable();
    registerEvents();
  }

  private void registerEvents() {
    // Only actions whose isAdding is true advance the screen. Errors are logged, and under Rx
    // rules an error ends this subscription, so later install actions are then ignored.
    disposables.add(grandCentralDispatch.getEvents()
        .ofType(ZalnovelAppInstallAction.class)
        .filter(ZalnovelAppInstallAction::isAdding)
        .subscribe(appInstallAction -> screen.navigateNextScreen(),
            Timber::e));
  }

  public void onDestroyView() {
    // clear disposes the subscription, but nothing registers it again, so after this call the
    // presenter stops reacting to install actions.
    disposables.clear();
  }

  public void installZalnovelApp() {
    if (playStoreLauncher.isPlayStoreInstalled()) {
      playStoreLauncher.launchPlayStoreWithLink();
    } else {
      screen.showMessage(resourceUtil.getGooglePlayStoreNotInstalled());
    }
  }

  public void onResume() {
    // Nothing happens when the apps are missing, so the screen keeps its current state.
    if (resolveInfoUtil.areZalnovelAppsInstalled()) {
      screen.updateScreenWhenAlreadyInstalled(new Triplet<>(
          permissionViewModelMapper.getNextActionDrawable(true),
          permissionViewModelMapper.getNextActionColor(true),
          true));
    }
  }
}
