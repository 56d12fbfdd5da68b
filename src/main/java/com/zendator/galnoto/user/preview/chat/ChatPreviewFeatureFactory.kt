/*
 * Turns a chat preview launch into one ChatPreviewFeatures configuration. featuresFromIntent
 * copies intent extras into a ChatPreviewLaunchFlags. featuresFor asks sceneOf for exactly one
 * scene and calls that scene's private builder. Each builder passes only the parts that differ
 * from the ChatPreviewFeatures constructor defaults. The object holds no mutable state; its one
 * shared value is an AfterReportCheck instance that most builders reuse.
 */
package com.zendator.galnoto.user.preview.chat

import android.content.Intent

/**
 * Builds the [ChatPreviewFeatures] for a chat preview launch.
 *
 * [sceneOf] resolves which single scene the [ChatPreviewLaunchFlags] represent (by priority:
 * flash > flashRecord > passToday > lansaZa > likeToday > post > ixlaVo > searchUser > quest
 * > message), and [featuresFor] dispatches on that scene to the matching private builder.
 */
object ChatPreviewFeatureFactory {

    // Shared "more" access: report menu shown after the default report check.
    private val afterReportCheck = ChatPreviewMoreAccess.AfterReportCheck()

    /**
     * A missing extra reads as false, key_type reads as 0 and show_more reads as true, so a bare
     * intent resolves to the Message scene. The extra keys do not always match the flag names
     * (fromIxlaVo reads from_post_duo_squad), so renaming a flag leaves its key unchanged.
     */
    fun featuresFromIntent(intent: Intent): ChatPreviewFeatures {
        val flags = ChatPreviewLaunchFlags(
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
            isFace = intent.getBooleanExtra("is_face", false)
        )
        // Intent-based callers and callers that already hold flags go through the same scene
        // mapping.
        return featuresFor(flags)
    }

    /** Dispatches on the scene resolved by [sceneOf]. */
    fun featuresFor(flags: ChatPreviewLaunchFlags): ChatPreviewFeatures = when (sceneOf(flags)) {
        // This when has no else branch, so a new ChatPreviewScene case must get its own branch
        // here before this expression compiles.
        ChatPreviewScene.Flash -> flashFeatures()
        is ChatPreviewScene.FlashRecord -> flashRecordFeatures(flags.flashRecordType)
        ChatPreviewScene.PassToday -> passTodayFeatures()
        ChatPreviewScene.LikeToday -> likeTodayFeatures()
        ChatPreviewScene.LansaZa -> lansaZaFeatures()
        ChatPreviewScene.Post -> postFeatures()
        // Only IxlaVo reads showMoreButton and only SearchUser reads isFace. Every other scene
        // ignores them, so show_more=false changes nothing outside IxlaVo.
        ChatPreviewScene.IxlaVo -> ixlaVoFeatures(flags.showMoreButton)
        ChatPreviewScene.SearchUser -> searchUserFeatures(flags.isFace)
        ChatPreviewScene.Quest -> questFeatures()
        ChatPreviewScene.Message -> messageFeatures()
    }

    /** Resolves which single scene [flags] represents (by priority). */
    fun sceneOf(flags: ChatPreviewLaunchFlags): ChatPreviewScene = when {
        // The first true flag wins, so the order of these branches is the priority. For example,
        // isFromFlash and fromPost both true give Flash. LansaZa is tested before LikeToday,
        // although featuresFor lists LikeToday first; only the order here matters.
        flags.isFromFlash -> ChatPreviewScene.Flash
        // The record type travels with the scene so that callers of sceneOf can see it without the
        // flags.
        flags.isFromFlashRecord -> ChatPreviewScene.FlashRecord(flags.flashRecordType)
        flags.fromPassToday -> ChatPreviewScene.PassToday
        flags.fromLansaZa -> ChatPreviewScene.LansaZa
        flags.fromLikeToday -> ChatPreviewScene.LikeToday
        flags.fromPost -> ChatPreviewScene.Post
        flags.fromIxlaVo -> ChatPreviewScene.IxlaVo
        flags.fromSearchUser -> ChatPreviewScene.SearchUser
        // Quest is chosen only when all eight flags above are false. Message is chosen when all
        // nine are false.
        flags.isFromQuestAnswer -> ChatPreviewScene.Quest
        else -> ChatPreviewScene.Message
    }

    // ----- Scene builders; arguments left out keep the constructors' defaults -----

