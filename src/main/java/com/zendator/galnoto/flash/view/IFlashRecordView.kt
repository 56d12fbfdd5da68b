package com.zendator.galnoto.flash.view

import com.zendator.library.views.loading.IPageLoadingView
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.flash.beans.FlashRecordItemBean
import com.zendator.galnoto.superlike.ISuperLikeActivityResultListener

/**
 * Flash 喜欢记录显示接口
 */
interface IFlashRecordView : IPageLoadingView, ISuperLikeActivityResultListener {
    /**
     * 获取到了新的记录列表
     * @param recordList MutableList<FlashRecordItemBean>
     */
    fun onRecordListCallback(recordList: MutableList<FlashRecordItemBean>)

    /**
     * 超级喜欢发送成功
     * @param uid String 对方uid
     * @param comment String 附言
     */
    fun onSuperLikeSuccess(uid: String, comment: String)

    /**
     * 匹配成功
     * @param content MessageContent 消息内容
     */
    fun onMatch(content: MessageContent)

    /**
     * 刷新VIP状态
     */
    fun refreshVip()

    /**
     * 已经匹配
     * @param uid String 对方uid
     */
    fun alreadyMatch(uid: String)
}
