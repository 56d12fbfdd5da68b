/*
 * Maps a preview screen's launch extras to one fixed bundle of ChatPreviewFeatures settings.
 * fromIntent reads the extras into ChatPreviewLaunchFlags, and fromFlags passes them to
 * resolveScene. The resulting scene then selects one private builder, which constructs a new
 * ChatPreviewFeatures each time it is called. Only three builders read anything beyond the scene:
 * flashRecord takes flashRecordType, ixlaVo takes showMoreButton and searchUser takes isFace. The
 * only state kept in the object is moreAfterReportCheck, which six of the ten builders pass by
 * reference into their more settings.
 */
package com.zendator.galnoto.user.preview.chat

import android.content.Intent

/**
 * 将常量表/入口组合成默认 [ChatPreviewFeatures]。
 */
object ChatPreviewFeatureCatalog {

    /**
     * These three labels are the first argument of ChatPreviewSuperVip.RevokePass, used in
     * flashRecord, likeToday and passToday in that order. Being public const, they can also be
     * referenced from outside this object.
     */
    const val VIP_FROM_FLASH_RECORD = "\u5728\u98de\u884c\u8bb0\u5f55\u9875\u9762\u89e6\u53d1"
    const val VIP_FROM_LIKE_TODAY = "\u5fc3\u52a8\u8db3\u8ff9/\u65e0\u611f\u7684\u4eba-\u8fdb\u5165\u8d44\u6599\u9875\u9762\u89e6\u53d1"
    const val VIP_FROM_PASS_TODAY = "\u65e0\u611f\u7684\u4eba-\u8fdb\u5165\u8d44\u6599\u9875\u9762\u89e6\u53d1"

    /**
     * One instance is shared by every scene that uses the plain report check. ixlaVo builds its
     * own because its showInMoreButton comes from the launch flags.
     */
    private val moreAfterReportCheck = ChatPreviewMoreAccess.AfterReportCheck()

    /**
     * This is the fallback scene when no launch flag is set. It overrides only the page options,
     * turning on the photo gallery entry and photo sending, so every other field keeps its
     * ChatPreviewFeatures default.
     */
    private fun message(): ChatPreviewFeatures = ChatPreviewFeatures(
        pageOptions = ChatPreviewPageOptions(
            showPhotoGalleryEntry = true,
            showPhotoSend = true,
        ),
    )

    /**
     * Unlike passToday, this scene shows only the super-like bar with isSevenDaysJudgeNotToday and
     * forces the post bottom menu on super click. It also passes true as the second RevokePass
     * argument, which passToday omits. A like success uses IncreaseIfJudgeAtNotToday rather than
     * IncreaseAndNotify.
     */
    private fun likeToday(): ChatPreviewFeatures = ChatPreviewFeatures(
        likeBar = ChatPreviewLikeBar.SuperLike(isSevenDaysJudgeNotToday = true),
        superClick = ChatPreviewSuperClick(
            gender = 2,
            superVip = ChatPreviewSuperVip.RevokePass(
                VIP_FROM_LIKE_TODAY,
                true,
            ),
            forcePostBottomMenu = true,
        ),
        more = ChatPreviewMore(
            menu = ChatPreviewMoreMenu.ReportOnly,
            access = moreAfterReportCheck,
            reportFinish = ChatPreviewReportFinish.SetResultAndFinish,
            showMoreInNewMessage = true,
        ),
        likeSideEffects = ChatPreviewLikeSideEffects(
            likeTodayOnSuccess = ChatPreviewLikeTodayOnSuccess.IncreaseIfJudgeAtNotToday,
            invalidateLikeToday = ChatPreviewInvalidateLikeToday.IfCacheFlag,
        ),
        pageOptions = ChatPreviewPageOptions(
            suppressListPadding = false,
            suppressLansaZaAlert = false,
            unblockSystemBackForward = true,
        ),
    )

