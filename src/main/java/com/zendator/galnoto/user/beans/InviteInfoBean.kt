package com.zendator.galnoto.user.beans

import com.zendator.galnoto.setting.bean.HelpInfoBean

/**
 * The user's invitations: the avatars of the invitees that earned VIP days (three slots), when the
 * VIP ends (epoch milliseconds), how many registered through the user, a page of invitees, and the
 * help entry of the invite page.
 */
class InviteInfoBean {
    var avatar: List<String>? = null
    var vipTL: Long = 0
    var inviteNum: Int = 0
    var invitee: List<InviteeBean>? = null
    var help: HelpInfoBean? = null

    /** One registered invitee. */
    class InviteeBean {
        var uid: String? = null
        var name: String? = null
    }
}
