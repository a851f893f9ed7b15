/*
 * Builds an Intent addressed to ChooserTargetService, carrying the intent to resolve as
 * EXTRA_INTENT and the title as EXTRA_TITLE.
 */
package com.zalnovel.framework.support.appchooser

import android.content.Context
import android.content.Intent

class AppChooser {
    companion object {
        fun create(context: Context, target: Intent, title: String)
            = Intent(context, ChooserTargetService::class.java).apply {
                putExtra(Intent.EXTRA_INTENT, target)
                putExtra(Intent.EXTRA_TITLE, title)
        }
    }
}
