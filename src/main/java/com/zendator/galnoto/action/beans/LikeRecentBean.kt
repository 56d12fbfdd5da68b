package com.zendator.galnoto.action.beans

import com.zendator.library.Utils.proguard.NotProguard

/**
 * 用户点赞信息
 */
class LikeRecentBean : NotProguard {
    /**
     * 是否可以超级点赞
     */
    var canSuper = 0
    /**
     * 超赞次数
     */
    var superNum = 0
    /**
     * 点赞用户列表
     */
    var userList: List<ActionHistoryInfoBean>? = null
    /**
     * 查看日期
     */
    var viewMonth = 0
}
