package com.zendator.galnoto.user.view

/**
 * The invite page, told when the user's invite information has arrived.
 */
interface InviteView {
    fun refreshViews()
}
