/*
 * Maps an onboarding scene id to a new fragment instance, so callers can move through onboarding
 * by number. Scene ids are int constants tagged with OnboardingScene. The create method switches
 * on the id: the welcome, installer, overlay-only and last scenes each get their own fragment
 * class, while the three middle scenes share OnboardingMiddleFragment with a scene-specific string
 * resource. The class is activity-scoped and holds no state, so one instance can serve every call.
 */
package com.pelriria.ui.onboarding;

import android.support.v4.app.Fragment;

import com.pelriria.di.activity.ActivityScope;
import com.pelriria.os.R;
import com.pelriria.ui.onboarding.view.OnboardingBaseFragment;
import com.pelriria.ui.onboarding.view.OnboardingLastFragment;
import com.pelriria.ui.onboarding.view.OnboardingMiddleFragment;
import com.pelriria.ui.onboarding.view.OnboardingOverlayFragment;
import com.pelriria.ui.onboarding.view.OnboardingZalnovelInstallerFragment;
import com.pelriria.ui.onboarding.view.OnboardingWelcomeFragment;

import javax.inject.Inject;

@ActivityScope
public class OnboardingFragmentFactory {

  @OnboardingScene
  public static final int WELCOME_SCENE = 1;

  @OnboardingScene
  public static final int OVERLAY_SCENE = 2;

  @OnboardingScene
  public static final int DATA_USAGE_SCENE = 4;

  @OnboardingScene
  public static final int NOTIFICATION_SCENE = 5;

  @OnboardingScene
  public static final int ZALNOVEL_APP_PACK_SCENE = 6;

  @OnboardingScene
  public static final int LAST_SCENE = 7;

  @OnboardingScene
  public static final int OVERLAY_ONLY_SCENE = 8;

  @Inject
  public OnboardingFragmentFactory() {
  }

  /**
   * Creates fragment for selected scene.
   *
   * @param scene current scene id
   * @return created fragment
   */
  public Fragment create(@OnboardingScene int scene) {
    // Typed as the shared base class so every branch can assign to one variable, which is returned
    // widened to Fragment.
    OnboardingBaseFragment fragment;

    switch (scene) {
      case WELCOME_SCENE:
        fragment = OnboardingWelcomeFragment.newInstance();
        break;
      case ZALNOVEL_APP_PACK_SCENE:
        fragment = OnboardingZalnovelInstallerFragment.newInstance();
        break;
      case OVERLAY_ONLY_SCENE:
        fragment = OnboardingOverlayFragment.newInstance();
        break;
      case LAST_SCENE:
        fragment = OnboardingLastFragment.newInstance();
        break;
      // Middle scenes pass both their content string and their own id, so one fragment class can
      // tell which scene it is showing.
      case NOTIFICATION_SCENE:
        fragment = OnboardingMiddleFragment.newInstance(R.string.onboarding_content_fifth_scene,
                                                        NOTIFICATION_SCENE);
        break;
      case DATA_USAGE_SCENE:
        fragment = OnboardingMiddleFragment.newInstance(R.string.onboarding_content_fourth_scene,
                                                        DATA_USAGE_SCENE);
        break;
      case OVERLAY_SCENE:
        fragment = OnboardingMiddleFragment.newInstance(R.string.onboarding_content_second_scene,
                                                        OVERLAY_SCENE);
        break;
      // Any unlisted id, such as 0 or 3 (the ids skip 3), shows the welcome scene rather than
      // failing.
      default:
        fragment = OnboardingWelcomeFragment.newInstance();
        break;
    }

    return fragment;
  }
}
