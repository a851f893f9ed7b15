/*
 * Collects dialog settings through chained setters and turns them either into a bare view from
 * SimpleDialogUI or into an AlertDialog that hosts that view in a window of a chosen type. The
 * defaults are an empty title and body, a visible cancel button, no progress bar and no listeners.
 * Setters may be called in any order before building, and the last value set wins.
 */
package com.zalnovel.framework.views

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.view.WindowManager

import com.zalnovel.apkwrap.SIO

import org.jetbrains.anko.AnkoContext

class SimpleDialogBuilder(private val context : Context) {

    private var body = ""
    private var title = ""
    private var hasCancel = true
    private var hasProgress = false
    private var cancelListener : SimpleDialog.OnCancelListener? = null
    private var okListener : SimpleDialog.OnOkListener? = null

    fun title(title : String) : SimpleDialogBuilder {
        this.title = title
        return this
    }

    fun hasCancel(hasCancel : Boolean) : SimpleDialogBuilder {
        this.hasCancel = hasCancel
        return this
    }

    fun body(body : String) : SimpleDialogBuilder {
        this.body = body
        return this
    }

    fun okListener(okListener : SimpleDialog.OnOkListener) : SimpleDialogBuilder {
        this.okListener = okListener
        return this
    }

    fun cancelListener(cancelListener : SimpleDialog.OnCancelListener) : SimpleDialogBuilder {
        this.cancelListener = cancelListener
        return this
    }

    fun hasProgress(hasProgress : Boolean) : SimpleDialogBuilder {
        this.hasProgress = hasProgress
        return this
    }

    fun buildView() : View {
        return SimpleDialogUI(title, body, hasCancel,hasProgress,
                cancelListener, okListener).createView(AnkoContext.create(context))
    }

    @JvmOverloads
    fun buildDialog(type: Int = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT) : AlertDialog {
        // Each call creates a fresh view, so every dialog gets its own widgets.
        val dialogView = this.buildView()
        val dialog = AlertDialog.Builder(context)
                .setView(dialogView)
                .create()

        dialog.window.setType(type)

        // same functions as setNegativeButton. but allow us to use Overlay to display a dialog.
        dialogView.findViewById<View>(SIO.id.dialog_btn_cancel).setOnClickListener {
            cancelListener?.onCancelClick()
            dialog.dismiss()
        }

        // same functions as setPositiveButton. but allow us to use Overlay to display a dialog.
        dialogView.findViewById<View>(SIO.id.dialog_btn_ok).setOnClickListener {
            okListener?.onOkClick()
            dialog.dismiss()
        }

        return dialog
    }
}
