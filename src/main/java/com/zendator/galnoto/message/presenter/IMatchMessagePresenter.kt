/*
 * Contract for a presenter that exposes match-timeout state and like counts, with actions to
 * remind and to check notification tips.
 */
package com.zendator.galnoto.message.presenter

interface IMatchMessagePresenter {
    val inTimeMatchTimeOut: Boolean
    val outTimeMatchTimeOut: Boolean
    val matchTimeoutUpdateAt: Long
    fun isProbationTime(): Boolean
    fun isMatchTimeoutHasRemind(): Boolean
    val matchTimeoutHasRemind: Int?
    val yourLike: Int
    val targetLike: Int
    val matchTimeoutProgress: Int
    fun remind()
    fun checkNoNotificationTip()
}
