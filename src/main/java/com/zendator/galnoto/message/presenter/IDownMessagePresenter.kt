/*
 * Contract for toggling and querying a message-down state, plus a notify-icon flag.
 */
package com.zendator.galnoto.message.presenter

interface IDownMessagePresenter {
    fun switchMessageDown()
    fun isMessageDown(): Boolean
    val showNotifyIcon: Boolean
}
