package com.zendator.galnoto.message.view

/**
 * 群消息相关的回调接口
 */
interface IMessageGroupView {

    /**
     * 刷新群组顶部视图
     */
    fun refreshGroupTopView()

}
