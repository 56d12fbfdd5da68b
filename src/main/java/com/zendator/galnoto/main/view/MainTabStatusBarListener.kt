/*
 * Declares one callback that passes a boolean telling whether the main-tab status bar should show.
 */
package com.zendator.galnoto.main.view

interface MainTabStatusBarListener {
    fun mainTabStatusBar(show: Boolean)
}