    private fun searchUserFeatures(isFace: Boolean): ChatPreviewFeatures = ChatPreviewFeatures(
        likeBar = ChatPreviewLikeBar.LikeAndSuper(
            afterLiked = ChatPreviewLikeBar.AfterLiked.HideLikeButton
        ),
        likeRequest = if (isFace) ChatPreviewLikeRequest.Default else ChatPreviewLikeRequest.AsSearch,
        likeSideEffects = ChatPreviewLikeSideEffects(
            likedMe = ChatPreviewLikedMeOnSuccess.Clear
        ),
        superClick = ChatPreviewSuperClick(actionType = 5),
        more = ChatPreviewMore(
            menu = ChatPreviewMoreMenu.ReportOnly,
            access = afterReportCheck,
            reportFinish = ChatPreviewReportFinish.ToastAndFinish,
            writeUserReportCache = true
        ),
        page = ChatPreviewPageOptions(
            trackLikeEvents = true,
        )
    )

    /**
     * Compared with postFeatures, this scene requires a complete profile before a super click. It
     * shows a gender-based success toast and also clears pass-today and, on a match, liked-me
     * after a super. It builds its own AfterReportCheck from showMoreButton, finishes reports with
     * IxlaVoToastAndFinish, and hides share and match time.
     */
    private fun ixlaVoFeatures(showMoreButton: Boolean): ChatPreviewFeatures = ChatPreviewFeatures(
        likeBar = ChatPreviewLikeBar.SuperLike(),
        likeSideEffects = ChatPreviewLikeSideEffects(
            likeToday = ChatPreviewLikeTodayOnSuccess.IncreaseIfJudgeAtNotToday,
            invalidateLikeToday = ChatPreviewInvalidateLikeToday.Always,
            afterSuper = ChatPreviewAfterSuper.BumpLikeToday(
                toast = ChatPreviewSuperSuccessToast.IxlaVoGender,
                clearPassToday = true,
                clearLikedMeIfMatched = true
            )
        ),
        superClick = ChatPreviewSuperClick(
            actionType = 8,
            vip = ChatPreviewSuperVip.UnlockWindow,
            requireProfileComplete = true,
        ),
        more = ChatPreviewMore(
            menu = ChatPreviewMoreMenu.ReportOrFeedback,
            access = ChatPreviewMoreAccess.AfterReportCheck(showMoreButton),
            reportFinish = ChatPreviewReportFinish.IxlaVoToastAndFinish,
            writeUserReportCache = true
        ),
        infoStyle = ChatPreviewInfoStyle.HideShareAndMatchTime,
        page = ChatPreviewPageOptions()
    )

    /**
     * Only the GoChat bar and the report menu are set. The like request, like side effects and
     * super click keep their constructor defaults.
     */
    private fun lansaZaFeatures(): ChatPreviewFeatures = ChatPreviewFeatures(
        likeBar = ChatPreviewLikeBar.GoChat,
        more = ChatPreviewMore(
            menu = ChatPreviewMoreMenu.ReportOnly,
            access = afterReportCheck,
            reportFinish = ChatPreviewReportFinish.SetResultAndFinish,
            writeUserReportCache = true
        ),
        page = ChatPreviewPageOptions()
    )

    /**
     * This matches ixlaVoFeatures except in these ways: there is no profile-completeness check,
     * the toast is PostFlash, the bump clears nothing extra, it uses the shared report check and
     * it keeps the default info style.
     */
    private fun postFeatures(): ChatPreviewFeatures = ChatPreviewFeatures(
        likeBar = ChatPreviewLikeBar.SuperLike(),
        likeSideEffects = ChatPreviewLikeSideEffects(
            likeToday = ChatPreviewLikeTodayOnSuccess.IncreaseIfJudgeAtNotToday,
            invalidateLikeToday = ChatPreviewInvalidateLikeToday.Always,
            afterSuper = ChatPreviewAfterSuper.BumpLikeToday(
                toast = ChatPreviewSuperSuccessToast.PostFlash
            )
        ),
        superClick = ChatPreviewSuperClick(
            actionType = 8,
            vip = ChatPreviewSuperVip.UnlockWindow,
        ),
        more = ChatPreviewMore(
            menu = ChatPreviewMoreMenu.ReportOrFeedback,
            access = afterReportCheck,
            reportFinish = ChatPreviewReportFinish.SetResultAndFinish,
            writeUserReportCache = true
        ),
        page = ChatPreviewPageOptions()
    )

    /**
     * The menu and its access are both Hidden and writeUserReportCache is left at its default, so this
     * page offers no report entry.
     */
    private fun questFeatures(): ChatPreviewFeatures = ChatPreviewFeatures(
        more = ChatPreviewMore(
            menu = ChatPreviewMoreMenu.Hidden,
            access = ChatPreviewMoreAccess.Hidden,
            reportFinish = ChatPreviewReportFinish.SetResultAndFinish
        ),
        page = ChatPreviewPageOptions()
    )

    /**
     * Every part keeps its constructor default.
     */
    private fun messageFeatures(): ChatPreviewFeatures = ChatPreviewFeatures(
        page = ChatPreviewPageOptions()
    )

