/*
 * Lays out the dialog with Anko as a white, rounded card 360dp wide. Inside a relative layout sit
 * the title, the body, a 30dp spacer and a row with cancel and OK buttons, and a thin progress bar
 * sits in the frame. The title hides when empty, cancel turns invisible without hasCancel, and the
 * bar shows only with hasProgress. The view ids link the layout rules and let SimpleDialogBuilder
 * find the buttons.
 */
package com.zalnovel.framework.views

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import com.zalnovel.apkwrap.SIO
import com.zalnovel.apkwrap.ZalnovelAssetLoader

import org.jetbrains.anko.*

class SimpleDialogUI(private val title: String,
                     private val body: String,
                     private val hasCancel : Boolean,
                     private val hasProgress : Boolean,
                     private val cancelListener : SimpleDialog.OnCancelListener?,
                     private val okListener : SimpleDialog.OnOkListener?)
    : AnkoComponent<Context> {

    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        frameLayout {
            layoutParams = FrameLayout.LayoutParams(dip(360), wrapContent)
            backgroundCompat(cornerDrawable(dip(2).toFloat()))
            clipToPadding = false
            relativeLayout {
                topPadding = dip(16)
                leftPadding = dip(16)
                bottomPadding = dip(16)
                rightPadding = dip(16)
                textView(title) {
                    id = SIO.id.dialog_title
                    // GONE frees the title's space, so the body, which is placed below it, moves
                    // up to the top.
                    visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
                }.lparams {
                    alignParentTop()
                }.applyRecursively(dialogPrimary())
                textView(body) {
                    id = SIO.id.dialog_body
                }.lparams {
                    below(SIO.id.dialog_title)
                }.applyRecursively(dialogSecondary())
                space {
                    id = SIO.id.dialog_space
                }.lparams {
                    below(SIO.id.dialog_body)
                    height = dip(30)
                }
                textView(ZalnovelAssetLoader.getString(ctx, SIO.string.cancel)) {
                    id = SIO.id.dialog_btn_cancel
                    // INVISIBLE hides the cancel button but keeps its place in the layout, unlike
                    // the GONE used for the title.
                    visibility = if (hasCancel) View.VISIBLE else View.INVISIBLE
                    gravity = Gravity.CENTER
                    setOnClickListener {
                        cancelListener?.onCancelClick()
                    }
                }.lparams {
                    below(SIO.id.dialog_space)
                    topMargin = dip(6)
                    // Cancel sits just before the OK button, which is pinned to the end, so the
                    // pair lines up at the end of the row.
                    startOf(SIO.id.dialog_btn_ok)
                }.applyRecursively(dialogSecondaryButton(ui))
                textView(ZalnovelAssetLoader.getString(ctx, SIO.string.okay)) {
                    id = SIO.id.dialog_btn_ok
                    gravity = Gravity.CENTER
                    setOnClickListener {
                        okListener?.onOkClick()
                    }
                }.lparams {
                    below(SIO.id.dialog_space)
                    alignParentEnd()
                    // marginStart exists only from API 17, so older versions fall back to
                    // leftMargin.
                    if (Build.VERSION.SDK_INT >= 17) marginStart = dip(6) else leftMargin = dip(6)
                    topMargin = dip(6)
                }.applyRecursively(dialogPrimaryButton(ui))
            }
            // Added last to the frame, the bar is drawn over the top of the card, full width and
            // 5dp tall. Progress runs from 0 to 100 and starts empty.
            horizontalProgressBar {
                id = SIO.id.dialog_progress
                progress = 0
                max = 100
                // When there is no progress drawable, the cast gives null and the safe calls skip
                // tinting. Layer 0 is tinted white and layer 2 blue, while layer 1 keeps its own
                // color.
                val drawable = progressDrawable as LayerDrawable?
                drawable?.getDrawable(0)?.setColorFilter(Color.WHITE,PorterDuff.Mode.SRC_IN)
                drawable?.getDrawable(2)?.setColorFilter(ZALNOVEL_BLUE,PorterDuff.Mode.SRC_IN)
                visibility = if(hasProgress) View.VISIBLE else View.GONE
            }.lparams {
                width = matchParent
                height = dip(5)
            }
        }
    }
}
