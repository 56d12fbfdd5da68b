/*
 * Bundles every chat preview page setting into one immutable value whose fields all have defaults,
 * so callers override only what differs. Two derived members read the like bar and badge settings.
 */
package com.zendator.galnoto.user.preview.chat

import androidx.compose.runtime.Stable
import com.zendator.shared.data.proguard.NotProguard

/**
 * 聊天预览页的功能组装入口。
 */
@Stable
data class ChatPreviewFeatures(
    val likeBar: ChatPreviewLikeBar = ChatPreviewLikeBar.Hidden,
    val likeRequest: ChatPreviewLikeRequest = ChatPreviewLikeRequest.Default,
    val likeSideEffects: ChatPreviewLikeSideEffects = ChatPreviewLikeSideEffects(),
    val superClick: ChatPreviewSuperClick = ChatPreviewSuperClick(),
    val more: ChatPreviewMore = ChatPreviewMore(),
    val infoStyle: ChatPreviewInfoStyle = ChatPreviewInfoStyle.Default,
    val likedMeBadge: ChatPreviewLikedMeBadge = ChatPreviewLikedMeBadge.Hidden,
    val page: ChatPreviewPageOptions = ChatPreviewPageOptions()
) : NotProguard {
    /**
     * True only for the SuperLike like bar when its regardAfterSend is true; any other variant,
     * Hidden included, yields false.
     */
    val regardAfterSend: Boolean
        get() = (likeBar as? ChatPreviewLikeBar.SuperLike)?.regardAfterSend == true

    /**
     * Only WhenBlackVip passes the caller's defaultValue through; Hidden and AlwaysLikeStyle
     * ignore it and return false and true.
     */
    fun showsLikedMeBadge(defaultValue: Boolean): Boolean = when (likedMeBadge) {
        ChatPreviewLikedMeBadge.Hidden -> false
        ChatPreviewLikedMeBadge.WhenBlackVip -> defaultValue
        ChatPreviewLikedMeBadge.AlwaysLikeStyle -> true
    }
}
