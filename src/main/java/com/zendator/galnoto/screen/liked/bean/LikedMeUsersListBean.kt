/*
 * Wraps one page of liked-me users together with paging state, such as the isEnd flag and the
 * timeLine offset, plus VIP and counter values.
 */
package com.zendator.galnoto.screen.liked.bean

import com.zendator.shared.data.proguard.NotProguard

data class LikedMeUsersListBean (
    var userList: List<LikedMeUsersBean>,
    var isBlackVip: Boolean,//boolean 是否为婚恋选择VIP
    var blackLikedNum: Int,//int婚恋选择页加载长度
    var isEnd: Boolean,
    var timeLine: Long,//long偏移时间戳
    var ninIds:List<String>?,//排除牵线的id
    var showExposure: Boolean ,//boolean # 是否显示曝光： true：是，false：否 （曝光提示）
    var msgNum:Int,
    val noLiked: Boolean? // 标记是否没有 婚恋选择
) :NotProguard{
    /**
     * Defaults to an empty mutable list, zeros and false, with ninIds and noLiked left null.
     */
    constructor() : this(arrayListOf(),
        false,
        0,
        false,
        0,
        null,
        false,
        0,
        null
    )
}
