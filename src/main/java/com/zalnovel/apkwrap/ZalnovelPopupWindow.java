/*
 * PopupWindow subclass whose constructors only forward to the matching base constructors. Its two
 * overridden show methods set the TYPE_PHONE layout type and then hand off to the base class, so
 * the popup opens as that window type. Other show overloads are not overridden here.
 */
package com.zalnovel.apkwrap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Popup that always switches to the TYPE_PHONE window type before showing, without checking
 * whether the Zalnovel service is running. NewApi is suppressed because setWindowLayoutType needs
 * API 23.
 */
public class ZalnovelPopupWindow extends PopupWindow{

    public ZalnovelPopupWindow(Context context) {
        super(context);
    }

    public ZalnovelPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZalnovelPopupWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ZalnovelPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ZalnovelPopupWindow(View contentView) {
        super(contentView);
    }

    public ZalnovelPopupWindow(int width, int height) {
        super(width, height);
    }

    public ZalnovelPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public ZalnovelPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @SuppressLint("NewApi")
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The type is set before super runs because the base class reads the layout type when it
        // builds the popup's window parameters during show.
        setWindowLayoutType(WindowManager.LayoutParams.TYPE_PHONE);
        super.showAtLocation(parent, gravity, x, y);
    }

    @SuppressLint("NewApi")
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Same order as showAtLocation: the type is fixed first, then the base class anchors and
        // shows the popup.
        setWindowLayoutType(WindowManager.LayoutParams.TYPE_PHONE);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
