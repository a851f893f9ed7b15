// Stand-in for Anko (org.jetbrains.anko), which no registry serves: the members this project's views
// call, written from those calls. This file: the view DSL. Each call makes the view with the
// parent's context, runs the block on it, then adds it to the parent and returns it.
package org.jetbrains.anko

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView

fun ViewManager.frameLayout(init: AnkoFrameLayout.() -> Unit): FrameLayout =
        build(AnkoFrameLayout(parentContext()), init)

fun ViewManager.relativeLayout(init: AnkoRelativeLayout.() -> Unit): RelativeLayout =
        build(AnkoRelativeLayout(parentContext()), init)

fun ViewManager.linearLayout(init: AnkoLinearLayout.() -> Unit): LinearLayout =
        build(AnkoLinearLayout(parentContext()), init)

/** A LinearLayout with vertical orientation, set before [init] runs. */
fun ViewManager.verticalLayout(init: AnkoLinearLayout.() -> Unit): LinearLayout {
    val layout = AnkoLinearLayout(parentContext())
    layout.orientation = LinearLayout.VERTICAL
    return build(layout, init)
}

fun ViewManager.textView(init: TextView.() -> Unit): TextView =
        build(TextView(parentContext()), init)

/** A TextView showing [text], set before [init] runs. */
fun ViewManager.textView(text: CharSequence?, init: TextView.() -> Unit): TextView {
    val view = TextView(parentContext())
    view.text = text
    return build(view, init)
}

fun ViewManager.imageView(init: ImageView.() -> Unit): ImageView =
        build(ImageView(parentContext()), init)

/** An ImageView showing [drawable], set before [init] runs. */
fun ViewManager.imageView(drawable: Drawable?, init: ImageView.() -> Unit): ImageView {
    val view = ImageView(parentContext())
    view.setImageDrawable(drawable)
    return build(view, init)
}

fun ViewManager.view(init: View.() -> Unit): View =
        build(View(parentContext()), init)

fun ViewManager.space(init: Space.() -> Unit): Space =
        build(Space(parentContext()), init)

/** A ProgressBar in the platform's horizontal style. */
fun ViewManager.horizontalProgressBar(init: ProgressBar.() -> Unit): ProgressBar =
        build(ProgressBar(parentContext(), null, android.R.attr.progressBarStyleHorizontal), init)

private fun ViewManager.parentContext(): Context = when (this) {
    is ViewGroup -> context
    is AnkoContext<*> -> ctx
    else -> throw IllegalArgumentException("Cannot build views into $this: it is neither a ViewGroup nor an AnkoContext")
}

private fun <V : View> ViewManager.build(view: V, init: V.() -> Unit): V {
    view.init()
    // A ViewGroup keeps params the block set and makes default ones otherwise; an AnkoContext
    // keeps the view as its root.
    if (this is ViewGroup) addView(view) else addView(view, view.layoutParams)
    return view
}
