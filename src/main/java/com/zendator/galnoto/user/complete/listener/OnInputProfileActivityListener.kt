/*
 * Callbacks a profile-input page uses to steer its host's next action, skip control and help.
 */
package com.zendator.galnoto.user.complete.listener

import androidx.fragment.app.Fragment

interface OnInputProfileActivityListener {
    fun gotoNext()
    fun onNextEnable(enable: Boolean, fragment: Fragment? = null)
    fun onIgnoreVisibility(visibility: Boolean)
    fun onNextText(text: String)
    fun showHelp(type: Int)
}
