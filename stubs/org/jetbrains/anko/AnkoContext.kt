// Stand-in for Anko (org.jetbrains.anko), which no registry serves: the members this project's views
// call, written from those calls. This file: AnkoContext, the root a component builds its views
// into, and AnkoComponent, a class that builds a view tree into one.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager

/**
 * The root of a view DSL. The first view built into it becomes [view]; a second one is an error.
 * When it was created with setContentView = true, that view also becomes the content of the
 * owner (or, failing that, of the Activity behind [ctx]).
 */
interface AnkoContext<T> : ViewManager {
    val ctx: Context
    val owner: T
    val view: View

    companion object {
        fun create(ctx: Context, setContentView: Boolean = false): AnkoContext<Context> =
                RootContext(ctx, ctx, setContentView)

        fun <T> create(ctx: Context, owner: T, setContentView: Boolean = false): AnkoContext<T> =
                RootContext(ctx, owner, setContentView)
    }
}

/**
 * A class that builds its view tree into the given context and returns the root view.
 */
interface AnkoComponent<T> {
    fun createView(ui: AnkoContext<T>): View
}

private class RootContext<T>(
        override val ctx: Context,
        override val owner: T,
        private val setContentView: Boolean
) : AnkoContext<T> {

    private var root: View? = null

    override val view: View
        get() = root ?: throw IllegalStateException("No view has been built into this AnkoContext")

    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        if (view == null) return
        if (root != null) throw IllegalStateException("This AnkoContext already holds a view: $root")
        if (params != null) view.layoutParams = params
        root = view
        if (setContentView) showAsContent(view)
    }

    override fun updateViewLayout(view: View?, params: ViewGroup.LayoutParams?) {
        if (view != null && params != null) view.layoutParams = params
    }

    override fun removeView(view: View?) {
        if (view != null && view === root) root = null
    }

    private fun showAsContent(view: View) {
        val activity = owner as? Activity ?: findActivity(ctx)
                ?: throw IllegalStateException("setContentView needs an Activity as owner or context")
        activity.setContentView(view)
    }

    private fun findActivity(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> context.baseContext?.let { findActivity(it) }
        else -> null
    }
}
