/*
 * Value record of the app chosen as default for one MIME type.
 */
package com.zalnovel.framework.model

data class AppChooseMetadata(
        val mimeType: String,
        val packageName: String,
        val launchName: String,
        val type: AppChooserType
) {
    companion object {
        /**
         * Placeholder returned when no default app is stored.
         */
        val EMPTY = AppChooseMetadata("", "", "", AppChooserType.ACTIVITY)
    }
}
