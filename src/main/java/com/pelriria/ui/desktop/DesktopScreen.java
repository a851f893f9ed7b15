/*
 * Defines the view-side contract that DesktopPresenter drives: setting up and clearing the app
 * grid, applying DiffUtil results or single-item updates, mapping an x,y point to a grid position,
 * launching apps and showing prompts.
 */
package com.pelriria.ui.desktop;

import android.content.Intent;
import android.support.v7.util.DiffUtil;

public interface DesktopScreen {

  void setupView();

  void dragEndedCallback();

  void sendSuspendBroadcast();

  int getTargetPosition(int x, int y);

  void startCamera(Intent launchIntentForPackage);

  void showMessage(String msg);

  void askPermission();

  void notifyDesktopApps();

  void exit();

  void setupReceivers();

  void startFullScreenApp(String packageName);

  void showDownloadZalnovelAppDialog();

  void setupAppGridView();

  void clearAppGridView();

  void updateAppAt(int previousPos);

  void applyDiff(DiffUtil.DiffResult result);

}
