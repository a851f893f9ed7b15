/*
 * Sets up the process-wide application. On creation it configures Realm storage, installs
 * LeakCanary, builds the Dagger component and injects four collaborators into itself, then
 * subscribes them and routes Timber logging to Crashlytics. The component is kept so getComponent
 * can hand it to code holding any Context, reached through the application context. It also holds
 * in-memory desktop state (running, visible and a task id) that other code sets and reads through
 * plain accessors.
 */
package com.pelriria;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.pelriria.controls.DisplayController;
import com.pelriria.di.application.AppComponent;
import com.pelriria.di.application.AppModule;
import com.pelriria.di.application.DaggerAppComponent;
import com.pelriria.dispatch.FrameworkMessenger;
import com.pelriria.dispatch.SystemMessenger;
import com.pelriria.interactor.HandleAppInstall;
import com.crashlytics.android.Crashlytics;
import com.squareup.leakcanary.LeakCanary;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Inject;

import timber.log.Timber;

public class ZalnovelApplication extends MultiDexApplication {
  private AppComponent appComponent;
  private boolean desktopRunning;
  private boolean desktopVisible;

  /**
   * Stays -1 until setDesktopTaskId is called.
   */
  private int desktopTaskId = -1;

  @Inject HandleAppInstall handleAppInstall;
  @Inject FrameworkMessenger frameworkMessenger;
  @Inject SystemMessenger systemMessenger;
  @Inject DisplayController displayController;

  @Override public void onCreate() {
    super.onCreate();

    initRealm();
    initLeakCanary();
    appComponent = createComponent();
    appComponent.inject(this);

    // Must run after inject, since it calls subscribe on the injected fields, which are null until
    // then.
    setUpTrackingService();

    // Crashlytics is started before the tree that forwards log calls to it is planted.
    Fabric.with(this, new Crashlytics());
    Timber.plant(new CrashlyticsTree());
  }

  private void setUpTrackingService() {
    handleAppInstall.subscribe();
    displayController.subscribe();
    frameworkMessenger.subscribe();
    systemMessenger.subscribe();
  }

  private void initLeakCanary() {
    if (LeakCanary.isInAnalyzerProcess(this)) return; // This process is dedicated to LeakCanary for heap analysis
    LeakCanary.install(this);
  }

  private void initRealm() {
    Realm.init(this);
    // Any schema change that needs a migration deletes the stored Realm data instead of migrating
    // it.
    RealmConfiguration realmConfig = new RealmConfiguration.Builder()
        .deleteRealmIfMigrationNeeded()
        .build();
    Realm.setDefaultConfiguration(realmConfig);
  }

  /**
   * Protected, so a subclass may override it to build a different component; AppModule receives
   * this application.
   */
  protected AppComponent createComponent() {
    return DaggerAppComponent.builder()
        .appModule(new AppModule(this))
        .build();
  }

  /**
   * Throws ClassCastException if the application context is not a ZalnovelApplication.
   */
  public static ZalnovelApplication getApp(Context context) {
    return (ZalnovelApplication) context.getApplicationContext();
  }

  /**
   * Returns null if called before onCreate has built the component.
   */
  public static AppComponent getComponent(Context context) {
    return ZalnovelApplication.getApp(context).appComponent;
  }

  public boolean isDesktopRunning() {
    return desktopRunning;
  }

  public void setDesktopRunning(boolean desktopRunning) {
    this.desktopRunning = desktopRunning;
  }

  public boolean isDesktopVisible() {
    return desktopVisible;
  }

  public void desktopResumed() {
    desktopVisible = true;
  }

  public void desktopPaused() {
    desktopVisible = false;
  }

  public int getDesktopTaskId() {
    return desktopTaskId;
  }

  public void setDesktopTaskId(int desktopTaskId) {
    this.desktopTaskId = desktopTaskId;
  }

  /**
   * Drops VERBOSE, DEBUG and INFO, so only WARN and higher reach Crashlytics: it records priority,
   * tag and message as keys, then logs the throwable.
   */
  public class CrashlyticsTree extends Timber.Tree {
    private static final String CRASHLYTICS_KEY_PRIORITY = "priority";
    private static final String CRASHLYTICS_KEY_TAG = "tag";
    private static final String CRASHLYTICS_KEY_MESSAGE = "message";

    @Override protected void log(int priority, @Nullable String tag, @Nullable String message, @Nullable Throwable t) {
      if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO) {
        return;
      }

      Crashlytics.setInt(CRASHLYTICS_KEY_PRIORITY, priority);
      Crashlytics.setString(CRASHLYTICS_KEY_TAG, tag);
      Crashlytics.setString(CRASHLYTICS_KEY_MESSAGE, message);

      // Without a throwable, the message is wrapped in a new Exception so the entry is still
      // logged, with a stack trace taken here.
      if (t == null) {
        Crashlytics.logException(new Exception(message));
      } else {
        Crashlytics.logException(t);
      }
    }
  }
}