    /**
     * This is the only scene that sends likes as ChatPreviewLikeRequest.AsModify and shows the
     * liked-me badge under WhenBlackVip. After a like the whole bar is hidden with HideBar,
     * whereas searchUser hides only the like button.
     */
    private fun passToday(): ChatPreviewFeatures = ChatPreviewFeatures(
        likeBar = ChatPreviewLikeBar.LikeAndSuper(
            afterLiked = ChatPreviewLikeBar.AfterLiked.HideBar,
        ),
        likeRequest = ChatPreviewLikeRequest.AsModify,
        superClick = ChatPreviewSuperClick(
            gender = 2,
            superVip = ChatPreviewSuperVip.RevokePass(
                VIP_FROM_PASS_TODAY,
            ),
        ),
        more = ChatPreviewMore(
            menu = ChatPreviewMoreMenu.ReportOnly,
            access = moreAfterReportCheck,
            reportFinish = ChatPreviewReportFinish.SetResultAndFinish,
            showMoreInNewMessage = true,
        ),
        likeSideEffects = ChatPreviewLikeSideEffects(
            likeTodayOnSuccess = ChatPreviewLikeTodayOnSuccess.IncreaseAndNotify,
            invalidateLikeToday = ChatPreviewInvalidateLikeToday.IfCacheFlag,
        ),
        likedMeBadge = ChatPreviewLikedMeBadge.WhenBlackVip,
        pageOptions = ChatPreviewPageOptions(
            suppressListPadding = false,
            unblockSystemBackForward = true,
        ),
    )

    /**
     * This is the only scene whose more settings leave access unset, so ChatPreviewMore's default
     * applies. FlashReport keeps its default lansaZaMode here, while flashRecord passes true.
     * ChatPreviewMoreMenuBinder turns FlashReport straight into a Report event without opening a
     * sheet.
     */
    private fun flash(): ChatPreviewFeatures = ChatPreviewFeatures(
        likeBar = ChatPreviewLikeBar.FlashLike,
        more = ChatPreviewMore(
            menu = ChatPreviewMoreMenu.FlashReport(),
            reportFinish = ChatPreviewReportFinish.FlashResult,
        ),
        infoStyle = ChatPreviewInfoStyle.Flash(aligningMatchSheet = true),
        pageOptions = ChatPreviewPageOptions(
            suppressListPadding = false,
            flashListFooter = false,
        ),
    )

    /**
     * isFace changes only the like request: true keeps ChatPreviewLikeRequest.Default and false
     * uses AsSearch. For example, an intent without is_face reads false in fromIntent and so gets
     * AsSearch. This is also the only scene that ends reports with ToastAndFinish and clears
     * liked-me on success without notifying.
     */
    private fun searchUser(isFace: Boolean): ChatPreviewFeatures = ChatPreviewFeatures(
        likeBar = ChatPreviewLikeBar.LikeAndSuper(
            afterLiked = ChatPreviewLikeBar.AfterLiked.HideLikeButton,
            showHeatWhenEmptySuperVip = true,
        ),
        likeRequest = if (isFace) ChatPreviewLikeRequest.Default else ChatPreviewLikeRequest.AsSearch,
        superClick = ChatPreviewSuperClick(gender = 5),
        more = ChatPreviewMore(
            menu = ChatPreviewMoreMenu.ReportOnly,
            access = moreAfterReportCheck,
            reportFinish = ChatPreviewReportFinish.ToastAndFinish,
            showMoreInNewMessage = true,
        ),
        likeSideEffects = ChatPreviewLikeSideEffects(
            likedMeOnSuccess = ChatPreviewLikedMeOnSuccess.Clear,
        ),
        pageOptions = ChatPreviewPageOptions(
            blockToaster = true,
            showInviteRealCertify = true,
        ),
    )

    /**
     * fromIntent reads showMoreButton from show_more with a default of true, so an intent without
     * that extra gets showInMoreButton = true. This scene shares gender 8, UnlockWindow and
     * ReportOrFeedback with post. It adds toast interception, heat-increment suppression and
     * ixlaVoPostFinish, and it passes two positional true values to BumpLikeToday.
     */
    private fun ixlaVo(showMoreButton: Boolean): ChatPreviewFeatures = ChatPreviewFeatures(
        likeBar = ChatPreviewLikeBar.SuperLike(),
        superClick = ChatPreviewSuperClick(
            gender = 8,
            superVip = ChatPreviewSuperVip.UnlockWindow,
            forcePostBottomMenu = true,
            interceptToastForPositiveGender = true,
            suppressHeatIncrementSideEffect = true,
            postFinish = true,
            ixlaVoPostFinish = true,
        ),
        more = ChatPreviewMore(
            menu = ChatPreviewMoreMenu.ReportOrFeedback,
            access = ChatPreviewMoreAccess.AfterReportCheck(
                showInMoreButton = showMoreButton,
            ),
            reportFinish = ChatPreviewReportFinish.IxlaVoToastAndFinish,
            showMoreInNewMessage = true,
        ),
        likeSideEffects = ChatPreviewLikeSideEffects(
            likeTodayOnSuccess = ChatPreviewLikeTodayOnSuccess.IncreaseIfJudgeAtNotToday,
            invalidateLikeToday = ChatPreviewInvalidateLikeToday.Always,
            afterSuperSuccess = ChatPreviewAfterSuper.BumpLikeToday(
                ChatPreviewSuperSuccessToast.IxlaVoGender,
                true,
                true,
            ),
        ),
        infoStyle = ChatPreviewInfoStyle.HideShareAndMatchTime,
        pageOptions = ChatPreviewPageOptions(
            suppressListPadding = false,
        ),
    )

