/*
 * Holds the one-off effects the search screen consumes: open a chat, return a selected friend,
 * report a statistics name, or hide the keyboard.
 */
package com.zendator.galnoto.message.friendsearch.model

import com.zendator.shared.data.message.FriendSearchChatTarget
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEffect

/** 好友搜索页副作用。 */
interface FriendSearchEvent {

    /** 打开聊天副作用。 */
    data class OpenChat(
        /** 聊天跳转入口模型。 */
        val target: FriendSearchChatTarget
    ) : MviEffect, NotProguard

    /** 返回选中好友副作用。 */
    data class ReturnSelection(
        /** 选中的好友结果。 */
        val selection: FriendSearchSelection
    ) : MviEffect, NotProguard

    /** 统计上报副作用。 */
    data class Track(
        /** 要上报的统计事件名。 */
        val name: String
    ) : MviEffect, NotProguard

    /**
     * It carries no data, so one shared instance serves every emission.
     */
    data object HideKeyboardEvent : MviEffect
}
