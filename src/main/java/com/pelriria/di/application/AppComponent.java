/*
 * Declares the root Dagger component, built from AppModule, NetworkModule and SchedulersModule,
 * that holds the application-scoped bindings. Callers use it in three ways: inject methods fill
 * @Inject fields on existing objects, getters hand out single objects, and plus methods create
 * child subcomponents from a given module. Those subcomponents can also reach every binding held
 * here.
 */
package com.pelriria.di.application;

import com.pelriria.ZalnovelApplication;
import com.pelriria.application.RunningAppTracker;
import com.pelriria.apps.downloadsentioapps.DownloadZalnovelAppImpl;
import com.pelriria.controls.di.StatusTaskBarComponent;
import com.pelriria.controls.di.StatusTaskBarModule;
import com.pelriria.controls.taskbar.TaskBar;
import com.pelriria.data.repo.AppInfoRepo;
import com.pelriria.di.activity.ActivityComponent;
import com.pelriria.di.activity.ActivityModule;
import com.pelriria.di.broadcastreceiver.BroadcastReceiverComponent;
import com.pelriria.di.broadcastreceiver.BroadcastReceiverModule;
import com.pelriria.di.services.ServiceComponent;
import com.pelriria.di.services.ServiceModule;
import com.pelriria.support.AppInstallReceiver;
import com.pelriria.support.NotificationService;
import com.pelriria.support.PhoneCallReceiver;
import com.pelriria.support.ZalnovelAppFrameworkManager;
import com.pelriria.ui.logout.LogoutActivity;
import com.pelriria.ui.onboarding.di.OnboardingComponent;
import com.pelriria.ui.onboarding.di.OnboardingModule;
import com.pelriria.ui.splash.di.SplashComponent;
import com.pelriria.ui.splash.di.SplashModule;
import com.pelriria.util.UiScalingUtil;

import dagger.Component;

@ApplicationScope
@Component(modules = {
    AppModule.class,
    NetworkModule.class,
    SchedulersModule.class
})
public interface AppComponent {

  // Members-injection fills the @Inject fields of the declared type and its supertypes, but not
  // fields declared only on a subclass of it.
  void inject(ZalnovelApplication application);

  void inject(DownloadZalnovelAppImpl downloadZalnovelApp);

  void inject(TaskBar taskBar);

  void inject(PhoneCallReceiver phoneCallReceiver);

  void inject(AppInstallReceiver appInstallReceiver);

  void inject(NotificationService notificationService);

  void inject(LogoutActivity logoutActivity);

  ZalnovelAppFrameworkManager getAppFrameworkManager();

  RunningAppTracker getRunningAppTracker();

  UiScalingUtil getUiScalingUtil();

  AppInfoRepo getAppInfoRepo();

  // Each call returns a new subcomponent with its own scoped cache, so activity-scoped objects are
  // not shared between calls.
  ActivityComponent plus(ActivityModule module);

  BroadcastReceiverComponent plus(BroadcastReceiverModule module);

  ServiceComponent plus(ServiceModule module);

  SplashComponent plus(SplashModule splashModule);

  OnboardingComponent plus(OnboardingModule module);

  StatusTaskBarComponent plus(StatusTaskBarModule module);
}
