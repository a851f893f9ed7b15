/*
 * Shows a title-less dialog asking for the overlay permission, built with SimpleDialogBuilder and
 * set as the activity's content. OK opens the system overlay-permission settings on API 23 and
 * above. Cancel reports a cancelled-permission status through DesktopMediator, and a touch outside
 * the window closes the activity. Every path ends in finish(), so the activity handles exactly one
 * answer.
 */
package com.zalnovel.framework.views

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.MotionEvent
import android.view.Window
import android.view.WindowManager

import com.zalnovel.apkwrap.SIO
import com.zalnovel.apkwrap.ZalnovelAssetLoader
import com.zalnovel.framework.constants.ZalnovelAppStatusTypes
import com.zalnovel.framework.support.DesktopMediator
import com.zalnovel.framework.support.PermissionManager

class OverlayDialogActivity : Activity(), SimpleDialog.OnCancelListener, SimpleDialog.OnOkListener {

    // If the SDK version is >= 23 (Android M) require check overlay permission
    val ANDROID_M = 23
    val MANAGE_OVERLAY_PERMISSION = "android.settings.action.MANAGE_OVERLAY_PERMISSION"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * requestWindowFeature must run before setContentView, so it comes first here, and initView
     * runs right after super.onCreate.
     */
    fun initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not-touch-modal plus watch-outside lets touches outside the window reach whatever lies
        // behind, while ACTION_OUTSIDE is still delivered to onTouchEvent.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
        val body = ZalnovelAssetLoader.getString(this, SIO.string.overlay_permission_ask)
        setContentView( SimpleDialogBuilder(this)
                .body(body)
                .cancelListener(this)
                .okListener(this)
                .buildView())

        // Disable touch outside dismiss on versions 11+
        if (Build.VERSION.SDK_INT >= 11)
            setFinishOnTouchOutside(false)
    }

    // Cancel ask permission
    override fun onCancelClick() {
        // getStringExtra gives null when the launching intent has no APP_NAME extra, and that null
        // is passed on unchanged.
        DesktopMediator.getInstance().notifyDesktopAppStatus(this,
                ZalnovelAppStatusTypes.CANCEL_PERMISSION_STATUS, intent.getStringExtra(PermissionManager.APP_NAME))
        finish()
    }

    // Call to settings
    override fun onOkClick() {
        // Below API 23 no settings page is opened, so OK only closes the dialog.
        if (Build.VERSION.SDK_INT >= ANDROID_M) {
            startActivity(Intent(MANAGE_OVERLAY_PERMISSION).apply {
                // NEW_TASK starts the settings screen in its own task, so it stays open after this
                // activity finishes on the next line.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }
        finish()
    }

    // Finish when the user touches outside the dialog
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (MotionEvent.ACTION_OUTSIDE == event.action) {
            finish()
            true
        } else {
            super.onTouchEvent(event)
        }
    }
}
