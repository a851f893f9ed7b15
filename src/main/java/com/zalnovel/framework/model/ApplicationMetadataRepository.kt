/*
 * Keeps one default app per MIME type in private SharedPreferences as a single JSON string, and
 * looks up the default for an intent's type. Each read or write goes through loadDefaultApps and
 * saveApps, which use Parser to convert the whole map. A lookup removes a stored entry whose
 * package ActivityChooseRepository no longer reports, and the first result, whether found or
 * EMPTY, is cached.
 */
package com.zalnovel.framework.model

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.ArrayMap
import org.json.JSONObject

class ApplicationMetadataRepository(context: Context, private val repository: ActivityChooseRepository) {

    private val DEFAULT_APPS_KEY = "DEFAULT_APPS_KEY"
    /**
     * Used when nothing has been saved yet, so loading then yields an empty map.
     */
    private val DEFAULT_APPS = "{}"
    private val storage: SharedPreferences = context.getSharedPreferences("AppChooser", Context.MODE_PRIVATE)
    /**
     * Set by the first getMetadataDefaultAppFor call and never cleared, so later calls return it
     * for whatever intent they pass, even after saveDefaultApp.
     */
    private var cachedResult: AppChooseMetadata? = null

    fun saveDefaultApp(metadata: AppChooseMetadata) {
        // Reads, changes and writes back the whole map, so saving a second app for the same MIME
        // type replaces the first.
        val map = loadDefaultApps()
        map[metadata.mimeType] = metadata
        saveApps(map)
    }

    private fun hasDefaultApp(queryIntent: Intent): Boolean {
        val map = loadDefaultApps()
        val mimeType = queryIntent.type
        if(!map.containsKey(mimeType))
            return false
        val appInfo = map[mimeType] as AppChooseMetadata
        // Deletes the stale entry from storage here, so later uncached lookups miss it.
        return if (!repository.containsPackage(queryIntent, appInfo.packageName)) {
            removeApp(mimeType)
            false
        } else
            true
    }

    fun getMetadataDefaultAppFor(queryIntent: Intent): AppChooseMetadata {

        if (cachedResult != null)
            return cachedResult!!

        val mimeType = queryIntent.type
        return if (hasDefaultApp(queryIntent)) {
            val metadata = this.loadDefaultApps()[mimeType] as AppChooseMetadata
            cachedResult = metadata
            metadata
        } else {
            cachedResult = AppChooseMetadata.EMPTY
            AppChooseMetadata.EMPTY
        }
    }

    private fun saveApps(apps: ArrayMap<String, AppChooseMetadata>) {
        storage
                .edit()
                .putString(DEFAULT_APPS_KEY, Parser.toString(apps))
                .apply()
    }

    private fun loadDefaultApps(): ArrayMap<String, AppChooseMetadata> {
        // The !! holds because a default value is given, and apply in saveApps updates the
        // in-memory preferences at once, so this read sees the last save.
        return Parser.toMap(storage.getString(DEFAULT_APPS_KEY, DEFAULT_APPS)!!)
    }

    private fun removeApp(mimeType: String) {
        val map = loadDefaultApps()
        map.remove(mimeType)
        saveApps(map)
    }

    class Parser {

        companion object {
            private val MIME_TYPE_KEY = "mimeType"
            private val PACKAGE_NAME_KEY = "packageName"
            private val LAUNCH_NAME_KEY = "launchName"
            private val TYPE_KEY = "type"

            /**
             * getString throws if a key is missing, and valueOf throws unless the type text is a
             * constant name, as written by metadata.type.toString().
             */
            fun toObject(json: String): AppChooseMetadata {
                val jsonObject = JSONObject(json)
                return AppChooseMetadata(
                        jsonObject.getString(MIME_TYPE_KEY),
                        jsonObject.getString(PACKAGE_NAME_KEY),
                        jsonObject.getString(LAUNCH_NAME_KEY),
                        AppChooserType.valueOf(jsonObject.getString(TYPE_KEY)))
            }

            fun toString(metadata: AppChooseMetadata): String {
                return JSONObject(mapOf(
                        MIME_TYPE_KEY to metadata.mimeType,
                        PACKAGE_NAME_KEY to metadata.packageName,
                        LAUNCH_NAME_KEY to metadata.launchName,
                        TYPE_KEY to metadata.type.toString()
                )).toString()
            }

            fun toString(apps: ArrayMap<String, AppChooseMetadata>): String {
                val json = JSONObject()
                // Each entry maps a MIME type to that metadata's own JSON text, nested as a string
                // rather than an object, so toMap parses it in two steps.
                apps.forEach {
                    json.put(it.key, toString(it.value))
                }
                return json.toString()
            }

            fun toMap(json: String): ArrayMap<String, AppChooseMetadata> {
                val jsonObject = JSONObject(json)
                val map = ArrayMap<String, AppChooseMetadata>()
                jsonObject.keys().forEach {
                    val string = jsonObject.getString(it)
                    val metadata = toObject(string)
                    map[it] = metadata
                }
                return map
            }
        }
    }


}
