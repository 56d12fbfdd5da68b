/*
 * Turns static preview features and live runtime state into one UI config for the chat preview,
 * with no state of its own. resolve first picks the bottom action, then derives the more-menu
 * flags from the access variant and the info padding from the chosen action. The bottom action
 * follows a fixed priority: an unrecoverable match with a regard type, then remind, then renew,
 * and only then the like-bar variant. LikeAndSuper and SuperLike bars are handed to their own
 * helpers.
 */
package com.zendator.galnoto.user.preview.chat

/**
 * 只依赖 [ChatPreviewFeatures] 和 [ChatPreviewRuntime] 推导 UI 结果。
 */
object ChatPreviewUiConfigResolver {
    const val LIKE_TYPE_LIKE = 1

    fun resolve(features: ChatPreviewFeatures, runtime: ChatPreviewRuntime): ChatPreviewUiConfig {
        // A super like counts as sent when either the runtime flag is set or judge exceeds 1, so
        // judge 2 counts as sent even when hasSuperSend is false.
        val hasSendSuper = runtime.hasSuperSend || runtime.judge > 1
        val bottomAction = resolveBottomAction(features.likeBar, runtime, hasSendSuper)
        val menuItems = features.more.menu
        val access = features.more.access
        val moreInvisible = access !is ChatPreviewMoreAccess.Visible
        // True only for AfterReportCheck with allowShow; Visible leaves this false even though the
        // more button shows.
        val afterReportCanShowDialog = access is ChatPreviewMoreAccess.AfterReportCheck
            && access.allowShow
        val showMoreMenu = when (access) {
            ChatPreviewMoreAccess.Visible -> true
            is ChatPreviewMoreAccess.AfterReportCheck -> access.allowShow
            ChatPreviewMoreAccess.Hidden -> false
        }
        val padInfo = bottomAction.shouldPadInfo()
        return ChatPreviewUiConfig(
            bottomAction = bottomAction,
            moreMenu = menuItems,
            hideMoreButtonInitially = moreInvisible,
            loadReportRecord = afterReportCanShowDialog,
            allowShowMoreButton = showMoreMenu,
            infoBottomPadding = padInfo
        )
    }

    private fun resolveBottomAction(
        likeBar: ChatPreviewLikeBar,
        runtime: ChatPreviewRuntime,
        hasSendSuper: Boolean
    ): ChatPreviewBottomAction {
        // Checked before remind and renew, so it wins over both. canSend is true only when
        // showRegardType is exactly 1; for example, 2 yields Regard with canSend false.
        if (runtime.unrecoverableMatch && runtime.showRegardType > 0) {
            return ChatPreviewBottomAction.Regard(canSend = runtime.showRegardType == LIKE_TYPE_LIKE)
        }
        if (runtime.expiredCanRemind) return ChatPreviewBottomAction.Remind
        if (runtime.selfCancelCanRenew) return ChatPreviewBottomAction.RenewActive
        return when (likeBar) {
            ChatPreviewLikeBar.Hidden -> ChatPreviewBottomAction.None
            ChatPreviewLikeBar.FlashLike -> {
                // The flash-like bar disappears once the user has liked.
                if (runtime.liked) ChatPreviewBottomAction.None else ChatPreviewBottomAction.FlashLike
            }
            ChatPreviewLikeBar.FlashMatch -> ChatPreviewBottomAction.FlashMatch
            ChatPreviewLikeBar.GoChat -> ChatPreviewBottomAction.GoChat
            is ChatPreviewLikeBar.LikeAndSuper -> resolveLikeAndSuper(likeBar, runtime)
            is ChatPreviewLikeBar.SuperLike -> resolveSuperLike(likeBar, runtime, hasSendSuper)
        }
    }

    private fun resolveLikeAndSuper(
        spec: ChatPreviewLikeBar.LikeAndSuper,
        runtime: ChatPreviewRuntime
    ): ChatPreviewBottomAction {
        // judge of 2 or more is treated like being friends, so a stranger-only bar is hidden.
        if (spec.strangerOnly && (runtime.isFriend || runtime.judge >= 2)) return ChatPreviewBottomAction.None
        if (spec.afterLiked == ChatPreviewLikeBar.AfterLiked.HideBar && runtime.judge >= 1) return ChatPreviewBottomAction.None
        // The like button is hidden only when judge is at least 1 and the spec asks to hide it;
        // judge 0 always shows it.
        val showLike = when {
            runtime.judge < 1 -> true
            spec.afterLiked == ChatPreviewLikeBar.AfterLiked.HideLikeButton -> false
            else -> true
        }
        return ChatPreviewBottomAction.LikeAndSuper(showLikeButton = showLike)
    }

    private fun resolveSuperLike(
        spec: ChatPreviewLikeBar.SuperLike,
        runtime: ChatPreviewRuntime,
        hasSendSuper: Boolean
    ): ChatPreviewBottomAction =
        when {
            // Regard replaces the bar after a sent super only when the spec allows it and the
            // regard type is positive; otherwise a sent super hides the bar.
            hasSendSuper && spec.regardAfterSend && runtime.showRegardType > 0 ->
                ChatPreviewBottomAction.Regard(canSend = runtime.showRegardType == LIKE_TYPE_LIKE)
            hasSendSuper -> ChatPreviewBottomAction.None
            else -> ChatPreviewBottomAction.SuperLike
        }

    /**
     * None, FlashLike and FlashMatch are the only actions without bottom padding on the info area.
     */
    private fun ChatPreviewBottomAction.shouldPadInfo(): Boolean =
        this is ChatPreviewBottomAction.SuperLike ||
            this is ChatPreviewBottomAction.LikeAndSuper ||
            this is ChatPreviewBottomAction.Regard ||
            this is ChatPreviewBottomAction.Remind ||
            this is ChatPreviewBottomAction.RenewActive ||
            this is ChatPreviewBottomAction.GoChat
}
