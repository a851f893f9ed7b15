/*
 * Replays a default handler that was saved for a query intent. Both public methods look up the
 * stored metadata and treat AppChooseMetadata.EMPTY as "no default". When one is found, its
 * package and launch name are rebuilt into a ResolveInfo with either activityInfo or serviceInfo
 * filled, and that spec goes to the AppLaunchDelegate. launchDefaultAppFor does nothing when no
 * default is stored, so calling hasDefaultAppHandler first is optional.
 */
package com.zalnovel.framework.support.appchooser

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo

import com.zalnovel.framework.model.AppChooseMetadata
import com.zalnovel.framework.model.AppChooserType
import com.zalnovel.framework.model.ApplicationMetadataRepository

class ChooserTargetController(private val appLaunchDelegate: AppLaunchDelegate,
                              private val metadataStorage: ApplicationMetadataRepository) {

   /**
    * Absence is signalled by the EMPTY sentinel, not by null.
    */
   fun hasDefaultAppHandler(queryIntent: Intent) : Boolean{
        val metadata = metadataStorage.getMetadataDefaultAppFor(queryIntent)
        return metadata != AppChooseMetadata.EMPTY
    }

    fun launchDefaultAppFor(queryIntent: Intent){
        val metadata = metadataStorage.getMetadataDefaultAppFor(queryIntent)
        if (metadata != AppChooseMetadata.EMPTY){
            // Every stored type other than ACTIVITY is rebuilt as a service spec; INTERNAL_SERVICE
            // keeps its own type.
            val chooserSpec = if (metadata.type == AppChooserType.ACTIVITY){
                makeActivityAppChooserSpec(metadata)
            }
            else{
                makeServiceAppChooserSpec(metadata)
            }
            appLaunchDelegate.launch(chooserSpec)
        }
    }

    fun makeServiceAppChooserSpec(metadata: AppChooseMetadata) : AppChooserSpec{
        // Only packageName and name are filled, which are the serviceInfo fields the delegate's
        // service builders read directly.
        val resolveInfo = ResolveInfo()
        resolveInfo.serviceInfo = ServiceInfo()
        resolveInfo.serviceInfo.packageName = metadata.packageName
        resolveInfo.serviceInfo.name = metadata.launchName
        // For example, a stored SERVICE or any other non-activity type becomes SERVICE, and only
        // INTERNAL_SERVICE is kept as it is.
        val type = if (metadata.type == AppChooserType.INTERNAL_SERVICE) AppChooserType.INTERNAL_SERVICE else AppChooserType.SERVICE
        return AppChooserSpec(resolveInfo, type)
    }

    fun makeActivityAppChooserSpec(metadata: AppChooseMetadata) : AppChooserSpec{
        val resolveInfo = ResolveInfo()
        // activityInfo is set instead of serviceInfo because the delegate's activity path reads
        // activityInfo.
        resolveInfo.activityInfo = ActivityInfo()
        resolveInfo.activityInfo.packageName = metadata.packageName
        resolveInfo.activityInfo.name = metadata.launchName
        return AppChooserSpec(resolveInfo, AppChooserType.ACTIVITY)
    }
}
