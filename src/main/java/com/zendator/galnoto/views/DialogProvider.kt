package com.zendator.galnoto.views

/**
 * Listener types of the app's dialog views.
 */
class DialogProvider {

    /** The report supplement page: cancelled, or a reason with the chosen images submitted. */
    interface Callback {
        fun onCancel()
        fun onSubmit(reason: String, imagePaths: List<String>?)
    }

    /** A bottom picker: the value chosen. */
    fun interface OnValueChooseListener<T> {
        fun onValueChoose(value: T)
    }
}
