/*
 * Declares the callbacks friend search needs from its host on top of MviHost: open a chat, return
 * a selection, track events.
 */
package com.zendator.galnoto.message.friendsearch

import com.zendator.core.runtime.FriendSearchChatTarget
import com.zendator.galnoto.base.mvi.MviHost
import com.zendator.galnoto.message.friendsearch.model.FriendSearchSelection

/** 好友搜索宿主：负责选择回传、会话打开与搜索埋点。 */
interface FriendSearchHost : MviHost {
    fun openChat(target: FriendSearchChatTarget)
    fun returnSelection(selection: FriendSearchSelection)
    fun trackSearchEvent(name: String)
}
