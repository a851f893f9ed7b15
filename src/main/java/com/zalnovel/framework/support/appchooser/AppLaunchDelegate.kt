/*
 * Turns a chosen handler into a launch request that is sent as a message through a DesktopMediator
 * rather than started here. launch picks a builder by the spec's type: the two service builders
 * read resolveInfo.serviceInfo and the activity builder reads resolveInfo.activityInfo. Each
 * builder packs a Bundle under fixed string keys, wraps it in a message whose action comes from
 * ZalnovelActionTypes, and sends it. The query intent given at construction supplies the data URI,
 * and for plain services the MIME type, of every launch.
 */
package com.zalnovel.framework.support.appchooser

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Bundle

import com.zalnovel.framework.constants.ZalnovelActionTypes
import com.zalnovel.framework.message.MessageBuilder
import com.zalnovel.framework.model.AppChooserType
import com.zalnovel.framework.support.DesktopMediator
import com.zalnovel.framework.util.AppInfoKeyGenerator

class AppLaunchDelegate(private val context: Context, private val queryIntent: Intent,
                        private val keyGenerator: AppInfoKeyGenerator,
                        private val desktopMediator: DesktopMediator) {

    /**
     * Any type other than SERVICE or INTERNAL_SERVICE, ACTIVITY included, takes the activity path,
     * so its spec must carry activityInfo.
     */
    fun launch(appChooserSpec: AppChooserSpec) {
        if (appChooserSpec.type == AppChooserType.SERVICE) {
            launchServiceApp(appChooserSpec.resolveInfo, appChooserSpec.activityName)
        } else if (appChooserSpec.type == AppChooserType.INTERNAL_SERVICE){
            launchInternalServiceApp(appChooserSpec.resolveInfo)
        } else{
            launchActivityApp(appChooserSpec.resolveInfo)
        }
    }

    private fun launchInternalServiceApp(resolveInfo: ResolveInfo){
        // The id comes from the key generator with its flag set to true, as in launchServiceApp,
        // so both service kinds send an id under the same key.
        val appInfoId = keyGenerator.appInfoIdFromResolveInfo(resolveInfo, true)
        // Needs serviceInfo on the ResolveInfo; specs rebuilt by ChooserTargetController for
        // service types fill only that field.
        val componentNameForLaunch = ComponentName(resolveInfo.serviceInfo.packageName, resolveInfo.serviceInfo.name)
        val targetIntent = Intent()
        targetIntent.component = componentNameForLaunch


        val bundle = Bundle()
        bundle.putString("com.zalnovel.intent.filter.activity.unique.id", appInfoId)
        bundle.putParcelable("targetIntentKey", targetIntent)
        // The URI travels as a string here, while the activity path sets it as the data of the
        // target intent itself.
        bundle.putString("target.uri", queryIntent.data.toString())

        val message = MessageBuilder(context)
                .withAction(ZalnovelActionTypes.LAUNCH_INTERNAL_SERVICE_APP.toString())
                .withBundle(bundle)
                .build()
        desktopMediator.send(message)

    }

    private fun launchServiceApp(resolveInfo: ResolveInfo, activityName: String) {
        val appInfoId = keyGenerator.appInfoIdFromResolveInfo(resolveInfo, true)
        val bundle = Bundle()
        bundle.putString("com.zalnovel.intent.filter.activity.unique.id", appInfoId)
        bundle.putString("activityNameKey", activityName)
        // Plain services get no target intent, only the id, the activity name, the query's MIME
        // type and the URI as strings.
        bundle.putString("dataTypeKey", queryIntent.type)
        bundle.putString("target.uri", queryIntent.data.toString())
        val message = MessageBuilder(context)
                .withAction(ZalnovelActionTypes.LAUNCH_SERVICE_APP.toString())
                .withBundle(bundle)
                .build()
        desktopMediator.send(message)
    }

    private fun launchActivityApp(resolveInfo: ResolveInfo) {
        val componentNameForLaunch = ComponentName(
                resolveInfo.activityInfo.packageName,
                resolveInfo.activityInfo.name)
        val targetIntent = Intent()
        targetIntent.component = componentNameForLaunch
        // The explicit intent carries the query's data URI, and FLAG_ACTIVITY_NEW_TASK lets it be
        // started from a context that is not an Activity.
        targetIntent.data = queryIntent.data
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val bundle = Bundle()
        // The activity path sends only the prepared intent, with no unique id.
        bundle.putParcelable("targetIntentKey", targetIntent)
        val message = MessageBuilder(context)
                .withAction(ZalnovelActionTypes.LAUNCH_ACTIVITY_APP.toString())
                .withBundle(bundle)
                .build()
        desktopMediator.send(message)
    }
}
