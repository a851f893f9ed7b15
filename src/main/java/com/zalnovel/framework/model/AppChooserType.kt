package com.zalnovel.framework.model

/**
 * How a handler of an intent is launched: an activity, a windowed app service, or an internal
 * service of the desktop.
 */
enum class AppChooserType {
    ACTIVITY, SERVICE, INTERNAL_SERVICE
}
