/*
 * Data action pairing an AppInfo with a Bundle of extras, compared by both fields.
 */
package com.pelriria.dispatch.action

import android.os.Bundle
import com.pelriria.support.AppInfo

data class LaunchInternalServiceAppAction(
        val appInfo: AppInfo,
        val extra: Bundle
) : Action
