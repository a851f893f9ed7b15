package com.zalnovel.framework.support.appchooser

/**
 * A row of the chooser: the handler and whether it is selected.
 */
data class AppChooserViewModel(val spec: AppChooserSpec, val selected: Boolean) {
    val resolveInfo get() = spec.resolveInfo
}
