/*
 * Turns the static feature setup and the live chat state into one UI config for a chat preview.
 * buildUiConfig first works out whether a super send has already happened. It then asks
 * resolveLikeBarAction for the bottom action, which lets runtime overrides win before it looks at
 * the configured bar type. That method passes LikeAndSuper bars on to resolveLikeAndSuper. The
 * more-button flags come from the access variant alone, and isInteractiveAction turns the chosen
 * action into the padding flag; the object keeps no state between calls.
 */
package com.zendator.galnoto.user.preview.chat

object ChatPreviewActionResolver {

    fun buildUiConfig(
        features: ChatPreviewFeatures,
        runtime: ChatPreviewRuntime,
    ): ChatPreviewUiConfig {
        // A super send counts as done if the runtime flag is set or judge is above 1, so judge 2
        // with hasSuperSend false still enables it.
        val superRegaEnabled = runtime.hasSuperSend || runtime.judge > 1
        val likeBarAction = resolveLikeBarAction(
            bar = features.likeBar,
            runtime = runtime,
            superRegaEnabled = superRegaEnabled,
        )
        val moreMenu = features.more.menu
        // Hidden and AfterReportCheck both start with the button hidden; only Visible shows it
        // from the start.
        val hideMore = features.more.access !is ChatPreviewMoreAccess.Visible
        // A report record is loaded only for AfterReportCheck with allowShow true, so
        // AfterReportCheck(false) stays hidden and loads nothing.
        val moreTransient =
            (features.more.access as? ChatPreviewMoreAccess.AfterReportCheck)?.allowShow == true
        val showMore = when (features.more.access) {
            ChatPreviewMoreAccess.Hidden -> false
            ChatPreviewMoreAccess.Visible -> true
            is ChatPreviewMoreAccess.AfterReportCheck -> features.more.access.allowShow
        }
        // Padding follows whether the chosen action is interactive, so None, FlashLike and
        // FlashMatch give no padding.
        val chatInputEnabled = isInteractiveAction(likeBarAction)
        return ChatPreviewUiConfig(
            bottomAction = likeBarAction,
            moreMenu = moreMenu,
            hideMoreButtonInitially = hideMore,
            loadReportRecord = moreTransient,
            allowShowMoreButton = showMore,
            infoBottomPadding = chatInputEnabled,
        )
    }

    private fun resolveLikeBarAction(
        bar: ChatPreviewLikeBar,
        runtime: ChatPreviewRuntime,
        superRegaEnabled: Boolean,
    ): ChatPreviewBottomAction {
        // The checks run in order: Regard for an unrecoverable match, then Remind, then
        // RenewActive, and each one overrides the bar the features ask for. A showRegardType of 1
        // gives Regard(true), any other positive value gives Regard(false), and 0 falls through.
        if (runtime.unrecoverableMatch && runtime.showRegardType > 0) {
            return ChatPreviewBottomAction.Regard(runtime.showRegardType == 1)
        }
        if (runtime.expiredCanRemind) return ChatPreviewBottomAction.Remind
        if (runtime.selfCancelCanRenew) return ChatPreviewBottomAction.RenewActive
        return when (bar) {
            ChatPreviewLikeBar.Hidden -> ChatPreviewBottomAction.None
            ChatPreviewLikeBar.FlashLike -> {
                // Once the user has liked, a FlashLike bar shows nothing.
                if (runtime.liked) ChatPreviewBottomAction.None else ChatPreviewBottomAction.FlashLike
            }
            ChatPreviewLikeBar.FlashMatch -> ChatPreviewBottomAction.FlashMatch
            is ChatPreviewLikeBar.LikeAndSuper -> resolveLikeAndSuper(bar, runtime)
            is ChatPreviewLikeBar.SuperLike -> {
                // After a super send, the SuperLike button becomes Regard only when the bar asks
                // for it and showRegardType is positive; otherwise no action is shown.
                if (superRegaEnabled) {
                    if (bar.regardAfterSend && runtime.showRegardType > 0) {
                        ChatPreviewBottomAction.Regard(runtime.showRegardType == 1)
                    } else {
                        ChatPreviewBottomAction.None
                    }
                } else {
                    ChatPreviewBottomAction.SuperLike
                }
            }
            ChatPreviewLikeBar.GoChat -> ChatPreviewBottomAction.GoChat
        }
    }

    private fun resolveLikeAndSuper(
        bar: ChatPreviewLikeBar.LikeAndSuper,
        runtime: ChatPreviewRuntime,
    ): ChatPreviewBottomAction {
        // Stranger-only bars disappear for friends, or once judge reaches 2.
        if (bar.strangerOnly && (runtime.isFriend || runtime.judge >= 2)) {
            return ChatPreviewBottomAction.None
        }
        if (bar.afterLiked == ChatPreviewLikeBar.AfterLiked.HideBar && runtime.judge >= 1) {
            return ChatPreviewBottomAction.None
        }
        // For example, judge 1 with HideLikeButton gives LikeAndSuper(showLikeButton = false),
        // while judge 0 keeps the like button.
        val showLike =
            !(runtime.judge >= 1 && bar.afterLiked == ChatPreviewLikeBar.AfterLiked.HideLikeButton)
        return ChatPreviewBottomAction.LikeAndSuper(showLikeButton = showLike)
    }

    /**
     * Any action not listed here, such as None, FlashLike or FlashMatch, gives false.
     */
    private fun isInteractiveAction(action: ChatPreviewBottomAction): Boolean = when (action) {
        is ChatPreviewBottomAction.GoChat,
        is ChatPreviewBottomAction.LikeAndSuper,
        is ChatPreviewBottomAction.SuperLike,
        is ChatPreviewBottomAction.Regard,
        is ChatPreviewBottomAction.Remind,
        is ChatPreviewBottomAction.RenewActive,
        -> true

        else -> false
    }
}
