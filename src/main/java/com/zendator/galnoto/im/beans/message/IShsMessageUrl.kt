package com.zendator.galnoto.im.beans.message

import com.zendator.galnoto.message.beans.MessageUrlInfoBean

/**
 * 带有URL的消息
 */
interface IShsMessageUrl {
    /**
     * url 信息列表
     */
    var urlInfoList: List<MessageUrlInfoBean>?
}
