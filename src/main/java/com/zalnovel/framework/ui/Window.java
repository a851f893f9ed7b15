/*
 * Implements a floating app window as a FrameLayout that holds either a plain content frame or a
 * decorated frame with a title bar, close, minimize and maximize buttons, and eight resize
 * borders. One touch listener routes events by view id. Title bar drags, and body drags when the
 * subclass allows them, go to handleMove. Border drags go to handleResizeBorder, and button
 * presses close, minimize or maximize the window. Every geometry change passes through an Editor,
 * which clamps size and position against the display, the cached taskbar height and the decoration
 * padding before handing the params to PelririaFramework.updateViewLayout. Focus, front-order and
 * closing state live in fields that the touch, focus and key handlers all read, and maximize saves
 * the earlier geometry in a Bundle so unMaximize can restore it.
 */
package com.zalnovel.framework.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovel.apkwrap.SIO;
import com.zalnovel.apkwrap.ZalnovelAssetLoader;
import com.zalnovel.apkwrap.ZalnovelUtils;
import com.zalnovel.framework.constants.ZalnovelAppStatusTypes;
import com.zalnovel.framework.support.DesktopMediator;
import com.zalnovel.framework.ui.PelririaFramework.StandOutLayoutParams;
import com.zalnovel.framework.util.FlagUtils;
import com.zalnovel.framework.util.ResourceUtil;
import com.zalnovel.framework.util.ZalnovelLogger;
import com.zalnovel.framework.util.ZalnovelPair;
import com.zalnovel.framework.views.SystemWindowDecoratorsUi;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.anko.AnkoContext;

import static com.zalnovel.framework.constants.PelririaFrameworkFlags.FLAG_ADD_FUNCTIONALITY_RESIZE_DISABLE;
import static com.zalnovel.framework.constants.PelririaFrameworkFlags.FLAG_BODY_MOVE_ENABLE;
import static com.zalnovel.framework.constants.PelririaFrameworkFlags.FLAG_DECORATION_CLOSE_DISABLE;
import static com.zalnovel.framework.constants.PelririaFrameworkFlags.FLAG_DECORATION_MOVE_DISABLE;
import static com.zalnovel.framework.constants.PelririaFrameworkFlags.FLAG_DECORATION_NO_BAR;
import static com.zalnovel.framework.constants.PelririaFrameworkFlags.FLAG_DECORATION_RESIZE_DISABLE;
import static com.zalnovel.framework.constants.PelririaFrameworkFlags.FLAG_DECORATION_SYSTEM;
import static com.zalnovel.framework.constants.PelririaFrameworkFlags.FLAG_WINDOW_ASPECT_RATIO_ENABLE;
import static com.zalnovel.framework.constants.PelririaFrameworkFlags.FLAG_WINDOW_BRING_TO_FRONT_ON_TAP;
import static com.zalnovel.framework.constants.PelririaFrameworkFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE;
import static com.zalnovel.framework.constants.PelririaFrameworkFlags.FLAG_WINDOW_FOCUSABLE_DISABLE;
import static com.zalnovel.framework.constants.PelririaFrameworkFlags.FLAG_WINDOW_FOCUS_INDICATOR_DISABLE;
import static java.lang.Math.max;
import static java.lang.Math.min;

/**
 * Subclasses supply canMoveWindowUsingBody. The constructor pulls the params and flags for appId
 * from the framework, and the flags stay fixed for the life of the window.
 */
