/*
 * Data action holding an AppInfo and an extras Bundle, with value equality on both.
 */
package com.pelriria.dispatch.action

import android.os.Bundle
import com.pelriria.support.AppInfo

data class LaunchServiceAppAction(
        val appInfo: AppInfo,
        val extra: Bundle
) : Action
