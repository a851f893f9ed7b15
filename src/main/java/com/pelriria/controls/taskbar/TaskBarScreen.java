/*
 * Display callbacks that the task bar presenter calls to show or hide the bar.
 */
package com.pelriria.controls.taskbar;

public interface TaskBarScreen {
    void hideTaskBar(int height);

    void showTaskBar(int height);

    void startPanelToggled(boolean isShown);

    void sendTopBarEnableFullScreenCommand();

    void sendTopBarHideCommand();

}
