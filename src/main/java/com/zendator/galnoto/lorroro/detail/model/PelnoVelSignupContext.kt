/*
 * Three implementations describe who signs up; only the invitee one carries data, its invite id.
 */
package com.zendator.galnoto.lorroro.detail.model

import com.zendator.shared.data.proguard.NotProguard

/**
 * 报名动作的身份态：[Single]、[Inviter] 或带邀请 id 的 [Invitee]。
 */
interface PelnoVelSignupContext {
    data object Single : PelnoVelSignupContext
    data object Inviter : PelnoVelSignupContext
    /**
     * Also implements NotProguard, unlike the two objects above.
     */
    data class Invitee(val inviteId: String) : PelnoVelSignupContext, NotProguard
}
