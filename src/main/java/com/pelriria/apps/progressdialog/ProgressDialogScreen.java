/*
 * Callbacks that the presenter uses to drive the dialog's progress bar, continue button and retry
 * state.
 */
package com.pelriria.apps.progressdialog;

public interface ProgressDialogScreen {

    void enableOkButton();

    void showRetryButton();

    void updateProgress(long progress);

}
