package com.zendator.galnoto.ixlavo.manage

import com.zendator.galnoto.base.mvi.MviHost

/**
 * IxlaVoManage feature 的页面宿主契约。
 */
interface IxlaVoManageHost : MviHost {
    /** 打开邀请队友入口。 */
    fun onInvite(source: String)
    /** 编辑团队。 */
    fun onTeamEdit(teamId: String)

    /** 跳转到资料页。 */
    fun onJumpProfile(teamId: String)

    /** 跳转到“完善个人信息”页面。 */
    fun onJumpFillInfo()

    /** 跳转到完成页面。 */
    fun onJumpComplete()
}
