/*
 * Subcomponent built with ViewModule; inject fills a DockAppsView's injected members from that
 * module's bindings.
 */
package com.pelriria.di.view;

import com.pelriria.controls.dock.DockAppsView;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(
    modules = ViewModule.class
)
public interface ViewComponent {

  void inject(DockAppsView dockAppsView);
}
