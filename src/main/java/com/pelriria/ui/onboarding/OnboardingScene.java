/*
 * Marker for int scene ids; source retention drops it after compiling.
 */
package com.pelriria.ui.onboarding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OnboardingScene {

}
