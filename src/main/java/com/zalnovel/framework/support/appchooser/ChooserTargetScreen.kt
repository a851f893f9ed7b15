/*
 * The view the app chooser drives: it gets rows to show and is told when to close.
 */
package com.zalnovel.framework.support.appchooser

interface ChooserTargetScreen {
    fun updateHandlingApps(apps: List<AppChooserViewModel>)
    fun hideFooter()
    fun exit()
}
