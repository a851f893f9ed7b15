/*
 * Drives the chooser list shown to the user. queryHandlingApps loads handlers off the main thread
 * with Anko's doAsync and applies the result in uiThread. No handlers gives an empty list with the
 * footer hidden, one handler is launched at once and the screen exits, and more become unselected
 * view models held in handlingApps. selectItemAt records the choice and redraws. The "just once"
 * and "always" handlers launch the selected spec, "always" also stores it as the default, and both
 * exit the screen even when nothing was selected.
 */
package com.zalnovel.framework.support.appchooser

import android.content.Intent

import com.zalnovel.framework.model.ActivityChooseRepository
import com.zalnovel.framework.model.AppChooseMetadata
import com.zalnovel.framework.model.AppChooserType
import com.zalnovel.framework.model.ApplicationMetadataRepository

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ChooserTargetPresenter(private val screen: ChooserTargetScreen,
                             private val appLaunchDelegate: AppLaunchDelegate,
                             private val metadataStorage: ApplicationMetadataRepository,
                             private val repository: ActivityChooseRepository) {

    /**
     * The list is replaced on every change, never mutated, and the selection lives in each view
     * model's selected flag.
     */
    private var handlingApps : List<AppChooserViewModel> = emptyList()
    /**
     * -1 means nothing is selected, and both button handlers check it before indexing
     * handlingApps.
     */
    private var selectedPosition = -1

    fun queryHandlingApps(queryIntent: Intent){
        doAsync {
            val apps = repository.getHandlingApps(queryIntent)
            uiThread {
                if (apps.isEmpty()){
                    screen.updateHandlingApps(emptyList())
                    screen.hideFooter()
                    return@uiThread
                }
                // A single handler is launched directly without showing the chooser
                if (apps.size == 1) {
                    appLaunchDelegate.launch(apps.get(0))
                    screen.exit()
                    return@uiThread
                }

                handlingApps = apps.map { AppChooserViewModel(it, false) }

                screen.updateHandlingApps(handlingApps)
            }
        }
    }

    fun selectItemAt(position : Int){
        selectedPosition = position
        // For example, position 2 in four items gives flags false, false, true, false, so at most
        // one item shows as selected.
        handlingApps = handlingApps.mapIndexed { index, it ->
            if (position == index)  it.copy(selected = true)
            else    it.copy(selected =  false)
        }

        screen.updateHandlingApps(handlingApps)
    }

    fun onJustOnceClicked(){
        if (selectedPosition != -1) {
            val chooserSpec = handlingApps[selectedPosition].spec
            appLaunchDelegate.launch(chooserSpec)
        }
        screen.exit()
    }

    fun onAlwaysClicked(queryIntent: Intent){
        if (selectedPosition != -1){
            val chooserSpec = handlingApps[selectedPosition].spec
            appLaunchDelegate.launch(chooserSpec)
            // The launch happens first, and the saved metadata then lets ChooserTargetController
            // skip the chooser for later queries with the same intent.
            metadataStorage.saveDefaultApp(makeMetadata(queryIntent, chooserSpec))
        }
        screen.exit()
    }

    /**
     * Reads serviceInfo for the two service types and activityInfo for ACTIVITY, and keeps the
     * type so ChooserTargetController can rebuild a matching spec.
     */
    private fun makeMetadata(queryIntent: Intent, chooserSpec: AppChooserSpec) : AppChooseMetadata{
        return when(chooserSpec.type){
            AppChooserType.SERVICE -> {
                AppChooseMetadata(queryIntent.type,
                        chooserSpec.resolveInfo.serviceInfo.packageName,
                        chooserSpec.resolveInfo.serviceInfo.name,
                        AppChooserType.SERVICE)
            }
            AppChooserType.INTERNAL_SERVICE -> {
                AppChooseMetadata(queryIntent.type,
                        chooserSpec.resolveInfo.serviceInfo.packageName,
                        chooserSpec.resolveInfo.serviceInfo.name,
                        AppChooserType.INTERNAL_SERVICE)
            }
            AppChooserType.ACTIVITY -> {
                AppChooseMetadata(queryIntent.type,
                        chooserSpec.resolveInfo.activityInfo.packageName,
                        chooserSpec.resolveInfo.activityInfo.name,
                        AppChooserType.ACTIVITY)
            }
            else -> {
                // Any other type is rejected, so no default is stored for it and onAlwaysClicked
                // stops before exiting the screen.
                throw IllegalArgumentException("Unexpected AppChooserSpec Type")
            }
        }
    }
}
