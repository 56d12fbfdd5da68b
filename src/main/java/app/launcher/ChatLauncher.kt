/*
 * Builds Intents for ChatPreviewActivity and starts them from many entry points. Each entry point
 * marks the Intent with its own boolean source flag, such as from_like_today, from_search_user or
 * message_flash, plus the extras that source needs. Every Intent starts from createIntent, and
 * every open method ends in startWithCallback. That call launches through an
 * ActivityResultLauncher when one is given, so a result can come back, and otherwise uses plain
 * startActivity. createChatIntent and createSearchUserIntent return the Intent without starting
 * it, and openChatActivity, openLansaZa and openSearchUser reuse them; the object keeps no state
 * between calls.
 */
package app.launcher

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.zendator.galnoto.message.beans.QaPushContext
import com.zendator.galnoto.post.beans.MatchTimeoutInfo
import com.zendator.galnoto.user.activity.ChatPreviewActivity

object ChatLauncher {
    /**
     * Exposed as a static field so Java callers can write ChatLauncher.instance rather than
     * ChatLauncher.INSTANCE.
     */
    @JvmField
    val instance: ChatLauncher = this

    /**
     * Builds the like-today chat Intent without starting it. judgeAt and keyFrom are always
     * written, even when null. Each nullable Int or Boolean is written only when non-null, so the
     * receiver can tell an absent value from false or 0 by checking for the key. from_like_today
     * is always true here, including for callers such as openLansaZa that add their own source
     * flag afterwards.
     */
    fun createChatIntent(
        context: Context,
        uid: String,
        userGender: Int,
        judgeAt: String?,
        messageCanceledStatus: Int?,
        keyFrom: String?,
        showRegardType: Int,
        superSend: Boolean,
        superCanMessage: Boolean?,
        resuperSkipVip: Boolean,
        unrecoverableExpiredMatch: Boolean = false,
        sessionId: String? = null,
        likeTodaySessionStatus: Int? = null,
        likeTodayCanRemind: Boolean? = null,
        likeTodayCanRenew: Boolean? = null
    ): Intent {
        return createIntent(context).apply {
            putExtra("user_id", uid)
            putExtra("user_gender", userGender)
            putExtra("from_like_today", true)
            putExtra("judge_at", judgeAt)
            if (messageCanceledStatus != null) {
                putExtra("message_canceled_status", messageCanceledStatus)
            }
            putExtra("key_from", keyFrom)
            putExtra("show_regard_type", showRegardType)
            putExtra("super_send", superSend)
            putExtra("resuper_skip_vip", resuperSkipVip)
            putExtra("unrecoverable_expired_match", unrecoverableExpiredMatch)
            if (superCanMessage != null) {
                putExtra("super_can_message", superCanMessage)
            }
            // Blank ids are dropped as well as null ones: a sessionId of "  " leaves no session_id
            // key, while openPostIxlaVo's team_id check drops only null or empty values.
            if (!sessionId.isNullOrBlank()) {
                putExtra("session_id", sessionId)
            }
            if (likeTodaySessionStatus != null) {
                putExtra("like_today_session_status", likeTodaySessionStatus)
            }
            if (likeTodayCanRemind != null) {
                putExtra("like_today_can_remind", likeTodayCanRemind)
            }
            if (likeTodayCanRenew != null) {
                putExtra("like_today_can_renew", likeTodayCanRenew)
            }
        }
    }

    /**
     * Builds the search-user Intent without starting it; judge and is_friend are always present,
     * while super_can_message and is_face appear only when the caller passes a non-null value.
     */
    fun createSearchUserIntent(
        context: Context,
        userId: String?,
        judge: Int,
        keyFrom: String?,
        isFriend: Boolean,
        superCanMessage: Boolean?,
        isFace: Boolean? = null
    ): Intent {
        return createIntent(context).apply {
            putExtra("user_id", userId)
            putExtra("judge", judge)
            putExtra("key_from", keyFrom)
            putExtra("from_search_user", true)
            putExtra("is_friend", isFriend)
            if (superCanMessage != null) {
                putExtra("super_can_message", superCanMessage)
            }
            if (isFace != null) {
                putExtra("is_face", isFace)
            }
        }
    }

