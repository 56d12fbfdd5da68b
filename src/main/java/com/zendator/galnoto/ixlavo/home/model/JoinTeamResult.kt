package com.zendator.galnoto.ixlavo.home.model

import com.zendator.shared.data.ProfileAvatar
import com.zendator.shared.data.proguard.NotProguard

/**
 * "立刻加入/发送请求"的执行结果。
 */
sealed interface JoinTeamResult : NotProguard {

    /** 加入/请求成功，附带对方昵称与头像。 */
    data class Success(val nickname: String, val profileAvatar: ProfileAvatar) : JoinTeamResult

    /** 其他失败。[toastMessage] 可为 null。 */
    data class OtherError(val toastMessage: String? = null) : JoinTeamResult

    /**
     * 资料不全。
     */
    data class ProfileIncomplete(val name: String?, val avatar: String?) : JoinTeamResult

    /** 加入方队伍已满。 */
    data object JoinerFull : JoinTeamResult

    /** 邀请方队伍已满。 */
    data object InviterFull : JoinTeamResult

    /** 重复加入 */
    data class Duplicate(val name: String?) : JoinTeamResult
}
