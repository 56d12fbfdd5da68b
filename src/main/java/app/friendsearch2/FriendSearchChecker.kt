/*
 * Reports whether friend search is enabled, which depends only on a feature flag from the
 * application components, and for a restricted sid picks which unavailability reason applies.
 */
package app.friendsearch2

import app.kit.FeatureFlags
import com.zendator.core.runtime.FriendSearchStatus
import com.zendator.core.runtime.FriendSearchUnavailableReason
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.tools.ChatHelper

object FriendSearchChecker : FriendSearchStatus {
    
    override fun isSearchable(): Boolean {
        val featureFlags: FeatureFlags? = GalnoToApplication.appComponents.featureFlags
        // A missing FeatureFlags instance counts as not searchable.
        return featureFlags != null && featureFlags.isFeature363Enabled()
    }
    
    override fun unavailableReason(sid: String): FriendSearchUnavailableReason? {
        // Null means search is available for this sid; only restricted sids get a reason, with
        // type-two blocking mapped to TeamDisbanded.
        if (!ChatHelper.isRestricted(sid)) {
            return null
        }
        return if (ChatHelper.isTypeTwoBlocked(sid)) {
            FriendSearchUnavailableReason.TeamDisbanded
        } else {
            FriendSearchUnavailableReason.MatchRemoved
        }
    }
}
