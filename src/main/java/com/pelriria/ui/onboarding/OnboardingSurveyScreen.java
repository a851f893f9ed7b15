package com.pelriria.ui.onboarding;

import android.graphics.drawable.Drawable;

import com.pelriria.util.Triplet;

/**
 * Screen to use during showing survey state for onboarding last scene.
 */

public interface OnboardingSurveyScreen {

  /**
   * Triplet order is marker flag, then background drawable, then text colour.
   */
  void updateActionState(Triplet<Boolean, Drawable, Integer> markerBackgroundTextColor);
}
