/*
 * Shows a title-less dialog asking for a manifest permission, with the content built by
 * SimpleDialogBuilder. OK opens this app's details page in system settings on API 23 and above.
 * Cancel reports a cancelled-permission status through DesktopMediator with the launching intent's
 * APP_NAME extra. A touch outside the window closes the activity, and each path ends in finish().
 */
package com.zalnovel.framework.views

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.provider.Settings
import android.view.MotionEvent
import android.view.Window
import android.view.WindowManager

import com.zalnovel.apkwrap.SIO
import com.zalnovel.apkwrap.ZalnovelAssetLoader
import com.zalnovel.framework.constants.ZalnovelAppStatusTypes
import com.zalnovel.framework.support.DesktopMediator
import com.zalnovel.framework.support.PermissionManager

class PermissionDialogActivity : Activity(), SimpleDialog.OnCancelListener, SimpleDialog.OnOkListener {

    val PACKAGE = "package"
    val ANDROID_M = 23

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    // Finish when the user touches outside the dialog
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // ACTION_OUTSIDE only arrives because initView sets the watch-outside flag.
        if (MotionEvent.ACTION_OUTSIDE == event.action) {
            finish()
            return true
        }
        return super.onTouchEvent(event)
    }

    // Open the app's settings page
    override fun onOkClick() {
        if (Build.VERSION.SDK_INT >= ANDROID_M) {
            startActivity(Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // Builds a package URI holding this app's package name, which the app-details
                // settings action uses to choose whose page to open.
                data = Uri.fromParts(PACKAGE, packageName, null)
            })
        }

        // Runs on every version, so below API 23 OK only closes the dialog.
        finish()
    }

    /**
     * The APP_NAME extra is sent as given; it is null if the launching intent lacks it.
     */
    override fun onCancelClick() {
        DesktopMediator.getInstance().notifyDesktopAppStatus(this,
                ZalnovelAppStatusTypes.CANCEL_PERMISSION_STATUS, intent.getStringExtra(PermissionManager.APP_NAME))
        finish()
    }

    /**
     * requestWindowFeature must come before setContentView, so the window is configured before the
     * dialog view is set.
     */
    fun initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Touches outside pass through to the windows behind, while ACTION_OUTSIDE still reaches
        // onTouchEvent.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
        val body = ZalnovelAssetLoader.getString(this, SIO.string.manifest_permission_ask)
        setContentView(SimpleDialogBuilder(this)
                .body(body)
                .cancelListener(this)
                .okListener(this)
                .buildView())

        // Disable touch outside dismiss on versions 11+
        if (Build.VERSION.SDK_INT >= 11)
            setFinishOnTouchOutside(false)
    }
}
