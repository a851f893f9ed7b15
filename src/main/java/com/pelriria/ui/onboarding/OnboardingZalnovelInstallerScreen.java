/*
 * View contract for the installer scene: show a message, reflect an already-installed state, and
 * move to the next screen.
 */
package com.pelriria.ui.onboarding;

import android.graphics.drawable.Drawable;

import com.pelriria.util.Triplet;

public interface OnboardingZalnovelInstallerScreen {

  void showMessage(String text);

  void updateScreenWhenAlreadyInstalled(Triplet<Drawable, Integer, Boolean> appPackViewModel);

  void navigateNextScreen();
}
