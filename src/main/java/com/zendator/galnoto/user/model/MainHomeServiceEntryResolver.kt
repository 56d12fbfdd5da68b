package com.zendator.galnoto.user.model

import com.zendator.core.common.preference.PreferenceServices

/**
 * Picks the Mine tab's service entries. Without a matchmaking entry the row has two entries (我喜欢的,
 * 喜欢我的); with one it has three, 喜欢我的 in the middle and the matchmaking entry on the right, with
 * its "new" badge until either matchmaking entry was tapped once ("showed_market_new_tip").
 */
object MainHomeServiceEntryResolver {

    @JvmStatic
    fun resolve(
        likesAbTestEnabled: Boolean,
        matchMakerEntryEnabled: Boolean,
        aiMatchEntryEnabled: Boolean,
        likedMeNum: Int,
        isPrefGirl: Boolean,
        unreadDotEnabled: Boolean,
    ): MainHomeServiceEntryState {
        val matchEntry = when {
            aiMatchEntryEnabled -> MainHomeServiceEntry.AI_MATCH_MAKING
            matchMakerEntryEnabled -> MainHomeServiceEntry.MATCH_MAKER
            else -> null
        }
        // The likes experiment shows blurred avatars of the people who liked me once there are any.
        val iconMode = if (likesAbTestEnabled && likedMeNum > 0) {
            MainHomeLikedMeIconMode.BLURRED_AVATAR
        } else {
            MainHomeLikedMeIconMode.STATIC
        }
        if (matchEntry == null) {
            return MainHomeServiceEntryState(
                left = MainHomeServiceEntry.MY_LIKES,
                middle = null,
                right = MainHomeServiceEntry.LIKES_ME,
                likedMeIconMode = iconMode,
                likedMeNum = likedMeNum,
                showLikedMeUnreadDot = unreadDotEnabled,
            )
        }
        return MainHomeServiceEntryState(
            left = MainHomeServiceEntry.MY_LIKES,
            middle = MainHomeServiceEntry.LIKES_ME,
            right = matchEntry,
            likedMeIconMode = iconMode,
            likedMeNum = likedMeNum,
            showLikedMeUnreadDot = unreadDotEnabled,
            rightNew = !PreferenceServices.store.getBoolean("showed_market_new_tip", false),
        )
    }
}
