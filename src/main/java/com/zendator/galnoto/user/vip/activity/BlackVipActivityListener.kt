package com.zendator.galnoto.user.vip.activity

/**
 * What the black VIP privilege page (BlackVipPrivilege2Fragment) asks of the activity that holds it.
 */
interface BlackVipActivityListener {
    /** The page asks to be closed. */
    fun onClose()
}
