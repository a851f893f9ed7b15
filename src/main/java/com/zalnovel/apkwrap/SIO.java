/*
 * Mirrors the app's R resource ids under a separate holder, so framework code can name its window,
 * dialog and chooser resources as SIO.id.body and the like and still get the ints that the app's R
 * assigns. Each nested class copies one R resource kind field by field. A resource renamed or
 * removed in the app's res therefore breaks the matching line here at compile time. The class
 * holds no state.
 */
package com.zalnovel.apkwrap;

import com.pelriria.os.R;

/**
 * The framework's own resources (window chrome, dialogs, app chooser), served from the app's res.
 */
public final class SIO {

    /**
     * Private so the holder cannot be instantiated; only its static nested classes are used.
     */
    private SIO() {
    }

    /**
     * View ids. The eight *_drag_border ids cover four edges and four corners, and they sit next
     * to the title bar, button and dialog ids.
     */
    public static final class id {
        public static final int body = R.id.body;
        public static final int bottom_drag_border = R.id.bottom_drag_border;
        public static final int btn_always = R.id.btn_always;
        public static final int btn_just_once = R.id.btn_just_once;
        public static final int close = R.id.close;
        public static final int content = R.id.content;
        public static final int dialog_body = R.id.dialog_body;
        public static final int dialog_btn_cancel = R.id.dialog_btn_cancel;
        public static final int dialog_btn_ok = R.id.dialog_btn_ok;
        public static final int dialog_progress = R.id.dialog_progress;
        public static final int dialog_space = R.id.dialog_space;
        public static final int dialog_title = R.id.dialog_title;
        public static final int frame_window = R.id.frame_window;
        public static final int header = R.id.header;
        public static final int left_bottom_drag_border = R.id.left_bottom_drag_border;
        public static final int left_drag_border = R.id.left_drag_border;
        public static final int left_top_drag_border = R.id.left_top_drag_border;
        public static final int line = R.id.line;
        public static final int maximize = R.id.maximize;
        public static final int minimize = R.id.minimize;
        public static final int right_bottom_drag_border = R.id.right_bottom_drag_border;
        public static final int right_drag_border = R.id.right_drag_border;
        public static final int right_top_drag_border = R.id.right_top_drag_border;
        public static final int title = R.id.title;
        public static final int titlebar = R.id.titlebar;
        public static final int top_drag_border = R.id.top_drag_border;
    }

    /**
     * Dimension resource ids. ZalnovelAssetLoader.getDimensionPixelSize turns each into whole
     * pixels for the current display.
     */
    public static final class dimen {
        public static final int elevation = R.dimen.elevation;
        public static final int elevation_focused = R.dimen.elevation_focused;
        public static final int frame_window_padding = R.dimen.frame_window_padding;
        public static final int task_bar_full_height = R.dimen.task_bar_full_height;
        public static final int window_app_header_margin_right = R.dimen.window_app_header_margin_right;
        public static final int window_app_icon_height = R.dimen.window_app_icon_height;
        public static final int window_app_title_margin_left = R.dimen.window_app_title_margin_left;
        public static final int window_app_title_padding_bottom = R.dimen.window_app_title_padding_bottom;
        public static final int window_min_button_padding_bottom = R.dimen.window_min_button_padding_bottom;
        public static final int window_min_button_padding_top = R.dimen.window_min_button_padding_top;
        public static final int window_top_button_padding_horizontal = R.dimen.window_top_button_padding_horizontal;
        public static final int window_top_button_padding_vertical = R.dimen.window_top_button_padding_vertical;
        public static final int window_top_button_width = R.dimen.window_top_button_width;
    }

    /**
     * Drawable resource ids, read through ZalnovelAssetLoader.getDrawable.
     */
    public static final class drawable {
        public static final int border_focused_ninepatch = R.drawable.border_focused_ninepatch;
        public static final int exit_icon = R.drawable.exit_icon;
        public static final int maximize_app_icon = R.drawable.maximize_app_icon;
        public static final int minimize_app_icon = R.drawable.minimize_app_icon;
    }

    /**
     * String resource ids, which ZalnovelAssetLoader.getString resolves in the context's current
     * locale.
     */
    public static final class string {
        public static final int always = R.string.always;
        public static final int cancel = R.string.cancel;
        public static final int close = R.string.close;
        public static final int hide = R.string.hide;
        public static final int just_once = R.string.just_once;
        public static final int manifest_permission_ask = R.string.manifest_permission_ask;
        public static final int maximize = R.string.maximize;
        public static final int no_handling_apps = R.string.no_handling_apps;
        public static final int okay = R.string.okay;
        public static final int overlay_permission_ask = R.string.overlay_permission_ask;
        public static final int title = R.string.title;
    }
}
