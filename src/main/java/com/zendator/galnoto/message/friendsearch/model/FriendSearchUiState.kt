package com.zendator.galnoto.message.friendsearch.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.message.friendsearch.model.response.FriendSearchUser

/** 搜索页 UI 状态。 */
data class FriendSearchUiState(
    /** 当前页面是否由脱单故事分享链路发起。 */
    val fromZalnoRen: Boolean = false,
    /** 输入框当前文本。 */
    val input: String = "",
    /** 已提交的搜索关键词。 */
    val submittedKeyword: String? = null,
    /** 列表类型。 */
    val listMode: FriendSearchListMode = FriendSearchListMode.None,
    /** 当前列表数据。 */
    val users: List<FriendSearchUser> = emptyList(),
    /** 是否已完成过一次加载。 */
    val hasLoaded: Boolean = false,
    /** 是否还有更多数据可分页加载。 */
    val hasMore: Boolean = false,
    /** 当前是否正在追加加载下一页数据。 */
    val isLoadingMore: Boolean = false,
    /** 最近一次分页加载是否失败。 */
    val loadMoreFailed: Boolean = false
) : NotProguard
