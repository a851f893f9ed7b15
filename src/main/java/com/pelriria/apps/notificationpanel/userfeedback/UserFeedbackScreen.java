/*
 * Four view operations the presenter calls to switch, hide or prompt.
 */
package com.pelriria.apps.notificationpanel.userfeedback;

public interface UserFeedbackScreen {

  void showRequestFeedbackPanel();

  void hideSelf();

  void showFeedbackDialog();

  void showFeedbackSubmitted();
}
