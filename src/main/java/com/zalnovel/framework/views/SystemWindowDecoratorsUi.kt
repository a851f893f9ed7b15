/*
 * Builds, with Anko's layout DSL, the view tree that decorates a floating Window: a padded outer
 * frame holds an elevated inner frame with rounded corners. Inside that frame, a relative layout
 * places a title bar above a body slot. The title bar holds the title text, a weighted header slot
 * and three fixed-width buttons. Eight thin handle views sit over the inner frame's edges and
 * corners. No listeners are attached here, so the views act only once other code finds them by
 * their SIO.id ids and reads the handles' DragType tags.
 */
package com.zalnovel.framework.views

import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.zalnovel.apkwrap.SIO
import com.zalnovel.apkwrap.ZalnovelAssetLoader
import com.zalnovel.framework.ui.DragType
import com.zalnovel.framework.ui.Window
import com.zalnovel.framework.util.ResourceUtil

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.sp
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

class SystemWindowDecoratorsUi : AnkoComponent<Window> {
    /**
     * The with block evaluates to the outermost frameLayout, which Anko has already added to ui,
     * so that frame is the view this method returns.
     */
    override fun createView(ui: AnkoContext<Window>) = with(ui) {

        frameLayout {
            // Children may draw into this frame's padding, so anything the inner frame draws past
            // its own bounds, such as its elevation shadow, is not cut off at the padding edge.
            clipToPadding = false

            // The same frame_window_padding value is applied to all four sides, leaving an even
            // margin around the inner window.
            val windowPadding = ZalnovelAssetLoader.getDimensionPixelSize(context, SIO.dimen.frame_window_padding)
            setPadding(windowPadding, windowPadding, windowPadding, windowPadding)

            frameLayout {
                id = SIO.id.frame_window

                // View.setElevation only exists from Lollipop, so older devices get no elevation
                // and no shadow.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    elevation = ZalnovelAssetLoader.getDimensionPixelSize(context, SIO.dimen.elevation).toFloat()
                }

                // backgroundCompat chooses the background setter by API level. The cornerDrawable
                // is built with a radius of dip(3), converted to pixels for this device.
                backgroundCompat(cornerDrawable(dip(3).toFloat()))

                relativeLayout {
                    id = SIO.id.content

                    // This is a horizontal LinearLayout. The title takes its own width, the three
                    // buttons take fixed widths, and the header slot absorbs whatever is left. For
                    // example, in a 400px bar with a 100px title and three 48px buttons, the
                    // header gets 400 − 100 − 144 = 156px, minus the title's left margin and the
                    // header's right margin.
                    linearLayout {
                        id = SIO.id.titlebar
                        gravity = Gravity.CENTER_VERTICAL
                        backgroundResource = android.R.color.transparent

                        textView {
                            id = SIO.id.title
                            maxLines = 1
                            bottomPadding = ZalnovelAssetLoader.getDimensionPixelSize(context, SIO.dimen.window_app_title_padding_bottom)
                            text = ZalnovelAssetLoader.getString(context, SIO.string.title)
                            textColor = SECONDARY_TEXT
                            textSize = sp(3).toFloat()
                            gravity = Gravity.CENTER_HORIZONTAL
                        }.lparams {
                            width = wrapContent
                            height = matchParent
                            leftMargin = ZalnovelAssetLoader.getDimensionPixelSize(context, SIO.dimen.window_app_title_margin_left)
                        }

                        frameLayout {
                            id = SIO.id.header
                            backgroundColor = ResourceUtil.getColor(context, android.R.color.transparent)
                        }.lparams {
                            // A width of zero plus weight 1 makes the LinearLayout size the header
                            // purely from leftover space, not from its content.
                            width = dip(0)
                            height = ZalnovelAssetLoader.getDimensionPixelSize(context, SIO.dimen.window_app_icon_height)
                            rightMargin = ZalnovelAssetLoader.getDimensionPixelSize(context, SIO.dimen.window_app_header_margin_right)
                            weight = 1F
                        }

                        imageView(ZalnovelAssetLoader.getDrawable(context, SIO.drawable.minimize_app_icon)) {
                            id = SIO.id.minimize
                            contentDescription = ZalnovelAssetLoader.getString(context, SIO.string.hide)
                            // Unlike the maximize and close buttons, which use one vertical
                            // padding value, minimize has separate top and bottom padding and sits
                            // at the bottom of the bar.
                            topPadding = ZalnovelAssetLoader.getDimensionPixelSize(context, SIO.dimen.window_min_button_padding_top)
                            bottomPadding = ZalnovelAssetLoader.getDimensionPixelSize(context, SIO.dimen.window_min_button_padding_bottom)
                            horizontalPadding = ZalnovelAssetLoader.getDimensionPixelSize(context, SIO.dimen.window_top_button_padding_horizontal)
                            scaleType = ImageView.ScaleType.FIT_CENTER
                        }.lparams {
                            width = ZalnovelAssetLoader.getDimensionPixelSize(context, SIO.dimen.window_top_button_width)
                            height = matchParent
                            gravity = Gravity.BOTTOM
                        }

                        imageView(ZalnovelAssetLoader.getDrawable(context, SIO.drawable.maximize_app_icon)) {
                            id = SIO.id.maximize
                            contentDescription = ZalnovelAssetLoader.getString(context, SIO.string.maximize)

                            verticalPadding = ZalnovelAssetLoader.getDimensionPixelSize(context, SIO.dimen.window_top_button_padding_vertical)
                            horizontalPadding = ZalnovelAssetLoader.getDimensionPixelSize(context, SIO.dimen.window_top_button_padding_horizontal)
                            scaleType = ImageView.ScaleType.FIT_CENTER
                        }.lparams {
                            width = ZalnovelAssetLoader.getDimensionPixelSize(context, SIO.dimen.window_top_button_width)
                            height = matchParent
                            gravity = Gravity.CENTER
                        }

                        imageView(ZalnovelAssetLoader.getDrawable(context, SIO.drawable.exit_icon)) {
                            id = SIO.id.close
                            contentDescription = ZalnovelAssetLoader.getString(context, SIO.string.close)

                            verticalPadding = ZalnovelAssetLoader.getDimensionPixelSize(context, SIO.dimen.window_top_button_padding_vertical)
                            horizontalPadding = ZalnovelAssetLoader.getDimensionPixelSize(context, SIO.dimen.window_top_button_padding_horizontal)
                            scaleType = ImageView.ScaleType.FIT_CENTER
                        }.lparams {
                            width = ZalnovelAssetLoader.getDimensionPixelSize(context, SIO.dimen.window_top_button_width)
                            height = matchParent
                            gravity = Gravity.CENTER
                        }
                    }.lparams {
                        backgroundColor = ResourceUtil.getColor(context, android.R.color.transparent)
                        width = matchParent
                        height = wrapContent
                        // While line is GONE, RelativeLayout follows the gone view's own LEFT_OF
                        // rule to find an anchor. line has no such rule, so this rule is dropped
                        // and the title bar spans the full width.
                        addRule(RelativeLayout.LEFT_OF, SIO.id.line)
                    }

                    verticalLayout {
                        id = SIO.id.line
                        // line starts hidden. Making it visible would pin the title bar's right
                        // edge to line's left edge.
                        visibility = View.GONE
                        backgroundColor = SECONDARY_TEXT
                    }.lparams {
                        width = wrapContent
                        height = wrapContent
                        // The vertical chain goes body below titlebar and line above body, while
                        // the horizontal chain goes titlebar left of line. Each axis therefore
                        // resolves without a cycle.
                        addRule(RelativeLayout.ABOVE, SIO.id.body)
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    }

                    frameLayout {
                        id = SIO.id.body
                        backgroundColor = ResourceUtil.getColor(context, android.R.color.transparent)
                    }.lparams {
                        gravity = Gravity.CENTER
                        width = matchParent
                        height = matchParent
                        // body starts just under the title bar, so its height is whatever remains
                        // after the title bar's wrapContent height.
                        addRule(RelativeLayout.BELOW, SIO.id.titlebar)
                    }
                }.lparams {
                    width = matchParent
                    height = matchParent
                    // The content is inset by 2dp, but each handle is 4dp thick. The inner 2dp of
                    // every handle strip therefore lies over the edge of the content.
                    margin = dip(2)
                }

                // Invisible edge and corner handles; the tag tells which way a drag resizes the window
                view {
                    // The handles are added after the content. FrameLayout draws them on top and
                    // offers them touches first, so a touch in a strip reaches the handle before
                    // the content underneath.
                    id = SIO.id.left_drag_border
                    tag = DragType.LEFT
                }.lparams {
                    width = dip(4)
                    height = matchParent
                    gravity = Gravity.START
                    // The 4dp top and bottom margins stop the left edge from overlapping the 4dp
                    // corner squares. In a 200dp-tall frame, it covers 4dp to 196dp.
                    topMargin = dip(4)
                    bottomMargin = dip(4)
                }

                view {
                    // Each corner handle is a 4dp square, matching the edge thickness, so the
                    // corners are exactly the squares the edge margins leave free.
                    id = SIO.id.left_top_drag_border
                    tag = DragType.TOPLEFT
                }.lparams {
                    width = dip(4)
                    height = dip(4)
                    gravity = Gravity.TOP or Gravity.START
                }

                view {
                    id = SIO.id.top_drag_border
                    tag = DragType.TOP
                }.lparams {
                    width = matchParent
                    height = dip(4)
                    gravity = Gravity.TOP
                    // The left and right margins keep the top edge clear of the two top corner
                    // squares, just as the side edges' margins do vertically.
                    leftMargin = dip(4)
                    rightMargin = dip(4)
                }

                view {
                    id = SIO.id.right_top_drag_border
                    tag = DragType.TOPRIGHT
                }.lparams {
                    width = dip(4)
                    height = dip(4)
                    gravity = Gravity.TOP or Gravity.END
                }

                view {
                    id = SIO.id.right_drag_border
                    tag = DragType.RIGHT
                }.lparams {
                    width = dip(4)
                    height = matchParent
                    gravity = Gravity.END
                    topMargin = dip(4)
                    bottomMargin = dip(4)
                }

                view {
                    id = SIO.id.bottom_drag_border
                    tag = DragType.BOTTOM
                }.lparams {
                    width = matchParent
                    height = dip(4)
                    gravity = Gravity.BOTTOM
                    // Same 4dp inset as the top edge, so bottom-corner touches go to the corner
                    // handles rather than to this edge.
                    leftMargin = dip(4)
                    rightMargin = dip(4)
                }

                view {
                    id = SIO.id.left_bottom_drag_border
                    tag = DragType.BOTTOMLEFT
                }.lparams {
                    width = dip(4)
                    height = dip(4)
                    gravity = Gravity.BOTTOM or Gravity.START
                }

                view {
                    id = SIO.id.right_bottom_drag_border
                    tag = DragType.BOTTOMRIGHT
                }.lparams {
                    width = dip(4)
                    height = dip(4)
                    // With START and END gravity, the corner handles swap sides in right-to-left
                    // layouts, together with the left and right edge handles.
                    gravity = Gravity.BOTTOM or Gravity.END
                }
            }
        }
    }
}
