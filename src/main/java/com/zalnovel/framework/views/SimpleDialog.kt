package com.zalnovel.framework.views

/**
 * Listeners of the dialogs built by [SimpleDialogBuilder].
 */
class SimpleDialog private constructor() {

    interface OnOkListener {
        fun onOkClick()
    }

    interface OnCancelListener {
        fun onCancelClick()
    }
}
