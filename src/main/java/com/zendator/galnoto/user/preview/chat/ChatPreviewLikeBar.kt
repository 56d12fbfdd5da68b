/*
 * Lists the like bar shapes as a sealed set, so a when over them can be exhaustive.
 */
package com.zendator.galnoto.user.preview.chat

import com.zendator.shared.data.proguard.NotProguard

/** 聊天预览页的点赞栏形态。 */
sealed class ChatPreviewLikeBar : NotProguard {
    data object Hidden : ChatPreviewLikeBar()

    data object FlashLike : ChatPreviewLikeBar()

    data object FlashMatch : ChatPreviewLikeBar()

    data class LikeAndSuper(
        val afterLiked: AfterLiked,
        val strangerOnly: Boolean = false,
    ) : ChatPreviewLikeBar()

    data class SuperLike(val regardAfterSend: Boolean = false) : ChatPreviewLikeBar()

    data object GoChat : ChatPreviewLikeBar()

    /**
     * Used by LikeAndSuper to pick whether a like hides the whole bar or only its like button.
     */
    enum class AfterLiked { HideBar, HideLikeButton }
}
