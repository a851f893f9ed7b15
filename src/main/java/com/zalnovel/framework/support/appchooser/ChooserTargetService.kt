/*
 * Runs as a started service that either launches a saved default handler or shows the chooser
 * dialog. Each start rebuilds the repositories, launch delegate and controller around the query
 * intent nested under Intent.EXTRA_INTENT. It then either launches the default and stops, or shows
 * a non-cancelable system-alert dialog. The dialog receives its dependencies through inject and
 * ends the service through exit, and binding is not supported.
 */
package com.zalnovel.framework.support.appchooser

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.view.WindowManager

import com.zalnovel.framework.model.ActivityChooseRepository
import com.zalnovel.framework.model.ApplicationMetadataRepository
import com.zalnovel.framework.support.DesktopMediator
import com.zalnovel.framework.util.AppInfoKeyGenerator

class ChooserTargetService : Service(), ServiceContract {


    private lateinit var repository :  ActivityChooseRepository

    private lateinit var metaDataRepository: ApplicationMetadataRepository

    private lateinit var controller : ChooserTargetController

    private lateinit var appLaunchDelegate: AppLaunchDelegate

    private lateinit var dialog : ActivityChooserDialog

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val queryIntent = intent.getParcelableExtra<Intent>("android.intent.extra.INTENT")
        // Must run before the controller is used, since the lateinit fields are only assigned
        // here.
        init(queryIntent)

        if (controller.hasDefaultAppHandler(queryIntent)) {
            controller.launchDefaultAppFor(queryIntent)
            stopSelf()
        }
        else {
            // The dialog gets the outer start intent, not the query intent, plus this service as
            // its ServiceContract.
            dialog = ActivityChooserDialog(this, intent, this)
            // A system-alert window type lets a service show a dialog without an Activity window.
            dialog.window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
            dialog.setCancelable(false)
            dialog.show()
        }
        // The service is not recreated if the process is killed.
        return Service.START_NOT_STICKY
    }

    private fun init(queryIntent: Intent){
        val keyGenerator = AppInfoKeyGenerator()
        repository = ActivityChooseRepository(this)
        metaDataRepository = ApplicationMetadataRepository(this, repository)
        val mediator = DesktopMediator.getInstance()
        appLaunchDelegate = AppLaunchDelegate(this, queryIntent, keyGenerator, mediator)
        controller = ChooserTargetController(appLaunchDelegate, metaDataRepository)

    }

    /**
     * Valid only after onStartCommand has run init and created the dialog, otherwise the lateinit
     * access throws.
     */
    override fun inject() {
        dialog.metaDataRepository = metaDataRepository
        dialog.repository = repository
        dialog.appLaunchDelegate = appLaunchDelegate
    }

    override fun exit() {
        stopSelf()
    }


}
