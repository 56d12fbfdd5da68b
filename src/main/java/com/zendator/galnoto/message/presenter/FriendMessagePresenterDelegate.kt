package com.zendator.galnoto.message.presenter

/**
 * What the chat base asks of a friend chat's presenter when the server refuses a message for the
 * send limit (error 802).
 */
interface FriendMessagePresenterDelegate {
    fun onSendLimitReached()

    fun canSendMessage(showTip: Boolean): Boolean
}