public abstract class Window extends FrameLayout {
    /**
     * Visibility codes passed to Editor.commit and updateViewLayout. commit forwards only
     * VISIBILITY_VISIBLE and ignores the others.
     */
    public static final int VISIBILITY_GONE = 0;
    public static final int VISIBILITY_VISIBLE = 1;
    public static final int VISIBILITY_TRANSITION = 2;
    /**
     * Highlight color shown on a resize border while it is hovered or pressed. The hover and touch
     * handlers reset it to transparent on exit or release.
     */
    public static final int ZALNOVEL_BLUE_SEMI_TRANSPARENT = Color.parseColor("#4423BBDC");
    // for caching the bottom bar height
    private static int taskbarOffset = -1;
    /**
     * Ids of the eight resize border views. The set decides which views get the resize and hover
     * listeners, and it lets the touch listener recognize a border by id. Each of these views must
     * carry a DragType tag, because the touch listener casts it.
     */
    private static final Set<Integer> dragBorderIdSet = new HashSet<>(Arrays.asList(
                    SIO.id.top_drag_border,
                    SIO.id.left_top_drag_border,
                    SIO.id.left_drag_border,
                    SIO.id.left_bottom_drag_border,
                    SIO.id.bottom_drag_border,
                    SIO.id.right_bottom_drag_border,
                    SIO.id.right_drag_border,
                    SIO.id.right_top_drag_border)
    );
    private final PelririaFramework zalnovelFramework;
    /**
     * Params captured at construction. getLayoutParams falls back to them before the view has
     * params, so edits made before attachment change this object.
     */
    private final PelririaFramework.StandOutLayoutParams originalParams;
    /**
     * Bit set of PelririaFrameworkFlags for this app, tested with FlagUtils.isFlagSet. It decides
     * decoration, resize, move, focus and edge-limit behavior.
     */
    private final int flags;
    private DesktopMediator desktopMediator;
    public int appId;
    public int mVisibility;
    public FrameLayout header;
    public FrameLayout body;
    public LinearLayout titlebar;
    public LinearLayout line;
    /**
     * Last focus state accepted by onFocus. A request that matches it is ignored.
     */
    private boolean focused;
    /**
     * Set when the close button starts closing. From then on, move, resize and body touches are
     * refused, and tap-to-front is skipped.
     */
    private boolean closing = false;
    /**
     * Set by minimize and cleared by windowMovedToFront. While it is set, a tap in
     * dispatchTouchEvent does not ask the desktop to refocus the window.
     */
    private boolean minimizing = false;
    /**
     * Tracks whether the window is frontmost. An outside touch clears it, and a tap or
     * windowMovedToFront sets it again.
     */
    private boolean inFront = true;
    private View frame;
    /**
     * Read and written only through canBringToFront and setCanBringToFront. It is volatile, so a
     * value written on one thread is visible to reads on another.
     */
    private volatile boolean windowCanBringToFront = false;
    /**
     * Cleared after the first event on the close button. This also stops touch-down focusing in
     * onInterceptTouchEvent and outside-touch unfocusing in onTouchEvent.
     */
    private volatile boolean windowCanClose = true;
    /**
     * Drag state shared by the move and resize handlers. Its ratio is the original width-to-height
     * ratio that aspect-ratio correction uses.
     */
    public TouchInfo touchInfo = new TouchInfo();
    /**
     * Holds the maximize state and the geometry saved before maximizing, under the WindowDataKeys
     * names.
     */
    private Bundle data = new Bundle();

    /**
     * Field initializers, including both listeners, run after super and before this body, so
     * windowTouchListener is ready when it is attached below. flags must be assigned before
     * setupSystemDecorations, which tests them.
     */
    public Window(PelririaFramework zalnovelFramework, int appId) {
        super(zalnovelFramework);
        // The theme is applied to the framework context before any decoration view is built from
        // it.
        zalnovelFramework.setTheme(zalnovelFramework.getThemeStyle());
        this.zalnovelFramework = zalnovelFramework;
        this.desktopMediator = DesktopMediator.getInstance();
        this.appId = appId;
        this.originalParams = zalnovelFramework.getParams(appId, this);
        this.flags = zalnovelFramework.getFlags(appId);
        // Example: original params of 800 by 600 give a ratio of 1.333…, which setSize keeps when
        // FLAG_WINDOW_ASPECT_RATIO_ENABLE is set.
        this.touchInfo.ratio = ((float) originalParams.width) / originalParams.height;

        // With system decorations, body and header are found inside the built frame. Otherwise the
        // bare frame takes the content id and serves as body, so header and titlebar stay null and
        // setUpTitle finds no title.
        if (FlagUtils.isFlagSet(flags, FLAG_DECORATION_SYSTEM)) {
            this.frame = setupSystemDecorations();
            this.body = (FrameLayout) frame.findViewById(SIO.id.body);
            this.header = (FrameLayout) frame.findViewById(SIO.id.header);
        } else {
            this.frame = new FrameLayout(zalnovelFramework);
            this.frame.setId(SIO.id.content);
            this.body = (FrameLayout) frame;
        }
        this.addView(frame);
        // Body touches go to the same router as the decorations. It sends them to onTouchBody and,
        // when canMoveWindowUsingBody is true, to handleMove.
        this.body.setOnTouchListener(windowTouchListener);
        this.setTag(body.getTag());
        setUpTitle();
    }

    /**
     * Fills the title view with the app label from ResourceUtil when the frame has one. The plain
     * frame has no children, so nothing happens for it.
     */
    private void setUpTitle() {
        TextView titleView = (TextView) frame.findViewById(SIO.id.title);
        if (titleView != null) {
            titleView.setText(ResourceUtil.getAppLabel(getContext()));
        }
    }

    /**
     * Raises or lowers the frame shadow. Only decorated frames on API 21 and later change, because
     * setElevation does not exist before that level.
     */
    private void updateElevation(int dimenResId) {
        if (FlagUtils.isFlagSet(flags, FLAG_DECORATION_SYSTEM)) {
            if (Build.VERSION.SDK_INT >= 21)
                frame.setElevation(ZalnovelAssetLoader.getDimensionPixelSize(getContext(), dimenResId));
        }
    }

    /**
     * Loads the taskbar height into a static cache shared by all windows. A value of -1 marks it
     * as not loaded, and any loaded value of zero or less is fetched again on the next call.
     */
    private int getTaskbarOffset() {
        if (taskbarOffset <= 0) {
            taskbarOffset = ZalnovelAssetLoader.getDimensionPixelSize(getContext(), SIO.dimen.task_bar_full_height);
        }
        return taskbarOffset;
    }

