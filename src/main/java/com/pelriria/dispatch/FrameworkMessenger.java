/*
 * Turns actions posted on GrandCentralDispatch into service starts, a home activity launch, a
 * crash dialog and a log entry. subscribe() attaches one handler per action type to the
 * dispatcher's stream. Each handler calls a method below that builds an Intent for either
 * PelririaFramework or a running app's own component and starts it as a service. The public
 * methods can also be called directly, bypassing the bus.
 */
package com.pelriria.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelriria.application.RunningAppInfo;
import com.pelriria.apps.notificationpanel.NotificationPanel;
import com.pelriria.controls.taskbar.TaskBar;
import com.pelriria.di.application.ApplicationScope;
import com.pelriria.di.application.ForApplication;
import com.pelriria.dispatch.action.CloseRunningAppAction;
import com.pelriria.dispatch.action.HideRunningAppAction;
import com.pelriria.dispatch.action.MinimizeAllAppsAction;
import com.pelriria.dispatch.action.NoLongerFrontAppAction;
import com.pelriria.dispatch.action.OpenDesktopAction;
import com.pelriria.dispatch.action.ZalnovelAppCrashAction;
import com.pelriria.dispatch.action.ShowZalnovelAppAction;
import com.pelriria.os.R;
import com.pelriria.ui.IntentFactory;
import com.pelriria.util.ServiceManager;
import com.zalnovel.framework.ui.PelririaFramework;
import com.zalnovel.framework.views.SimpleDialogBuilder;

import javax.inject.Inject;

import timber.log.Timber;

@ApplicationScope
public class FrameworkMessenger {

  /**
   * Application-level Context used for every startService and startActivity call and for the crash
   * dialog.
   */
  private final Context context;
  private final GrandCentralDispatch grandCentralDispatch;
  private final ServiceManager serviceManager;
  private final IntentFactory intentFactory;

  @Inject
  public FrameworkMessenger(
      @ForApplication Context context,
      GrandCentralDispatch grandCentralDispatch,
      ServiceManager serviceManager,
      IntentFactory intentFactory) {
    this.context = context;
    this.grandCentralDispatch = grandCentralDispatch;
    this.serviceManager = serviceManager;
    this.intentFactory = intentFactory;
  }

  /**
   * Must run before actions are dispatched, because the relay keeps nothing for late subscribers.
   * Each call adds another seven subscriptions, so a second call makes every handler run twice per
   * event. Handlers run on the scheduler that getEvents applies.
   */
  public void subscribe() {
    grandCentralDispatch.getEvents()
        .ofType(MinimizeAllAppsAction.class)
        .subscribe(action -> {
          // Minimizing all apps here only sends CLOSE_ALL to the NotificationPanel service.
          closeService(NotificationPanel.class);
        });

    grandCentralDispatch.getEvents()
        .ofType(OpenDesktopAction.class)
        .subscribe(action -> openDesktop());

    grandCentralDispatch.getEvents()
        .ofType(ZalnovelAppCrashAction.class)
        .subscribe(actionIntent -> {
          // The crash is logged before the dialog is built, and the dialog is shown without a
          // cancel option.
          logCrash(actionIntent.getCrashIntent());
          new SimpleDialogBuilder(context)
              .body(context.getString(R.string.zalnovel_app_crash))
              .hasCancel(false)
              .buildDialog()
              .show();
        });

    grandCentralDispatch.getEvents()
        .ofType(NoLongerFrontAppAction.class)
        .subscribe(action -> {
          notifyNoLongerFrontApp(action.getRunningAppInfo());
        });

    grandCentralDispatch.getEvents()
        .ofType(HideRunningAppAction.class)
        .subscribe(action -> hide(action.getRunningAppInfo()));

    grandCentralDispatch.getEvents()
        .ofType(CloseRunningAppAction.class)
        .subscribe(action -> close(action.getRunningAppInfo()));

    grandCentralDispatch.getEvents()
        .ofType(ShowZalnovelAppAction.class)
        .subscribe(action -> {
          showZalnovelApp(action.getRunningAppInfo(), action.getExtraIntentValues());
        });
  }