    /**
     * This scene differs from ixlaVo in several ways. It keeps the shared moreAfterReportCheck,
     * ends reports with SetResultAndFinish and shows the super-like bar with
     * isSevenDaysJudgeNotToday. It also passes BumpLikeToday only its toast, leaving the other
     * parameters at their defaults.
     */
    private fun post(): ChatPreviewFeatures = ChatPreviewFeatures(
        likeBar = ChatPreviewLikeBar.SuperLike(isSevenDaysJudgeNotToday = true),
        superClick = ChatPreviewSuperClick(
            gender = 8,
            superVip = ChatPreviewSuperVip.UnlockWindow,
            forcePostBottomMenu = true,
            postFinish = true,
        ),
        more = ChatPreviewMore(
            menu = ChatPreviewMoreMenu.ReportOrFeedback,
            access = moreAfterReportCheck,
            reportFinish = ChatPreviewReportFinish.SetResultAndFinish,
            showMoreInNewMessage = true,
        ),
        likeSideEffects = ChatPreviewLikeSideEffects(
            likeTodayOnSuccess = ChatPreviewLikeTodayOnSuccess.IncreaseIfJudgeAtNotToday,
            invalidateLikeToday = ChatPreviewInvalidateLikeToday.Always,
            afterSuperSuccess = ChatPreviewAfterSuper.BumpLikeToday(
                superSuccessToast = ChatPreviewSuperSuccessToast.PostFlash,
            ),
        ),
        pageOptions = ChatPreviewPageOptions(
            suppressListPadding = false,
        ),
    )

    /**
     * This is the only scene that sets questAnswerMode and hides the more entry through both menu
     * and access. Because the menu is Hidden, ChatPreviewMoreMenuBinder.show returns without doing
     * anything.
     */
    private fun quest(): ChatPreviewFeatures = ChatPreviewFeatures(
        more = ChatPreviewMore(
            menu = ChatPreviewMoreMenu.Hidden,
            access = ChatPreviewMoreAccess.Hidden,
            reportFinish = ChatPreviewReportFinish.SetResultAndFinish,
        ),
        pageOptions = ChatPreviewPageOptions(
            suppressLansaZaAlert = false,
            unblockSystemBackForward = true,
            questAnswerMode = true,
        ),
    )

    /**
     * This is the only scene using the GoChat like bar. Its page options are identical to
     * likeToday's.
     */
    private fun lansaZa(): ChatPreviewFeatures = ChatPreviewFeatures(
        likeBar = ChatPreviewLikeBar.GoChat,
        more = ChatPreviewMore(
            menu = ChatPreviewMoreMenu.ReportOnly,
            access = moreAfterReportCheck,
            reportFinish = ChatPreviewReportFinish.SetResultAndFinish,
            showMoreInNewMessage = true,
        ),
        pageOptions = ChatPreviewPageOptions(
            suppressListPadding = false,
            suppressLansaZaAlert = false,
            unblockSystemBackForward = true,
        ),
    )

    /**
     * type is the key_type extra, which defaults to 0 in fromIntent. It affects only the like bar
     * and the liked-me badge; every other setting is the same for every type.
     */
    private fun flashRecord(type: Int): ChatPreviewFeatures {
        // Types 1 and 2 give the plain super-like bar and type 3 gives FlashMatch. Any other
        // value, including the default 0, hides the bar.
        val likeBar = when (type) {
            1, 2 -> ChatPreviewLikeBar.SuperLike()
            3 -> ChatPreviewLikeBar.FlashMatch
            else -> ChatPreviewLikeBar.Hidden
        }
        // Reports in this scene end with ToastKeep, and FlashReport runs with lansaZaMode = true.
        // On a like success, liked-me is cleared with a notification, and like-today is always
        // invalidated.
        return ChatPreviewFeatures(
            likeBar = likeBar,
            superClick = ChatPreviewSuperClick(
                gender = 1,
                superVip = ChatPreviewSuperVip.RevokePass(
                    VIP_FROM_FLASH_RECORD,
                ),
                flashRecordMode = true,
            ),
            more = ChatPreviewMore(
                menu = ChatPreviewMoreMenu.FlashReport(lansaZaMode = true),
                access = moreAfterReportCheck,
                reportFinish = ChatPreviewReportFinish.ToastKeep,
                showMoreInNewMessage = true,
            ),
            likeSideEffects = ChatPreviewLikeSideEffects(
                likedMeOnSuccess = ChatPreviewLikedMeOnSuccess.ClearAndNotify,
                invalidateLikeToday = ChatPreviewInvalidateLikeToday.Always,
            ),
            infoStyle = ChatPreviewInfoStyle.Flash(),
            likedMeBadge = if (type == 3) {
                // The badge follows the same type: only type 3 shows AlwaysLikeStyle. So types 1
                // and 2 show a like bar but no badge.
                ChatPreviewLikedMeBadge.AlwaysLikeStyle
            } else {
                ChatPreviewLikedMeBadge.Hidden
            },
            pageOptions = ChatPreviewPageOptions(
                showInviteRealCertify = true,
                suppressListPadding = false,
                flashListFooter = false,
            ),
        )
    }

