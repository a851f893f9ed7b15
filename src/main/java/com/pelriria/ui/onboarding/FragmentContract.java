/*
 * Declares one no-argument callback, onFinished, for implementers to receive.
 */
package com.pelriria.ui.onboarding;

public interface FragmentContract {

    void onFinished();
}