  private void openDesktop() {
    boolean isTaskBarRunning = serviceManager.isServiceRunning(TaskBar.class);

    // Example: if the taskbar and the desktop are both running, no activity is launched and only
    // closeAll runs. If either is down, the HOME action activity starts first and closeAll still
    // runs afterward.
    if (!isTaskBarRunning || !serviceManager.isDesktopRunning()) {
      context.startActivity(intentFactory.createIntentWithAction("com.zalnovel.HOME"));
    }

    closeAll();
  }

  /**
   * Targets PelririaFramework rather than an app component, with the id under the same key
   * hideWindow uses.
   */
  public void show(int id) {
    Intent showIntent = new Intent(context, PelririaFramework.class)
        .putExtra("id", id)
        .setAction("SHOW");
    context.startService(showIntent);
  }

  public void notifyNoLongerFrontApp(RunningAppInfo runningAppInfo) {
    // Here the id is the running app id from RunningAppInfo, and the intent goes to that app's own
    // component.
    Intent noLongerFrontApp = new Intent()
        .setComponent(runningAppInfo.getComponentName())
        .putExtra("id", runningAppInfo.getRunningAppId())
        .setAction("WINDOW_MOVED_BACK");
    context.startService(noLongerFrontApp);
  }


  /**
   * hide and close address the app's own component rather than PelririaFramework, as
   * notifyNoLongerFrontApp does.
   */
  public void hide(RunningAppInfo runningAppInfo) {
    Intent hideIntent = new Intent();
    hideIntent.setComponent(runningAppInfo.getComponentName());
    // No id extra is attached, unlike notifyNoLongerFrontApp and showZalnovelApp.
    hideIntent.setAction("HIDE_ALL");
    context.startService(hideIntent);
  }

  public void close(RunningAppInfo runningAppInfo) {
    Intent closeIntent = new Intent();
    closeIntent.setComponent(runningAppInfo.getComponentName());
    closeIntent.setAction("CLOSE_ALL");
    context.startService(closeIntent);
  }

  public void hideWindow(int windowId) {
    Intent hideIntent = new Intent(context, PelririaFramework.class)
        .putExtra("id", windowId)
        .setAction("HIDE");
    context.startService(hideIntent);
  }

  public void showZalnovelApp(RunningAppInfo runningAppInfo, Bundle extras) {
    // A null info or a non-Zalnovel app sends nothing.
    if (runningAppInfo != null && runningAppInfo.isZalnovelApp()) {
      Intent showIntent = new Intent();
      showIntent.setComponent(runningAppInfo.getComponentName());
      showIntent.setAction("SHOW");
      showIntent.putExtra("id", runningAppInfo.getRunningAppId());

      if (extras != null) {
        // putExtras merges after the id has been set, so an "id" key inside extras replaces the
        // running app id.
        showIntent.putExtras(extras);
      }

      context.startService(showIntent);
    }
  }

  private void closeService(Class serviceClazz) {
    // Builds the intent through IntentFactory.Builder for whichever service class is passed in;
    // subscribe uses it only for NotificationPanel.
    final Intent intent = new IntentFactory.Builder()
        .setContext(context)
        .setClass(serviceClazz)
        .setAction("CLOSE_ALL")
        .build();
    context.startService(intent);
  }

  private void closeAll() {
    // Sent to PelririaFramework with no id; openDesktop calls it whether or not it launched HOME.
    context.startService(
        new Intent(context, PelririaFramework.class).setAction("CLOSE_ALL"));
  }

  public void hideAll() {
    context.startService(
        new Intent(context, PelririaFramework.class).setAction("HIDE_ALL"));
  }

  private void logCrash(Intent intent) {
    // A missing extra gives a null cause rather than an error, and a missing package name prints
    // as "Crashing App Name: null".
    final Throwable throwable = (Throwable) intent.getSerializableExtra("zalnovel.crash_log");
    final String message = String.format("Crashing App Name: %s", intent.getStringExtra("zalnovel.wrapped_app_package_name"));
    // Wrapping keeps the original throwable as the cause while the message names the crashing
    // package.
    final Exception crashException = new Exception(message, throwable);
    Timber.e(crashException);
  }
}
