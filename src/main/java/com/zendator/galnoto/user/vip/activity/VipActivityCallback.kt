package com.zendator.galnoto.user.vip.activity

import com.zendator.galnoto.user.beans.MatchSettingBean

/**
 * What a VIP privilege page asks of the activity that holds it.
 */
interface VipActivityCallback {
    /** The user's match filters as the activity loaded them, or null. */
    fun getMatchSetting(): MatchSettingBean?

    /** The page now shows the VIP state. */
    fun onVipRefresh()
}
