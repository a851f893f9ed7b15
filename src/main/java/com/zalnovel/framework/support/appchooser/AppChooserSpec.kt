package com.zalnovel.framework.support.appchooser

import android.content.pm.ResolveInfo

import com.zalnovel.framework.model.AppChooserType

/**
 * A handler of an intent: what resolved, how it is launched, and for a windowed app service the
 * activity of its package that handles the intent.
 */
class AppChooserSpec @JvmOverloads constructor(val resolveInfo: ResolveInfo,
                                               val type: AppChooserType,
                                               val activityName: String = "")
