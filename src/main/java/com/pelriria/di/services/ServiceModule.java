/*
 * Turns the running Android Service and an optional PelririaApi into bindings. These are the
 * Service itself, its Context, several screen interfaces obtained by casting one of the two
 * objects, a ServiceNavigator built from the application Context, and one ViewNavigator per
 * service component.
 */
package com.pelriria.di.services;

import android.app.Service;
import android.content.Context;

import com.pelriria.apps.notificationpanel.base.ViewNavigator;
import com.pelriria.apps.progressdialog.ProgressDialogScreen;
import com.pelriria.apps.startpanel.StartPanelScreen;
import com.pelriria.apps.taskmanager.TaskManagerScreen;
import com.pelriria.controls.taskbar.TaskBarScreen;
import com.pelriria.controls.topbar.ZalnovelTopBarScreen;
import com.pelriria.device.AccessibilityActionPerformer;
import com.pelriria.di.application.ForApplication;
import com.pelriria.support.eventsdetection.EventsDetectionScreen;
import com.pelriria.ui.IntentFactory;
import com.pelriria.ui.ServiceNavigator;
import com.zalnovel.framework.PelririaApi;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the running service and the PelririaApi under the interfaces other classes inject.
 */
@Module
public class ServiceModule {

    /**
     * Set by both constructors; the Context, Service and AccessibilityActionPerformer bindings
     * return it directly.
     */
    private Service service;
    private PelririaApi pelririaApi;

    public ServiceModule(Service service, PelririaApi pelririaApi) {
        this.service = service;
        this.pelririaApi = pelririaApi;
    }

    /**
     * Leaves pelririaApi null, so the screen bindings below return null and their factories
     * throw; only service-based bindings work.
     */
    public ServiceModule(Service service) {
        this.service = service;
    }

    @Provides
    @ForService
    Context providesContext() {
        return service;
    }

    @Provides
    Service providesService() {
        return service;
    }

    /**
     * Receives the Service through the graph, which resolves to providesService, and casts it. A
     * ClassCastException follows if the service does not implement EventsDetectionScreen.
     */
    @Provides
    EventsDetectionScreen providesEventDetectionScreen(Service service) {
        return (EventsDetectionScreen) service;
    }

    /**
     * pelririaApi must implement each screen interface it is cast to below.
     */
    @Provides
    ZalnovelTopBarScreen providesZalnovelTopBarScreen() {
        return (ZalnovelTopBarScreen) pelririaApi;
    }

    @Provides
    TaskBarScreen providesZalnovelTaskBarScreen() {
        return (TaskBarScreen) pelririaApi;
    }

    @Provides
    StartPanelScreen providesStartPanelScreen() {
        return (StartPanelScreen) pelririaApi;
    }

    /**
     * Cast from the service rather than pelririaApi, so it works with either constructor as long
     * as the service implements AccessibilityActionPerformer.
     */
    @Provides
    AccessibilityActionPerformer providesAccessibilityActionPerformer() {
        return (AccessibilityActionPerformer) service;
    }

    @Provides
    TaskManagerScreen providesTaskManagerScreen() {
        return (TaskManagerScreen) pelririaApi;
    }

    @Provides
    ProgressDialogScreen providesProgressDialogScreen() {
        return (ProgressDialogScreen) pelririaApi;
    }

    /**
     * Unscoped, so each injection gets a new ServiceNavigator.
     */
    @Provides
    ServiceNavigator providesServiceNavigator(@ForApplication Context context, IntentFactory intentFactory) {
        return new ServiceNavigator(context, intentFactory);
    }

    /**
     * Keeps one ViewNavigator per ServiceComponent, shared by that component's children.
     */
    @Provides
    @ServiceScope
    ViewNavigator provideViewNavigator() {
        return new ViewNavigator();
    }

}
