package com.zendator.galnoto.flash.view

import com.zendator.galnoto.user.beans.OtherProfileBean

/**
 * ctrlType is a plain Int, and this interface places no limit on which values are accepted.
 */
interface IFlashOfflineUserView {
    /**
     * 刷新显示信息
     * @param profileBean OtherProfileBean 新的信息
     */
    fun refreshInfo(profileBean: OtherProfileBean)

    /**
     * 显示资料不完整的喜欢提醒弹窗
     */
    fun showIncompleteLikeWindow()

    /**
     * 控制消失动画
     * @param ctrlType Int 动画类型
     */
    fun ctrlDismissAnim(ctrlType: Int)

    /**
     * 编辑个人资料
     */
    fun onEditInfo()
}
