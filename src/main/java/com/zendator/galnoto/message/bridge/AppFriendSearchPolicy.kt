/*
 * Answers the app's friend-search policy. Recent interactions depend on an A/B test flag, where
 * null counts as off. A session gives no reason unless it is canceled; then it is TeamDisbanded if
 * its team session was removed, and MatchRemoved otherwise.
 */
package com.zendator.galnoto.message.bridge

import com.zendator.core.runtime.FriendSearchPolicy
import com.zendator.core.runtime.FriendSearchUnavailableReason
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.tools.MessageUtils

object AppFriendSearchPolicy : FriendSearchPolicy {
    override val recentInteractionsEnabled: Boolean
        get() = GalnoToApplication.getAbTestKit().zalnoRenOptimization363 == true

    override fun unavailableReason(sid: String): FriendSearchUnavailableReason? = when {
        !MessageUtils.isSessionCanceled(sid) -> null
        MessageUtils.isTeamSessionRemoved(sid) -> FriendSearchUnavailableReason.TeamDisbanded
        else -> FriendSearchUnavailableReason.MatchRemoved
    }
}
