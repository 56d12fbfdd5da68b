/*
 * Declares a sealed set of host activity routes whose only case opens a chat for a given target.
 */
package com.zendator.galnoto.message.friendsearch.route

import com.zendator.core.common.navigation.HostActivityRoute
import com.zendator.core.runtime.FriendSearchChatTarget
import com.zendator.shared.data.proguard.NotProguard

/**
 * Sealed, so an exhaustive when over these routes needs only the OpenChat branch.
 */
sealed interface FriendSearchHostRoute : HostActivityRoute {

    data class OpenChat(val target: FriendSearchChatTarget) : FriendSearchHostRoute, NotProguard
}
