/*
 * EditText whose raw input type is pinned to a password text variation. The constructor chain ends
 * in the four-argument constructor, which sets it, and the override of setRawInputType replaces
 * any requested type with class text plus the password variation. initialize also makes the text
 * selectable, sets a URI input type and asks the keyboard for no accessory action and no
 * fullscreen mode.
 */
package com.pelriria.framework.views;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public class PelririaEditText extends EditText {
    private static final String LOG_TAG = "PelririaTextView";
    private static boolean LOLLIPOP;

    public PelririaEditText(Context context) {
        this(context, null);
    }

    public PelririaEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PelririaEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PelririaEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

        setRawInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    // The raw input type is always forced to the same value, whatever is passed in
    @Override
    public void setRawInputType(int type) {
        super.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void initialize() {
        setTextIsSelectable(true);
        // setInputType sets the URI variation, but the following setRawInputType call goes through
        // the override and puts the password variation back.
        setInputType(InputType.TYPE_TEXT_VARIATION_URI);
        setRawInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setImeOptions(EditorInfo.IME_FLAG_NO_ACCESSORY_ACTION | EditorInfo.IME_FLAG_NO_FULLSCREEN);
    }
}
