/*
 * Callbacks a chat preview info section gets for session, editing, payment and completion.
 */
package com.zendator.galnoto.user.view

interface IChatPreviewInfoView {

    fun commentLikeRemoveSession()

    fun onEditInfo()

    fun payBlackVipSuccess()

    fun soulComplete()
}
