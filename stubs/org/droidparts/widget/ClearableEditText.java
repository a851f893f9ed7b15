// Stand-in for org.droidparts.widget.ClearableEditText (droidparts): an EditText with a clear
// control at its end. The control is a platform drawable shown as the end compound drawable while
// the field holds text; a tap on it empties the field.
package org.droidparts.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class ClearableEditText extends EditText {

    private Drawable clearDrawable;
    /** The end drawable set from the layout, put back while the clear control is hidden. */
    private Drawable originalEndDrawable;
    private boolean clearShown;
    /** True while a touch that started on the clear control is in progress. */
    private boolean clearPressed;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressWarnings("deprecation")
    private void init() {
        clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        if (clearDrawable != null) {
            int width = clearDrawable.getIntrinsicWidth();
            int height = clearDrawable.getIntrinsicHeight();
            // Scale the control to the text size, keeping its aspect ratio.
            int size = Math.round(getTextSize() * 1.5f);
            if (width > 0 && height > 0 && size > 0) {
                width = width * size / height;
                height = size;
            }
            clearDrawable.setBounds(0, 0, Math.max(width, 0), Math.max(height, 0));
        }
        originalEndDrawable = getCompoundDrawablesRelative()[2];
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearControl();
            }
        });
        updateClearControl();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // setEnabled can run from the super constructor, before init.
        if (clearDrawable != null) {
            updateClearControl();
        }
    }

    private void updateClearControl() {
        boolean show = clearDrawable != null && isEnabled() && getText() != null && getText().length() > 0;
        if (show == clearShown) {
            return;
        }
        clearShown = show;
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1],
                show ? clearDrawable : originalEndDrawable, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!clearShown) {
            clearPressed = false;
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPressed = isOnClearControl(event.getX());
                if (clearPressed) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (clearPressed) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (clearPressed) {
                    clearPressed = false;
                    if (isOnClearControl(event.getX())) {
                        setText("");
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (clearPressed) {
                    clearPressed = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /** Whether x (in view coordinates) falls on the clear control at the end of the field. */
    private boolean isOnClearControl(float x) {
        int controlWidth = clearDrawable.getBounds().width() + getCompoundDrawablePadding();
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            return x <= getPaddingLeft() + controlWidth;
        }
        return x >= getWidth() - getPaddingRight() - controlWidth;
    }
}
