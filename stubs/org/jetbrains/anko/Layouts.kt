// Stand-in for Anko (org.jetbrains.anko), which no registry serves: the members this project's views
// call, written from those calls. This file: the layouts the DSL blocks run in, whose lparams give a
// child the layout params of that layout's own type, and the RelativeLayout rule helpers.
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

open class AnkoFrameLayout(ctx: Context) : FrameLayout(ctx) {
    /** Gives this child new FrameLayout params of the given size, set up by [init]. */
    fun <T : View> T.lparams(
            width: Int = wrapContent,
            height: Int = wrapContent,
            init: FrameLayout.LayoutParams.() -> Unit = {}
    ): T {
        val params = FrameLayout.LayoutParams(width, height)
        params.init()
        this.layoutParams = params
        return this
    }
}

open class AnkoRelativeLayout(ctx: Context) : RelativeLayout(ctx) {
    /** Gives this child new RelativeLayout params of the given size, set up by [init]. */
    fun <T : View> T.lparams(
            width: Int = wrapContent,
            height: Int = wrapContent,
            init: RelativeLayout.LayoutParams.() -> Unit = {}
    ): T {
        val params = RelativeLayout.LayoutParams(width, height)
        params.init()
        this.layoutParams = params
        return this
    }
}

open class AnkoLinearLayout(ctx: Context) : LinearLayout(ctx) {
    /** Gives this child new LinearLayout params of the given size, set up by [init]. */
    fun <T : View> T.lparams(
            width: Int = wrapContent,
            height: Int = wrapContent,
            init: LinearLayout.LayoutParams.() -> Unit = {}
    ): T {
        val params = LinearLayout.LayoutParams(width, height)
        params.init()
        this.layoutParams = params
        return this
    }
}

fun RelativeLayout.LayoutParams.alignParentTop() = addRule(RelativeLayout.ALIGN_PARENT_TOP)
fun RelativeLayout.LayoutParams.alignParentEnd() = addRule(RelativeLayout.ALIGN_PARENT_END)
fun RelativeLayout.LayoutParams.below(id: Int) = addRule(RelativeLayout.BELOW, id)
fun RelativeLayout.LayoutParams.startOf(id: Int) = addRule(RelativeLayout.START_OF, id)
