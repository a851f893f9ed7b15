/*
 * The last onboarding page: a feedback text field and a start button. Text changes are streamed to
 * a survey presenter that is scoped to this fragment through OnboardingSurveyModule.
 * updateActionState applies the button's enabled state, background and text color. Pressing the
 * button marks onboarding finished, submits the survey and closes the host activity.
 */
package com.pelriria.ui.onboarding.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelriria.os.R;
import com.pelriria.ui.onboarding.OnboardingSurveyScreen;
import com.pelriria.ui.onboarding.di.OnboardingComponent;
import com.pelriria.ui.onboarding.di.OnboardingSurveyModule;
import com.pelriria.ui.onboarding.presenter.OnboardingPresenter;
import com.pelriria.ui.onboarding.presenter.OnboardingSurveyPresenter;
import com.pelriria.util.Triplet;
import com.jakewharton.rxbinding2.widget.RxTextView;

import javax.inject.Inject;

public class OnboardingLastFragment extends OnboardingBaseFragment implements OnboardingSurveyScreen {

    @Inject OnboardingPresenter presenter;
    @Inject OnboardingSurveyPresenter surveyPresenter;

    @BindView(R.id.btStart) Button btStart;
    @BindView(R.id.etFeedback) EditText etFeedback;

    private Unbinder unbinder;


    public static OnboardingLastFragment newInstance() {
        return new OnboardingLastFragment();
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboarding_last_scene, container, false);
    }

    /**
     * super injects the presenters, so it must run before surveyPresenter is used; binding must
     * also come before etFeedback is read.
     */
    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Each change event is turned into the field's full current text.
        surveyPresenter.input(RxTextView.afterTextChangeEvents(etFeedback)
                .map(event -> event.editable().toString()));
    }

    @Override protected void inject(OnboardingComponent component) {
        // Builds a subcomponent with this fragment as the survey screen, so surveyPresenter gets
        // this instance.
        component.plus(new OnboardingSurveyModule(this)).inject(this);
    }

    /**
     * Views are unbound before super.onDestroyView, while the fragment still holds them.
     */
    @Override public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * The order is: record completion, send the survey, then finish the activity, which ends the
     * whole flow.
     */
    @OnClick(R.id.btStart) void openDesktop() {
        presenter.markFinished();
        surveyPresenter.submit();
        getActivity().finish();
    }

    /**
     * first is the enabled flag, second is the background drawable, and third is the text color
     * value.
     */
    @Override public void updateActionState(Triplet<Boolean, Drawable, Integer> stateData) {
        btStart.setEnabled(stateData.first);
        btStart.setBackground(stateData.second);
        btStart.setTextColor(stateData.third);
    }
    
}
