/*
 * Defines the one route a friend-search host can request: opening a chat with the given target.
 */
package com.zendator.core.route.table.originalapp

import com.zendator.shared.data.message.FriendSearchChatTarget
import com.zendator.shared.data.proguard.NotProguard
import routing.FeatureRoute

sealed interface FriendSearchHostRoute : FeatureRoute {
    data class OpenChat(val target: FriendSearchChatTarget) : FriendSearchHostRoute, NotProguard
}
