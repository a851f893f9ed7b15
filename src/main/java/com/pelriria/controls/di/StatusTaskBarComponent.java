/*
 * Dagger subcomponent under ServiceScope that fills the injected members of a StatusBarView from
 * the bindings of StatusTaskBarModule.
 */
package com.pelriria.controls.di;

import com.pelriria.controls.statusbar.StatusBarView;
import com.pelriria.di.services.ServiceScope;

import dagger.Subcomponent;

@ServiceScope
@Subcomponent(modules = StatusTaskBarModule.class)
public interface StatusTaskBarComponent {

    void inject(StatusBarView statusBarView);
}