    /**
     * Each call runs a builder again and returns a new ChatPreviewFeatures, while the
     * moreAfterReportCheck inside it stays the same object. The when has no else branch, so it
     * compiles only while it covers every ChatPreviewScene; adding a scene means adding a branch
     * here.
     */
    fun fromFlags(flags: ChatPreviewLaunchFlags): ChatPreviewFeatures =
        when (resolveScene(flags)) {
            ChatPreviewScene.Flash -> flash()
            is ChatPreviewScene.FlashRecord -> flashRecord(flags.flashRecordType)
            ChatPreviewScene.PassToday -> passToday()
            ChatPreviewScene.LikeToday -> likeToday()
            ChatPreviewScene.LansaZa -> lansaZa()
            ChatPreviewScene.Post -> post()
            ChatPreviewScene.IxlaVo -> ixlaVo(flags.showMoreButton)
            ChatPreviewScene.SearchUser -> searchUser(flags.isFace)
            ChatPreviewScene.Quest -> quest()
            ChatPreviewScene.Message -> message()
        }

    /**
     * Missing extras default to false, except key_type, which defaults to 0, and show_more, which
     * defaults to true, so an intent with no extras resolves to Message. Extra keys do not always
     * match flag names: from_ai_bestie sets fromLansaZa and from_post_duo_squad sets fromIxlaVo.
     */
    fun fromIntent(intent: Intent): ChatPreviewFeatures = fromFlags(
        ChatPreviewLaunchFlags(
            isFromFlash = intent.getBooleanExtra("message_flash", false),
            isFromFlashRecord = intent.getBooleanExtra("message_flash_record", false),
            flashRecordType = intent.getIntExtra("key_type", 0),
            fromPassToday = intent.getBooleanExtra("from_pass_today", false),
            fromLikeToday = intent.getBooleanExtra("from_like_today", false),
            fromLansaZa = intent.getBooleanExtra("from_ai_bestie", false),
            fromPost = intent.getBooleanExtra("from_post", false),
            fromIxlaVo = intent.getBooleanExtra("from_post_duo_squad", false),
            fromSearchUser = intent.getBooleanExtra("from_search_user", false),
            isFromQuestAnswer = intent.getBooleanExtra("preview_quest_answer", false),
            showMoreButton = intent.getBooleanExtra("show_more", true),
            isFace = intent.getBooleanExtra("is_face", false),
        ),
    )

    /** 入口与特性的单一判定点，供 [fromFlags] 复用。 */
    fun resolveScene(flags: ChatPreviewLaunchFlags): ChatPreviewScene = when {
        // Flags are checked top to bottom, and the first true one wins. An intent carrying several
        // flags resolves to the earliest one in this list. For example, from_ai_bestie plus
        // from_like_today gives LansaZa, because LansaZa is checked before LikeToday. With no
        // flag set the result is Message.
        flags.isFromFlash -> ChatPreviewScene.Flash
        // Flash is checked first, so an intent carrying both message_flash and
        // message_flash_record gets the Flash scene, and its key_type is never used.
        flags.isFromFlashRecord -> ChatPreviewScene.FlashRecord(flags.flashRecordType)
        flags.fromPassToday -> ChatPreviewScene.PassToday
        flags.fromLansaZa -> ChatPreviewScene.LansaZa
        flags.fromLikeToday -> ChatPreviewScene.LikeToday
        flags.fromPost -> ChatPreviewScene.Post
        flags.fromIxlaVo -> ChatPreviewScene.IxlaVo
        flags.fromSearchUser -> ChatPreviewScene.SearchUser
        flags.isFromQuestAnswer -> ChatPreviewScene.Quest
        else -> ChatPreviewScene.Message
    }
}
