/*
 * Shows one middle onboarding page: a body text chosen by resource id, plus a permission row and
 * two actions (open settings, go to the next page). The page's scene key and body resource travel
 * in the fragment arguments from newInstance. After the view is bound, the key is handed to the
 * per-page sub-presenter, which then pushes icon, label, visibility, button background and colour
 * updates back through the OnboardingSubScreen callbacks. Permission state is refreshed whenever
 * the page becomes the visible pager page and on resume while visible, so returning from system
 * settings shows the current state.
 */
package com.pelriria.ui.onboarding.view;

import android.content.ActivityNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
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
import com.pelriria.ui.onboarding.OnboardingSubScreen;
import com.pelriria.ui.onboarding.di.OnboardingComponent;
import com.pelriria.ui.onboarding.di.OnboardingSubModule;
import com.pelriria.ui.onboarding.presenter.OnboardingPresenter;
import com.pelriria.ui.onboarding.presenter.OnboardingSubPresenter;
import com.pelriria.util.Triplet;

import javax.inject.Inject;

public class OnboardingMiddleFragment extends OnboardingBaseFragment implements OnboardingSubScreen {
  /**
   * Argument keys shared by newInstance and the setup methods; both must use the same strings.
   */
  private static final String BODY_CONTENT_RES_KEY = "bodyContentRes";
  private static final String SCENE_KEY = "sceneKey";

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
  @BindView(R.id.llPermission)
  View llPermission;

  private Unbinder unbinder;
  /**
   * Last value given to setUserVisibleHint; lets onResume tell the page on screen apart from
   * neighbours the pager keeps resumed off screen.
   */
  private boolean isVisible;

  /**
   * Only supported way to create the page, because setUpBody and setUpPresenter read both values
   * back from the arguments. For example, newInstance(R.string.x, 2) later gives the sub-presenter
   * scene key 2 and puts the text of R.string.x into tvBody.
   */
  public static OnboardingMiddleFragment newInstance(@StringRes int bodyContentRes, int sceneKey) {

    final Bundle args = new Bundle();
    final OnboardingMiddleFragment fragment = new OnboardingMiddleFragment();

    args.putInt(BODY_CONTENT_RES_KEY, bodyContentRes);
    args.putInt(SCENE_KEY, sceneKey);

    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    isVisible = isVisibleToUser;
    // Refresh only when the page comes on screen; becoming hidden needs no update.
    if (isVisibleToUser) {
      subPresenter.updatePermissionState();
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_onboarding_middle_scene, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come first: setUpBody writes to tvBody and the sub-presenter may call the
    // update callbacks, all of which use bound views.
    unbinder = ButterKnife.bind(this, view);

    // onViewCreated runs before onResume, so the permission handler exists before onResume first
    // asks for a refresh.
    setUpPresenter();
    setUpBody();
  }

  /**
   * Builds a child component whose module holds this fragment as the screen, then fills both
   * injected presenters.
   */
  @Override
  protected void inject(OnboardingComponent component) {
    component.plus(new OnboardingSubModule(this)).inject(this);
  }

  private void setUpPresenter() {
    final int sceneKey = getArguments().getInt(SCENE_KEY);
    subPresenter.createPermissionHandlerWith(sceneKey);
  }

  private void setUpBody() {
    // A missing argument reads as 0, which is not a valid string resource, so the page depends on
    // newInstance.
    final String bodyContent = getString(getArguments().getInt(BODY_CONTENT_RES_KEY));
    tvBody.setText(bodyContent);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Skips pages the pager has created and resumed but that are not the one shown.
    if (isVisible) {
      subPresenter.updatePermissionState();
    }
  }

  @Override
  public void onDestroyView() {
    // Unbinds before the superclass call, clearing every bound view and both click listeners.
    unbinder.unbind();
    super.onDestroyView();
  }

  @Override
  public void updatePermissionState(Triplet<Drawable, String, Integer> permissionTriplet) {
    // first is the icon, second the label, third a View visibility constant for the whole
    // permission row.
    ivPermission.setImageDrawable(permissionTriplet.first);
    tvPermission.setText(permissionTriplet.second);
    llPermission.setVisibility(permissionTriplet.third);
  }

  @Override
  public void showError(Throwable throwable) {
    // Other error types are dropped without any feedback.
    if (throwable instanceof ActivityNotFoundException) {
      Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void updateActionsState(Triplet<Drawable, Drawable, Boolean> stateTriplet) {
    // first and second are the backgrounds of the settings and next buttons; third enables or
    // disables next.
    btSettings.setBackground(stateTriplet.first);
    btNext.setBackground(stateTriplet.second);
    btNext.setEnabled(stateTriplet.third);
  }

  @Override
  public void updateActionsState(Pair<Integer, Integer> colorPair) {
    // Both values are colour ints, not colour resource ids, since they go straight to
    // setTextColor.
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
    // Paging goes through the shared onboarding presenter, while settings go through this page's
    // sub-presenter.
    presenter.navigateNext();
  }
}
