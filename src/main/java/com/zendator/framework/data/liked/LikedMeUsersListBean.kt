/*
 * Carries a page of liked-me users with counts, tabs and paging fields such as isEnd and timeLine.
 */
package com.zendator.framework.data.liked

import com.zendator.shared.data.proguard.NotProguard

data class LikedMeUsersListBean(
    var userList: MutableList<LikedMeUsersBean>,
    var isBlackVip : Boolean,
    var blackLikedNum: Int,
    var isEnd: Boolean,
    var timeLine: Long,
    var ninIds: MutableList<String>?,
    var showExposure: Boolean, //是否点亮了曝光
    var msgNum: Int,
    val noLiked:Boolean?,
    var tabs:List<LikedMeTabBean> = listOf(),

    var lastGetAt:Long? = null

) : NotProguard {
    /**
     * The empty default has an empty mutable list and zero counts, and leaves tabs and lastGetAt
     * at their defaults.
     */
    constructor() : this(ArrayList(), false, 0, false, 0, null,false,0,null)
}