    /**
     * This is the only builder that leaves the more access and writeUserReportCache at their
     * defaults. The dialog shows no menu for FlashReport and emits Report at once. Unlike
     * flashRecordFeatures, the info style omits the sid.
     */
    private fun flashFeatures(): ChatPreviewFeatures = ChatPreviewFeatures(
        likeBar = ChatPreviewLikeBar.FlashLike,
        more = ChatPreviewMore(
            menu = ChatPreviewMoreMenu.FlashReport(),
            reportFinish = ChatPreviewReportFinish.FlashResult
        ),
        infoStyle = ChatPreviewInfoStyle.Flash(omitSid = true),
        page = ChatPreviewPageOptions()
    )

    /**
     * The record type sets both the like bar and the liked-me badge. Types 1 and 2 give SuperLike
     * with a Hidden badge, and 3 gives FlashMatch with AlwaysLikeStyle. Type 0, which is what a
     * missing key_type gives, or any other value hides both. The super click with actionType 1 and
     * RevokePass is configured in every case.
     */
    private fun flashRecordFeatures(flashRecordType: Int): ChatPreviewFeatures {
        val likeBar = when (flashRecordType) {
            1, 2 -> ChatPreviewLikeBar.SuperLike()
            3 -> ChatPreviewLikeBar.FlashMatch
            else -> ChatPreviewLikeBar.Hidden
        }
        // The side effects, the report menu flagged isRecord and the ToastKeep report finish are
        // the same for every record type; only the bar and the badge vary.
        return ChatPreviewFeatures(
            likeBar = likeBar,
            likeSideEffects = ChatPreviewLikeSideEffects(
                invalidateLikeToday = ChatPreviewInvalidateLikeToday.Always,
                likedMe = ChatPreviewLikedMeOnSuccess.ClearAndNotify
            ),
            more = ChatPreviewMore(
                menu = ChatPreviewMoreMenu.FlashReport(isRecord = true),
                access = afterReportCheck,
                reportFinish = ChatPreviewReportFinish.ToastKeep,
                writeUserReportCache = true
            ),
            infoStyle = ChatPreviewInfoStyle.Flash(),
            likedMeBadge = if (flashRecordType == 3) ChatPreviewLikedMeBadge.AlwaysLikeStyle
                           else ChatPreviewLikedMeBadge.Hidden,
            page = ChatPreviewPageOptions(),
            superClick = ChatPreviewSuperClick(
                actionType = 1,
                vip = ChatPreviewSuperVip.RevokePass(
                    from = "在飞行记录页面触发"
                ),
            )
        )
    }

    /**
     * The like is sent as a modify request, and the bar hides once the like succeeds. The
     * like-today count is increased with a notification, while invalidation runs only when the
     * cache flag asks for it. This is the only scene whose liked-me badge depends on black VIP.
     */
    private fun passTodayFeatures(): ChatPreviewFeatures = ChatPreviewFeatures(
        likeBar = ChatPreviewLikeBar.LikeAndSuper(afterLiked = ChatPreviewLikeBar.AfterLiked.HideBar),
        likeRequest = ChatPreviewLikeRequest.AsModify,
        likeSideEffects = ChatPreviewLikeSideEffects(
            likeToday = ChatPreviewLikeTodayOnSuccess.IncreaseAndNotify,
            invalidateLikeToday = ChatPreviewInvalidateLikeToday.IfCacheFlag
        ),
        superClick = ChatPreviewSuperClick(
            actionType = 2,
            vip = ChatPreviewSuperVip.RevokePass(
                from = "无感的人-进入资料页面触发"
            )
        ),
        more = ChatPreviewMore(
            menu = ChatPreviewMoreMenu.ReportOnly,
            access = afterReportCheck,
            reportFinish = ChatPreviewReportFinish.SetResultAndFinish,
            writeUserReportCache = true
        ),
        likedMeBadge = ChatPreviewLikedMeBadge.WhenBlackVip,
        page = ChatPreviewPageOptions()
    )

    /**
     * This differs from passToday in its SuperLike bar and honorSkip on the revoke.
     */
    private fun likeTodayFeatures(): ChatPreviewFeatures = ChatPreviewFeatures(
        likeBar = ChatPreviewLikeBar.SuperLike(),
        likeSideEffects = ChatPreviewLikeSideEffects(
            likeToday = ChatPreviewLikeTodayOnSuccess.IncreaseIfJudgeAtNotToday,
            invalidateLikeToday = ChatPreviewInvalidateLikeToday.IfCacheFlag
        ),
        superClick = ChatPreviewSuperClick(
            actionType = 2,
            vip = ChatPreviewSuperVip.RevokePass(
                from = "心动足迹/无感的人-进入资料页面触发",
                honorSkip = true
            ),
        ),
        more = ChatPreviewMore(
            menu = ChatPreviewMoreMenu.ReportOnly,
            access = afterReportCheck,
            reportFinish = ChatPreviewReportFinish.SetResultAndFinish,
            writeUserReportCache = true
        ),
        page = ChatPreviewPageOptions()
    )
}
