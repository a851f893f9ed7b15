package com.zalnovel.framework.support.appchooser

/**
 * What the chooser dialog asks of the service that shows it.
 */
interface ServiceContract {
    /** Hands the dialog its repositories and launch delegate. */
    fun inject()

    fun exit()
}
