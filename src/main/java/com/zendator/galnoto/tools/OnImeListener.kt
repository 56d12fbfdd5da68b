/*
 * Callback contract that receives an Int height each time onImeChange is invoked.
 */
package com.zendator.galnoto.tools

interface OnImeListener {
    fun onImeChange(height: Int)
}
