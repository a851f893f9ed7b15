/*
 * Tears down the desktop session in three ordered steps. It stops tracked running apps only while
 * the TaskBar service is running, then calls clearLauncherIfNeeded, and finally dispatches a
 * ShutdownEventDetectionAction.
 */
package com.pelriria.ui.logout;

import com.pelriria.application.RunningAppTracker;
import com.pelriria.controls.taskbar.TaskBar;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.dispatch.action.ShutdownEventDetectionAction;
import com.pelriria.util.ResolveInfoUtil;
import com.pelriria.util.ServiceManager;

import javax.inject.Inject;

public class LogoutController {

  private final RunningAppTracker runningAppTracker;
  private final ServiceManager serviceManager;
  private final GrandCentralDispatch grandCentralDispatch;
  private final ResolveInfoUtil resolveInfoUtil;

  /**
   * Package-private, so outside this package instances come only through injection.
   */
  @Inject
  LogoutController(RunningAppTracker runningAppTracker,
      ServiceManager serviceManager,
      GrandCentralDispatch grandCentralDispatch,
      ResolveInfoUtil resolveInfoUtil) {
    this.runningAppTracker = runningAppTracker;
    this.serviceManager = serviceManager;
    this.grandCentralDispatch = grandCentralDispatch;
    this.resolveInfoUtil = resolveInfoUtil;
  }

  void shutdown() {
    if (serviceManager.isServiceRunning(TaskBar.class)) {
      runningAppTracker.shutdown();
    }
    resolveInfoUtil.clearLauncherIfNeeded();
    grandCentralDispatch.dispatch(new ShutdownEventDetectionAction());
  }
}
