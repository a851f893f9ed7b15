/*
 * Service-scoped child component built from ServiceModule. Its inject methods fill the fields of
 * panels, bars, dialogs and services. Its plus methods create child components that see these
 * service bindings as well as their own module's.
 */
package com.pelriria.di.services;

import com.pelriria.apps.notificationpanel.NotificationPanelImpl;
import com.pelriria.apps.notificationpanel.di.NotificationComponent;
import com.pelriria.apps.notificationpanel.di.NotificationModule;
import com.pelriria.apps.notificationpanel.di.SettingsComponent;
import com.pelriria.apps.notificationpanel.di.SettingsModule;
import com.pelriria.apps.progressdialog.ProgressDialogImpl;
import com.pelriria.apps.startpanel.StartPanel;
import com.pelriria.apps.taskmanager.TaskManagerImpl;
import com.pelriria.controls.taskbar.TaskBarImpl;
import com.pelriria.controls.topbar.ZalnovelDesktopTopBar;
import com.pelriria.device.ZalnovelAccessibilityService;
import com.pelriria.di.view.ViewComponent;
import com.pelriria.di.view.ViewModule;
import com.pelriria.support.eventsdetection.EventsDetectionService;
import com.pelriria.ui.tutorial.PermissionTutorial;

import dagger.Subcomponent;

@ServiceScope
@Subcomponent(modules = ServiceModule.class)
public interface ServiceComponent {

    void inject(NotificationPanelImpl notificationPanel);

    void inject(ProgressDialogImpl progressDialog);

    void inject(StartPanel.StartPanelImpl startPanel);

    void inject(TaskManagerImpl taskManager);

    void inject(TaskBarImpl taskBar);

    void inject(ZalnovelDesktopTopBar.ZalnovelDesktopTopBarImpl topBar);

    /**
     * Each inject overload works on the declared type, so passing a subclass injects only the
     * fields known to that type and leaves the subclass's own fields unset.
     */
    void inject(ZalnovelAccessibilityService service);

    void inject(EventsDetectionService service);

    void inject(PermissionTutorial permissionTutorial);

    /**
     * Each plus call builds a new child that shares this component's bindings, including its
     * single service-scoped ViewNavigator.
     */
    NotificationComponent plus(NotificationModule notificationModule);

    SettingsComponent plus(SettingsModule settingsModule);

    ViewComponent plus(ViewModule viewModule);
}
