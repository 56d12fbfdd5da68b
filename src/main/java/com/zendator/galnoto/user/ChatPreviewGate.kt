/*
 * Builds explicit Intents for ChatPreviewActivity and starts them. Each entry point marks the
 * screen with a source flag, such as from_like_today or message_flash, plus the extras for that
 * source. Every Intent starts in previewIntent and every start goes through launch. A caller that
 * passes an ActivityResultLauncher gets the activity's result back, while the others start it
 * without one. The like-today and search-user builders are public and return the Intent unstarted,
 * so a caller can add extras first, as the LansaZa path does. Keys are string literals repeated
 * across methods, so renaming one means changing every method that writes it.
 */
package com.zendator.galnoto.user

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.zendator.galnoto.post.beans.MatchTimeoutInfo

object ChatPreviewGate {
    // Starts through the result launcher when one is given, otherwise directly from the context.
    private fun launch(context: Context, intent: Intent, launcher: ActivityResultLauncher<Intent>?) {
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * Every builder starts here, so each Intent names ChatPreviewActivity as its component and
     * carries no extras yet.
     */
    private fun previewIntent(context: Context): Intent =
        Intent(context, com.zendator.galnoto.user.activity.ChatPreviewActivity::class.java)

    /**
     * Nullable optional arguments are written only when present, so their key is absent rather
     * than set to a default. judgeAt and from are written even when null, which stores the key
     * with a null value. The Intent is returned without being started.
     */
    fun createLikeTodayIntent(context: Context, uid: String, gender: Int, judgeAt: String?, cancelStatus: Int?, from: String?, regard: Int, superLike: Boolean, canComment: Boolean?, reSuperSkipVip: Boolean, expiredUnrecoverable: Boolean = false, sid: String? = null, sessionStatus: Int? = null, canRemind: Boolean? = null, canRenew: Boolean? = null): Intent {
        val intent = previewIntent(context)
        intent.putExtra("user_id", uid)
        intent.putExtra("user_gender", gender)
        intent.putExtra("from_like_today", true)
        intent.putExtra("judge_at", judgeAt)
        if (cancelStatus != null) {
            intent.putExtra("message_canceled_status", cancelStatus)
        }
        intent.putExtra("key_from", from)
        intent.putExtra("show_regard_type", regard)
        intent.putExtra("super_send", superLike)
        intent.putExtra("resuper_skip_vip", reSuperSkipVip)
        intent.putExtra("unrecoverable_expired_match", expiredUnrecoverable)
        if (canComment != null) {
            intent.putExtra("super_can_message", canComment)
        }
        // isNullOrBlank drops an sid of "" or "  " the same as null, while showPreviewFriend
        // writes sid as given.
        if (!sid.isNullOrBlank()) {
            intent.putExtra("session_id", sid)
        }
        if (sessionStatus != null) {
            intent.putExtra("like_today_session_status", sessionStatus)
        }
        if (canRemind != null) {
            intent.putExtra("like_today_can_remind", canRemind)
        }
        if (canRenew != null) {
            intent.putExtra("like_today_can_renew", canRenew)
        }
        return intent
    }

    /**
     * Follows createLikeTodayIntent: user_id, judge and key_from are always written, possibly as
     * null, while canComment and isFace appear only when non-null.
     */
    fun createSearchUserIntent(context: Context, uid: String?, judge: Int, from: String?, isFriend: Boolean, canComment: Boolean?, isFace: Boolean? = null): Intent {
        val intent = previewIntent(context)
        intent.putExtra("user_id", uid)
        intent.putExtra("judge", judge)
        intent.putExtra("key_from", from)
        intent.putExtra("from_search_user", true)
        intent.putExtra("is_friend", isFriend)
        if (canComment != null) {
            intent.putExtra("super_can_message", canComment)
        }
        if (isFace != null) {
            intent.putExtra("is_face", isFace)
        }
        return intent
    }

    /**
     * Always starts directly with no launcher, so no result comes back to the caller. sid is
     * written even when null, but pid is written only when non-null.
     */
    fun showPreviewFriend(
            context: Context,
            uid: String,
            sid: String?,
            matchTimeoutInfo: MatchTimeoutInfo,
            isStarFriend: Boolean,
            isMessageDown: Boolean,
            targetLike: Int,
            yourLike: Int,
            lookPost: Boolean,
            pid: String?,
            showMustFaceDetect: Boolean,
            showPelreVoInvite: Boolean,
            previewFriendMoreOnlyCancelReport: Boolean = false,
    ) {
        val intent = previewIntent(context)
        intent.putExtra("user_id", uid)
        intent.putExtra("session_id", sid)
        // This compiles only because MatchTimeoutInfo fits a Parcelable or Serializable putExtra
        // overload, so changing that type can break this line.
        intent.putExtra("post_detail_match_timeout_info", matchTimeoutInfo)
        intent.putExtra("star_friend", isStarFriend)
        intent.putExtra("message_down", isMessageDown)
        intent.putExtra("match_target_like", targetLike)
        intent.putExtra("match_your_like", yourLike)
        intent.putExtra("chat_preview_post", lookPost)
        intent.putExtra("preview_message_chat", true)
        intent.putExtra("show_love_test_invite", showPelreVoInvite)
        pid?.let { intent.putExtra("show_post_id", it) }
        intent.putExtra("must_face_detect", showMustFaceDetect)
        intent.putExtra("preview_friend_more_only_cancel_report", previewFriendMoreOnlyCancelReport)
        launch(context, intent, null)
    }

    fun showPreviewInfoFromLansaZa(context: Context, uid: String, gender: Int) {
        // Reuses the like-today builder with fixed values: no judgeAt, cancelStatus or canComment
        // (so the last two keys are not written), the fixed from string, regard 0, superLike true
        // and reSuperSkipVip false. from_ai_bestie is then added on top.
        val intent = createLikeTodayIntent(context, uid, gender, null, null, "AI闺蜜", 0, true, null, false)
        intent.putExtra("from_ai_bestie", true)
        launch(context, intent, null)
    }

    fun showPreviewInfoFromIxlaVo(context: Context, uid: String, gender: Int, showMoreButton: Boolean = true, teamId: String? = null) {
        val intent = previewIntent(context)
        intent.putExtra("user_id", uid)
        intent.putExtra("user_gender", gender)
        intent.putExtra("super_send", true)
        intent.putExtra("from_post_duo_squad", true)
        intent.putExtra("show_more", showMoreButton)
        // isNullOrEmpty, not isNullOrBlank: null and "" are skipped, but a teamId of " " is still
        // written.
        if (!teamId.isNullOrEmpty()) {
            intent.putExtra("team_id", teamId)
        }
        launch(context, intent, null)
    }

    fun showPreviewInfoFromFlash(context: Context, uid: String, sid: String, isLike: Boolean, startActivity: ActivityResultLauncher<Intent>?) {
        val intent = previewIntent(context)
        intent.putExtra("user_id", uid)
        intent.putExtra("session_id", sid)
        intent.putExtra("flash_liked", isLike)
        intent.putExtra("message_flash", true)
        launch(context, intent, startActivity)
    }

    fun showPreviewInfoFromFlashRecord(context: Context, uid: String?, type: Int, from: String?, canComment: Boolean?, startActivity: ActivityResultLauncher<Intent>?) {
        val intent = previewIntent(context)
        intent.putExtra("user_id", uid)
        intent.putExtra("message_flash_record", true)
        intent.putExtra("key_type", type)
        intent.putExtra("key_from", from)
        if (canComment != null) {
            intent.putExtra("super_can_message", canComment)
        }
        launch(context, intent, startActivity)
    }

    fun showPreviewInfoFromGroup(context: Context, uid: String, gid: String?, gender: Int, startActivity: ActivityResultLauncher<Intent>?) {
        val intent = previewIntent(context)
        intent.putExtra("user_id", uid)
        intent.putExtra("group_id", gid)
        intent.putExtra("user_gender", gender)
        // Reuses the like-today flags (from_like_today, regard 0, super_send true) but writes none
        // of that path's judge_at or key_from. It adds group_id, which may be null.
        intent.putExtra("from_like_today", true)
        intent.putExtra("show_regard_type", 0)
        intent.putExtra("super_send", true)
        launch(context, intent, startActivity)
    }

    fun showPreviewInfoFromLikeToday(context: Context, uid: String, gender: Int, judgeAt: String?, cancelStatus: Int?, from: String?, regard: Int, superLike: Boolean, canComment: Boolean?, reSuperSkipVip: Boolean, startActivity: ActivityResultLauncher<Intent>?, expiredUnrecoverable: Boolean = false, sid: String? = null, sessionStatus: Int? = null, canRemind: Boolean? = null, canRenew: Boolean? = null) {
        // Arguments are passed by position in createLikeTodayIntent's order, so reordering either
        // parameter list can silently swap values of the same type, such as cancelStatus and
        // sessionStatus.
        val intent = createLikeTodayIntent(context, uid, gender, judgeAt, cancelStatus, from, regard, superLike, canComment, reSuperSkipVip, expiredUnrecoverable, sid, sessionStatus, canRemind, canRenew)
        launch(context, intent, startActivity)
    }

    fun showPreviewInfoFromPassToday(context: Context, uid: String, from: String?, targetLike: Int, judge: Int, startActivity: ActivityResultLauncher<Intent>?) {
        val intent = previewIntent(context)
        intent.putExtra("user_id", uid)
        intent.putExtra("from_pass_today", true)
        intent.putExtra("key_from", from)
        intent.putExtra("match_target_like", targetLike)
        intent.putExtra("judge", judge)
        launch(context, intent, startActivity)
    }

    fun showPreviewInfoFromPost(context: Context, uid: String, gender: Int, from: String?, regard: Int, superLike: Boolean) {
        val intent = previewIntent(context)
        intent.putExtra("user_id", uid)
        intent.putExtra("user_gender", gender)
        intent.putExtra("from_post", true)
        intent.putExtra("key_from", from)
        intent.putExtra("show_regard_type", regard)
        intent.putExtra("super_send", superLike)
        launch(context, intent, null)
    }

    /**
     * Every argument except context and uid defaults to null. sid, targetLike and yourLike are
     * each written only when given, and with no launcher the start is direct.
     */
    fun showPreviewInfoFromQuest(context: Context, uid: String?, sid: String? = null, targetLike: Int? = null, yourLike: Int? = null, startActivity: ActivityResultLauncher<Intent>? = null) {
        val intent = previewIntent(context)
        intent.putExtra("user_id", uid)
        intent.putExtra("preview_quest_answer", true)
        sid?.let { intent.putExtra("session_id", it) }
        targetLike?.let { intent.putExtra("match_target_like", it) }
        yourLike?.let { intent.putExtra("match_your_like", it) }
        launch(context, intent, startActivity)
    }

    /**
     * isFace has a default but comes before startActivity, which has none, so callers either pass
     * isFace by position or name startActivity.
     */
    fun showPreviewInfoFromSearchUser(context: Context, uid: String?, judge: Int, from: String?, isFriend: Boolean, canComment: Boolean?, isFace: Boolean? = null, startActivity: ActivityResultLauncher<Intent>?) {
        launch(context, createSearchUserIntent(context, uid, judge, from, isFriend, canComment, isFace), startActivity)
    }
}
