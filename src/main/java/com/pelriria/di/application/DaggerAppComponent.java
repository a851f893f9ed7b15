/*
 * Wires the app's object graph for dependency injection. The outer class holds providers that
 * serve the whole application, and inner classes form child graphs for the activity, service,
 * view, splash, onboarding, broadcast receiver and status-bar scopes. Building the graph only
 * connects providers, and an object is made only when a getter, a provider's get() or an inject
 * call asks for it. Providers wrapped in DoubleCheck.provider keep their first instance for the
 * life of the component that owns them, while bare factories make a new instance on every request.
 * A caller must go through builder(), supply an AppModule, build, and then call plus(...) to open
 * child graphs, which share the parent's singletons.
 */
package com.pelriria.di.application;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.view.accessibility.AccessibilityManager;

import com.pelriria.ZalnovelApplication;
import com.pelriria.ZalnovelApplication_MembersInjector;
import com.pelriria.application.RunningAppTracker;
import com.pelriria.application.RunningAppTracker_Factory;
import com.pelriria.apps.downloadsentioapps.DownloadZalnovelAppImpl;
import com.pelriria.apps.downloadsentioapps.DownloadZalnovelAppImpl_MembersInjector;
import com.pelriria.apps.notificationpanel.NotificationPanelImpl;
import com.pelriria.apps.notificationpanel.NotificationPanelImpl_MembersInjector;
import com.pelriria.apps.notificationpanel.base.ViewNavigator;
import com.pelriria.apps.notificationpanel.di.NotificationComponent;
import com.pelriria.apps.notificationpanel.di.NotificationModule;
import com.pelriria.apps.notificationpanel.di.NotificationModule_ProvideContextFactory;
import com.pelriria.apps.notificationpanel.di.NotificationModule_ProvideNotificationScreenFactory;
import com.pelriria.apps.notificationpanel.di.SettingsComponent;
import com.pelriria.apps.notificationpanel.di.SettingsModule;
import com.pelriria.apps.notificationpanel.di.SettingsModule_ProvideGeneralSettingsScreenFactory;
import com.pelriria.apps.notificationpanel.di.SettingsModule_ProvideSettingsScreenFactory;
import com.pelriria.apps.notificationpanel.di.SettingsModule_ProvideUserFeedbackScreenFactory;
import com.pelriria.apps.notificationpanel.generalsetting.GeneralSettingsPresenter;
import com.pelriria.apps.notificationpanel.generalsetting.GeneralSettingsPresenter_Factory;
import com.pelriria.apps.notificationpanel.generalsetting.GeneralSettingsScreen;
import com.pelriria.apps.notificationpanel.generalsetting.GeneralSettingsView;
import com.pelriria.apps.notificationpanel.generalsetting.GeneralSettingsView_MembersInjector;
import com.pelriria.apps.notificationpanel.notificationlist.ItemNotificationTouchListener;
import com.pelriria.apps.notificationpanel.notificationlist.ItemNotificationTouchListener_Factory;
import com.pelriria.apps.notificationpanel.notificationlist.NotificationAdapter;
import com.pelriria.apps.notificationpanel.notificationlist.NotificationAdapter_Factory;
import com.pelriria.apps.notificationpanel.notificationlist.NotificationRepository;
import com.pelriria.apps.notificationpanel.notificationlist.NotificationViewModelMapper;
import com.pelriria.apps.notificationpanel.notificationlist.NotificationViewModelMapper_Factory;
import com.pelriria.apps.notificationpanel.notificationlist.NotificationsListPresenter;
import com.pelriria.apps.notificationpanel.notificationlist.NotificationsListPresenter_Factory;
import com.pelriria.apps.notificationpanel.notificationlist.NotificationsListScreen;
import com.pelriria.apps.notificationpanel.notificationlist.NotificationsListView;
import com.pelriria.apps.notificationpanel.notificationlist.NotificationsListView_MembersInjector;
import com.pelriria.apps.notificationpanel.setting.SettingsPresenter;
import com.pelriria.apps.notificationpanel.setting.SettingsPresenter_Factory;
import com.pelriria.apps.notificationpanel.setting.SettingsScreen;
import com.pelriria.apps.notificationpanel.setting.SettingsView;
import com.pelriria.apps.notificationpanel.setting.SettingsView_MembersInjector;
import com.pelriria.apps.notificationpanel.userfeedback.UserFeedbackPresenter;
import com.pelriria.apps.notificationpanel.userfeedback.UserFeedbackPresenter_Factory;
import com.pelriria.apps.notificationpanel.userfeedback.UserFeedbackScreen;
import com.pelriria.apps.notificationpanel.userfeedback.UserFeedbackTracker;
import com.pelriria.apps.notificationpanel.userfeedback.UserFeedbackTracker_Factory;
import com.pelriria.apps.notificationpanel.userfeedback.UserFeedbackView;
import com.pelriria.apps.notificationpanel.userfeedback.UserFeedbackView_MembersInjector;
import com.pelriria.apps.progressdialog.ProgressDialogImpl;
import com.pelriria.apps.progressdialog.ProgressDialogImpl_MembersInjector;
import com.pelriria.apps.progressdialog.ProgressDialogPresenter;
import com.pelriria.apps.progressdialog.ProgressDialogPresenter_Factory;
import com.pelriria.apps.progressdialog.ProgressDialogScreen;
import com.pelriria.apps.startpanel.StartPanel;
import com.pelriria.apps.startpanel.StartPanelAdapter;
import com.pelriria.apps.startpanel.StartPanelAdapter_Factory;
import com.pelriria.apps.startpanel.StartPanelAppDragDropListener_Factory;
import com.pelriria.apps.startpanel.StartPanelPresenter;
import com.pelriria.apps.startpanel.StartPanelPresenter_Factory;
import com.pelriria.apps.startpanel.StartPanelScreen;
import com.pelriria.apps.startpanel.StartPanel_StartPanelImpl_MembersInjector;
import com.pelriria.apps.taskmanager.TaskManagerAdapter;
import com.pelriria.apps.taskmanager.TaskManagerAdapter_Factory;
import com.pelriria.apps.taskmanager.TaskManagerImpl;
import com.pelriria.apps.taskmanager.TaskManagerImpl_MembersInjector;
import com.pelriria.apps.taskmanager.TaskManagerPresenter;
import com.pelriria.apps.taskmanager.TaskManagerPresenter_Factory;
import com.pelriria.apps.taskmanager.TaskManagerScreen;
import com.pelriria.controls.DisplayController;
import com.pelriria.controls.DisplayController_Factory;
import com.pelriria.controls.di.StatusTaskBarComponent;
import com.pelriria.controls.di.StatusTaskBarModule;
import com.pelriria.controls.di.StatusTaskBarModule_ProvideStatusBarScreenFactory;
import com.pelriria.controls.dock.DockAppDiffCallback;
import com.pelriria.controls.dock.DockAppDiffCallback_Factory;
import com.pelriria.controls.dock.DockAppsAdapter;
import com.pelriria.controls.dock.DockAppsAdapter_Factory;
import com.pelriria.controls.dock.DockAppsAppDragDropListener;
import com.pelriria.controls.dock.DockAppsAppDragDropListener_Factory;
import com.pelriria.controls.dock.DockAppsPresenter;
import com.pelriria.controls.dock.DockAppsPresenter_Factory;
import com.pelriria.controls.dock.DockAppsScreen;
import com.pelriria.controls.dock.DockAppsView;
import com.pelriria.controls.dock.DockAppsView_MembersInjector;
import com.pelriria.controls.statusbar.StatusBarPresenter;
import com.pelriria.controls.statusbar.StatusBarPresenter_Factory;
import com.pelriria.controls.statusbar.StatusBarScreen;
import com.pelriria.controls.statusbar.StatusBarView;
import com.pelriria.controls.statusbar.StatusBarView_MembersInjector;
import com.pelriria.controls.statusbar.StatusViewModelMapper;
import com.pelriria.controls.statusbar.StatusViewModelMapper_Factory;
import com.pelriria.controls.taskbar.TaskBar;
import com.pelriria.controls.taskbar.TaskBarImpl;
import com.pelriria.controls.taskbar.TaskBarImpl_MembersInjector;
import com.pelriria.controls.taskbar.TaskBarPresenter;
import com.pelriria.controls.taskbar.TaskBarPresenter_Factory;
import com.pelriria.controls.taskbar.TaskBarScreen;
import com.pelriria.controls.topbar.ZalnovelDesktopTopBar;
import com.pelriria.controls.topbar.ZalnovelDesktopTopBar_ZalnovelDesktopTopBarImpl_MembersInjector;
import com.pelriria.controls.topbar.ZalnovelTopBarPresenter;
import com.pelriria.controls.topbar.ZalnovelTopBarPresenter_Factory;
import com.pelriria.controls.topbar.ZalnovelTopBarScreen;
import com.pelriria.data.SystemRepository;
import com.pelriria.data.SystemRepository_Factory;
import com.pelriria.data.mapper.AppInfoMapper;
import com.pelriria.data.mapper.AppInfoMapper_Factory;
import com.pelriria.data.repo.AppInfoRepo;
import com.pelriria.data.repo.AppInfoRepo_Factory;
import com.pelriria.data.repo.DesktopAppRepo;
import com.pelriria.data.repo.DesktopAppRepo_Factory;
import com.pelriria.data.repo.DockAppsRepo;
import com.pelriria.data.repo.DockAppsRepo_Factory;
import com.pelriria.data.repo.MemoryRepo;
import com.pelriria.data.repo.MemoryRepo_Factory;
import com.pelriria.data.repo.PinnedAppsRepo;
import com.pelriria.data.repo.PinnedAppsRepo_Factory;
import com.pelriria.data.store.DesktopAppStore;
import com.pelriria.data.store.DesktopAppStore_Factory;
import com.pelriria.data.store.PinnedAppStore_Factory;
import com.pelriria.device.CurrentAppManager;
import com.pelriria.device.CurrentAppManager_Factory;
import com.pelriria.device.DeviceInfoFactory;
import com.pelriria.device.DeviceInfoFactory_Factory;
import com.pelriria.device.KeyEventConsumer;
import com.pelriria.device.KeyEventConsumer_Factory;
import com.pelriria.device.KeyboardShortcutRepository;
import com.pelriria.device.KeyboardShortcutRepository_Factory;
import com.pelriria.device.ZalnovelAccessibilityService;
import com.pelriria.device.ZalnovelAccessibilityService_MembersInjector;
import com.pelriria.device.SystemKeyboardConsumer;
import com.pelriria.device.SystemKeyboardConsumer_Factory;
import com.pelriria.di.activity.ActivityComponent;
import com.pelriria.di.activity.ActivityModule;
import com.pelriria.di.activity.ActivityModule_ProvidesActivityContextFactory;
import com.pelriria.di.activity.ActivityModule_ProvidesDesktopScreenFactory;
import com.pelriria.di.activity.ActivityModule_ProvidesVersionUpdateListenerFactory;
import com.pelriria.di.broadcastreceiver.BroadcastReceiverComponent;
import com.pelriria.di.broadcastreceiver.BroadcastReceiverModule;
import com.pelriria.di.services.ServiceComponent;
import com.pelriria.di.services.ServiceModule;
import com.pelriria.di.services.ServiceModule_ProvideViewNavigatorFactory;
import com.pelriria.di.services.ServiceModule_ProvidesContextFactory;
import com.pelriria.di.services.ServiceModule_ProvidesEventDetectionScreenFactory;
import com.pelriria.di.services.ServiceModule_ProvidesProgressDialogScreenFactory;
import com.pelriria.di.services.ServiceModule_ProvidesZalnovelTaskBarScreenFactory;
import com.pelriria.di.services.ServiceModule_ProvidesZalnovelTopBarScreenFactory;
import com.pelriria.di.services.ServiceModule_ProvidesServiceFactory;
import com.pelriria.di.services.ServiceModule_ProvidesServiceNavigatorFactory;
import com.pelriria.di.services.ServiceModule_ProvidesStartPanelScreenFactory;
import com.pelriria.di.services.ServiceModule_ProvidesTaskManagerScreenFactory;
import com.pelriria.di.view.ViewComponent;
import com.pelriria.di.view.ViewModule;
import com.pelriria.di.view.ViewModule_ProvidesPinnedAppsScreenFactory;
import com.pelriria.di.view.ViewModule_ProvidesViewContextFactory;
import com.pelriria.dispatch.FrameworkMessenger;
import com.pelriria.dispatch.FrameworkMessenger_Factory;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.dispatch.GrandCentralDispatch_Factory;
import com.pelriria.dispatch.SystemMessenger;
import com.pelriria.dispatch.SystemMessenger_Factory;
import com.pelriria.interactor.FullScreenAppsChange;
import com.pelriria.interactor.FullScreenAppsChange_Factory;
import com.pelriria.interactor.HandleAppInstall;
import com.pelriria.interactor.HandleAppInstall_Factory;
import com.pelriria.interactor.InstallEventFactory_Factory;
import com.pelriria.interactor.ZalnovelAppsChange;
import com.pelriria.interactor.ZalnovelAppsChange_Factory;
import com.pelriria.network.FirebaseStore;
import com.pelriria.network.FirebaseStore_Factory;
import com.pelriria.network.api.ZalnovelServerApi;
import com.pelriria.network.api.ZalnovelWrapperApi;
import com.pelriria.network.progress.ProgressListenerPool;
import com.pelriria.network.progress.ProgressListenerPool_Factory;
import com.pelriria.support.AppFocusDelegate;
import com.pelriria.support.AppFocusDelegate_Factory;
import com.pelriria.support.AppInstallReceiver;
import com.pelriria.support.AppInstallReceiver_MembersInjector;
import com.pelriria.support.ComponentNameWithIconProvider;
import com.pelriria.support.ComponentNameWithIconProvider_Factory;
import com.pelriria.support.DirectoryManager;
import com.pelriria.support.DirectoryManager_Factory;
import com.pelriria.support.FileManager;
import com.pelriria.support.FileManager_Factory;
import com.pelriria.support.FrameworkMediatorDelegate;
import com.pelriria.support.FrameworkMediatorDelegate_Factory;
import com.pelriria.support.FrameworkMediatorReceiver;
import com.pelriria.support.FrameworkMediatorReceiver_MembersInjector;
import com.pelriria.support.MixPanelTracker;
import com.pelriria.support.MixPanelTracker_Factory;
import com.pelriria.support.NotificationService;
import com.pelriria.support.NotificationService_MembersInjector;
import com.pelriria.support.PhoneCallReceiver;
import com.pelriria.support.PhoneCallReceiver_MembersInjector;
import com.pelriria.support.ZalnovelAppFrameworkManager;
import com.pelriria.support.ZalnovelAppFrameworkManager_Factory;
import com.pelriria.support.SystemSettingManager;
import com.pelriria.support.SystemSettingManager_Factory;
import com.pelriria.support.eventsdetection.EventsDetectionPresenter;
import com.pelriria.support.eventsdetection.EventsDetectionPresenter_Factory;
import com.pelriria.support.eventsdetection.EventsDetectionScreen;
import com.pelriria.support.eventsdetection.EventsDetectionService;
import com.pelriria.support.eventsdetection.EventsDetectionService_MembersInjector;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.ui.ActivityNavigator;
import com.pelriria.ui.ActivityNavigator_Factory;
import com.pelriria.ui.IntentFactory;
import com.pelriria.ui.ServiceNavigator;
import com.pelriria.ui.desktop.DesktopAppAdapter;
import com.pelriria.ui.desktop.DesktopAppAdapter_Factory;
import com.pelriria.ui.desktop.DesktopAppDiffCallback;
import com.pelriria.ui.desktop.DesktopAppDiffCallback_Factory;
import com.pelriria.ui.desktop.DesktopPresenter_Factory;
import com.pelriria.ui.desktop.DesktopScreen;
import com.pelriria.ui.desktop.ZalnovelDesktop;
import com.pelriria.ui.desktop.ZalnovelDesktop_MembersInjector;
import com.pelriria.ui.logout.LogoutActivity;
import com.pelriria.ui.logout.LogoutActivity_MembersInjector;
import com.pelriria.ui.logout.LogoutController;
import com.pelriria.ui.logout.LogoutController_Factory;
import com.pelriria.ui.onboarding.OnboardingFragmentFactory;
import com.pelriria.ui.onboarding.OnboardingFragmentFactory_Factory;
import com.pelriria.ui.onboarding.OnboardingScreen;
import com.pelriria.ui.onboarding.OnboardingZalnovelInstallerScreen;
import com.pelriria.ui.onboarding.OnboardingSubScreen;
import com.pelriria.ui.onboarding.OnboardingSurveyScreen;
import com.pelriria.ui.onboarding.PermissionViewModelMapper;
import com.pelriria.ui.onboarding.PermissionViewModelMapper_Factory;
import com.pelriria.ui.onboarding.di.OnboardingComponent;
import com.pelriria.ui.onboarding.di.OnboardingModule;
import com.pelriria.ui.onboarding.di.OnboardingModule_ProvideScreenFactory;
import com.pelriria.ui.onboarding.di.OnboardingZalnovelInstallComponent;
import com.pelriria.ui.onboarding.di.OnboardingZalnovelInstallerModule;
import com.pelriria.ui.onboarding.di.OnboardingZalnovelInstallerModule_ProvideSubScreenFactory;
import com.pelriria.ui.onboarding.di.OnboardingSubComponent;
import com.pelriria.ui.onboarding.di.OnboardingSubModule;
import com.pelriria.ui.onboarding.di.OnboardingSubModule_ProvideSubScreenFactory;
import com.pelriria.ui.onboarding.di.OnboardingSurveyComponent;
import com.pelriria.ui.onboarding.di.OnboardingSurveyModule;
import com.pelriria.ui.onboarding.di.OnboardingSurveyModule_ProvideSurveyScreenFactory;
import com.pelriria.ui.onboarding.presenter.OnboardingPresenter;
import com.pelriria.ui.onboarding.presenter.OnboardingPresenter_Factory;
import com.pelriria.ui.onboarding.presenter.OnboardingZalnovelInstallerPresenter;
import com.pelriria.ui.onboarding.presenter.OnboardingZalnovelInstallerPresenter_Factory;
import com.pelriria.ui.onboarding.presenter.OnboardingSubPresenter;
import com.pelriria.ui.onboarding.presenter.OnboardingSubPresenter_Factory;
import com.pelriria.ui.onboarding.presenter.OnboardingSurveyPresenter;
import com.pelriria.ui.onboarding.presenter.OnboardingSurveyPresenter_Factory;
import com.pelriria.ui.onboarding.view.OnboardingActivity;
import com.pelriria.ui.onboarding.view.OnboardingActivity_MembersInjector;
import com.pelriria.ui.onboarding.view.OnboardingLastFragment;
import com.pelriria.ui.onboarding.view.OnboardingLastFragment_MembersInjector;
import com.pelriria.ui.onboarding.view.OnboardingMiddleFragment;
import com.pelriria.ui.onboarding.view.OnboardingMiddleFragment_MembersInjector;
import com.pelriria.ui.onboarding.view.OnboardingOverlayFragment;
import com.pelriria.ui.onboarding.view.OnboardingOverlayFragment_MembersInjector;
import com.pelriria.ui.onboarding.view.OnboardingZalnovelInstallerFragment;
import com.pelriria.ui.onboarding.view.OnboardingZalnovelInstallerFragment_MembersInjector;
import com.pelriria.ui.onboarding.view.OnboardingWelcomeFragment;
import com.pelriria.ui.onboarding.view.OnboardingWelcomeFragment_MembersInjector;
import com.pelriria.ui.splash.SplashActivity;
import com.pelriria.ui.splash.SplashActivity_MembersInjector;
import com.pelriria.ui.splash.SplashPresenter;
import com.pelriria.ui.splash.SplashPresenter_Factory;
import com.pelriria.ui.splash.SplashScreen;
import com.pelriria.ui.splash.di.SplashComponent;
import com.pelriria.ui.splash.di.SplashModule;
import com.pelriria.ui.splash.di.SplashModule_ProvideScreenFactory;
import com.pelriria.ui.tutorial.PermissionTutorial;
import com.pelriria.ui.tutorial.PermissionTutorial_MembersInjector;
import com.pelriria.util.AndroidSettingsManager;
import com.pelriria.util.AndroidSettingsManager_Factory;
import com.pelriria.util.DiffCalculator_Factory;
import com.pelriria.util.FrameworkUtil;
import com.pelriria.util.FrameworkUtil_Factory;
import com.pelriria.util.PermissionManager;
import com.pelriria.util.PermissionManager_Factory;
import com.pelriria.util.PlayStoreLauncher;
import com.pelriria.util.PlayStoreLauncher_Factory;
import com.pelriria.util.RepoUtil;
import com.pelriria.util.RepoUtil_Factory;
import com.pelriria.util.ResolveInfoUtil;
import com.pelriria.util.ResolveInfoUtil_Factory;
import com.pelriria.util.ServiceManager;
import com.pelriria.util.ServiceManager_Factory;
import com.pelriria.util.SystemUtil;
import com.pelriria.util.SystemUtil_Factory;
import com.pelriria.util.TimeUtil;
import com.pelriria.util.TimeUtil_Factory;
import com.pelriria.util.UiScalingUtil;
import com.pelriria.util.UiScalingUtil_Factory;
import com.pelriria.util.VersionUpdateListener;
import com.pelriria.util.VersionUpdateManager;
import com.pelriria.util.VersionUpdateManager_Factory;
import com.zalnovel.framework.util.AppInfoKeyGenerator;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * AppComponent implementation with four getters for app-wide singletons, seven inject methods for
 * framework-created entry points and six plus overloads that open child components. Every call
 * reads from providers that initialize assigns once, so no member needs locking of its own;
 * DoubleCheck does the synchronising for scoped bindings.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<ActivityNavigator> activityNavigatorProvider;

  private Provider<AppFocusDelegate> appFocusDelegateProvider;

  private Provider<AppInfoMapper> appInfoMapperProvider;

  private Provider<AppInfoRepo> appInfoRepoProvider;

  /**
   * Members injectors fill the injectable fields of objects the framework constructs itself, such
   * as receivers, services and activities. They hold providers, not instances, so each
   * injectMembers call reads its providers at that moment.
   */
  private MembersInjector<AppInstallReceiver> appInstallReceiverMembersInjector;

  private Provider<ComponentNameWithIconProvider> componentNameWithIconProvider;

  private Provider<DesktopAppRepo> desktopAppRepoProvider;

  private Provider<DesktopAppStore> desktopAppStoreProvider;

  private Provider<DirectoryManager> directoryManagerProvider;

  private Provider<DisplayController> displayControllerProvider;

  private Provider<DockAppsRepo> dockAppsRepoProvider;

  private MembersInjector<DownloadZalnovelAppImpl> downloadZalnovelAppImplMembersInjector;

  private Provider<FileManager> fileManagerProvider;

  private Provider<FirebaseStore> firebaseStoreProvider;

  private Provider<FrameworkMessenger> frameworkMessengerProvider;

  private Provider<FrameworkUtil> frameworkUtilProvider;

  private Provider<FullScreenAppsChange> fullScreenAppsChangeProvider;

  private Provider<GrandCentralDispatch> grandCentralDispatchProvider;

  private Provider<HandleAppInstall> handleAppInstallProvider;

  private MembersInjector<LogoutActivity> logoutActivityMembersInjector;

  private Provider<LogoutController> logoutControllerProvider;

  private Provider<MemoryRepo> memoryRepoProvider;

  private Provider<MixPanelTracker> mixPanelTrackerProvider;

  private MembersInjector<NotificationService> notificationServiceMembersInjector;

  private Provider<PermissionManager> permissionManagerProvider;

  private MembersInjector<PhoneCallReceiver> phoneCallReceiverMembersInjector;

  private Provider<PinnedAppsRepo> pinnedAppsRepoProvider;

  private Provider<ProgressListenerPool> progressListenerPoolProvider;

  /**
   * ZalnovelServerApi is built from the feedback Retrofit, not the wrapper one;
   * VersionUpdateManager in the activity graph is its consumer.
   */
  private Provider<ZalnovelServerApi> provideApiProvider;

  /**
   * Two root providers exist: this Context one feeds most system services and utilities, while the
   * Application one below feeds the PackageManager, the LocationManager and the general
   * SharedPreferences.
   */
  private Provider<Context> provideAppContextProvider;

  private Provider<Application> provideApplicationProvider;

  /**
   * Two ThreadSchedulers bindings are told apart only by field: the IO one backs repositories,
   * GrandCentralDispatch and most presenters, and the computation one backs diff callbacks, the
   * status bar, settings and the permission tutorial.
   */
  private Provider<ThreadSchedulers> provideComputationThreadSchedulersProvider;

  private Provider<ThreadSchedulers> provideIOThreadSchedulersProvider;

  private Provider<LocationManager> provideLocationManagerProvider;

  private Provider<NotificationRepository> provideNotificationModelProvider;

  private Provider<Resources> provideResourcesProvider;

  /**
   * Settings preferences, read by SystemSettingManager and AndroidSettingsManager; kept apart from
   * the general preferences in the next field, which RepoUtil and UserFeedbackTracker read.
   */
  private Provider<SharedPreferences> provideSettingSharedPreferenceProvider;

  private Provider<SharedPreferences> provideSharedPreferenceProvider;

  private Provider<AccessibilityManager> providesAccessibilityManagerProvider;

  private Provider<ActivityManager> providesActivityManagerProvider;

  /**
   * Two Retrofit bindings: the feedback one feeds ZalnovelServerApi and the wrapper one, which
   * carries the ProgressListenerPool, feeds ZalnovelWrapperApi.
   */
  private Provider<Retrofit> providesFeedbackRetrofitProvider;

  private Provider<IntentFactory> providesIntentFactoryProvider;

  private Provider<AppInfoKeyGenerator> providesKeyGeneratorProvider;

  private Provider<PackageManager> providesPackageManagerProvider;

  private Provider<UsageStatsManager> providesUsageStatsManagerProvider;

  private Provider<ZalnovelWrapperApi> providesWrapperApiProvider;

  private Provider<Retrofit> providesWrapperRetrofitProvider;

  private Provider<RepoUtil> repoUtilProvider;

  private Provider<ResolveInfoUtil> resolveInfoUtilProvider;

  private Provider<ResourceUtil> resourceUtilProvider;

  /**
   * RunningAppTracker is the most widely shared node: nearly every presenter, interactor and
   * delegate in the child graphs takes this provider.
   */
  private Provider<RunningAppTracker> runningAppTrackerProvider;

  private Provider<ZalnovelAppFrameworkManager> zalnovelAppFrameworkManagerProvider;

  private MembersInjector<ZalnovelApplication> zalnovelApplicationMembersInjector;

  private Provider<ZalnovelAppsChange> zalnovelAppsChangeProvider;

  private Provider<ServiceManager> serviceManagerProvider;

  private Provider<SystemMessenger> systemMessengerProvider;

  private Provider<SystemRepository> systemRepositoryProvider;

  private Provider<SystemSettingManager> systemSettingManagerProvider;

  private Provider<SystemUtil> systemUtilProvider;

  private Provider<TimeUtil> timeUtilProvider;

  private Provider<UiScalingUtil> uiScalingUtilProvider;

  /**
   * Unscoped, so each get() yields a new tracker over the same general SharedPreferences; here it
   * only feeds FirebaseStore, and ServiceComponentImpl keeps a factory of its own.
   */
  private Provider<UserFeedbackTracker> userFeedbackTrackerProvider;

  /**
   * Reached only from Builder.build, which fills every module field before passing itself in; the
   * assert runs only when the VM has assertions enabled.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * The returned Builder needs an AppModule before build(), otherwise build() throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns every provider field in dependency order. Each factory's create() captures the current
   * value of the fields passed to it, so a field used before its own assignment would be passed as
   * null and the failure would surface only when the consumer is first built. New bindings
   * therefore belong below everything they consume. Nothing but factories and DoubleCheck wrappers
   * is created here.
   */
  private void initialize(final Builder builder) {

    // Context and Application come from the AppModule given to the builder and are resolved once
    // for the whole component.
    this.provideAppContextProvider = DoubleCheck.provider(AppModule_ProvideAppContextFactory.create(builder.appModule));

    this.provideApplicationProvider = DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));

    // The PackageManager comes from the Application provider. IntentFactory, SystemUtil,
    // ResolveInfoUtil, RunningAppTracker and CurrentAppManager all receive this one instance.
    this.providesPackageManagerProvider = DoubleCheck.provider(AppModule_ProvidesPackageManagerFactory.create(builder.appModule, provideApplicationProvider));

    // The ActivityManager and UsageStatsManager come from SystemModule, which Builder
    // default-constructs when none is set.
    this.providesActivityManagerProvider = DoubleCheck.provider(SystemModule_ProvidesActivityManagerFactory.create(builder.systemModule, provideAppContextProvider));

    this.providesUsageStatsManagerProvider = DoubleCheck.provider(SystemModule_ProvidesUsageStatsManagerFactory.create(builder.systemModule, provideAppContextProvider));

    // ServiceManager needs the ActivityManager provider, so this line must stay below it.
    this.serviceManagerProvider = DoubleCheck.provider(ServiceManager_Factory.create(provideAppContextProvider, providesActivityManagerProvider));

    // IO schedulers are assigned early because ResolveInfoUtil, the repositories and
    // GrandCentralDispatch below all capture this field.
    this.provideIOThreadSchedulersProvider = DoubleCheck.provider(SchedulersModule_ProvideIOThreadSchedulersFactory.create(builder.schedulersModule));

    this.providesKeyGeneratorProvider = DoubleCheck.provider(AppModule_ProvidesKeyGeneratorFactory.create(builder.appModule));

    // ResolveInfoUtil combines context, package manager, IO schedulers and key generator. It is
    // reused by the app info mapper, the repo and the icon provider, and by the start panel, task
    // manager, dock, desktop and onboarding code in child graphs.
    this.resolveInfoUtilProvider = DoubleCheck.provider(ResolveInfoUtil_Factory.create(provideAppContextProvider, providesPackageManagerProvider, provideIOThreadSchedulersProvider, providesKeyGeneratorProvider));

    this.systemUtilProvider = DoubleCheck.provider(SystemUtil_Factory.create(provideAppContextProvider, providesPackageManagerProvider));

    // Unscoped, unlike its neighbours: every get() builds a new AppInfoMapper from the shared
    // SystemUtil and ResolveInfoUtil singletons; AppInfoRepo is its only consumer in this graph.
    this.appInfoMapperProvider = AppInfoMapper_Factory.create(systemUtilProvider, resolveInfoUtilProvider);

    // One AppInfoRepo per component, exposed by getAppInfoRepo and shared by RunningAppTracker,
    // the desktop and pinned repos, both app-change interactors, keyboard consumers, the start
    // panel and the framework mediator.
    this.appInfoRepoProvider = DoubleCheck.provider(AppInfoRepo_Factory.create(provideIOThreadSchedulersProvider, resolveInfoUtilProvider, appInfoMapperProvider));

    this.componentNameWithIconProvider = DoubleCheck.provider(ComponentNameWithIconProvider_Factory.create(resolveInfoUtilProvider));

    // The framework manager needs only the app context; it is handed to RunningAppTracker,
    // TaskBarPresenter and DesktopPresenter and is returned by getAppFrameworkManager.
    this.zalnovelAppFrameworkManagerProvider = DoubleCheck.provider(ZalnovelAppFrameworkManager_Factory.create(provideAppContextProvider));

    // Settings preferences are derived from the app context, and SystemSettingManager below must
    // follow them.
    this.provideSettingSharedPreferenceProvider = DoubleCheck.provider(AppModule_ProvideSettingSharedPreferenceFactory.create(builder.appModule, provideAppContextProvider));

    this.systemSettingManagerProvider = DoubleCheck.provider(SystemSettingManager_Factory.create(provideAppContextProvider, provideSettingSharedPreferenceProvider));

    this.provideResourcesProvider = DoubleCheck.provider(AppModule_ProvideResourcesFactory.create(builder.appModule, provideAppContextProvider));

    // UiScalingUtil reads both SystemSettingManager and Resources, which is why those two are
    // assigned first.
    this.uiScalingUtilProvider = DoubleCheck.provider(UiScalingUtil_Factory.create(systemSettingManagerProvider, provideResourcesProvider));

    // GrandCentralDispatch is the single dispatcher handed to nearly every presenter, messenger,
    // interactor and delegate across all child components; it runs on the IO schedulers.
    this.grandCentralDispatchProvider = DoubleCheck.provider(GrandCentralDispatch_Factory.create(provideIOThreadSchedulersProvider));

    // IntentFactory depends only on the package manager; ActivityNavigator, both messengers and
    // the service-level ServiceNavigator use it.
    this.providesIntentFactoryProvider = DoubleCheck.provider(AppModule_ProvidesIntentFactoryFactory.create(builder.appModule, providesPackageManagerProvider));

    // ResourceUtil is read by SystemMessenger and by many child-graph mappers and presenters, so
    // it lives at app scope.
    this.resourceUtilProvider = DoubleCheck.provider(ResourceUtil_Factory.create(provideAppContextProvider));

    // SystemMessenger shares context, dispatcher, ServiceManager and IntentFactory with
    // FrameworkMessenger below and adds ResourceUtil.
    this.systemMessengerProvider = DoubleCheck.provider(SystemMessenger_Factory.create(provideAppContextProvider, grandCentralDispatchProvider, serviceManagerProvider, providesIntentFactoryProvider, resourceUtilProvider));

    // The largest node: fourteen inputs, all assigned above. The first request for it, from
    // getRunningAppTracker or from any consumer, also creates every scoped dependency in that list
    // that does not yet exist.
    this.runningAppTrackerProvider = DoubleCheck.provider(RunningAppTracker_Factory.create(provideAppContextProvider, providesPackageManagerProvider, providesActivityManagerProvider, providesUsageStatsManagerProvider, serviceManagerProvider, appInfoRepoProvider, componentNameWithIconProvider, zalnovelAppFrameworkManagerProvider, providesKeyGeneratorProvider, systemUtilProvider, uiScalingUtilProvider, grandCentralDispatchProvider, systemMessengerProvider, provideIOThreadSchedulersProvider));

    // General preferences come from the Application provider and feed RepoUtil here and
    // UserFeedbackTracker later.
    this.provideSharedPreferenceProvider = DoubleCheck.provider(AppModule_ProvideSharedPreferenceFactory.create(builder.appModule, provideApplicationProvider));

    this.repoUtilProvider = DoubleCheck.provider(RepoUtil_Factory.create(provideSharedPreferenceProvider));

    // DesktopAppStore has no inputs; it is scoped so one store backs DesktopAppRepo.
    this.desktopAppStoreProvider = DoubleCheck.provider(DesktopAppStore_Factory.create());

    // DesktopAppRepo also takes UiScalingUtil and AppInfoRepo; SplashPresenter and
    // DesktopPresenter receive this same instance.
    this.desktopAppRepoProvider = DoubleCheck.provider(DesktopAppRepo_Factory.create(provideIOThreadSchedulersProvider, repoUtilProvider, desktopAppStoreProvider, appInfoRepoProvider, uiScalingUtilProvider));

    // PinnedAppStore gets no field: its factory is created inline and unscoped, so each get() on
    // it yields a fresh store. PinnedAppsRepo itself is scoped and needs RunningAppTracker
    // assigned first.
    this.pinnedAppsRepoProvider = DoubleCheck.provider(PinnedAppsRepo_Factory.create(provideIOThreadSchedulersProvider, repoUtilProvider, PinnedAppStore_Factory.create(), appInfoRepoProvider, runningAppTrackerProvider));

    // Unscoped; HandleAppInstall is its only consumer, and because HandleAppInstall is scoped it
    // keeps whatever instance it received.
    this.fullScreenAppsChangeProvider = FullScreenAppsChange_Factory.create(appInfoRepoProvider, desktopAppRepoProvider, pinnedAppsRepoProvider);

    // ZalnovelAppsChange uses the same three repositories as FullScreenAppsChange and adds the
    // dispatcher; unlike that one it is scoped.
    this.zalnovelAppsChangeProvider = DoubleCheck.provider(ZalnovelAppsChange_Factory.create(appInfoRepoProvider, desktopAppRepoProvider, pinnedAppsRepoProvider, grandCentralDispatchProvider));

    // The one HandleAppInstall is injected both into the application and into every
    // AppInstallReceiver, so both paths act on the same interactor.
    this.handleAppInstallProvider = DoubleCheck.provider(HandleAppInstall_Factory.create(fullScreenAppsChangeProvider, zalnovelAppsChangeProvider, provideIOThreadSchedulersProvider, runningAppTrackerProvider));

    // FrameworkMessenger takes the same inputs as SystemMessenger except ResourceUtil.
    this.frameworkMessengerProvider = DoubleCheck.provider(FrameworkMessenger_Factory.create(provideAppContextProvider, grandCentralDispatchProvider, serviceManagerProvider, providesIntentFactoryProvider));

    // PermissionManager must precede SystemRepository, DisplayController, MixPanelTracker and the
    // splash, onboarding and settings presenters that take it.
    this.permissionManagerProvider = DoubleCheck.provider(PermissionManager_Factory.create(provideAppContextProvider, providesUsageStatsManagerProvider));

    this.systemRepositoryProvider = DoubleCheck.provider(SystemRepository_Factory.create(provideAppContextProvider, permissionManagerProvider));

    this.activityNavigatorProvider = DoubleCheck.provider(ActivityNavigator_Factory.create(provideAppContextProvider, providesIntentFactoryProvider));

    // DisplayController gathers seven providers, including RunningAppTracker and
    // ActivityNavigator, all assigned above.
    this.displayControllerProvider = DoubleCheck.provider(DisplayController_Factory.create(systemRepositoryProvider, grandCentralDispatchProvider, serviceManagerProvider, permissionManagerProvider, systemSettingManagerProvider, activityNavigatorProvider, runningAppTrackerProvider));

    // The application receives the same HandleAppInstall, messengers and DisplayController that
    // the other graphs use.
    this.zalnovelApplicationMembersInjector = ZalnovelApplication_MembersInjector.create(handleAppInstallProvider, frameworkMessengerProvider, systemMessengerProvider, displayControllerProvider);

    // The notification repository comes from AppModule and is scoped, so NotificationService, the
    // status bar presenter and the notifications list presenter all see one repository.
    this.provideNotificationModelProvider = DoubleCheck.provider(AppModule_ProvideNotificationModelFactory.create(builder.appModule));

    this.notificationServiceMembersInjector = NotificationService_MembersInjector.create(provideNotificationModelProvider, grandCentralDispatchProvider);

    // InstallEventFactory gets no field; its factory is created inline and unscoped for the
    // receiver injector.
    this.appInstallReceiverMembersInjector = AppInstallReceiver_MembersInjector.create(handleAppInstallProvider, InstallEventFactory_Factory.create());

    // Download code receives only the dispatcher.
    this.downloadZalnovelAppImplMembersInjector = DownloadZalnovelAppImpl_MembersInjector.create(grandCentralDispatchProvider);

    this.phoneCallReceiverMembersInjector = PhoneCallReceiver_MembersInjector.create(runningAppTrackerProvider);

    // LogoutController is unscoped, so each LogoutActivity injection builds a new controller over
    // the shared tracker, ServiceManager, dispatcher and ResolveInfoUtil.
    this.logoutControllerProvider = LogoutController_Factory.create(runningAppTrackerProvider, serviceManagerProvider, grandCentralDispatchProvider, resolveInfoUtilProvider);

    this.logoutActivityMembersInjector = LogoutActivity_MembersInjector.create(logoutControllerProvider);

    // The LocationManager is built from the Application provider, and MixPanelTracker is its only
    // consumer.
    this.provideLocationManagerProvider = DoubleCheck.provider(SystemModule_ProvideLocationManagerFactory.create(builder.systemModule, provideApplicationProvider));

    this.timeUtilProvider = DoubleCheck.provider(TimeUtil_Factory.create(provideAppContextProvider));

    // MixPanelTracker is shared by the desktop, start panel and dock presenters.
    this.mixPanelTrackerProvider = DoubleCheck.provider(MixPanelTracker_Factory.create(provideAppContextProvider, provideLocationManagerProvider, timeUtilProvider, permissionManagerProvider));

    // FrameworkUtil wraps context and RunningAppTracker for the top bar and desktop presenters.
    this.frameworkUtilProvider = DoubleCheck.provider(FrameworkUtil_Factory.create(provideAppContextProvider, runningAppTrackerProvider));

    // The AccessibilityManager is consumed only by AndroidSettingsManager in the activity graph.
    this.providesAccessibilityManagerProvider = DoubleCheck.provider(SystemModule_ProvidesAccessibilityManagerFactory.create(builder.systemModule, provideAppContextProvider));

    // The feedback Retrofit comes from NetworkModule with no other inputs, and the server API is
    // derived from it next.
    this.providesFeedbackRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvidesFeedbackRetrofitFactory.create(builder.networkModule));

    this.provideApiProvider = DoubleCheck.provider(NetworkModule_ProvideApiFactory.create(builder.networkModule, providesFeedbackRetrofitProvider));

    // Computation schedulers are assigned here, after all app-level consumers, because only child
    // graphs and no app-level binding read them.
    this.provideComputationThreadSchedulersProvider = DoubleCheck.provider(SchedulersModule_ProvideComputationThreadSchedulersFactory.create(builder.schedulersModule));

    // The ProgressListenerPool is wired into the wrapper Retrofit, so the start panel and progress
    // dialog presenters, which take ZalnovelWrapperApi, use a client tied to this one pool.
    this.progressListenerPoolProvider = DoubleCheck.provider(ProgressListenerPool_Factory.create());

    this.providesWrapperRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvidesWrapperRetrofitFactory.create(builder.networkModule, progressListenerPoolProvider));

    this.providesWrapperApiProvider = DoubleCheck.provider(NetworkModule_ProvidesWrapperApiFactory.create(builder.networkModule, providesWrapperRetrofitProvider));

    // MemoryRepo is read only by TaskManagerPresenter.
    this.memoryRepoProvider = DoubleCheck.provider(MemoryRepo_Factory.create(provideAppContextProvider));

    // DirectoryManager then FileManager; the progress dialog presenter is FileManager's only
    // consumer.
    this.directoryManagerProvider = DoubleCheck.provider(DirectoryManager_Factory.create());

    this.fileManagerProvider = DoubleCheck.provider(FileManager_Factory.create(directoryManagerProvider));

    // Unscoped tracker; FirebaseStore captures this provider.
    this.userFeedbackTrackerProvider = UserFeedbackTracker_Factory.create(provideSharedPreferenceProvider);

    // FirebaseStore is scoped and shared by the onboarding survey presenter and the user feedback
    // presenter.
    this.firebaseStoreProvider = DoubleCheck.provider(FirebaseStore_Factory.create(userFeedbackTrackerProvider));

    // DockAppsRepo builds on the tracker and the pinned repo; DockAppsPresenter in the view graph
    // is its consumer.
    this.dockAppsRepoProvider = DoubleCheck.provider(DockAppsRepo_Factory.create(runningAppTrackerProvider, pinnedAppsRepoProvider));

    // AppFocusDelegate's only consumer is FrameworkMediatorDelegate in the broadcast receiver
    // graph.
    this.appFocusDelegateProvider = DoubleCheck.provider(AppFocusDelegate_Factory.create(serviceManagerProvider, runningAppTrackerProvider));
  }

  /**
   * The first call creates the tracker and any of its scoped inputs not yet made; later calls
   * return that instance.
   */
  @Override
  public RunningAppTracker getRunningAppTracker() {
    return runningAppTrackerProvider.get();
  }

  /**
   * Same single instance that TaskBarPresenter and DesktopPresenter receive.
   */
  @Override
  public ZalnovelAppFrameworkManager getAppFrameworkManager() {
    return zalnovelAppFrameworkManagerProvider.get();
  }

  /**
   * Returns the component's one UiScalingUtil, which also feeds desktop and pinned repos, start
   * panel and desktop views.
   */
  @Override
  public UiScalingUtil getUiScalingUtil() {
    return uiScalingUtilProvider.get();
  }

  /**
   * Returns the one AppInfoRepo instance.
   */
  @Override
  public AppInfoRepo getAppInfoRepo() {
    return appInfoRepoProvider.get();
  }

  /**
   * Fills the application's fields from four scoped providers.
   */
  @Override
  public void inject(ZalnovelApplication application) {
    zalnovelApplicationMembersInjector.injectMembers(application);
  }

  /**
   * Gives the service the shared notification repository and dispatcher.
   */
  @Override
  public void inject(NotificationService service) {
    notificationServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(TaskBar bar) {
    // The no-op injector sets nothing on the bar; TaskBarImpl gets its presenter through
    // ServiceComponentImpl instead.
    MembersInjectors.noOp().injectMembers(bar);
  }

  @Override
  public void inject(AppInstallReceiver receiver) {
    // Injects HandleAppInstall and an InstallEventFactory.
    appInstallReceiverMembersInjector.injectMembers(receiver);
  }

  @Override
  public void inject(DownloadZalnovelAppImpl impl) {
    // Injects only the dispatcher.
    downloadZalnovelAppImplMembersInjector.injectMembers(impl);
  }

  @Override
  public void inject(PhoneCallReceiver receiver) {
    // Injects only RunningAppTracker.
    phoneCallReceiverMembersInjector.injectMembers(receiver);
  }

  @Override
  public void inject(LogoutActivity activity) {
    // Each call triggers a fresh LogoutController because its provider is unscoped.
    logoutActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Every call builds a new child, and scoped bindings inside it live as long as the returned
   * object. Two calls therefore yield two desktop presenters but still one RunningAppTracker.
   */
  @Override
  public ActivityComponent plus(ActivityModule module) {
    return new ActivityComponentImpl(module);
  }

  /**
   * A new service child per call, with its own task bar, start panel, task manager and progress
   * dialog presenters.
   */
  @Override
  public ServiceComponent plus(ServiceModule module) {
    return new ServiceComponentImpl(module);
  }

  /**
   * A new onboarding child per call; its nested children share the presenter scoped here.
   */
  @Override
  public OnboardingComponent plus(OnboardingModule module) {
    return new OnboardingComponentImpl(module);
  }

  /**
   * A new splash child; it has no scoped bindings, so its contents are rebuilt on every injection
   * anyway.
   */
  @Override
  public SplashComponent plus(SplashModule module) {
    return new SplashComponentImpl(module);
  }

  /**
   * A new receiver child; it holds no scoped bindings of its own.
   */
  @Override
  public BroadcastReceiverComponent plus(BroadcastReceiverModule module) {
    return new BroadcastReceiverComponentImpl(module);
  }

  /**
   * A new status-bar child with its own scoped presenter and mapper.
   */
  @Override
  public StatusTaskBarComponent plus(StatusTaskBarModule module) {
    return new StatusTaskBarComponentImpl(module);
  }

  /**
   * Injects StatusBarView. The screen, mapper and presenter are scoped to this child, while the
   * system repository, notification repository, schedulers and dispatcher are the app-wide ones.
   */
  private final class StatusTaskBarComponentImpl implements StatusTaskBarComponent {
    private Provider<StatusBarScreen> provideStatusBarScreenProvider;

    private Provider<StatusBarPresenter> statusBarPresenterProvider;

    private MembersInjector<StatusBarView> statusBarViewMembersInjector;

    private Provider<StatusViewModelMapper> statusViewModelMapperProvider;

    private final StatusTaskBarModule statusTaskBarModule;

    private StatusTaskBarComponentImpl(StatusTaskBarModule module) {
      // A null module fails here with a NullPointerException before any provider is wired.
      this.statusTaskBarModule = Preconditions.checkNotNull(module);
      initialize();
    }

    private void initialize() {

      this.provideStatusBarScreenProvider = DoubleCheck.provider(StatusTaskBarModule_ProvideStatusBarScreenFactory.create(statusTaskBarModule));

      // This mapper is separate from the one ServiceComponentImpl scopes; the two children never
      // share it.
      this.statusViewModelMapperProvider = DoubleCheck.provider(StatusViewModelMapper_Factory.create(DaggerAppComponent.this.resourceUtilProvider));

      // The presenter is assigned after its screen and mapper because it captures both fields.
      this.statusBarPresenterProvider = DoubleCheck.provider(StatusBarPresenter_Factory.create(this.provideStatusBarScreenProvider, DaggerAppComponent.this.systemRepositoryProvider, DaggerAppComponent.this.provideNotificationModelProvider, DaggerAppComponent.this.provideComputationThreadSchedulersProvider, this.statusViewModelMapperProvider, DaggerAppComponent.this.grandCentralDispatchProvider));

      // Repeated injections into views from this child share the one scoped presenter.
      this.statusBarViewMembersInjector = StatusBarView_MembersInjector.create(this.statusBarPresenterProvider);
    }

    @Override
    public void inject(StatusBarView view) {
      statusBarViewMembersInjector.injectMembers(view);
    }

  }

  /**
   * Injects FrameworkMediatorReceiver with a delegate built only from app-wide providers.
   */
  private final class BroadcastReceiverComponentImpl implements BroadcastReceiverComponent {
    private Provider<FrameworkMediatorDelegate> frameworkMediatorDelegateProvider;

    private MembersInjector<FrameworkMediatorReceiver> frameworkMediatorReceiverMembersInjector;

    private final BroadcastReceiverModule broadcastReceiverModule;

    private BroadcastReceiverComponentImpl(BroadcastReceiverModule module) {
      // A null module fails here with a NullPointerException.
      this.broadcastReceiverModule = Preconditions.checkNotNull(module);
      initialize();
    }

    private void initialize() {

      // Unscoped delegate: each receiver injection builds a new FrameworkMediatorDelegate over the
      // shared tracker, SystemUtil, AppInfoRepo, focus delegate and dispatcher.
      this.frameworkMediatorDelegateProvider = FrameworkMediatorDelegate_Factory.create(DaggerAppComponent.this.runningAppTrackerProvider, DaggerAppComponent.this.systemUtilProvider, DaggerAppComponent.this.appInfoRepoProvider, DaggerAppComponent.this.appFocusDelegateProvider, DaggerAppComponent.this.grandCentralDispatchProvider);

      this.frameworkMediatorReceiverMembersInjector = FrameworkMediatorReceiver_MembersInjector.create(this.frameworkMediatorDelegateProvider);
    }

    @Override
    public void inject(FrameworkMediatorReceiver receiver) {
      frameworkMediatorReceiverMembersInjector.injectMembers(receiver);
    }

  }

  /**
   * Injects SplashActivity; nothing here is scoped, so this child keeps no state between
   * injections.
   */
  private final class SplashComponentImpl implements SplashComponent {
    private Provider<SplashScreen> provideScreenProvider;

    private MembersInjector<SplashActivity> splashActivityMembersInjector;

    private Provider<SplashPresenter> splashPresenterProvider;

    private final SplashModule splashModule;

    private SplashComponentImpl(SplashModule module) {
      this.splashModule = Preconditions.checkNotNull(module);
      initialize();
    }

    private void initialize() {

      // The screen is unscoped, so the module is asked again each time a presenter is built.
      this.provideScreenProvider = SplashModule_ProvideScreenFactory.create(splashModule);

      // Each SplashActivity injection builds a new presenter from eight providers, including
      // DesktopAppRepo and the IO schedulers.
      this.splashPresenterProvider = SplashPresenter_Factory.create(this.provideScreenProvider, DaggerAppComponent.this.systemSettingManagerProvider, DaggerAppComponent.this.permissionManagerProvider, DaggerAppComponent.this.activityNavigatorProvider, DaggerAppComponent.this.grandCentralDispatchProvider, DaggerAppComponent.this.systemRepositoryProvider, DaggerAppComponent.this.provideIOThreadSchedulersProvider, DaggerAppComponent.this.desktopAppRepoProvider);

      // The activity also receives the app-wide ResourceUtil.
      this.splashActivityMembersInjector = SplashActivity_MembersInjector.create(this.splashPresenterProvider, DaggerAppComponent.this.resourceUtilProvider);
    }

    @Override
    public void inject(SplashActivity activity) {
      splashActivityMembersInjector.injectMembers(activity);
    }

  }

  /**
   * Injects the onboarding activity and welcome fragment, and opens three nested children whose
   * fragments reach back to the presenter scoped here.
   */
  private final class OnboardingComponentImpl implements OnboardingComponent {
    private MembersInjector<OnboardingActivity> onboardingActivityMembersInjector;

    private Provider<OnboardingFragmentFactory> onboardingFragmentFactoryProvider;

    private Provider<OnboardingPresenter> onboardingPresenterProvider;

    private MembersInjector<OnboardingWelcomeFragment> onboardingWelcomeFragmentMembersInjector;

    private Provider<PermissionViewModelMapper> permissionViewModelMapperProvider;

    private Provider<PlayStoreLauncher> playStoreLauncherProvider;

    private Provider<OnboardingScreen> provideScreenProvider;

    private final OnboardingModule onboardingModule;

    private OnboardingComponentImpl(OnboardingModule module) {
      this.onboardingModule = Preconditions.checkNotNull(module);
      initialize();
    }

    private void initialize() {

      // Both screen and presenter are scoped, so every injection in this child and in its nested
      // children gets the same OnboardingPresenter.
      this.provideScreenProvider = DoubleCheck.provider(OnboardingModule_ProvideScreenFactory.create(onboardingModule));

      this.onboardingPresenterProvider = DoubleCheck.provider(OnboardingPresenter_Factory.create(this.provideScreenProvider, DaggerAppComponent.this.systemSettingManagerProvider, DaggerAppComponent.this.grandCentralDispatchProvider, DaggerAppComponent.this.activityNavigatorProvider, DaggerAppComponent.this.resolveInfoUtilProvider));

      // The fragment factory has no inputs; one instance per onboarding child.
      this.onboardingFragmentFactoryProvider = DoubleCheck.provider(OnboardingFragmentFactory_Factory.create());

      this.onboardingActivityMembersInjector = OnboardingActivity_MembersInjector.create(this.onboardingPresenterProvider, this.onboardingFragmentFactoryProvider, DaggerAppComponent.this.resourceUtilProvider);

      this.onboardingWelcomeFragmentMembersInjector = OnboardingWelcomeFragment_MembersInjector.create(this.onboardingPresenterProvider);

      // The mapper and PlayStoreLauncher are not injected by this child directly; they are scoped
      // here so that all nested children share them.
      this.permissionViewModelMapperProvider = DoubleCheck.provider(PermissionViewModelMapper_Factory.create(DaggerAppComponent.this.resourceUtilProvider));

      // This launcher is separate from the one in ActivityComponentImpl even though both come from
      // the same app context.
      this.playStoreLauncherProvider = DoubleCheck.provider(PlayStoreLauncher_Factory.create(DaggerAppComponent.this.provideAppContextProvider));
    }

    @Override
    public void inject(OnboardingActivity activity) {
      onboardingActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(OnboardingWelcomeFragment fragment) {
      onboardingWelcomeFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * Opens the middle/overlay fragment child.
     */
    @Override
    public OnboardingSubComponent plus(OnboardingSubModule module) {
      return new OnboardingSubComponentImpl(module);
    }

    /**
     * Opens the survey child.
     */
    @Override
    public OnboardingSurveyComponent plus(OnboardingSurveyModule module) {
      return new OnboardingSurveyComponentImpl(module);
    }

    /**
     * Opens the installer child.
     */
    @Override
    public OnboardingZalnovelInstallComponent plus(
        OnboardingZalnovelInstallerModule module) {
      return new OnboardingZalnovelInstallComponentImpl(module);
    }

    /**
     * Injects the installer fragment with its own presenter and with the parent's
     * OnboardingPresenter.
     */
    private final class OnboardingZalnovelInstallComponentImpl implements OnboardingZalnovelInstallComponent {
      private MembersInjector<OnboardingZalnovelInstallerFragment> onboardingZalnovelInstallerFragmentMembersInjector;

      private Provider<OnboardingZalnovelInstallerPresenter> onboardingZalnovelInstallerPresenterProvider;

      private Provider<OnboardingZalnovelInstallerScreen> provideSubScreenProvider;

      private final OnboardingZalnovelInstallerModule onboardingZalnovelInstallerModule;

      private OnboardingZalnovelInstallComponentImpl(OnboardingZalnovelInstallerModule module) {
        // A null module fails here with a NullPointerException.
        this.onboardingZalnovelInstallerModule = Preconditions.checkNotNull(module);
        initialize();
      }

      private void initialize() {

        // The unscoped screen is read once, when the scoped installer presenter is first built.
        this.provideSubScreenProvider = OnboardingZalnovelInstallerModule_ProvideSubScreenFactory.create(onboardingZalnovelInstallerModule);

        // The installer presenter borrows the parent's permission mapper and PlayStoreLauncher
        // through the enclosing onboarding instance.
        this.onboardingZalnovelInstallerPresenterProvider = DoubleCheck.provider(OnboardingZalnovelInstallerPresenter_Factory.create(this.provideSubScreenProvider, DaggerAppComponent.this.grandCentralDispatchProvider, DaggerAppComponent.this.resourceUtilProvider, DaggerAppComponent.this.resolveInfoUtilProvider, OnboardingComponentImpl.this.permissionViewModelMapperProvider, OnboardingComponentImpl.this.playStoreLauncherProvider));

        // The fragment receives two presenters: its own scoped one and the shared onboarding
        // presenter.
        this.onboardingZalnovelInstallerFragmentMembersInjector = OnboardingZalnovelInstallerFragment_MembersInjector.create(this.onboardingZalnovelInstallerPresenterProvider, OnboardingComponentImpl.this.onboardingPresenterProvider);
      }

      @Override
      public void inject(OnboardingZalnovelInstallerFragment fragment) {
        onboardingZalnovelInstallerFragmentMembersInjector.injectMembers(fragment);
      }

    }

    /**
     * Injects the last onboarding fragment with a survey presenter and the shared onboarding
     * presenter.
     */
    private final class OnboardingSurveyComponentImpl implements OnboardingSurveyComponent {
      private Provider<DeviceInfoFactory> deviceInfoFactoryProvider;

      private MembersInjector<OnboardingLastFragment> onboardingLastFragmentMembersInjector;

      private Provider<OnboardingSurveyPresenter> onboardingSurveyPresenterProvider;

      private Provider<OnboardingSurveyScreen> provideSurveyScreenProvider;

      private final OnboardingSurveyModule onboardingSurveyModule;

      private OnboardingSurveyComponentImpl(OnboardingSurveyModule module) {
        // A null module fails here with a NullPointerException.
        this.onboardingSurveyModule = Preconditions.checkNotNull(module);
        initialize();
      }

      private void initialize() {

        this.provideSurveyScreenProvider = OnboardingSurveyModule_ProvideSurveyScreenFactory.create(onboardingSurveyModule);

        // Unscoped DeviceInfoFactory, separate from the one SettingsComponentImpl creates.
        this.deviceInfoFactoryProvider = DeviceInfoFactory_Factory.create(DaggerAppComponent.this.provideAppContextProvider);

        // The survey presenter writes through the app-wide FirebaseStore and reuses the parent's
        // permission mapper.
        this.onboardingSurveyPresenterProvider = DoubleCheck.provider(OnboardingSurveyPresenter_Factory.create(this.provideSurveyScreenProvider, DaggerAppComponent.this.firebaseStoreProvider, this.deviceInfoFactoryProvider, OnboardingComponentImpl.this.permissionViewModelMapperProvider));

        // The onboarding presenter comes from the parent, so this fragment and the activity act on
        // one instance.
        this.onboardingLastFragmentMembersInjector = OnboardingLastFragment_MembersInjector.create(OnboardingComponentImpl.this.onboardingPresenterProvider, this.onboardingSurveyPresenterProvider);
      }

      @Override
      public void inject(OnboardingLastFragment fragment) {
        onboardingLastFragmentMembersInjector.injectMembers(fragment);
      }

    }

    /**
     * Serves two fragment types, middle and overlay, that share one sub-presenter within this
     * child.
     */
    private final class OnboardingSubComponentImpl implements OnboardingSubComponent {
      private MembersInjector<OnboardingMiddleFragment> onboardingMiddleFragmentMembersInjector;

      private MembersInjector<OnboardingOverlayFragment> onboardingOverlayFragmentMembersInjector;

      private Provider<OnboardingSubPresenter> onboardingSubPresenterProvider;

      private Provider<OnboardingSubScreen> provideSubScreenProvider;

      private final OnboardingSubModule onboardingSubModule;

      private OnboardingSubComponentImpl(OnboardingSubModule module) {
        // A null module fails here with a NullPointerException.
        this.onboardingSubModule = Preconditions.checkNotNull(module);
        initialize();
      }

      private void initialize() {

        this.provideSubScreenProvider = OnboardingSubModule_ProvideSubScreenFactory.create(onboardingSubModule);

        // Scoped, so middle and overlay fragments injected from the same child get one
        // OnboardingSubPresenter.
        this.onboardingSubPresenterProvider = DoubleCheck.provider(OnboardingSubPresenter_Factory.create(this.provideSubScreenProvider, DaggerAppComponent.this.permissionManagerProvider, DaggerAppComponent.this.activityNavigatorProvider, DaggerAppComponent.this.grandCentralDispatchProvider, DaggerAppComponent.this.resourceUtilProvider, OnboardingComponentImpl.this.permissionViewModelMapperProvider));

        // Both fragment injectors take the same pair of providers: the child's sub-presenter and
        // the parent's onboarding presenter.
        this.onboardingMiddleFragmentMembersInjector = OnboardingMiddleFragment_MembersInjector.create(this.onboardingSubPresenterProvider, OnboardingComponentImpl.this.onboardingPresenterProvider);

        this.onboardingOverlayFragmentMembersInjector = OnboardingOverlayFragment_MembersInjector.create(this.onboardingSubPresenterProvider, OnboardingComponentImpl.this.onboardingPresenterProvider);
      }

      @Override
      public void inject(OnboardingMiddleFragment fragment) {
        onboardingMiddleFragmentMembersInjector.injectMembers(fragment);
      }

      @Override
      public void inject(OnboardingOverlayFragment fragment) {
        onboardingOverlayFragmentMembersInjector.injectMembers(fragment);
      }

    }

  }

  /**
   * Serves the windows and services created from a ServiceModule: event detection, top bar, task
   * bar, accessibility, start panel, notification panel, task manager, progress dialog and
   * permission tutorial. It also opens notification, settings and view children. Presenters
   * wrapped in DoubleCheck here last as long as this child.
   */
  private final class ServiceComponentImpl implements ServiceComponent {
    private Provider<CurrentAppManager> currentAppManagerProvider;

    private Provider<EventsDetectionPresenter> eventsDetectionPresenterProvider;

    private MembersInjector<EventsDetectionService> eventsDetectionServiceMembersInjector;

    private Provider<KeyEventConsumer> keyEventConsumerProvider;

    private Provider<KeyboardShortcutRepository> keyboardShortcutRepositoryProvider;

    private MembersInjector<NotificationPanelImpl> notificationPanelImplMembersInjector;

    private MembersInjector<PermissionTutorial> permissionTutorialMembersInjector;

    private MembersInjector<ProgressDialogImpl> progressDialogImplMembersInjector;

    private Provider<ProgressDialogPresenter> progressDialogPresenterProvider;

    private Provider<ViewNavigator> provideViewNavigatorProvider;

    private Provider<Context> providesContextProvider;

    private Provider<EventsDetectionScreen> providesEventDetectionScreenProvider;

    private Provider<ProgressDialogScreen> providesProgressDialogScreenProvider;

    private Provider<TaskBarScreen> providesZalnovelTaskBarScreenProvider;

    private Provider<ZalnovelTopBarScreen> providesZalnovelTopBarScreenProvider;

    private Provider<ServiceNavigator> providesServiceNavigatorProvider;

    private Provider<Service> providesServiceProvider;

    private Provider<StartPanelScreen> providesStartPanelScreenProvider;

    private Provider<TaskManagerScreen> providesTaskManagerScreenProvider;

    private MembersInjector<ZalnovelAccessibilityService> zalnovelAccessibilityServiceMembersInjector;

    private MembersInjector<ZalnovelDesktopTopBar.ZalnovelDesktopTopBarImpl> zalnovelDesktopTopBarImplMembersInjector;

    private Provider<ZalnovelTopBarPresenter> zalnovelTopBarPresenterProvider;

    private Provider<StartPanelAdapter> startPanelAdapterProvider;

    private Provider startPanelAppDragDropListenerProvider;

    private MembersInjector<StartPanel.StartPanelImpl> startPanelImplMembersInjector;

    private Provider<StartPanelPresenter> startPanelPresenterProvider;

    private Provider<StatusViewModelMapper> statusViewModelMapperProvider;

    private Provider<SystemKeyboardConsumer> systemKeyboardConsumerProvider;

    private MembersInjector<TaskBarImpl> taskBarImplMembersInjector;

    private Provider<TaskBarPresenter> taskBarPresenterProvider;

    private Provider<TaskManagerAdapter> taskManagerAdapterProvider;

    private MembersInjector<TaskManagerImpl> taskManagerImplMembersInjector;

    private Provider<TaskManagerPresenter> taskManagerPresenterProvider;

    private Provider<UserFeedbackTracker> userFeedbackTrackerProvider;

    private final ServiceModule serviceModule;

    private ServiceComponentImpl(ServiceModule module) {
      // A null module fails here with a NullPointerException before initialize runs.
      this.serviceModule = Preconditions.checkNotNull(module);
      initialize();
    }

    private void initialize() {

      // The Service instance from the module feeds only the event detection screen.
      this.providesServiceProvider = ServiceModule_ProvidesServiceFactory.create(serviceModule);

      // The screen provider is unscoped, so it asks the module again, with the Service, on each
      // presenter build.
      this.providesEventDetectionScreenProvider = ServiceModule_ProvidesEventDetectionScreenFactory.create(serviceModule, this.providesServiceProvider);

      // Unscoped presenter with nine inputs: each EventsDetectionService injection builds a fresh
      // one.
      this.eventsDetectionPresenterProvider = EventsDetectionPresenter_Factory.create(this.providesEventDetectionScreenProvider, DaggerAppComponent.this.systemRepositoryProvider, DaggerAppComponent.this.runningAppTrackerProvider, DaggerAppComponent.this.serviceManagerProvider, DaggerAppComponent.this.activityNavigatorProvider, DaggerAppComponent.this.grandCentralDispatchProvider, DaggerAppComponent.this.resolveInfoUtilProvider, DaggerAppComponent.this.providesActivityManagerProvider, DaggerAppComponent.this.provideIOThreadSchedulersProvider);

      this.eventsDetectionServiceMembersInjector = EventsDetectionService_MembersInjector.create(this.eventsDetectionPresenterProvider);

      // The top-bar screen is unscoped, matching the unscoped presenter that captures it.
      this.providesZalnovelTopBarScreenProvider = ServiceModule_ProvidesZalnovelTopBarScreenFactory.create(serviceModule);

      // Unscoped: each ZalnovelDesktopTopBarImpl injection builds a new top-bar presenter and asks
      // the module for the screen again.
      this.zalnovelTopBarPresenterProvider = ZalnovelTopBarPresenter_Factory.create(DaggerAppComponent.this.runningAppTrackerProvider, DaggerAppComponent.this.frameworkUtilProvider, DaggerAppComponent.this.timeUtilProvider, DaggerAppComponent.this.grandCentralDispatchProvider, this.providesZalnovelTopBarScreenProvider);

      this.zalnovelDesktopTopBarImplMembersInjector = ZalnovelDesktopTopBar_ZalnovelDesktopTopBarImpl_MembersInjector.create(this.zalnovelTopBarPresenterProvider);

      // The task-bar screen is unscoped; the view child also reads this same provider for
      // DockAppsView, and each get() asks the module again.
      this.providesZalnovelTaskBarScreenProvider = ServiceModule_ProvidesZalnovelTaskBarScreenFactory.create(serviceModule);

      // TaskBarPresenter is scoped, so all TaskBarImpl injections from this child share one
      // presenter.
      this.taskBarPresenterProvider = DoubleCheck.provider(TaskBarPresenter_Factory.create(this.providesZalnovelTaskBarScreenProvider, DaggerAppComponent.this.runningAppTrackerProvider, DaggerAppComponent.this.zalnovelAppFrameworkManagerProvider, DaggerAppComponent.this.resourceUtilProvider, DaggerAppComponent.this.grandCentralDispatchProvider));

      this.taskBarImplMembersInjector = TaskBarImpl_MembersInjector.create(this.taskBarPresenterProvider);

      // The keyboard shortcut repository and system keyboard consumer must exist before
      // KeyEventConsumer, which captures both fields.
      this.keyboardShortcutRepositoryProvider = DoubleCheck.provider(KeyboardShortcutRepository_Factory.create(DaggerAppComponent.this.provideIOThreadSchedulersProvider, DaggerAppComponent.this.grandCentralDispatchProvider));

      this.systemKeyboardConsumerProvider = DoubleCheck.provider(SystemKeyboardConsumer_Factory.create(DaggerAppComponent.this.runningAppTrackerProvider, DaggerAppComponent.this.appInfoRepoProvider, DaggerAppComponent.this.grandCentralDispatchProvider));

      // KeyEventConsumer is scoped here, so accessibility service injections from one child share
      // it.
      this.keyEventConsumerProvider = DoubleCheck.provider(KeyEventConsumer_Factory.create(this.keyboardShortcutRepositoryProvider, DaggerAppComponent.this.runningAppTrackerProvider, DaggerAppComponent.this.grandCentralDispatchProvider, this.systemKeyboardConsumerProvider, DaggerAppComponent.this.resolveInfoUtilProvider));

      // Unscoped: each ZalnovelAccessibilityService injection gets a new CurrentAppManager.
      this.currentAppManagerProvider = CurrentAppManager_Factory.create(DaggerAppComponent.this.providesPackageManagerProvider);

      // The accessibility service gets the scoped key consumer, a per-injection CurrentAppManager,
      // SystemUtil and the dispatcher.
      this.zalnovelAccessibilityServiceMembersInjector = ZalnovelAccessibilityService_MembersInjector.create(this.keyEventConsumerProvider, this.currentAppManagerProvider, DaggerAppComponent.this.systemUtilProvider, DaggerAppComponent.this.grandCentralDispatchProvider);

      // The unscoped service context is captured by the start panel and task manager adapters.
      this.providesContextProvider = ServiceModule_ProvidesContextFactory.create(serviceModule);

      this.providesStartPanelScreenProvider = ServiceModule_ProvidesStartPanelScreenFactory.create(serviceModule);

      // The ServiceNavigator is unscoped and built from the module plus the app context and
      // IntentFactory; the start panel, task manager, progress dialog and, in the view child, dock
      // presenters all use it.
      this.providesServiceNavigatorProvider = ServiceModule_ProvidesServiceNavigatorFactory.create(serviceModule, DaggerAppComponent.this.provideAppContextProvider, DaggerAppComponent.this.providesIntentFactoryProvider);

      // The start panel presenter takes twelve inputs. Its DiffCalculator factory is created
      // inline and unscoped, so it gets its own calculator rather than sharing one with the task
      // manager or notification list.
      this.startPanelPresenterProvider = DoubleCheck.provider(StartPanelPresenter_Factory.create(DaggerAppComponent.this.provideIOThreadSchedulersProvider, DiffCalculator_Factory.create(), this.providesStartPanelScreenProvider, DaggerAppComponent.this.appInfoRepoProvider, DaggerAppComponent.this.runningAppTrackerProvider, this.providesServiceNavigatorProvider, DaggerAppComponent.this.resourceUtilProvider, DaggerAppComponent.this.mixPanelTrackerProvider, DaggerAppComponent.this.grandCentralDispatchProvider, DaggerAppComponent.this.providesWrapperApiProvider, DaggerAppComponent.this.permissionManagerProvider, DaggerAppComponent.this.systemSettingManagerProvider));

      // The no-op members injector means the adapter receives nothing after construction; its
      // context, presenter and ResolveInfoUtil come through the factory.
      this.startPanelAdapterProvider = DoubleCheck.provider(StartPanelAdapter_Factory.create(MembersInjectors.noOp(), this.providesContextProvider, this.startPanelPresenterProvider, DaggerAppComponent.this.resolveInfoUtilProvider));

      // Unscoped listener: each StartPanelImpl injection builds a new one, all wrapping the same
      // scoped presenter.
      this.startPanelAppDragDropListenerProvider = StartPanelAppDragDropListener_Factory.create(this.startPanelPresenterProvider);

      // The start panel implementation gets adapter and presenter, both scoped here, plus app-wide
      // UiScalingUtil and a new drag-drop listener.
      this.startPanelImplMembersInjector = StartPanel_StartPanelImpl_MembersInjector.create(this.startPanelAdapterProvider, this.startPanelPresenterProvider, DaggerAppComponent.this.uiScalingUtilProvider, this.startPanelAppDragDropListenerProvider);

      // A tracker factory owned by this child; the notification panel and the settings child's
      // feedback presenter read it, and each get() makes a new tracker.
      this.userFeedbackTrackerProvider = UserFeedbackTracker_Factory.create(DaggerAppComponent.this.provideSharedPreferenceProvider);

      this.notificationPanelImplMembersInjector = NotificationPanelImpl_MembersInjector.create(this.userFeedbackTrackerProvider);

      this.providesTaskManagerScreenProvider = ServiceModule_ProvidesTaskManagerScreenFactory.create(serviceModule);

      // The task manager presenter gets its own DiffCalculator and the app-wide MemoryRepo.
      this.taskManagerPresenterProvider = DoubleCheck.provider(TaskManagerPresenter_Factory.create(this.providesTaskManagerScreenProvider, DaggerAppComponent.this.runningAppTrackerProvider, DiffCalculator_Factory.create(), DaggerAppComponent.this.provideIOThreadSchedulersProvider, this.providesServiceNavigatorProvider, DaggerAppComponent.this.resourceUtilProvider, DaggerAppComponent.this.memoryRepoProvider));

      // The adapter follows the presenter because it captures the presenter field.
      this.taskManagerAdapterProvider = DoubleCheck.provider(TaskManagerAdapter_Factory.create(MembersInjectors.noOp(), this.providesContextProvider, this.taskManagerPresenterProvider, DaggerAppComponent.this.resolveInfoUtilProvider));

      // Task manager injections share one presenter and one adapter per service child.
      this.taskManagerImplMembersInjector = TaskManagerImpl_MembersInjector.create(this.taskManagerPresenterProvider, this.taskManagerAdapterProvider);

      this.providesProgressDialogScreenProvider = ServiceModule_ProvidesProgressDialogScreenFactory.create(serviceModule);

      // The progress dialog presenter combines FileManager, the wrapper API and the
      // ServiceNavigator.
      this.progressDialogPresenterProvider = DoubleCheck.provider(ProgressDialogPresenter_Factory.create(this.providesProgressDialogScreenProvider, DaggerAppComponent.this.provideIOThreadSchedulersProvider, DaggerAppComponent.this.fileManagerProvider, this.providesServiceNavigatorProvider, DaggerAppComponent.this.providesWrapperApiProvider, DaggerAppComponent.this.runningAppTrackerProvider));

      this.progressDialogImplMembersInjector = ProgressDialogImpl_MembersInjector.create(this.progressDialogPresenterProvider);

      // The tutorial uses only app-wide providers: PermissionManager and the computation
      // schedulers.
      this.permissionTutorialMembersInjector = PermissionTutorial_MembersInjector.create(DaggerAppComponent.this.permissionManagerProvider, DaggerAppComponent.this.provideComputationThreadSchedulersProvider);

      // Scoped per service child; only SettingsPresenter in the settings child reads it.
      this.statusViewModelMapperProvider = DoubleCheck.provider(StatusViewModelMapper_Factory.create(DaggerAppComponent.this.resourceUtilProvider));

      // One ViewNavigator per service child, shared by SettingsView and GeneralSettingsView
      // injected from any settings child it opens.
      this.provideViewNavigatorProvider = DoubleCheck.provider(ServiceModule_ProvideViewNavigatorFactory.create(serviceModule));
    }

    @Override
    public void inject(EventsDetectionService service) {
      // Each call builds a new events presenter, since that provider is unscoped.
      eventsDetectionServiceMembersInjector.injectMembers(service);
    }

    @Override
    public void inject(ZalnovelDesktopTopBar.ZalnovelDesktopTopBarImpl impl) {
      // Each call runs the unscoped top-bar factory again.
      zalnovelDesktopTopBarImplMembersInjector.injectMembers(impl);
    }

    @Override
    public void inject(TaskBarImpl impl) {
      // Reuses the scoped TaskBarPresenter.
      taskBarImplMembersInjector.injectMembers(impl);
    }

    @Override
    public void inject(ZalnovelAccessibilityService service) {
      // Each call receives a new CurrentAppManager but the shared KeyEventConsumer.
      zalnovelAccessibilityServiceMembersInjector.injectMembers(service);
    }

    @Override
    public void inject(StartPanel.StartPanelImpl impl) {
      // Reuses the scoped adapter and presenter; only the listener is new.
      startPanelImplMembersInjector.injectMembers(impl);
    }

    @Override
    public void inject(NotificationPanelImpl impl) {
      // Injects only a UserFeedbackTracker.
      notificationPanelImplMembersInjector.injectMembers(impl);
    }

    @Override
    public void inject(TaskManagerImpl impl) {
      // Reuses the scoped presenter and adapter.
      taskManagerImplMembersInjector.injectMembers(impl);
    }

    @Override
    public void inject(ProgressDialogImpl impl) {
      // Reuses the scoped progress dialog presenter.
      progressDialogImplMembersInjector.injectMembers(impl);
    }

    @Override
    public void inject(PermissionTutorial tutorial) {
      // Injects PermissionManager and computation schedulers.
      permissionTutorialMembersInjector.injectMembers(tutorial);
    }

    @Override
    public NotificationComponent plus(NotificationModule module) {
      // A new notification-list child per call, with its own scoped presenter.
      return new NotificationComponentImpl(module);
    }

    @Override
    public SettingsComponent plus(SettingsModule module) {
      // A new settings child per call; its views share this service child's ViewNavigator.
      return new SettingsComponentImpl(module);
    }

    @Override
    public ViewComponent plus(ViewModule module) {
      // A new view child per call; its DockAppsView uses this service child's navigator and
      // task-bar screen.
      return new ViewComponentImpl(module);
    }

    /**
     * Injects DockAppsView. The dock presenter, adapter, screen and view context are scoped to
     * this child, while the ServiceNavigator and task-bar screen come from the enclosing service
     * child.
     */
    private final class ViewComponentImpl implements ViewComponent {
      private Provider<DockAppDiffCallback> dockAppDiffCallbackProvider;

      private Provider<DockAppsAdapter> dockAppsAdapterProvider;

      private Provider<DockAppsAppDragDropListener> dockAppsAppDragDropListenerProvider;

      private Provider<DockAppsPresenter> dockAppsPresenterProvider;

      private MembersInjector<DockAppsView> dockAppsViewMembersInjector;

      private Provider<DockAppsScreen> providesPinnedAppsScreenProvider;

      private Provider<Context> providesViewContextProvider;

      private final ViewModule viewModule;

      private ViewComponentImpl(ViewModule module) {
        // A null module fails here with a NullPointerException.
        this.viewModule = Preconditions.checkNotNull(module);
        initialize();
      }

      private void initialize() {

        // The screen is scoped, so presenter and drag-drop listener see the same DockAppsScreen.
        this.providesPinnedAppsScreenProvider = DoubleCheck.provider(ViewModule_ProvidesPinnedAppsScreenFactory.create(viewModule));

        // The diff callback is unscoped and gets nothing after construction; each get() makes a
        // new one on computation schedulers.
        this.dockAppDiffCallbackProvider = DockAppDiffCallback_Factory.create(MembersInjectors.noOp(), DaggerAppComponent.this.provideComputationThreadSchedulersProvider);

        // The presenter captures the parent's ServiceNavigator through the enclosing service
        // instance, so it must only be used while that parent exists.
        this.dockAppsPresenterProvider = DoubleCheck.provider(DockAppsPresenter_Factory.create(DaggerAppComponent.this.provideIOThreadSchedulersProvider, this.providesPinnedAppsScreenProvider, DaggerAppComponent.this.dockAppsRepoProvider, DaggerAppComponent.this.runningAppTrackerProvider, this.dockAppDiffCallbackProvider, ServiceComponentImpl.this.providesServiceNavigatorProvider, DaggerAppComponent.this.resourceUtilProvider, DaggerAppComponent.this.mixPanelTrackerProvider, DaggerAppComponent.this.grandCentralDispatchProvider));

        // The unscoped listener shares the scoped presenter and screen with the view.
        this.dockAppsAppDragDropListenerProvider = DockAppsAppDragDropListener_Factory.create(this.dockAppsPresenterProvider, this.providesPinnedAppsScreenProvider, DaggerAppComponent.this.resourceUtilProvider);

        this.providesViewContextProvider = DoubleCheck.provider(ViewModule_ProvidesViewContextFactory.create(viewModule));

        // The adapter takes the scoped view context and presenter.
        this.dockAppsAdapterProvider = DoubleCheck.provider(DockAppsAdapter_Factory.create(MembersInjectors.noOp(), this.providesViewContextProvider, this.dockAppsPresenterProvider, DaggerAppComponent.this.resolveInfoUtilProvider));

        // The view receives presenter, listener, adapter and the parent's task-bar screen, which
        // the module supplies anew on each injection.
        this.dockAppsViewMembersInjector = DockAppsView_MembersInjector.create(this.dockAppsPresenterProvider, this.dockAppsAppDragDropListenerProvider, ServiceComponentImpl.this.providesZalnovelTaskBarScreenProvider, this.dockAppsAdapterProvider);
      }

      @Override
      public void inject(DockAppsView view) {
        dockAppsViewMembersInjector.injectMembers(view);
      }

    }

    /**
     * Injects the settings, general settings and user feedback views. It builds presenters over
     * app-wide state and borrows the ViewNavigator, status mapper and feedback tracker from the
     * enclosing service child.
     */
    private final class SettingsComponentImpl implements SettingsComponent {
      private Provider<DeviceInfoFactory> deviceInfoFactoryProvider;

      private Provider<GeneralSettingsPresenter> generalSettingsPresenterProvider;

      private MembersInjector<GeneralSettingsView> generalSettingsViewMembersInjector;

      private Provider<GeneralSettingsScreen> provideGeneralSettingsScreenProvider;

      private Provider<SettingsScreen> provideSettingsScreenProvider;

      private Provider<UserFeedbackScreen> provideUserFeedbackScreenProvider;

      private Provider<SettingsPresenter> settingsPresenterProvider;

      private MembersInjector<SettingsView> settingsViewMembersInjector;

      private Provider<UserFeedbackPresenter> userFeedbackPresenterProvider;

      private MembersInjector<UserFeedbackView> userFeedbackViewMembersInjector;

      private final SettingsModule settingsModule;

      private SettingsComponentImpl(SettingsModule module) {
        // A null module fails here with a NullPointerException.
        this.settingsModule = Preconditions.checkNotNull(module);
        initialize();
      }

      private void initialize() {

        // The settings screen is unscoped, but it is read only when the scoped presenter is first
        // built.
        this.provideSettingsScreenProvider = SettingsModule_ProvideSettingsScreenFactory.create(settingsModule);

        // SettingsPresenter takes the parent service child's status mapper, so settings children
        // of one service child share that mapper.
        this.settingsPresenterProvider = DoubleCheck.provider(SettingsPresenter_Factory.create(DaggerAppComponent.this.systemRepositoryProvider, ServiceComponentImpl.this.statusViewModelMapperProvider, DaggerAppComponent.this.systemSettingManagerProvider, DaggerAppComponent.this.provideComputationThreadSchedulersProvider, DaggerAppComponent.this.grandCentralDispatchProvider, DaggerAppComponent.this.resourceUtilProvider, this.provideSettingsScreenProvider, DaggerAppComponent.this.resolveInfoUtilProvider));

        // The view gets its presenter and the parent's ViewNavigator.
        this.settingsViewMembersInjector = SettingsView_MembersInjector.create(this.settingsPresenterProvider, ServiceComponentImpl.this.provideViewNavigatorProvider);

        this.provideGeneralSettingsScreenProvider = SettingsModule_ProvideGeneralSettingsScreenFactory.create(settingsModule);

        // GeneralSettingsPresenter is unscoped: each GeneralSettingsView injection creates a new
        // presenter and a new screen.
        this.generalSettingsPresenterProvider = GeneralSettingsPresenter_Factory.create(this.provideGeneralSettingsScreenProvider, DaggerAppComponent.this.activityNavigatorProvider, DaggerAppComponent.this.permissionManagerProvider, DaggerAppComponent.this.grandCentralDispatchProvider, DaggerAppComponent.this.systemSettingManagerProvider);

        // The injector also passes the app-wide dispatcher straight to the view.
        this.generalSettingsViewMembersInjector = GeneralSettingsView_MembersInjector.create(ServiceComponentImpl.this.provideViewNavigatorProvider, this.generalSettingsPresenterProvider, DaggerAppComponent.this.grandCentralDispatchProvider);

        this.provideUserFeedbackScreenProvider = SettingsModule_ProvideUserFeedbackScreenFactory.create(settingsModule);

        // Unscoped DeviceInfoFactory, separate from the survey child's.
        this.deviceInfoFactoryProvider = DeviceInfoFactory_Factory.create(DaggerAppComponent.this.provideAppContextProvider);

        // The feedback presenter is scoped per settings child and pairs the parent's tracker
        // factory with the app-wide FirebaseStore.
        this.userFeedbackPresenterProvider = DoubleCheck.provider(UserFeedbackPresenter_Factory.create(this.provideUserFeedbackScreenProvider, ServiceComponentImpl.this.userFeedbackTrackerProvider, DaggerAppComponent.this.firebaseStoreProvider, DaggerAppComponent.this.provideIOThreadSchedulersProvider, this.deviceInfoFactoryProvider));

        this.userFeedbackViewMembersInjector = UserFeedbackView_MembersInjector.create(this.userFeedbackPresenterProvider);
      }

      @Override
      public void inject(SettingsView view) {
        // Reuses the scoped settings presenter.
        settingsViewMembersInjector.injectMembers(view);
      }

      @Override
      public void inject(GeneralSettingsView view) {
        // Each call builds a new general settings presenter.
        generalSettingsViewMembersInjector.injectMembers(view);
      }

      @Override
      public void inject(UserFeedbackView view) {
        // Reuses the scoped feedback presenter.
        userFeedbackViewMembersInjector.injectMembers(view);
      }

    }

    /**
     * Injects NotificationsListView. Presenter, adapter, touch listener, screen and context are
     * scoped to this child, and the notification repository is the app-wide one.
     */
    private final class NotificationComponentImpl implements NotificationComponent {
      private Provider<ItemNotificationTouchListener> itemNotificationTouchListenerProvider;

      private Provider<NotificationAdapter> notificationAdapterProvider;

      private Provider<NotificationViewModelMapper> notificationViewModelMapperProvider;

      private Provider<NotificationsListPresenter> notificationsListPresenterProvider;

      private MembersInjector<NotificationsListView> notificationsListViewMembersInjector;

      private Provider<Context> provideContextProvider;

      private Provider<NotificationsListScreen> provideNotificationScreenProvider;

      private final NotificationModule notificationModule;

      private NotificationComponentImpl(NotificationModule module) {
        // A null module fails here with a NullPointerException.
        this.notificationModule = Preconditions.checkNotNull(module);
        initialize();
      }

      private void initialize() {

        this.provideNotificationScreenProvider = DoubleCheck.provider(NotificationModule_ProvideNotificationScreenFactory.create(notificationModule));

        // The view-model mapper is unscoped and built from ResourceUtil and TimeUtil; the scoped
        // presenter captures it.
        this.notificationViewModelMapperProvider = NotificationViewModelMapper_Factory.create(DaggerAppComponent.this.resourceUtilProvider, DaggerAppComponent.this.timeUtilProvider);

        // The presenter gets its own inline DiffCalculator and the app-wide notification
        // repository, which it shares with NotificationService.
        this.notificationsListPresenterProvider = DoubleCheck.provider(NotificationsListPresenter_Factory.create(this.provideNotificationScreenProvider, DaggerAppComponent.this.provideNotificationModelProvider, DaggerAppComponent.this.provideIOThreadSchedulersProvider, DaggerAppComponent.this.grandCentralDispatchProvider, this.notificationViewModelMapperProvider, DiffCalculator_Factory.create()));

        // The context comes from the NotificationModule; the adapter is its only consumer.
        this.provideContextProvider = DoubleCheck.provider(NotificationModule_ProvideContextFactory.create(notificationModule));

        // The adapter and the touch listener both wrap the same scoped presenter and receive
        // nothing after construction.
        this.notificationAdapterProvider = DoubleCheck.provider(NotificationAdapter_Factory.create(MembersInjectors.noOp(), this.provideContextProvider, this.notificationsListPresenterProvider, DaggerAppComponent.this.grandCentralDispatchProvider));

        this.itemNotificationTouchListenerProvider = DoubleCheck.provider(ItemNotificationTouchListener_Factory.create(MembersInjectors.noOp(), this.notificationsListPresenterProvider));

        // Each view injected from one child gets the same presenter, adapter and listener.
        this.notificationsListViewMembersInjector = NotificationsListView_MembersInjector.create(this.notificationsListPresenterProvider, this.notificationAdapterProvider, this.itemNotificationTouchListenerProvider);
      }

      @Override
      public void inject(NotificationsListView view) {
        // Reuses the scoped presenter, adapter and listener.
        notificationsListViewMembersInjector.injectMembers(view);
      }

    }

  }

  /**
   * Injects ZalnovelDesktop with a desktop presenter and adapter scoped per activity child. The
   * screen, activity context and update listener come from the ActivityModule.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    private Provider<AndroidSettingsManager> androidSettingsManagerProvider;

    private Provider<DesktopAppAdapter> desktopAppAdapterProvider;

    private Provider<DesktopAppDiffCallback> desktopAppDiffCallbackProvider;

    /**
     * Raw Provider type. It supplies both the adapter and ZalnovelDesktop with the one scoped
     * presenter.
     */
    private Provider desktopPresenterProvider;

    private Provider<PlayStoreLauncher> playStoreLauncherProvider;

    private Provider<Context> providesActivityContextProvider;

    private Provider<DesktopScreen> providesDesktopScreenProvider;

    private Provider<VersionUpdateListener> providesVersionUpdateListenerProvider;

    private MembersInjector<ZalnovelDesktop> zalnovelDesktopMembersInjector;

    private Provider<VersionUpdateManager> versionUpdateManagerProvider;

    private final ActivityModule activityModule;

    private ActivityComponentImpl(ActivityModule module) {
      // A null module fails here with a NullPointerException.
      this.activityModule = Preconditions.checkNotNull(module);
      initialize();
    }

    private void initialize() {

      // Screen and activity context are scoped, so presenter and settings manager see one instance
      // of each for this child.
      this.providesDesktopScreenProvider = DoubleCheck.provider(ActivityModule_ProvidesDesktopScreenFactory.create(activityModule));

      this.providesActivityContextProvider = DoubleCheck.provider(ActivityModule_ProvidesActivityContextFactory.create(activityModule));

      // AndroidSettingsManager is built from the activity context, not the app context, together
      // with the settings preferences, AccessibilityManager and PermissionManager.
      this.androidSettingsManagerProvider = DoubleCheck.provider(AndroidSettingsManager_Factory.create(this.providesActivityContextProvider, DaggerAppComponent.this.provideSettingSharedPreferenceProvider, DaggerAppComponent.this.providesAccessibilityManagerProvider, DaggerAppComponent.this.permissionManagerProvider));

      // This launcher is distinct from the onboarding child's, though both use the app context.
      this.playStoreLauncherProvider = DoubleCheck.provider(PlayStoreLauncher_Factory.create(DaggerAppComponent.this.provideAppContextProvider));

      this.providesVersionUpdateListenerProvider = DoubleCheck.provider(ActivityModule_ProvidesVersionUpdateListenerFactory.create(activityModule));

      // VersionUpdateManager is unscoped, so every get() builds a new one over the server API; the
      // scoped presenter keeps the one it received.
      this.versionUpdateManagerProvider = VersionUpdateManager_Factory.create(DaggerAppComponent.this.systemUtilProvider, this.providesVersionUpdateListenerProvider, DaggerAppComponent.this.provideApiProvider, DaggerAppComponent.this.provideIOThreadSchedulersProvider);

      // The diff callback is unscoped and receives nothing after construction; it uses computation
      // schedulers and UiScalingUtil.
      this.desktopAppDiffCallbackProvider = DesktopAppDiffCallback_Factory.create(MembersInjectors.noOp(), DaggerAppComponent.this.provideComputationThreadSchedulersProvider, DaggerAppComponent.this.uiScalingUtilProvider);

      // The desktop presenter draws fifteen inputs from this child and the app graph; every
      // child-level one is assigned above because the factory captures those fields now.
      this.desktopPresenterProvider = DoubleCheck.provider(DesktopPresenter_Factory.create(this.providesDesktopScreenProvider, DaggerAppComponent.this.mixPanelTrackerProvider, DaggerAppComponent.this.frameworkUtilProvider, DaggerAppComponent.this.zalnovelAppFrameworkManagerProvider, DaggerAppComponent.this.runningAppTrackerProvider, DaggerAppComponent.this.uiScalingUtilProvider, this.androidSettingsManagerProvider, DaggerAppComponent.this.provideIOThreadSchedulersProvider, this.playStoreLauncherProvider, DaggerAppComponent.this.resourceUtilProvider, DaggerAppComponent.this.activityNavigatorProvider, this.versionUpdateManagerProvider, this.desktopAppDiffCallbackProvider, DaggerAppComponent.this.desktopAppRepoProvider, DaggerAppComponent.this.grandCentralDispatchProvider));

      // The adapter must follow the presenter because it captures that provider.
      this.desktopAppAdapterProvider = DoubleCheck.provider(DesktopAppAdapter_Factory.create(MembersInjectors.noOp(), DaggerAppComponent.this.uiScalingUtilProvider, this.desktopPresenterProvider, DaggerAppComponent.this.resolveInfoUtilProvider));

      // Both providers are scoped, so repeated desktop injections within one child share one
      // presenter and one adapter.
      this.zalnovelDesktopMembersInjector = ZalnovelDesktop_MembersInjector.create(this.desktopPresenterProvider, this.desktopAppAdapterProvider);
    }

    @Override
    public void inject(ZalnovelDesktop desktop) {
      // Reuses the scoped presenter and adapter.
      zalnovelDesktopMembersInjector.injectMembers(desktop);
    }

  }

  /**
   * Collects the four modules. Only AppModule is required; the other three have defaults.
   */
  public static final class Builder {
    private AppModule appModule;
    private NetworkModule networkModule;
    private SchedulersModule schedulersModule;
    private SystemModule systemModule;

    private Builder() {
    }

    /**
     * Without an AppModule this throws IllegalStateException naming that class. Missing system,
     * schedulers and network modules are default-constructed and stored in this builder, so a
     * second build() reuses those module objects but returns a new component with fresh
     * singletons.
     */
    public AppComponent build() {
      if(appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if(systemModule == null) {
        this.systemModule = new SystemModule();
      }
      if(schedulersModule == null) {
        this.schedulersModule = new SchedulersModule();
      }
      if(networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      // The component copies nothing from the builder except module references read during
      // initialize.
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Null throws NullPointerException; calling the setter again replaces the earlier module.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder systemModule(SystemModule systemModule) {
      // Null throws NullPointerException; leaving it unset lets build() create a default
      // SystemModule.
      this.systemModule = Preconditions.checkNotNull(systemModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      // Null throws NullPointerException; leaving it unset lets build() create a default
      // NetworkModule.
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder schedulersModule(SchedulersModule schedulersModule) {
      // Null throws NullPointerException; leaving it unset lets build() create a default
      // SchedulersModule.
      this.schedulersModule = Preconditions.checkNotNull(schedulersModule);
      return this;
    }
  }
}
