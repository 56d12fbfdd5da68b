/*
 * Callbacks a fill step uses to drive its host's Next and Ignore buttons, navigation and help.
 */
package com.zendator.galnoto.user.fill.fragment

interface OnFillActivityListener {
    fun onNextEnable(enable: Boolean)
    fun onIgnoreVisibility(visibility: Boolean)
    fun onNextText(text: String?)
    fun gotoNext(source: AbsFillFragment<*>)
    fun showHelp(type: Int)
}
