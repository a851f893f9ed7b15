/*
 * Shows the onboarding page that offers to install the Zalnovel app, with an install button and a
 * next button. Install clicks go to this page's own presenter, while both the next button and the
 * presenter's navigateNextScreen callback move on through the shared onboarding presenter. The
 * page presenter is told about resume and view destruction and reports back through showMessage
 * and updateScreenWhenAlreadyInstalled.
 */
package com.pelriria.ui.onboarding.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelriria.os.R;
import com.pelriria.ui.onboarding.OnboardingZalnovelInstallerScreen;
import com.pelriria.ui.onboarding.di.OnboardingComponent;
import com.pelriria.ui.onboarding.di.OnboardingZalnovelInstallerModule;
import com.pelriria.ui.onboarding.presenter.OnboardingPresenter;
import com.pelriria.ui.onboarding.presenter.OnboardingZalnovelInstallerPresenter;
import com.pelriria.util.Triplet;
import com.zalnovel.framework.views.SimpleDialogBuilder;

import javax.inject.Inject;

public class OnboardingZalnovelInstallerFragment extends OnboardingBaseFragment implements OnboardingZalnovelInstallerScreen {

  @Inject
  OnboardingZalnovelInstallerPresenter presenter;

  @Inject
  OnboardingPresenter onboardingPresenter;

  @BindView(R.id.btInstall)
  Button btInstall;

  @BindView(R.id.btNext)
  Button btNext;


  /**
   * No arguments are set; the page reads nothing from a Bundle.
   */
  public static OnboardingZalnovelInstallerFragment newInstance() {
    return new OnboardingZalnovelInstallerFragment();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_onboarding_zalnovel_installer_scene, container, false);
    // The returned Unbinder is not kept, so bound views are never cleared here on destroy.
    ButterKnife.bind(this, view);
    return view;
  }

  @OnClick(R.id.btInstall)
  void installZalnovelApp() {
    presenter.installZalnovelApp();
  }

  @OnClick(R.id.btNext)
  void navigateNextScene() {
    // Same path as navigateNextScreen, so a tap and a presenter request reach the same navigation.
    onboardingPresenter.navigateNext();
  }

  @Override
  protected void inject(OnboardingComponent component) {
    // Builds a child component whose module holds this fragment as the screen, then fills both
    // presenters.
    component.plus(new OnboardingZalnovelInstallerModule(this)).inject(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Forwarded after the superclass call, so the presenter sees a fully resumed fragment.
    presenter.onResume();
  }

  @Override
  public void onDestroyView() {
    // The presenter is told before the superclass destroys the view, while the buttons still
    // exist.
    presenter.onDestroyView();
    super.onDestroyView();
  }

  @Override
  public void showMessage(String message) {
    // Shows a plain dialog with only a body; each call creates a new dialog.
    new SimpleDialogBuilder(getContext())
        .body(message)
        .buildDialog()
        .show();
  }

  @Override
  public void navigateNextScreen() {
    onboardingPresenter.navigateNext();
  }

  @Override
  public void updateScreenWhenAlreadyInstalled(Triplet<Drawable, Integer, Boolean> triplet) {
    // Once installed, the install button is gone from the layout and next is the only action.
    btInstall.setVisibility(View.GONE);
    // Unlike the sub-screen triplets, first is the next button background, second its text colour
    // int, third whether it is enabled.
    btNext.setBackground(triplet.first);
    btNext.setEnabled(triplet.third);
    btNext.setTextColor(triplet.second);
  }
}
