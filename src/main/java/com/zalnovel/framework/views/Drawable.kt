/*
 * Builds the dialog backgrounds: a white rounded rectangle, and filled or outlined rounded button
 * shapes that get a ripple on API 21 and above.
 */
package com.zalnovel.framework.views

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build

fun cornerDrawable(radius : Float) : Drawable = GradientDrawable().apply {
    setColor(Color.WHITE)
    cornerRadius = radius
}

fun selectorDialogPrimaryBackground(radius : Float) = rippleCompat(GradientDrawable().apply {
    setColor(ZALNOVEL_BLUE)
    cornerRadius = radius
})

fun selectorDialogSecondaryBackground(radius : Float, stroke: Int) = rippleCompat(GradientDrawable().apply {
    setColor(Color.WHITE)
    setStroke(stroke, ZALNOVEL_BLUE)
    cornerRadius = radius
})

/**
 * The shape becomes the ripple's content with no mask, so the ripple is clipped to the shape's own
 * corners. Below API 21 the shape is returned unchanged.
 */
fun rippleCompat(drawable : Drawable) : Drawable {
    if (Build.VERSION.SDK_INT >= 21)
        return RippleDrawable(ColorStateList.valueOf(ZALNOVEL_RIPPLE), drawable, null)

    return drawable;
}
