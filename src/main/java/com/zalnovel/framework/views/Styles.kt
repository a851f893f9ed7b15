/*
 * Shared colors and style lambdas for dialogs. Each function returns a (View) -> Unit that changes
 * a view only if it is a TextView and leaves any other view untouched.
 */
package com.zalnovel.framework.views

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.dip

/**
 * Color.parseColor reads eight hex digits as alpha then RGB. ZALNOVEL_RIPPLE and BLUE_60 are
 * therefore ZALNOVEL_BLUE's RGB with a leading alpha byte.
 */
val ZALNOVEL_BLUE = Color.parseColor("#23BBDC")
val ZALNOVEL_RIPPLE = Color.parseColor("#6623BBDC")
val SECONDARY_TEXT = Color.parseColor("#757575")
val BLUE_60 = Color.parseColor("#9923BBDC")

/** Dialog title. */
fun dialogPrimary(): (View) -> Unit = { view ->
    if (view is TextView) {
        // The textSize setter takes scaled pixels, so the size follows the user's font scale.
        view.textSize = 18f
        view.setTextColor(Color.BLACK)
        view.typeface = Typeface.DEFAULT_BOLD
    }
}

/** Dialog body text. */
fun dialogSecondary(): (View) -> Unit = { view ->
    if (view is TextView) {
        view.textSize = 14f
        view.setTextColor(SECONDARY_TEXT)
    }
}

/** The dialog's main button: white text on blue. */
fun dialogPrimaryButton(ui: AnkoContext<Context>): (View) -> Unit = { view ->
    if (view is TextView) {
        view.setTextColor(Color.WHITE)
        // Sizes go through ui.dip and so follow the context's density. At density 2.0 the 72 dp
        // minimum width is 144 px, and the 12/8 dp padding is 24/16 px.
        view.minWidth = ui.dip(72)
        view.setPadding(ui.dip(12), ui.dip(8), ui.dip(12), ui.dip(8))
        view.backgroundCompat(selectorDialogPrimaryBackground(ui.dip(2).toFloat()))
    }
}

/** The dialog's other button: blue text on white with a blue border. */
fun dialogSecondaryButton(ui: AnkoContext<Context>): (View) -> Unit = { view ->
    if (view is TextView) {
        view.setTextColor(ZALNOVEL_BLUE)
        view.minWidth = ui.dip(72)
        view.setPadding(ui.dip(12), ui.dip(8), ui.dip(12), ui.dip(8))
        // Besides the same float ui.dip(2) that the primary button passes, this background also
        // gets ui.dip(1) as an int.
        view.backgroundCompat(selectorDialogSecondaryBackground(ui.dip(2).toFloat(), ui.dip(1)))
    }
}
