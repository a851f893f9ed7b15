/*
 * Fills the four @Inject fields of DockAppsView from Dagger providers. create wraps the providers
 * and injectMembers reads each one on every call. The static injectX helpers set a single field
 * from a given provider. All of this works only because the target fields are package-private and
 * this class shares the package.
 */
package com.pelriria.controls.dock;

import com.pelriria.controls.taskbar.TaskBarScreen;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DockAppsView_MembersInjector implements MembersInjector<DockAppsView> {

    private final Provider<DockAppsPresenter> presenterProvider;

    private final Provider<DockAppsAppDragDropListener> dockAppsAppDragDropListenerProvider;

    private final Provider<TaskBarScreen> taskBarScreenProvider;

    private final Provider<DockAppsAdapter> dockAppsAdapterProvider;

    public DockAppsView_MembersInjector(
            Provider<DockAppsPresenter> presenterProvider,
            Provider<DockAppsAppDragDropListener> dockAppsAppDragDropListenerProvider,
            Provider<TaskBarScreen> taskBarScreenProvider,
            Provider<DockAppsAdapter> dockAppsAdapterProvider) {
        // assert is checked only when JVM assertions are enabled. Otherwise a null provider is
        // stored and fails later at get.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert dockAppsAppDragDropListenerProvider != null;
        this.dockAppsAppDragDropListenerProvider = dockAppsAppDragDropListenerProvider;
        assert taskBarScreenProvider != null;
        this.taskBarScreenProvider = taskBarScreenProvider;
        assert dockAppsAdapterProvider != null;
        this.dockAppsAdapterProvider = dockAppsAdapterProvider;
    }

    public static MembersInjector<DockAppsView> create(
            Provider<DockAppsPresenter> presenterProvider,
            Provider<DockAppsAppDragDropListener> dockAppsAppDragDropListenerProvider,
            Provider<TaskBarScreen> taskBarScreenProvider,
            Provider<DockAppsAdapter> dockAppsAdapterProvider) {
        return new DockAppsView_MembersInjector(
                presenterProvider,
                dockAppsAppDragDropListenerProvider,
                taskBarScreenProvider,
                dockAppsAdapterProvider);
    }

    @Override
    public void injectMembers(DockAppsView instance) {
        // Null is rejected before any field is touched, so a failed call leaves no field half-set.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call to get can hand back a shared or a new instance depending on the provider's
        // binding. Fields are filled in the order presenter, drag listener, task bar screen,
        // adapter.
        instance.presenter = presenterProvider.get();
        instance.dockAppsAppDragDropListener = dockAppsAppDragDropListenerProvider.get();
        instance.taskBarScreen = taskBarScreenProvider.get();
        instance.dockAppsAdapter = dockAppsAdapterProvider.get();
    }

    public static void injectPresenter(
            DockAppsView instance, Provider<DockAppsPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

    public static void injectDockAppsAppDragDropListener(
            DockAppsView instance,
            Provider<DockAppsAppDragDropListener> dockAppsAppDragDropListenerProvider) {
        instance.dockAppsAppDragDropListener = dockAppsAppDragDropListenerProvider.get();
    }

    public static void injectTaskBarScreen(
            DockAppsView instance, Provider<TaskBarScreen> taskBarScreenProvider) {
        instance.taskBarScreen = taskBarScreenProvider.get();
    }

    public static void injectDockAppsAdapter(
            DockAppsView instance, Provider<DockAppsAdapter> dockAppsAdapterProvider) {
        instance.dockAppsAdapter = dockAppsAdapterProvider.get();
    }
}
