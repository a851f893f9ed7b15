/*
 * Shows the overlay permission onboarding page, the last step before onboarding ends. On attach it
 * keeps the host as a FragmentContract when the host implements it; once the view is bound it
 * tells the host via onFinished and collects three views as animation targets. The sub-presenter
 * is set up with the fixed overlay scene key and refreshed on every resume, and it reports back
 * through the OnboardingSubScreen callbacks. Pressing next marks onboarding finished and closes
 * the host activity instead of moving to another page.
 */
package com.pelriria.ui.onboarding.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelriria.os.R;
import com.pelriria.ui.AnimatableFragment;
import com.pelriria.ui.onboarding.FragmentContract;
import com.pelriria.ui.onboarding.OnboardingFragmentFactory;
import com.pelriria.ui.onboarding.OnboardingSubScreen;
import com.pelriria.ui.onboarding.di.OnboardingComponent;
import com.pelriria.ui.onboarding.di.OnboardingSubModule;
import com.pelriria.ui.onboarding.presenter.OnboardingPresenter;
import com.pelriria.ui.onboarding.presenter.OnboardingSubPresenter;
import com.pelriria.util.Triplet;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class OnboardingOverlayFragment extends OnboardingBaseFragment implements AnimatableFragment, OnboardingSubScreen {

  @Inject
  OnboardingSubPresenter subPresenter;
  @Inject
  OnboardingPresenter presenter;

  @BindView(R.id.ivPermission)
  ImageView ivPermission;
  @BindView(R.id.tvPermission)
  TextView tvPermission;
  @BindView(R.id.tvBody)
  TextView tvBody;
  @BindView(R.id.btSettings)
  Button btSettings;
  @BindView(R.id.btNext)
  Button btNext;
  @BindView(R.id.llActions)
  View llActions;
  @BindView(R.id.llPermission)
  View llPermission;

  private Unbinder unbinder;
  /**
   * Null when the host does not implement FragmentContract; every use checks for that.
   */
  private FragmentContract contract;
  /**
   * Views exposed for animation; null until onViewCreated builds the list.
   */
  private List<View> targets;

  /**
   * Arguments are an empty Bundle: this page needs no inputs, since its text and scene key are
   * fixed.
   */
  public static OnboardingOverlayFragment newInstance() {

    final OnboardingOverlayFragment fragment = new OnboardingOverlayFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Other hosts are accepted; they just get no onFinished call.
    if (context instanceof FragmentContract)
      this.contract = (FragmentContract) context;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_onboarding_overlay_scene, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding comes before the contract call and the targets list, because the list must hold the
    // bound views and not nulls.
    unbinder = ButterKnife.bind(this, view);

    if (contract != null) {
      contract.onFinished();
    }

    // A fixed-size list from Arrays.asList; callers can read it but cannot add or remove views.
    targets = Arrays.asList(tvBody, llActions, llPermission);

    setUpBody();
    setUpPresenter();
  }

  @Override
  public List<View> getTargets() {
    return targets;
  }

  private void setUpBody() {
    // Body text comes from a fixed resource rather than arguments, unlike the middle pages.
    final String bodyContent = getString(R.string.onboarding_content_second_scene);
    tvBody.setText(bodyContent);
  }

  @Override
  protected void inject(OnboardingComponent component) {
    component.plus(new OnboardingSubModule(this)).inject(this);
  }

  private void setUpPresenter() {
    // Uses the factory's overlay scene key, so the sub-presenter handles the same scene the
    // factory builds this page for.
    subPresenter.createPermissionHandlerWith(OnboardingFragmentFactory.OVERLAY_SCENE);
  }

  @Override
  public void onResume() {
    super.onResume();
    // No visibility check here, unlike the middle pages: each resume refreshes, including the
    // return from settings.
    subPresenter.updatePermissionState();
  }

  @Override
  public void onDestroyView() {
    // Clears bound views and listeners before the superclass destroys the view; the targets list
    // still holds the old views.
    unbinder.unbind();
    super.onDestroyView();
  }

  @Override
  public void updatePermissionState(Triplet<Drawable, String, Integer> permissionTriplet) {
    // first is the icon, second the label text, third a View visibility constant for the
    // permission row.
    ivPermission.setImageDrawable(permissionTriplet.first);
    tvPermission.setText(permissionTriplet.second);
    llPermission.setVisibility(permissionTriplet.third);
  }

  @Override
  public void showError(Throwable throwable) {
    // As on the middle page, only a missing target activity is shown to the user.
    if (throwable instanceof ActivityNotFoundException) {
      Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void updateActionsState(Triplet<Drawable, Drawable, Boolean> stateTriplet) {
    // Backgrounds for settings and next; the Boolean decides whether next can be pressed.
    btSettings.setBackground(stateTriplet.first);
    btNext.setBackground(stateTriplet.second);
    btNext.setEnabled(stateTriplet.third);
  }

  @Override
  public void updateActionsState(Pair<Integer, Integer> colorPair) {
    // Colour ints applied directly as text colours.
    btSettings.setTextColor(colorPair.first);
    btNext.setTextColor(colorPair.second);
  }

  @Override
  public void updateNextButtonVisibility(int visibility) {
    btNext.setVisibility(visibility);
  }

  @OnClick(R.id.btSettings)
  void openSettings() {
    subPresenter.navigateSettings();
  }

  @OnClick(R.id.btNext)
  void navigateNextScene() {
    // Onboarding is recorded as finished before the activity closes, since this page has no next
    // scene.
    presenter.markFinished();
    getActivity().finish();
  }
}
