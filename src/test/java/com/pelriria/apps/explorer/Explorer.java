package com.pelriria.apps.explorer;

import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelriria.apps.BuiltInApps;
import com.pelriria.os.R;
import com.pelriria.testing.Launcher;
import com.zalnovel.framework.ui.Window;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The file explorer opened from its desktop shortcut, and what a user does in its window. */
public final class Explorer {
    public final Window window;
    private final Launcher launcher;
    private final ListView list;

    private Explorer(Launcher launcher, Window window) {
        this.launcher = launcher;
        this.window = window;
        list = (ListView) window.findViewById(R.id.explore_listview_file_list_area);
    }

    /** Starts the app at the desktop and taps the File Explorer shortcut. */
    public static Explorer open(Launcher launcher) {
        return new Explorer(launcher, BuiltInApps.open(launcher, BuiltInApps.FILE_EXPLORER, FileExplorer.class));
    }

    /** The names listed, in their order. */
    public List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((File) list.getItemAtPosition(i)).getName());
        }
        return names;
    }

    public String location() {
        return BuiltInApps.text(window, R.id.explore_location_bar);
    }

    /** A click on the listed file or folder. */
    public Explorer click(String name) {
        BuiltInApps.tap(launcher, row(name));
        return this;
    }

    /** Two quick clicks on the listed file or folder. */
    public Explorer doubleClick(String name) {
        click(name);
        return click(name);
    }

    /** A click on a button or shortcut of the window. */
    public Explorer press(int id) {
        BuiltInApps.tap(launcher, window.findViewById(id));
        return this;
    }

    public Explorer back() {
        BuiltInApps.key(launcher, window, KeyEvent.KEYCODE_BACK);
        return this;
    }

    /** What the newest popup shows, or null when none is showing. */
    public View popup() {
        PopupWindow popup = shadowOf(launcher.app).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    /** Types the name into the showing text entry popup and confirms it. */
    public Explorer enter(String text) {
        View popup = popup();
        ((EditText) popup.findViewById(R.id.popup_textentry_edit_text)).setText(text);
        BuiltInApps.tap(launcher, popup.findViewById(R.id.popup_textentry_button_yes));
        return this;
    }

    /** Answers the showing warning popup. */
    public Explorer answer(boolean yes) {
        BuiltInApps.tap(launcher, popup().findViewById(yes ? R.id.popup_warning_button_yes : R.id.popup_warning_button_no));
        return this;
    }

    /** Picks the entry of the showing context menu. */
    public Explorer choose(String entry) {
        ListView menu = (ListView) popup().findViewById(R.id.file_explore_selected_item_context_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (entry.contentEquals(((TextView) menu.getChildAt(i)).getText())) {
                BuiltInApps.tap(launcher, menu.getChildAt(i));
                return this;
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    /** The row showing the name (the list has room for all rows of these tests). */
    private View row(String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = (TextView) list.getChildAt(i).findViewById(R.id.explorer_file_name);
            if (name.contentEquals(label.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + names());
    }
}
