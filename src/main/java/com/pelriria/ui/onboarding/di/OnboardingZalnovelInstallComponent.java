/*
 * View-scoped child component that injects the installer fragment using the screen carried by
 * OnboardingZalnovelInstallerModule.
 */
package com.pelriria.ui.onboarding.di;

import com.pelriria.di.view.ViewScope;
import com.pelriria.ui.onboarding.view.OnboardingZalnovelInstallerFragment;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = OnboardingZalnovelInstallerModule.class)
public interface OnboardingZalnovelInstallComponent {

  void inject(OnboardingZalnovelInstallerFragment fragment);
}
