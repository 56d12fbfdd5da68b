/*
 * Output actions: show or dismiss a banner with a waiting-user count, send tracking events, and
 * enter flight with auto start.
 */
package com.zendator.galnoto.main.controller

internal interface FlashGuideOutput {
    fun showBanner(waitingUserCount: Int): Boolean
    fun dismissBanner()
    fun trackPopup()
    fun trackClose()
    fun trackEnter()
    fun enterFlightAndAutoStart()
}
