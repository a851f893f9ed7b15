/*
 * Supplies application-scoped Dagger bindings derived from the single Application passed in. These
 * are the application as Application and as @ForApplication Context; system objects read from it,
 * such as preferences, PackageManager, Resources, ContentResolver and the package name; and new
 * NotificationRepository, IntentFactory and AppInfoKeyGenerator instances. Including SystemModule,
 * NetworkModule and SchedulersModule brings their bindings into any component that uses this
 * module. Because of @ApplicationScope, each binding is built at most once per AppComponent.
 */
package com.pelriria.di.application;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.pelriria.apps.notificationpanel.notificationlist.NotificationRepository;
import com.pelriria.ui.IntentFactory;
import com.zalnovel.framework.util.AppInfoKeyGenerator;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module(includes = {SystemModule.class, NetworkModule.class, SchedulersModule.class})
public class AppModule {

  private final Application application;

  public AppModule(Application application) {
    this.application = application;
  }

  @ApplicationScope
  @Provides
  Application provideApplication() {
    return application;
  }

  @ApplicationScope
  @ForApplication
  @Provides
  Context provideAppContext() {
    return application;
  }

  // The unqualified binding is the default preferences file. The zalnovel_setting binding below is a
  // separate file.
  @ApplicationScope
  @Provides
  SharedPreferences provideSharedPreference(Application context) {
    return PreferenceManager.getDefaultSharedPreferences(context);
  }

  @ApplicationScope
  @Named("zalnovel_setting")
  @Provides
  SharedPreferences provideSettingSharedPreference(@ForApplication Context context) {
    // Injection sites must request @Named("zalnovel_setting") to get this; its data lives in a
    // private preferences file named option.
    return context.getSharedPreferences("option", Context.MODE_PRIVATE);
  }

  @ApplicationScope
  @Provides
  PackageManager providesPackageManager(Application application) {
    return application.getPackageManager();
  }

  @ApplicationScope
  @Provides
  Resources provideResources(@ForApplication Context context) {
    return context.getResources();
  }

  @ApplicationScope
  @Provides
  ContentResolver providesContentResolver(@ForApplication Context context) {
    return context.getContentResolver();
  }

  @ApplicationScope
  @Provides
  NotificationRepository provideNotificationModel() {
    return new NotificationRepository();
  }

  @ApplicationScope
  @Provides
  IntentFactory providesIntentFactory(PackageManager packageManager) {
    // IntentFactoryImpl receives the scoped PackageManager binding above, so both share one
    // PackageManager within the component.
    return new IntentFactory.IntentFactoryImpl(packageManager);
  }

  @ApplicationScope
  @Provides
  @Named("packageName")
  String providesPackageName() {
    // The @Named qualifier keeps this String apart from any other String binding in the graph.
    return application.getPackageName();
  }

  @ApplicationScope
  @Provides
  AppInfoKeyGenerator providesKeyGenerator() {
    return new AppInfoKeyGenerator();
  }

}
