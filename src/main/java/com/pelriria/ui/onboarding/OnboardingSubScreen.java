/*
 * View contract for a sub-screen that receives action-state resources as a pair or a triplet, a
 * permission-state triplet, errors, and a visibility value for the next button.
 */
package com.pelriria.ui.onboarding;

import android.graphics.drawable.Drawable;
import android.util.Pair;

import com.pelriria.util.Triplet;

public interface OnboardingSubScreen {

  void updateActionsState(Pair<Integer, Integer> backgroundsResources);

  void updateActionsState(Triplet<Drawable, Drawable, Boolean> markerAndBackgroundResources);

  void updatePermissionState(Triplet<Drawable, String, Integer> drawableStatusColor);

  void showError(Throwable throwable);

  void updateNextButtonVisibility(int visibility);
}
