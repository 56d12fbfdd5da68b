/*
 * Sealed set of MVI effects for the manage screen. Two carry a payload, either an invite source or
 * a team id, and the two objects carry none.
 */
package com.zendator.galnoto.ixlavo.manage.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEffect

sealed interface IxlaVoManageEffect : MviEffect {

    /** 点击邀请按钮 */
    data class NavigateToInvite(val source: String) :
        IxlaVoManageEffect,
        NotProguard

    /** 跳转Team主页*/
    data class JumpProfile(val teamId: String) :
        IxlaVoManageEffect,
        NotProguard

    data object CompleteBasicInfoEffect : IxlaVoManageEffect

    data object FillInfoEffect : IxlaVoManageEffect
}
