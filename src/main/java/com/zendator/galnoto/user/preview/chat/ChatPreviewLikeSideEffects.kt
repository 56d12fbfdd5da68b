/*
 * Bundles four follow-up settings for a like; each defaults to None or Never, so callers pass only
 * the ones they change.
 */
package com.zendator.galnoto.user.preview.chat

import com.zendator.shared.data.proguard.NotProguard

data class ChatPreviewLikeSideEffects(
    val likeToday: ChatPreviewLikeTodayOnSuccess = ChatPreviewLikeTodayOnSuccess.None,
    val likedMe: ChatPreviewLikedMeOnSuccess = ChatPreviewLikedMeOnSuccess.None,
    val invalidateLikeToday: ChatPreviewInvalidateLikeToday = ChatPreviewInvalidateLikeToday.Never,
    val afterSuper: ChatPreviewAfterSuper = ChatPreviewAfterSuper.None,
) : NotProguard
