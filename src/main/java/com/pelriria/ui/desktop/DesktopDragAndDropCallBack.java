/*
 * Lets the desktop drag listener report drag start and end, zone changes, deletion, moves and
 * task-bar pinning by item position.
 */
package com.pelriria.ui.desktop;

public interface DesktopDragAndDropCallBack {

    void dragWillMoveCallback(Integer position);

    void dragWillDeleteCallback(Integer position);

    void dragDeleteCallback(int position);

    void dragStartedCallback();

    void dragEndedCallback();

    void dragDropAndMoveCallback(int fromPosition, int toPosition);

    void dragToTaskBar(int position);
}
