package com.zalnovel.framework.views

import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View

import org.jetbrains.anko.backgroundDrawable

/**
 * Sets the background drawable of this view, using the
 * API 16 setter where it is available.
 */
fun View.backgroundCompat(drawable: Drawable) {
    // The background property setter exists from API 16. Older versions need
    // setBackgroundDrawable.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        background = drawable
    } else {
        backgroundDrawable = drawable
    }
}
