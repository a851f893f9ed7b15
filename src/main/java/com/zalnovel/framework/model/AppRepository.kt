/*
 * Asks the package manager for services that handle one fixed intent action, and checks package
 * names against that list or against a single fixed name.
 */
package com.zalnovel.framework.model

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.util.ArrayMap

class AppRepository(private val context: Context) {

    /**
     * Services handling action "com.zalnovel.APP"; a null query result becomes an empty list.
     */
    fun getAllServiceApps() : List<ResolveInfo> {
        val intent = Intent()
        intent.action = "com.zalnovel.APP"
        return context.packageManager.queryIntentServices(intent, 0) ?: listOf()
    }

    fun isSystemService(packageName: String): Boolean {
        return "com.pelriria.os".contentEquals(packageName)
    }

    private fun getMapOfAllServiceApps(): Map<String, String> {
        val result = ArrayMap<String, String>()
        // If one package has several such services, the last one's class name overwrites the
        // earlier ones.
        getAllServiceApps().forEach { result[it.serviceInfo.packageName] = it.serviceInfo.name }
        return result
    }

    fun isInternalApp(packageName: String): Boolean {
        // Runs a fresh package-manager query on every call, since nothing is cached.
        return getMapOfAllServiceApps().containsKey(packageName)
    }

}
