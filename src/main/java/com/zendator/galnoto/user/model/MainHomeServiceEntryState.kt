/*
 * Immutable state of the home screen's service entries: the left and right slots, an optional
 * middle slot, and the liked-me badge data.
 */
package com.zendator.galnoto.user.model

import com.zendator.shared.data.proguard.NotProguard

data class MainHomeServiceEntryState(
    val left: MainHomeServiceEntry,
    val middle: MainHomeServiceEntry?,
    val right: MainHomeServiceEntry,
    val likedMeIconMode: MainHomeLikedMeIconMode,
    val likedMeNum: Int,
    val showLikedMeUnreadDot: Boolean,
    val likedMeIconResource: Int = 0,
    val rightNew: Boolean = false,
) : NotProguard {
    /** 是否三个入口(不包含发现) */
    val isThreeEntry: Boolean get() = middle != null
    /**
     * True only when the flag is set and this entry is LIKES_ME; for example a left LIKES_ME entry
     * with the flag false gives false.
     */
    fun shouldShowLikedMeUnreadDot(entry: MainHomeServiceEntry): Boolean = showLikedMeUnreadDot && entry == MainHomeServiceEntry.LIKES_ME
}