    public int getFlags() {
        return flags;
    }

    boolean isClosing() {
        return closing;
    }

    boolean canBringToFront() {
        return windowCanBringToFront;
    }

    void setCanBringToFront(boolean canBringToFront) {
        this.windowCanBringToFront = canBringToFront;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN asks the framework to focus this app, and only while closing has not
        // started and the close button is untouched. Returning false means this view never
        // intercepts, so children still receive the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.windowCanClose && !this.closing) {
                // Touch down on the window: bring it into focus
                zalnovelFramework.focus(this.appId);
            }
            return false;
        }

        return false;
    }

    /**
     * Called when the window's front state changes from outside. It also ends a minimize, so later
     * taps can bring the window forward again.
     */
    public void windowMovedToFront(boolean inFront) {
        this.inFront = inFront;
        minimizing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Children handle the event first. The front-state bookkeeping below never changes the
        // returned result.
        boolean returnValue = super.dispatchTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                // there are some situation that we do not need to bring to front
                // 1. we do not set FLAG_WINDOW_BRING_TO_FRONT_ON_TAP
                // 2. the window is on closing.
                // 3. the window is minimizing.
                // 4. the window is in front
                if (FlagUtils.isFlagSet(flags, FLAG_WINDOW_BRING_TO_FRONT_ON_TAP)) {
                    // Only the first tap after losing front sets inFront and notifies the desktop,
                    // so repeated taps on a front window send nothing.
                    if (!inFront && !closing && !minimizing) {
                        inFront = true;
                        desktopMediator.notifyDesktopAppStatus(zalnovelFramework, ZalnovelAppStatusTypes.WILL_FOCUS_STATUS, zalnovelFramework.getAppName());
                    }
                }
                break;
            // An outside touch marks the window as behind, which arms the next tap to request
            // focus.
            case MotionEvent.ACTION_OUTSIDE:
                inFront = false;
                break;
        }
        return returnValue;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed by returning true. While not closing, an outside touch unfocuses
        // the window when allowed, and it is still passed to onTouchBody with the window as the
        // view.
        if (!closing) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_OUTSIDE: {
                    // touch outside the window: release focus
                    if (windowCanClose && !closing) {
                        zalnovelFramework.unFocus(this);
                    }

                    zalnovelFramework.onTouchBody(appId, this, this, event);
                    break;
                }
            }
        }

        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The framework sees every key first. A true result swallows the key by returning false
        // without dispatching it to children.
        if (zalnovelFramework.onKeyEvent(appId, this, event)) {
            ZalnovelLogger.d("Window %d key event %s cancelled by implementation.", appId, event
                    .toString());
            return false;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns true only when the change is applied. A disabled focus flag, an unchanged state or a
     * veto from onFocusChange each return false, and a veto restores the previous value. Example:
     * with focused false, a vetoed onFocus(true) leaves focused false and the border untouched.
     */
    public boolean onFocus(boolean focused) {
        if (FlagUtils.isFlagSet(flags, FLAG_WINDOW_FOCUSABLE_DISABLE) || focused == this.focused) {
            return false;
        }
        this.focused = focused;

        // Call implementation
        if (zalnovelFramework.onFocusChange(appId, this, focused)) {
            ZalnovelLogger.d("Window %d focus change %s cancelled by implementation.", appId, Boolean.toString(focused));
            // the change was cancelled, so revert the focus state
            this.focused = !focused;
            return false;
        }

        // update the ui to reflect window focus
        if (!FlagUtils.isFlagSet(flags, FLAG_WINDOW_FOCUS_INDICATOR_DISABLE)) {
            // Adjust border of grayed
            View target = findViewById(SIO.id.content);
            // A focused window gets the focused border and the higher elevation. An unfocused one
            // drops its elevation and keeps that border only with system decorations; otherwise
            // its background is cleared.
            if (focused) {
                Drawable d = ZalnovelAssetLoader.getDrawable(getContext(), SIO.drawable.border_focused_ninepatch);
                // setBackground exists only from Jelly Bean on, so older versions use the
                // deprecated setBackgroundDrawable.
                if (ZalnovelUtils.isJellyBeanOrGreater()) {
                    target.setBackground(d);
                } else {
                    target.setBackgroundDrawable(d);
                }
                updateElevation(SIO.dimen.elevation_focused);
            } else {
                updateElevation(SIO.dimen.elevation);
                if (FlagUtils.isFlagSet(flags, FLAG_DECORATION_SYSTEM)) {
                    Drawable d = ZalnovelAssetLoader.getDrawable(getContext(), SIO.drawable.border_focused_ninepatch);
                    if (ZalnovelUtils.isJellyBeanOrGreater()) {
                        target.setBackground(d);
                    } else {
                        target.setBackgroundDrawable(d);
                    }
                } else {
                    target.setBackgroundResource(0);
                }
            }
        }

        // update layout params
        StandOutLayoutParams params = getLayoutParams();
        // The focus state is also written into the layout params and pushed through
        // updateViewLayout, even when the indicator flag skips the visual change.
        params.setFocusFlag(focused);
        zalnovelFramework.updateViewLayout(appId, params, VISIBILITY_VISIBLE);
        return true;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Only StandOutLayoutParams are accepted, which keeps the cast in getLayoutParams valid.
        if (!(params instanceof StandOutLayoutParams)) {
            throw new IllegalArgumentException("Wrong Layout Params");
        }
        super.setLayoutParams(params);
    }

    /**
     * Each call starts a fresh Editor bound to the current params. Commit it once, because commit
     * clears its params.
     */
    public Editor edit() {
        return new Editor();
    }

    @Override
    public StandOutLayoutParams getLayoutParams() {
        // Before the view receives params, originalParams is returned, so an Editor created then
        // modifies the constructor's params object.
        StandOutLayoutParams params = (StandOutLayoutParams) super.getLayoutParams();
        if (params == null) {
            return originalParams;
        }
        return params;
    }

    /**
     * Builds the decorated frame with the Anko UI and wires its controls. Flags only hide or
     * unwire parts, so every view looked up here must exist in the built layout.
     */
    private View setupSystemDecorations() {
        SystemWindowDecoratorsUi ui = new SystemWindowDecoratorsUi();
        View view = ui.createView(AnkoContext.Companion.create(zalnovelFramework, this, false));

        // body is set here and then again by the constructor from the same frame.
        this.body = (FrameLayout) view.findViewById(SIO.id.body);
        this.titlebar = (LinearLayout) view.findViewById(SIO.id.titlebar);
        this.line = (LinearLayout) view.findViewById(SIO.id.line);

        View content = view.findViewById(SIO.id.content);

        // Title bar drags move the window, while close and minimize react to touch-down rather
        // than to a click.
        titlebar.setOnTouchListener(windowTouchListener);
        ImageView close = (ImageView) view.findViewById(SIO.id.close);
        close.setOnTouchListener(windowTouchListener);
        ImageView minimize = (ImageView) view.findViewById(SIO.id.minimize);
        minimize.setOnTouchListener(windowTouchListener);
        ImageView maximize = (ImageView) view.findViewById(SIO.id.maximize);

        // Maximize is offered only when neither resize flag is set.
        // FLAG_ADD_FUNCTIONALITY_RESIZE_DISABLE hides this button, but unlike
        // FLAG_DECORATION_RESIZE_DISABLE it leaves the border resizing below in place.
        if (!FlagUtils.isFlagSet(flags, FLAG_DECORATION_RESIZE_DISABLE) && !FlagUtils.isFlagSet(flags,
                FLAG_ADD_FUNCTIONALITY_RESIZE_DISABLE)) {
            maximize.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleMaximize();
                }
            });
        } else {
            maximize.setVisibility(View.GONE);
        }

        // A bar-less frame hides the title bar and makes body and content transparent. The title
        // bar keeps its listener, but a view that is GONE receives no touches.
        if (FlagUtils.isFlagSet(flags, FLAG_DECORATION_NO_BAR)) {
            titlebar.setVisibility(View.GONE);
            body.setBackgroundColor(Color.TRANSPARENT);
            content.setBackgroundColor(Color.argb(0, 0, 0, 0));
        }

        if (FlagUtils.isFlagSet(flags, FLAG_DECORATION_CLOSE_DISABLE)) {
            close.setVisibility(View.GONE);
        }

        // Removing the listener set above turns off title bar dragging.
        if (FlagUtils.isFlagSet(flags, FLAG_DECORATION_MOVE_DISABLE)) {
            titlebar.setOnTouchListener(null);
        }

        if (!FlagUtils.isFlagSet(flags, FLAG_DECORATION_RESIZE_DISABLE)) {
            setupDragTouchListener(view);
        }

        return view;
    }

    /**
     * Restores the saved size and position through setSize and setPosition. The restored values
     * are therefore clamped again against the current display before being committed.
     */
    public void unMaximize() {
        if (data.getBoolean(WindowDataKeys.IS_MAXIMIZED)) {
            int widthBeforeMaximize = data.getInt(WindowDataKeys.WIDTH_BEFORE_MAXIMIZE, -1);
            int heightBeforeMaximize = data.getInt(WindowDataKeys.HEIGHT_BEFORE_MAXIMIZE, -1);
            int xBeforeMaximize = data.getInt(WindowDataKeys.X_BEFORE_MAXIMIZE, -1);
            int yBeforeMaximize = data.getInt(WindowDataKeys.Y_BEFORE_MAXIMIZE, -1);
            edit()
                    .setSize(widthBeforeMaximize, heightBeforeMaximize)
                    .setPosition(xBeforeMaximize, yBeforeMaximize)
                    .commit(1);
            data.putBoolean(WindowDataKeys.IS_MAXIMIZED, false);

            // notify ZalnovelApp
            if (zalnovelFramework != null) {
                zalnovelFramework.mPelririaAppInstance.onMaximize(false);
            }
        }
    }

    /**
     * Saves the current geometry, then grows the window by the decoration padding on each side so
     * the frame border and shadow fall off screen. Example: a 1080 by 1920 display, a 96 px
     * taskbar and 12 px padding give a requested size of 1104 by 1848 at (-12, -12), before
     * setSize clamps it.
     */
    public void maximize() {
        if (!data.getBoolean(WindowDataKeys.IS_MAXIMIZED)) {
            StandOutLayoutParams standOutLayoutParams = getLayoutParams();

            data.putInt(WindowDataKeys.WIDTH_BEFORE_MAXIMIZE, standOutLayoutParams.width);
            data.putInt(WindowDataKeys.HEIGHT_BEFORE_MAXIMIZE, standOutLayoutParams.height);
            data.putInt(WindowDataKeys.X_BEFORE_MAXIMIZE, standOutLayoutParams.x);
            data.putInt(WindowDataKeys.Y_BEFORE_MAXIMIZE, standOutLayoutParams.y);

            // This padding matches setPosition's limit, frame padding plus a 3 dp shadow margin,
            // so the -padding position stays allowed in both limiting modes.
            int padding = 0;
            if (FlagUtils.isFlagSet(flags, FLAG_DECORATION_SYSTEM)) {
                padding = ZalnovelAssetLoader.getDimensionPixelSize(getContext(), SIO.dimen.frame_window_padding)
                        + (int) ResourceUtil.convertDpToPixel(3); // extra padding for shadow
            }

            ZalnovelPair<Integer, Integer> size = getRealDisplaySize();
            int doublePadding = 2 * padding;
            int w = size.first + doublePadding;
            int h = size.second - getTaskbarOffset() + doublePadding;

            edit()
                    .setSize(w, h)
                    .setPosition(-padding, -padding)
                    .commit(1);

            // IS_MAXIMIZED is what toggleMaximize and unMaximize test. The saved geometry keys are
            // only read while it is true.
            data.putBoolean(WindowDataKeys.IS_MAXIMIZED, true); // Set flag for isMaximized to true

            // notify ZalnovelApp
            if (zalnovelFramework != null) {
                zalnovelFramework.mPelririaAppInstance.onMaximize(true);
            }
        }
    }

    public void toggleMaximize() {
        if (data.getBoolean(WindowDataKeys.IS_MAXIMIZED)) { // If current state is isMaximized, unmaximize it
            unMaximize();
        } else { // Else maximize it
            maximize();
        }
    }

    /**
     * Attaches resize and hover listeners to each border view, but only when the layout has a
     * frame_window view. findViewById is then called for every id, so each border must exist.
     */
    @SuppressLint("NewApi")
    private void setupDragTouchListener(View view) {
        if (view.findViewById(SIO.id.frame_window) != null) {
            for (int id : dragBorderIdSet) {
                view.findViewById(id).setOnTouchListener(this.windowTouchListener);
                view.findViewById(id).setOnHoverListener(this.hoverListener);
            }
        }
    }

    /**
     * Minimizes the window by hiding it.
     **/
    public void minimize() {
        // minimizing is set before hiding, so the tap-to-front logic ignores taps until
        // windowMovedToFront clears it. The app is notified before the framework hides the window.
        minimizing = true;
        zalnovelFramework.mPelririaAppInstance.onMinimize();
        zalnovelFramework.hideWindow(appId, false);
    }

    /**
     * Handle moving a window according to user input
     */
    private boolean handleMove(View view, MotionEvent event) {
        // params is the live layout params object, so single-pointer moves add to its x and y in
        // place before setPosition clamps them.
        StandOutLayoutParams params = this.getLayoutParams();
        // displacement from original touch position.
        int dX = touchInfo.lastX - touchInfo.firstX, dY = touchInfo.lastY - touchInfo.firstY;

        // dX and dY are taken before this event updates lastX, so the threshold test sees the
        // displacement as of the previous event. Example: with threshold 10, a down at x 100
        // followed by moves to 105, 112 and 120 makes the third move see dX 12, start moving and
        // shift the window by 8.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Used lastX and lastY instead of firstX and firstY so that when tapping for focus, window is unshifted
                touchInfo.lastX = (int) event.getRawX();
                touchInfo.lastY = (int) event.getRawY();
                touchInfo.firstX = touchInfo.lastX;
                touchInfo.firstY = touchInfo.lastY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Get difference from last touch event location, move window by difference
                int deltaX = (int) event.getRawX() - touchInfo.lastX;
                int deltaY = (int) event.getRawY() - touchInfo.lastY;

                touchInfo.lastX = (int) event.getRawX();
                touchInfo.lastY = (int) event.getRawY();

                // Once moving is set, it stays set until ACTION_UP, so small later moves still
                // track. Movement also needs FLAG_BODY_MOVE_ENABLE, title bar drags included, and
                // a multi-pointer move commits without shifting.
                if (touchInfo.moving || Math.abs(dX) >= params.threshold
                        || Math.abs(dY) >= params.threshold) {
                    touchInfo.moving = true;
                    // if it has body to move...
                    if (FlagUtils.isFlagSet(flags, FLAG_BODY_MOVE_ENABLE)) {
                        // always add the delta to last position.
                        if (event.getPointerCount() == 1) {
                            params.x += deltaX;
                            params.y += deltaY;
                        }
                        this.edit().setPosition(params.x, params.y).commit(1);
                    }
                }

                break;
            // A single-pointer release within the threshold counts as a tap. When tap-to-front is
            // enabled, it asks the desktop to focus the app even if the window is already in
            // front.
            case MotionEvent.ACTION_UP:
                touchInfo.moving = false; // No longer in motion
                // a single-pointer tap without movement
                if (event.getPointerCount() == 1
                        && (Math.abs(dX) < params.threshold
                        && Math.abs(dY) < params.threshold)) {

                    // open the window if need
                    if (FlagUtils.isFlagSet(flags, FLAG_WINDOW_BRING_TO_FRONT_ON_TAP) && !closing) {
                        desktopMediator.notifyDesktopAppStatus(zalnovelFramework, ZalnovelAppStatusTypes.WILL_FOCUS_STATUS, zalnovelFramework.getAppName());
                    }
                }
                break;
        }
        // The framework is told about every event after local handling, whatever its action.
        zalnovelFramework.onWindowMove(event);
        return true;
    }

    /**
     * Handles changes caused by user interaction with resizing the window
     *
     * @param event     The detected resize GUI interaction
     * @param direction The direction DIR to move the resize border(s) in.
     */
    private boolean handleResizeBorder(MotionEvent event, DragType direction) {
        // Dragging a left or top edge moves x or y by the delta and changes width or height by the
        // opposite amount, so the far edge stays put. Example: TOPLEFT dragged by (-20, -10) gives
        // x -20, width +20, y -10 and height +10.
        StandOutLayoutParams params = this.getLayoutParams();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Used lastX and lastY instead of firstX and firstY so that when tapping for focus, window is unshifted
                touchInfo.lastX = (int) event.getRawX();
                touchInfo.lastY = (int) event.getRawY();
                touchInfo.firstX = touchInfo.lastX;
                touchInfo.firstY = touchInfo.lastY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Get difference from last touch event location, move window by difference
                int deltaX = (int) event.getRawX() - touchInfo.lastX;
                int deltaY = (int) event.getRawY() - touchInfo.lastY;

                switch (direction) {
                    case TOPLEFT:
                        params.x += deltaX;
                        params.width -= deltaX;
                        params.y += deltaY;
                        params.height -= deltaY;
                        break;
                    case TOP:
                        params.y += deltaY;
                        params.height -= deltaY;
                        break;
                    case LEFT:
                        params.x += deltaX;
                        params.width -= deltaX;
                        break;
                    case TOPRIGHT:
                        params.width += deltaX;
                        params.y += deltaY;
                        params.height -= deltaY;
                        break;
                    case RIGHT:
                        params.width += deltaX;
                        break;
                    case BOTTOMLEFT:
                        params.x += deltaX;
                        params.width -= deltaX;
                        params.height += deltaY;
                        break;
                    case BOTTOM:
                        params.height += deltaY;
                        break;
                    case BOTTOMRIGHT:
                        params.width += deltaX;
                        params.height += deltaY;
                        break;
                }

                // lastX and lastY advance only while the new size is within min and max, so a drag
                // past a limit keeps measuring from the last in-range point. Example: with width
                // 300 and minWidth 200, a RIGHT drag of -150 gives 150; lastX stays put and
                // setSize raises the width to 200.
                if (params.width >= params.minWidth && params.width <= params.maxWidth)
                    touchInfo.lastX = (int) event.getRawX();
                if (params.height >= params.minHeight && params.height <= params.maxHeight)
                    touchInfo.lastY = (int) event.getRawY();
                // setSize writes into the same params object, and the second Editor commits them
                // together with the new position. The setSize call is never committed on its own.
                this.edit().setSize(params.width, params.height);
                this.edit().setPosition(params.x, params.y).commit(1);
                break;
        }
        zalnovelFramework.onResize(event);
        return true;
    }

    /**
     * Gets the display metrics of the user's screen
     *
     * @return Screen metric
     */
    private DisplayMetrics getScaledDisplayMetrics() {
        Context context = getContext();
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Returns the display width and height in pixels.
     *
     * @return x y resolution
     */
    private ZalnovelPair<Integer, Integer> getRealDisplaySize() {
        // Sizes come from the resource display metrics, which maximize, setSize and setPosition
        // use as the screen bounds.
        int w = getScaledDisplayMetrics().widthPixels;
        int h = getScaledDisplayMetrics().heightPixels;
        return ZalnovelPair.create(w, h);
    }

    /**
     * Subclasses decide whether drags on the body or content view move the window. When this
     * returns false, handleMove is not called for those views.
     */
    abstract boolean canMoveWindowUsingBody();

    /**
     * Highlights a resize border while the pointer hovers over it and clears it on exit. Other
     * hover actions are left unhandled.
     */
    private final OnHoverListener hoverListener = new OnHoverListener() {
        @Override
        public boolean onHover(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                v.setBackgroundColor(ZALNOVEL_BLUE_SEMI_TRANSPARENT);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                v.setBackgroundColor(Color.TRANSPARENT);
                return true;
            }
            return false;
        }
    };

    /**
     * Routes touches by the id of the view the listener is attached to. Ids outside these cases
     * return false.
     */
    private final OnTouchListener windowTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int id = v.getId();
            if (id == SIO.id.titlebar) { // Handle Window Movements
                return !closing && handleMove(v, event);
            } else if (id == SIO.id.close) { // Handle Window Closure
                // Only a touch-down while closable starts closing, but any event on the button
                // then clears windowCanClose, so later presses do nothing.
                if (windowCanClose && event.getAction() == MotionEvent.ACTION_DOWN) {
                    closing = true;
                    zalnovelFramework.close(appId);
                }
                windowCanClose = false;
                return true;
            } else if (id == SIO.id.minimize) { // Handle Window Minimization
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    minimize();
                }
                return true;
            } else if (id == SIO.id.content || id == SIO.id.body) {
                if (closing) {
                    return false;
                }
                // onTouchBody always runs, while handleMove runs only when canMoveWindowUsingBody
                // is true. The event counts as handled if either one consumed it.
                boolean handledMove = canMoveWindowUsingBody() && handleMove(v, event);
                return zalnovelFramework.onTouchBody(appId, Window.this, v, event) || handledMove;
            } else if (dragBorderIdSet.contains(id)) { // Else, handle Resize Dragging
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: // Show resize touch highlights when dragging
                        v.setBackgroundColor(ZALNOVEL_BLUE_SEMI_TRANSPARENT);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundColor(Color.TRANSPARENT);
                        break;
                }
                return !closing && handleResizeBorder(event, (DragType) v.getTag());
            }

            return false;
        }

    };

    /**
     * Edits the current params in place and applies them on commit. One Editor is meant for one
     * commit: commit clears mParams, after which setPosition and commit on that Editor do nothing.
     */
    public final class Editor {
        /**
         * Sentinel for setSize and setPosition arguments that means keep the current value.
         */
        private static final int UNCHANGED = Integer.MIN_VALUE;
        private StandOutLayoutParams mParams;
        /**
         * The anchor fractions stay 0, as set in the constructor, so setPosition places the
         * top-left corner at the given point.
         */
        private float anchorY;
        private float anchorX;

        public Editor() {
            this.mParams = getLayoutParams();
            this.anchorX = 0;
            this.anchorY = 0;
        }

        /**
         * Clamps the request to the min size and to the display plus decoration padding, capped by
         * the params' max. The width allowance includes the 3 dp shadow term on both sides, while
         * the height uses only the frame padding. This method works on getLayoutParams, not on
         * mParams.
         */
        public Editor setSize(int w, int h) {
            StandOutLayoutParams params = getLayoutParams();
            if (params != null) {
                if (anchorX < 0 || anchorX > 1 || anchorY < 0 || anchorY > 1) {
                    throw new IllegalStateException("Anchor point must be between 0 and 1, inclusive.");
                }

                if (w != UNCHANGED) {
                    params.width = w;
                }
                if (h != UNCHANGED) {
                    params.height = h;
                }

                // Handle maximum w/h
                int padding = 0;
                if (FlagUtils.isFlagSet(flags, FLAG_DECORATION_SYSTEM)) {
                    padding = ZalnovelAssetLoader.getDimensionPixelSize(getContext(), SIO.dimen.frame_window_padding);
                }
                int shadowPadding = padding;
                if (FlagUtils.isFlagSet(flags, FLAG_DECORATION_SYSTEM)) {
                    shadowPadding += (int) ResourceUtil.convertDpToPixel(3); // extra padding for shadow
                }

                ZalnovelPair<Integer, Integer> rds = getRealDisplaySize();
                // Example: a 1080 by 1920 display, a 96 px taskbar, 9 px frame padding and a 3 px
                // shadow give maxW 1104 and maxH 1842, so maximize's 1848 height is cut to 1842.
                int maxW = 2 * shadowPadding + rds.first;
                int maxH = rds.second - getTaskbarOffset() + 2 * padding;

                maxH = min(params.maxHeight, maxH);
                maxW = min(params.maxWidth, maxW);

                // Constrain requested w/h to acceptable bounds
                params.width = min(max(params.width, params.minWidth), maxW);
                params.height = min(max(params.height, params.minHeight), maxH);

                // AspectRatio correction
                float titleBarHeight = titlebar == null ? 0 : titlebar.getHeight();
                // possibleWidth is the body height implied by the width (width / ratio).
                // possibleHeight is the width implied by the height. Example: ratio 1.5, width 600
                // and a 40 px titlebar give height 440 if that is within min/max; otherwise width
                // becomes height * 1.5. Without FLAG_DECORATION_SYSTEM there is no titlebar.
                if (FlagUtils.isFlagSet(flags, FLAG_WINDOW_ASPECT_RATIO_ENABLE)) {
                    // This correction comes after the clamp above, and its result does not pass
                    // through that clamp again.
                    int possibleHeight = (int) (params.height * touchInfo.ratio);
                    int possibleWidth = (int) (params.width / touchInfo.ratio);
                    if (possibleWidth + titleBarHeight >= params.minHeight && titleBarHeight + possibleWidth <= params.maxHeight) {
                        params.height = (titlebar == null ? 0 : titlebar.getLayoutParams().height) + possibleWidth;
                    } else {
                        params.width = possibleHeight;
                    }
                }
            }
            return this;
        }

        /**
         * Sets the top-left corner, then keeps the window on screen. After commit, mParams is null
         * and this call does nothing.
         */
        private Editor setPosition(int x, int y) {
            ZalnovelPair<Integer, Integer> rds = getRealDisplaySize();
            int maxWidth = rds.first;
            int maxHeight = rds.second - getTaskbarOffset();
            if (mParams != null) {
                if (anchorX < 0 || anchorX > 1 || anchorY < 0 || anchorY > 1) {
                    throw new IllegalStateException("Anchor point must be between 0 and 1, inclusive.");
                }

                if (x != UNCHANGED) {
                    mParams.x = (int) (x - mParams.width * anchorX);
                }

                if (y != UNCHANGED) {
                    mParams.y = (int) (y - mParams.height * anchorY);
                }

                int padding = 0;
                if (FlagUtils.isFlagSet(flags, FLAG_DECORATION_SYSTEM)) {
                    padding = ZalnovelAssetLoader.getDimensionPixelSize(getContext(), SIO.dimen.frame_window_padding);
                }
                if (FlagUtils.isFlagSet(flags, FLAG_DECORATION_SYSTEM)) {
                    padding += (int) ResourceUtil.convertDpToPixel(3); // extra padding for shadow
                }

                // stay within bounds
                if (FlagUtils.isFlagSet(flags, FLAG_WINDOW_EDGE_LIMITS_ENABLE)) {
                    // Edge limits treat x and y as offsets from the top-left corner, so any
                    // gravity other than TOP|LEFT throws.
                    if (mParams.gravity != (Gravity.TOP | Gravity.LEFT)) {
                        throw new IllegalStateException("The window " + appId + " gravity must be TOP|LEFT if " +
                                "FLAG_WINDOW_EDGE_LIMITS_ENABLE or FLAG_WINDOW_EDGE_TILE_ENABLE is set.");
                    }

                    // The whole window stays inside the display, with only the padding allowed
                    // past each edge. Example: a display width of 1080, a window width of 500 and
                    // padding of 12 keep x between -12 and 592.
                    mParams.x = min(max(mParams.x, -padding), maxWidth - mParams.width + padding);
                    mParams.y = min(max(mParams.y, -padding), (maxHeight - mParams.height) + padding);
                } else {
                    // keep part of the window on screen
                    int topDifference = mParams.width * 3 / 4; // amount of window allowed past the left edge
                    // Without edge limits, up to three quarters of the width may pass the left
                    // edge, a quarter stays visible on the right, and a third of the height stays
                    // visible at the bottom. The top never goes above -padding. Example: a width
                    // of 400 on a 1080 display keeps x between -300 and 980.
                    int bottomDifference = mParams.width / 4; // amount of window shown when moved past the right edge
                    int bottomLimit = mParams.height / 3; // amount of window shown when moved past the bottom

                    // min top limiting...
                    if (mParams.y < -padding) // top position is out of top screen
                    {
                        mParams.y = -padding; // top position is below top screen
                    } else if (mParams.y > (maxHeight - bottomLimit)) {
                        mParams.y = maxHeight - bottomLimit;
                    }

                    // normal limiting...
                    if (mParams.x < 0 - topDifference) {
                        mParams.x = 0 - topDifference;
                    } else if (mParams.x > (maxWidth - bottomDifference)) {
                        mParams.x = maxWidth - bottomDifference;
                    }
                }
            }
            return this;
        }

        /**
         * Only VISIBILITY_VISIBLE is forwarded. Clearing mParams afterwards makes a second commit
         * of the same Editor return early.
         */
        public void commit(int visibility) {
            if (!(visibility == VISIBILITY_VISIBLE) || mParams == null) {
                return;
            }
            zalnovelFramework.updateViewLayout(appId, mParams, visibility);
            mParams = null;
        }
    }

    /**
     * Bundle keys in data for the maximize state and the geometry saved before maximizing.
     */
    private static class WindowDataKeys {
        private static final String IS_MAXIMIZED = "isMaximized";
        private static final String WIDTH_BEFORE_MAXIMIZE = "widthBeforeMaximize";
        private static final String HEIGHT_BEFORE_MAXIMIZE = "heightBeforeMaximize";
        private static final String X_BEFORE_MAXIMIZE = "xBeforeMaximize";
        private static final String Y_BEFORE_MAXIMIZE = "yBeforeMaximize";
    }

}
