/*
 * Callback for a chosen menu item's index and label, or cancel.
 */
package com.zendator.galnoto.message.widget

interface OnMessagePopWindowClickListener {

    fun onClick(popWindowPosition: Int, menuString: String)

    fun onCancel()
}
