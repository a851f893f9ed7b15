package com.pelriria.ui.onboarding.presenter;

import android.os.Build;

import com.pelriria.di.activity.ActivityScope;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.dispatch.action.CloseDataUsageTutorialAction;
import com.pelriria.dispatch.action.LaunchEventDetectionAction;
import com.pelriria.support.SystemSettingManager;
import com.pelriria.ui.ActivityNavigator;
import com.pelriria.ui.onboarding.OnboardingFragmentFactory;
import com.pelriria.ui.onboarding.OnboardingScreen;
import com.pelriria.util.ResolveInfoUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class OnboardingPresenter {
  private final OnboardingScreen screen;
  private final ResolveInfoUtil resolveInfoUtil;
  private final SystemSettingManager systemSettingManager;
  private final GrandCentralDispatch grandCentralDispatch;
  private final ActivityNavigator navigator;
  private int position;

  @Inject OnboardingPresenter(OnboardingScreen screen,
                              SystemSettingManager systemSettingManager,
                              GrandCentralDispatch grandCentralDispatch,
                              ActivityNavigator navigator,
                              ResolveInfoUtil resolveInfoUtil) {
    this.screen = screen;
    this.systemSettingManager = systemSettingManager;
    this.grandCentralDispatch = grandCentralDispatch;
    this.navigator = navigator;
    this.resolveInfoUtil = resolveInfoUtil;
  }

  /*
   * Gets the ids of the onboarding scenes to show, in order.
   */
  public List<Integer> getSceneIds() {
    List<Integer> sceneIds = new ArrayList<>(7);

    if (systemSettingManager.isFirstLaunch()) {
      sceneIds.add(OnboardingFragmentFactory.WELCOME_SCENE);
      // The overlay scene is added only on API 23 and later. Earlier devices go from the welcome
      // scene straight to data usage.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        sceneIds.add(OnboardingFragmentFactory.OVERLAY_SCENE);
      }
      sceneIds.add(OnboardingFragmentFactory.DATA_USAGE_SCENE);
      sceneIds.add(OnboardingFragmentFactory.NOTIFICATION_SCENE);

      // The app pack scene is added only when the Zalnovel apps are missing. The last scene ends
      // the first-launch list either way.
      if (!resolveInfoUtil.areZalnovelAppsInstalled()) {
        sceneIds.add(OnboardingFragmentFactory.ZALNOVEL_APP_PACK_SCENE);
        sceneIds.add(OnboardingFragmentFactory.LAST_SCENE);
      } else {
        sceneIds.add(OnboardingFragmentFactory.LAST_SCENE);
      }
    } else {
      // After the first launch, only the overlay-only scene is shown.
      sceneIds.add(OnboardingFragmentFactory.OVERLAY_ONLY_SCENE);
    }

    return sceneIds;
  }

  public void navigateNext() {
    // position starts at 0, so the first call shows page 1.
    position++;
    screen.navigateTo(position);
  }

  public void markFinished() {
    // The subscription is not kept. The first-launch flag is cleared right after, so a later
    // getSceneIds() returns only scene 8.
    navigator.toDesktop()
        .subscribe();

    systemSettingManager.markNotFirstLaunch();
    grandCentralDispatch.dispatch(new LaunchEventDetectionAction());
  }

  public void closeOverlayTutorials() {
    grandCentralDispatch.dispatch(new CloseDataUsageTutorialAction());
  }
}
