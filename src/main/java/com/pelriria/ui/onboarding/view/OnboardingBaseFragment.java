/*
 * Base class for onboarding pages: once its view is created, it injects the subclass from the host
 * activity's OnboardingComponent through the abstract inject(OnboardingComponent).
 */
package com.pelriria.ui.onboarding.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pelriria.di.ActivityComponentProvider;
import com.pelriria.ui.onboarding.di.OnboardingComponent;

public abstract class OnboardingBaseFragment extends Fragment {

    /**
     * Subclasses must call super first to get injected fields before they use them.
     */
    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inject();
    }

    protected abstract void inject(OnboardingComponent component);

    /**
     * Throws AssertionError if the host activity does not implement ActivityComponentProvider; a
     * component of another type fails at the cast.
     */
    private void inject() {
        if (!(getActivity() instanceof ActivityComponentProvider)) {
            throw new AssertionError("Host Activity must implement " + ActivityComponentProvider.class.getName());
        } else {
            inject((OnboardingComponent) ((ActivityComponentProvider) getActivity()).getComponent());
        }
    }

}