    /**
     * Every open method launches through here: a non-null launcher returns the result to whoever
     * registered it, while null falls back to startActivity on the given context and no result is
     * delivered.
     */
    private fun startWithCallback(context: Context, intent: Intent, callback: ActivityResultLauncher<Intent>?) {
        if (callback != null) {
            callback.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * Every Intent in this object targets ChatPreviewActivity, so only the extras tell that screen
     * which entry point opened it.
     */
    private fun createIntent(context: Context): Intent {
        return Intent(context, ChatPreviewActivity::class.java)
    }

    /**
     * Opens the message-chat preview, marked by preview_message_chat. session_id and
     * qa_push_context are written even when null, whereas show_post_id and message_canceled_status
     * are left out when null. The showPelreVoInvite argument is stored under
     * show_love_test_invite. This method always starts without a result launcher.
     */
    fun openChatPreview(
        context: Context,
        uid: String,
        sessionId: String?,
        matchTimeoutInfo: MatchTimeoutInfo,
        starFriend: Boolean,
        messageDown: Boolean,
        matchTargetLike: Int,
        matchYourLike: Int,
        chatPreviewPost: Boolean,
        showPostId: String?,
        mustFaceDetect: Boolean,
        showPelreVoInvite: Boolean,
        previewFriendMoreOnlyCancelReport: Boolean = false,
        qaPushContext: QaPushContext? = null,
        messageCanceledStatus: Int? = null
    ) {
        createIntent(context).apply {
            putExtra("user_id", uid)
            putExtra("session_id", sessionId)
            putExtra("post_detail_match_timeout_info", matchTimeoutInfo)
            putExtra("star_friend", starFriend)
            putExtra("message_down", messageDown)
            putExtra("match_target_like", matchTargetLike)
            putExtra("match_your_like", matchYourLike)
            putExtra("chat_preview_post", chatPreviewPost)
            putExtra("preview_message_chat", true)
            putExtra("show_love_test_invite", showPelreVoInvite)
            if (showPostId != null) putExtra("show_post_id", showPostId)
            putExtra("must_face_detect", mustFaceDetect)
            putExtra("preview_friend_more_only_cancel_report", previewFriendMoreOnlyCancelReport)
            putExtra("qa_push_context", qaPushContext)
            if (messageCanceledStatus != null) putExtra("message_canceled_status", messageCanceledStatus)
        }.also { startWithCallback(context, it, null) }
    }

    /**
     * Reuses createChatIntent with fixed arguments (superSend true, showRegardType 0, no judge or
     * session data), so the Intent carries from_like_today as well as the from_ai_bestie flag
     * added after it.
     */
    fun openLansaZa(context: Context, uid: String, userGender: Int) {
        createChatIntent(
            context, uid, userGender,
            judgeAt = null, messageCanceledStatus = null,
            keyFrom = "", showRegardType = 0,
            superSend = true, superCanMessage = null, resuperSkipVip = false
        ).apply {
            putExtra("from_ai_bestie", true)
        }.also { startWithCallback(context, it, null) }
    }

    /**
     * Builds the Intent directly rather than through createChatIntent, so only these extras exist;
     * super_send is forced to true.
     */
    fun openPostIxlaVo(context: Context, uid: String, userGender: Int, showMore: Boolean, teamId: String?) {
        createIntent(context).apply {
            putExtra("user_id", uid)
            putExtra("user_gender", userGender)
            putExtra("super_send", true)
            putExtra("from_post_duo_squad", true)
            putExtra("show_more", showMore)
            if (!teamId.isNullOrEmpty()) putExtra("team_id", teamId)
        }.also { startWithCallback(context, it, null) }
    }

    /**
     * sessionId is non-null here, so session_id is always present; passing a launcher lets the
     * caller receive the result.
     */
    fun openFlashMessage(context: Context, uid: String, sessionId: String, flashLiked: Boolean, callback: ActivityResultLauncher<Intent>?) {
        createIntent(context).apply {
            putExtra("user_id", uid)
            putExtra("session_id", sessionId)
            putExtra("flash_liked", flashLiked)
            putExtra("message_flash", true)
        }.also { startWithCallback(context, it, callback) }
    }

    /**
     * A null userId is still written, as a null user_id value, and super_can_message is written
     * only when non-null.
     */
    fun openFlashRecord(context: Context, userId: String?, keyType: Int, keyFrom: String?, superCanMessage: Boolean?, callback: ActivityResultLauncher<Intent>?) {
        createIntent(context).apply {
            putExtra("user_id", userId)
            putExtra("message_flash_record", true)
            putExtra("key_type", keyType)
            putExtra("key_from", keyFrom)
            if (superCanMessage != null) putExtra("super_can_message", superCanMessage)
        }.also { startWithCallback(context, it, callback) }
    }

    /**
     * Sets the same from_like_today, show_regard_type 0 and super_send true values as a like-today
     * chat, plus group_id, but skips createChatIntent. Keys such as judge_at and resuper_skip_vip
     * are therefore absent rather than null or false.
     */
    fun openGroupMessage(context: Context, uid: String, groupId: String?, userGender: Int, callback: ActivityResultLauncher<Intent>?) {
        createIntent(context).apply {
            putExtra("user_id", uid)
            putExtra("group_id", groupId)
            putExtra("user_gender", userGender)
            putExtra("from_like_today", true)
            putExtra("show_regard_type", 0)
            putExtra("super_send", true)
        }.also { startWithCallback(context, it, callback) }
    }

    fun openChatActivity(
        context: Context,
        uid: String,
        userGender: Int,
        judgeAt: String?,
        messageCanceledStatus: Int?,
        keyFrom: String?,
        showRegardType: Int,
        superSend: Boolean,
        superCanMessage: Boolean?,
        resuperSkipVip: Boolean,
        callback: ActivityResultLauncher<Intent>?,
        unrecoverableExpiredMatch: Boolean = false,
        sessionId: String? = null,
        likeTodaySessionStatus: Int? = null,
        likeTodayCanRemind: Boolean? = null,
        likeTodayCanRenew: Boolean? = null
    ) {
        // Arguments are passed by position, so this list must follow createChatIntent's parameter
        // order. Several neighbouring parameters are Boolean or Boolean?, and reordering them
        // would still compile while silently swapping extras.
        startWithCallback(
            context,
            createChatIntent(
                context,
                uid,
                userGender,
                judgeAt,
                messageCanceledStatus,
                keyFrom,
                showRegardType,
                superSend,
                superCanMessage,
                resuperSkipVip,
                unrecoverableExpiredMatch,
                sessionId,
                likeTodaySessionStatus,
                likeTodayCanRemind,
                likeTodayCanRenew
            ),
            callback
        )
    }

    /**
     * This entry point sends no user_gender; it sends only the pass-today flag, key_from,
     * match_target_like and judge.
     */
    fun openPassToday(context: Context, uid: String, keyFrom: String?, matchTargetLike: Int, judge: Int, callback: ActivityResultLauncher<Intent>?) {
        createIntent(context).apply {
            putExtra("user_id", uid)
            putExtra("from_pass_today", true)
            putExtra("key_from", keyFrom)
            putExtra("match_target_like", matchTargetLike)
            putExtra("judge", judge)
        }.also { startWithCallback(context, it, callback) }
    }

    /**
     * superSend comes from the caller here rather than being forced to true, and the Intent starts
     * without a result launcher.
     */
    fun openPostChat(context: Context, uid: String, userGender: Int, keyFrom: String?, showRegardType: Int, superSend: Boolean) {
        createIntent(context).apply {
            putExtra("user_id", uid)
            putExtra("user_gender", userGender)
            putExtra("from_post", true)
            putExtra("key_from", keyFrom)
            putExtra("show_regard_type", showRegardType)
            putExtra("super_send", superSend)
        }.also { startWithCallback(context, it, null) }
    }

    fun openQuestAnswerPreview(
        context: Context,
        userId: String?,
        sessionId: String? = null,
        matchTargetLike: Int? = null,
        matchYourLike: Int? = null,
        callback: ActivityResultLauncher<Intent>? = null
    ) {
        // let writes each optional extra only when it is non-null; a call with just context and
        // userId gives an Intent with only user_id and preview_quest_answer.
        createIntent(context).apply {
            putExtra("user_id", userId)
            putExtra("preview_quest_answer", true)
            sessionId?.let { putExtra("session_id", it) }
            matchTargetLike?.let { putExtra("match_target_like", it) }
            matchYourLike?.let { putExtra("match_your_like", it) }
        }.also { startWithCallback(context, it, callback) }
    }

    /**
     * Thin wrapper over createSearchUserIntent. callback follows the defaulted isFace and has no
     * default of its own, so a caller that omits isFace must pass callback as a named argument.
     */
    fun openSearchUser(context: Context, userId: String?, judge: Int, keyFrom: String?, isFriend: Boolean, superCanMessage: Boolean?, isFace: Boolean? = null, callback: ActivityResultLauncher<Intent>?) {
        startWithCallback(context, createSearchUserIntent(context, userId, judge, keyFrom, isFriend, superCanMessage, isFace), callback)
    }
}
