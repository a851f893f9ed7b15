// Stand-in for Anko (org.jetbrains.anko), which no registry serves: the members this project's views
// call, written from those calls. This file: view and layout-param properties for the DSL blocks,
// and applying a style function to a whole view tree. Properties that only write have a getter
// that throws.
package org.jetbrains.anko

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

private fun noGetter(name: String): Nothing =
        throw UnsupportedOperationException("'$name' can only be set")

var View.backgroundColor: Int
    get() = noGetter("backgroundColor")
    set(value) = setBackgroundColor(value)

var View.backgroundResource: Int
    get() = noGetter("backgroundResource")
    set(value) = setBackgroundResource(value)

var View.backgroundDrawable: Drawable?
    get() = background
    @Suppress("DEPRECATION")
    set(value) = setBackgroundDrawable(value)

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

var TextView.lines: Int
    get() = noGetter("lines")
    set(value) = setLines(value)

/** The same padding on all four sides. */
var View.padding: Int
    get() = noGetter("padding")
    set(value) = setPadding(value, value, value, value)

var View.topPadding: Int
    get() = paddingTop
    set(value) = setPadding(paddingLeft, value, paddingRight, paddingBottom)

var View.bottomPadding: Int
    get() = paddingBottom
    set(value) = setPadding(paddingLeft, paddingTop, paddingRight, value)

var View.leftPadding: Int
    get() = paddingLeft
    set(value) = setPadding(value, paddingTop, paddingRight, paddingBottom)

var View.rightPadding: Int
    get() = paddingRight
    set(value) = setPadding(paddingLeft, paddingTop, value, paddingBottom)

/** The same padding on the left and right. */
var View.horizontalPadding: Int
    get() = noGetter("horizontalPadding")
    set(value) = setPadding(value, paddingTop, value, paddingBottom)

/** The same padding on the top and bottom. */
var View.verticalPadding: Int
    get() = noGetter("verticalPadding")
    set(value) = setPadding(paddingLeft, value, paddingRight, value)

/** The same margin on all four sides. */
var ViewGroup.MarginLayoutParams.margin: Int
    get() = noGetter("margin")
    set(value) = setMargins(value, value, value, value)

/** Runs [style] on this view and then on every view under it, parents before children. */
fun <T : View> T.applyRecursively(style: (View) -> Unit): T {
    applyToTree(this, style)
    return this
}

/** The same as [applyRecursively]. */
fun <T : View> T.style(style: (View) -> Unit): T = applyRecursively(style)

private fun applyToTree(view: View, style: (View) -> Unit) {
    style(view)
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) applyToTree(view.getChildAt(i), style)
    }
}
