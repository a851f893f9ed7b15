/*
 * Shows a grid of apps to choose from, each cell an icon above a two-line label, with selected
 * entries tinted. The grid fits as many 64dp columns as its width allows and uses one adapter.
 * Setting that adapter's apps list refreshes the grid. getView builds or reuses cells from
 * ActivityItemUI, then finds the icon and label views by the ids that layout assigns.
 */
package com.zalnovel.framework.widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zalnovel.apkwrap.SIO
import com.zalnovel.framework.support.appchooser.AppChooserViewModel
import com.zalnovel.framework.views.BLUE_60

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.lines
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class ActivityChooserView(context: Context) : GridView(context) {

    init {
        numColumns = GridView.AUTO_FIT
        columnWidth = dip(64)
        // The adapter starts with an empty list, so the grid shows nothing until apps is assigned.
        adapter = ActivityChooserAdapter()
    }

    class ActivityChooserAdapter : BaseAdapter() {

        var apps: List<AppChooserViewModel> = listOf()
            set(apps) {
                field = apps
                // Without this call the grid would keep showing the previous list.
                notifyDataSetChanged()
            }

        override fun getCount() = apps.size
        override fun getItemId(position: Int) = position.toLong()
        override fun getItem(position: Int): Any = apps[position]

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView

            // A recycled cell is reused as it is, and only a missing one is built, so every
            // binding below must reset each part of the cell.
            if (convertView == null) {
                view = ActivityItemUI().createView(AnkoContext.create(parent.context, false))
            }

            val packageManager = view!!.context.packageManager
            val content = view.findViewById<View>(SIO.id.content) as ImageView
            val identifier = view.findViewById<View>(SIO.id.title) as TextView
            val app = getItem(position) as AppChooserViewModel

            content.setImageDrawable(app.resolveInfo.loadIcon(packageManager))
            identifier.text = app.resolveInfo.loadLabel(packageManager)

            if (app.selected) {
                view.setBackgroundColor(BLUE_60)
            } else {
                // Clearing the background matters because a reused cell may still carry the tint
                // from a previously selected app.
                view.background = null
            }

            return view
        }
    }

    class ActivityItemUI : AnkoComponent<Context> {
        override fun createView(ui: AnkoContext<Context>) = with(ui) {
            linearLayout {
                // This width equals the grid's 64dp columnWidth, so each cell fills exactly one
                // column.
                layoutParams = LinearLayout.LayoutParams(dip(64), wrapContent)
                orientation = LinearLayout.VERTICAL

                imageView {
                    id = SIO.id.content
                    scaleType = ImageView.ScaleType.FIT_XY
                }.lparams(wrapContent, wrapContent) {
                    gravity = Gravity.CENTER
                    width = dip(32)
                    height = dip(32)
                }

                textView {
                    id = SIO.id.title
                    textColor = Color.BLACK
                    // Setting both lines and maxLines to 2 keeps every label two lines tall, so
                    // rows stay aligned even for short names.
                    lines = 2
                    maxLines = 2
                    textSize = 8F
                    gravity = Gravity.CENTER
                }.lparams(wrapContent, wrapContent) {
                    gravity = Gravity.CENTER
                    width = matchParent
                    height = wrapContent
                }
            }
        }
    }
}
