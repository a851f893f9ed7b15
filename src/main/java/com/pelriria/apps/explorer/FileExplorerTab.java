/*
 * Tracks navigation in one explorer tab: a fixed starting directory plus a stack of directories
 * visited after it. The tab's label is kept showing the name of whichever directory is current.
 * addLocation pushes onto the stack, getPreviousLocation pops back toward the start, and focus and
 * unFocus recolor the tab view. The four colors are static, so all tabs share them, and the
 * constructor reads them from resources when the stored value is negative.
 */
package com.pelriria.apps.explorer;

import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelriria.os.R;

import java.io.File;
import java.util.Stack;

public class FileExplorerTab {
    private static int focusedBackgroundColor;
    private static int focusedTextColor;
    private static int unfocusedTextColor;
    /**
     * Starts at ~0, which is -1, so the negative check in the constructor loads the colors from
     * resources on first construction.
     */
    private static int unfocusedBackgroundColor = ~0;

    /**
     * firstLocation is kept apart from this stack; an empty stack means the current location is
     * firstLocation.
     */
    private Stack<File> locationHistory;
    private File firstLocation;
    private ViewGroup tabControl;

    public FileExplorerTab(File startingLocation, ViewGroup tabControl) {
        this.firstLocation = startingLocation;
        this.locationHistory = new Stack<>();
        this.tabControl = tabControl;

        updateTabName(firstLocation);

        if (unfocusedBackgroundColor < 0) {
            Resources r = tabControl.getContext().getResources();
            unfocusedBackgroundColor = r.getColor(R.color.file_explorer_unfocus_tab);
            focusedBackgroundColor = r.getColor(R.color.file_explorer_focus_tab);
            unfocusedTextColor = r.getColor(R.color.light_gray);
            focusedTextColor = r.getColor(android.R.color.darker_gray);
        }
    }

    public Stack<File> getDirectoryHistory() {
        return locationHistory;
    }

    public String getExplorerTabLabel() {
        if (!locationHistory.isEmpty()) {
            return locationHistory.peek().getName();
        }

        return firstLocation.getName();
    }

    public boolean addLocation(File directoryLocation) {
        boolean isAdded = false;
        // A directory equal to the current one is refused and false is returned. From start
        // /sdcard, adding /sdcard/a pushes it, and adding /sdcard/a again returns false; otherwise
        // Stack.add returns true.
        if (!directoryLocation.equals(getCurrentLocation())) {
            updateTabName(directoryLocation);
            isAdded = locationHistory.add(directoryLocation);
        }

        return isAdded;
    }

    public File getCurrentLocation() {
        if (locationHistory != null && locationHistory.size() >= 1) {
            return locationHistory.peek();
        }

        return firstLocation;
    }

    public File getPreviousLocation() {
        File previousLocation;

        // With history [a, b], b is popped and a is returned. With [a], a is popped and
        // firstLocation is returned; with an empty stack, firstLocation is returned and nothing
        // changes. The label follows the returned directory.
        if (locationHistory != null && locationHistory.size() >= 2) {
            locationHistory.pop();
            previousLocation = locationHistory.peek();
            updateTabName(previousLocation);
        } else {
            if (locationHistory != null && locationHistory.size() == 1) {
                locationHistory.pop();
            }

            updateTabName(firstLocation);
            previousLocation = firstLocation;
        }

        return previousLocation;
    }

    public boolean hasPreviousLocation() {
        return locationHistory != null && !locationHistory.isEmpty();
    }

    public ViewGroup getTabViewGroup() {
        return tabControl;
    }

    public void unFocus() {
        tabControl.setBackgroundColor(unfocusedBackgroundColor);

        TextView tabLabelTextView = (TextView) tabControl.findViewById(R.id.explore_tab_label_textview);
        tabLabelTextView.setTextColor(unfocusedTextColor);
    }

    public File focus() {
        tabControl.setBackgroundColor(focusedBackgroundColor);

        TextView tabLabelTextView = (TextView) tabControl.findViewById(R.id.explore_tab_label_textview);
        tabLabelTextView.setTextColor(focusedTextColor);

        // Returns and removes the top entry, so after focus the history is one directory shorter;
        // with no history it returns firstLocation.
        if (!locationHistory.isEmpty()) {
            return locationHistory.pop();
        } else {
            return firstLocation;
        }
    }

    public void emptyHistory() {
        if (locationHistory != null && !locationHistory.isEmpty()) {
            locationHistory.removeAllElements();
        }

        updateTabName(firstLocation);
    }

    public void updateTabName(File currentFile) {
        // Does nothing unless tabControl holds the label view; the label shows only the
        // directory's name, not its path.
        if (tabControl != null && tabControl.findViewById(R.id.explore_tab_label_textview) != null) {
            TextView labelText = (TextView) tabControl.findViewById(R.id.explore_tab_label_textview);

            if (labelText != null) {
                labelText.setText(currentFile.getName());
            }

            tabControl.requestLayout();
        }
    }
}
