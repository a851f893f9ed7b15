/*
 * Inflates the welcome page, wires Next to the onboarding presenter and collects the three views
 * the host animates. A host activity that implements FragmentContract is held from onAttach and
 * told the page is ready at the end of onViewCreated, once getTargets has something to return.
 */
package com.pelriria.ui.onboarding.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelriria.os.R;
import com.pelriria.ui.AnimatableFragment;
import com.pelriria.ui.onboarding.FragmentContract;
import com.pelriria.ui.onboarding.di.OnboardingComponent;
import com.pelriria.ui.onboarding.presenter.OnboardingPresenter;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * The first page of the first launch: a greeting and a Next button. Its views start hidden and are
 * faded in by the host, which waits for onFinished.
 */
public class OnboardingWelcomeFragment extends OnboardingBaseFragment implements AnimatableFragment {

  @Inject
  OnboardingPresenter presenter;

  private FragmentContract contract;
  private List<View> targets;

  public static OnboardingWelcomeFragment newInstance() {

    final OnboardingWelcomeFragment fragment = new OnboardingWelcomeFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // A host that isn't a FragmentContract is ignored, so the page then never reports readiness.
    if (context instanceof FragmentContract)
      this.contract = (FragmentContract) context;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Not attached to container here; the fragment manager adds the returned view itself.
    return inflater.inflate(R.layout.fragment_onboarding_welcome_scene, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    final View tvTitle = view.findViewById(R.id.tvTitle);
    final View tvBody = view.findViewById(R.id.tvBody);
    final View btNext = view.findViewById(R.id.btNext);
    btNext.setOnClickListener(v -> presenter.navigateNext());

    // Fixed-size list in title, body, button order; set before onFinished so a host that reads
    // getTargets in that callback gets views rather than null.
    targets = Arrays.asList(tvTitle, tvBody, btNext);

    if (contract != null) {
      contract.onFinished();
    }
  }

  @Override
  public List<View> getTargets() {
    // Null until onViewCreated has run.
    return targets;
  }

  @Override
  protected void inject(OnboardingComponent component) {
    component.inject(this);
  }
}
