/*
 * Holds the inputs the search view model accepts. Initialize is sent by the activity with its
 * launch flag. InputChanged and SelectUser carry the new text or the tapped user. Navigation,
 * clearing, paging, retry, scroll-start and submit actions carry no data, so each is a single
 * object.
 */
package com.zendator.galnoto.message.friendsearch.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.message.friendsearch.model.response.FriendSearchUser

/** 好友搜索页意图。 */
interface FriendSearchIntent : MviIntent {

    /** 初始化搜索页意图。 */
    data class Initialize(
        /** 搜索页是否由故事分享链路发起。 */
        val fromZalnoRen: Boolean
    ) : FriendSearchIntent, NotProguard

    /** 输入框变更意图。 */
    data class InputChanged(
        /** 当前输入框最新文本。 */
        val value: String
    ) : FriendSearchIntent, NotProguard

    /** 点选好友意图。 */
    data class SelectUser(
        /** 用户点选的好友项。 */
        val user: FriendSearchUser
    ) : FriendSearchIntent, NotProguard

    data object BackIntent : FriendSearchIntent

    data object ClearEvent : FriendSearchIntent

    data object LoadMoreIntent : FriendSearchIntent

    data object RetryEvent : FriendSearchIntent

    data object ScrollStartedIntent : FriendSearchIntent

    data object SubmitEvent : FriendSearchIntent
}
