/*
 * Declares what the start-panel view must offer the presenter: width queries, setup steps, list
 * diff application, drag notifications and user messages.
 */
package com.pelriria.apps.startpanel;

import android.support.v7.util.DiffUtil;

public interface StartPanelScreen {

  int getViewWidth();

  int getCancelBarWidth();

  void setUpSearchView();

  void setUpDragDropListener();

  void setUpAppList();

  /**
   * Takes a result from the support library's DiffUtil, which describes the item changes to apply
   * to the displayed list.
   */
  void applyDiff(DiffUtil.DiffResult diffResult);

  void showActivityNotFoundToast();

  void onDragStart();

  void onDragEnterCancelZone();

  void onDragExitCancelZone();

  void onDragCancel();

  void showUnknownSourceExplain();

  void closeApp();
}
