/*
 * Write side for status bar, navigation bar and soft input heights and the activity's rectangle
 * bounds.
 */
package com.zendator.core.runtime

interface RuntimeStateWriter {
    fun updateStatusBarHeight(statusBarHeight: Int)
    fun updateRememberedSoftInputHeight(softInputHeight: Int)
    fun updateNavigationBarHeight(navigationBarHeight: Int)
    fun updateActivityRect(left: Int, top: Int, right: Int, bottom: Int): Boolean
}
