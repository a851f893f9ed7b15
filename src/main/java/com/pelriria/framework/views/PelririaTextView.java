/*
 * A text field built on EditText whose raw input type stays pinned to the password text variation,
 * because the override replaces whatever type a caller passes. The constructors chain down to the
 * four-argument one, which also records whether the device runs Lollipop or later in a static flag
 * shared by all instances. initialize is a separate call that makes the text selectable and sets
 * IME options.
 */
package com.pelriria.framework.views;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class PelririaTextView extends EditText {

    private static final String LOG_TAG = PelririaTextView.class.getSimpleName();

    private static boolean LOLLIPOP;

    public PelririaTextView(Context context) {
        this(context, null);
    }

    public PelririaTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PelririaTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PelririaTextView(Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr);

        LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        setRawInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    // The requested type is ignored; the raw input type is always fixed
    @Override
    public void setRawInputType(int type) {
        super.setRawInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void initialize(){
        setTextIsSelectable(true);
        setInputType(InputType.TYPE_TEXT_VARIATION_URI);
        // Comes after setInputType so that the URI variation set there is replaced by the password
        // variation.
        setRawInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setImeOptions(570425344);
    }
}
