/*
 * Stateless helpers for the chat layer. They generate message ids, use status and content-type
 * codes to decide whether a message can be replied to, revoked, translated or receipted, and check
 * runtime session caches to tell whether a session was removed or cancelled, optionally showing a
 * long toast. Other helpers build session and reply text, map search filter labels to 1-based
 * codes, and convert between sticker URLs and ids. saveLastHelloSticker writes a preference that
 * reorderHelloStickersWithLastClicked later reads, so the reorder has no effect until a sticker
 * has been saved. The only state held in the object is the constant filter table.
 */
package com.zendator.galnoto.tools

import app.crypto.HashUtil as Md5Util

import android.text.TextUtils
import android.widget.Toast

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.core.runtime.RunCacheServices
import com.zendator.framework.audio.AudioMath
import com.zendator.framework.data.message.bean.MessageAiContent
import com.zendator.framework.utils.DateUtils
import com.zendator.shared.data.message.MessageContent
import com.zendator.shared.data.message.SessionTeamMember
import com.zendator.shared.data.message.slim.ShsSlimMessage
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.AgreeContent
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageAudio
import com.zendator.galnoto.im.beans.message.ShsMessageImage
import com.zendator.galnoto.im.beans.message.ShsMessageLocation
import com.zendator.galnoto.im.beans.message.ShsMessageSticker
import com.zendator.galnoto.im.beans.message.ShsMessageVideo
import com.zendator.galnoto.im.beans.message.group.ShsMessageGroupComment
import com.zendator.galnoto.im.beans.message.post.ShsMessagePost
import com.zendator.galnoto.im.beans.message.status.ShsMessageStatusComment
import com.zendator.galnoto.im.beans.message.user.ShsMessageLikePlace
import com.zendator.galnoto.im.beans.message.user.ShsMessageUserImageComment
import com.zendator.galnoto.im.beans.message.user.ShsMessageUserInfoComment
import com.zendator.galnoto.tools.ext.getString

import java.util.UUID

object MessageUtils {
    const val LIKE = 1 //喜欢
    const val SUPER = 2 //超级喜欢
    const val SILENTLY_SUPER = 3 //静默超级喜欢
    const val FLASH = 4 //闪聊
    const val RESONATE = 5 //共鸣
    /**
     * This shares the value 5 with RESONATE, but it is only compared against MessageAiContent.type
     * in resolveDraraLixPreview.
     */
    const val AI_MATCHMAKING_CONTENT_TYPE_RECOMMEND = 5

    /**
     * @direct 0:发送，1：接受
     * @fromId 消息发送者ID
     * @toId   消息接受者Id
     *
     * */
    fun createMessageUuid(direct: Int, fromId: String, toId: String): String {
        // Swaps roles so the own id is always the local side. For example, direct=1, fromId "a",
        // toId "b" gives own "b" and target "a". Any direct other than 1 is treated as sending.
        val ownId: String?
        val targetId: String?
        if (direct == 1) {
            ownId = toId
            targetId = fromId
        } else {
            ownId = fromId
            targetId = toId
        }
        return createMessageUuid(ownId, targetId)
    }

    /**
     * 创建唯一性消息UUID
     */
    fun createMessageUuid(ownId: String?, chatSessionId: String): String {
        // A random UUID and the current millis are appended before hashing, so two calls with the
        // same ids still give different results. The value cannot be recomputed later from the ids
        // alone.
        return Md5Util.stringToMD5(
            (if(ownId == null) "" else ownId)
                    + chatSessionId
                    + UUID.randomUUID()
                    + System.currentTimeMillis()
        )
    }

    private fun showRemovedSessionToast(sid: String?, singleRemovedToast: String) {
        // A team removal (cache kind 2) takes priority over the caller's single-session text.
        val tip = when {
            isTeamSessionRemoved(sid) ->
                getString(R.string.team_session_has_cancel)

            else -> singleRemovedToast
        }
        showSessionToast(tip)
    }

    private fun showSessionToast(message: String) {
        // Uses the application context, so no activity is needed. As with any Toast, it must run
        // on a thread with a Looper, such as the main thread.
        Toast.makeText(GalnoToApplication.instance.applicationContext, message, Toast.LENGTH_LONG).show()
    }

    fun buildTeamSessionTitle(members: Array<out SessionTeamMember?>): String {
        val uid = AccountRuntimeServices.reader.userId()
        // The first two names are always included, even when one of them is the current user.
        val firstName = (members.getOrNull(0)?.name) ?: ""
        val secondName = (members.getOrNull(1)?.name) ?: ""
        // The third and fourth names are dropped only when that member's uid equals the current
        // user's. Members beyond index 3 are ignored.
        val thirdName = if (members.getOrNull(2)?.uid != uid) {
            (members.getOrNull(2)?.name) ?: ""
        } else ""
        val fourthName = if (members.getOrNull(3)?.uid != uid) {
            members.getOrNull(3)?.name ?: ""
        } else ""
        // Names are joined with no separator, and missing slots or null names add nothing. For
        // example, [A, B, me, C] gives "ABC".
        return "$firstName$secondName$thirdName$fourthName"
    }

    fun canReply(message: ShsMessage): Boolean {
        // Status 10 and 11 always block replying. Otherwise only the listed content types qualify,
        // and their order does not matter.
        return message.status != 10
                && message.status != 11
                && (message.contentType == 0
                || message.contentType == 1
                || message.contentType == 2
                || message.contentType == 13
                || message.contentType == 3
                || message.contentType == 4
                || message.contentType == 7
                || message.contentType == 8
                || message.contentType == 18
                || message.contentType == 19
                || message.contentType == 22
                || message.contentType == 21
                || message.contentType == 14)
    }

    fun canRevoke(message: ShsMessage, hideRecall: Boolean): Boolean {
        // A message can be revoked only when hideRecall is false, direct is 0, status is neither
        // 10 nor 11, and it was created less than 120000 ms (two minutes) ago. A createTime in the
        // future gives a negative difference and passes.
        return !hideRecall
                && message.direct == 0
                        && message.status != 10
                        && message.status != 11
                        && System.currentTimeMillis() - message.createTime < 120000L
    }

    fun canTranslate(message: ShsMessageAudio): Boolean {
        // Requires both a toTextStatus of 0 or 3 and a message status of 12.
        return (message.audioFilePayload.toTextStatus == 0
                || message.audioFilePayload.toTextStatus == 3)
                && message.status == 12
    }

    fun checkMustFaceDetect(restrict: Int?): Boolean {
        // Only exactly 1 returns true. Null and every other value return false.
        if (restrict != null) {
            if (restrict == 1) {
                return true
            }
        }
        return false
    }

    /** The session search's filter labels in the order of their codes (1 upward), the codes sent as searchfriend's filter. */
    private val SESSION_SEARCH_FILTERS = intArrayOf(
        R.string.search_sent, R.string.search_exchange, R.string.search_sent_to_me, R.string.search_added,
        R.string.search_done, R.string.matchmaker, R.string.parent_group, R.string.friends
    )

    /**
     * Codes are 1-based, so type 1 gives the first label. Types 0, negative values or values above
     * 8 return null.
     */
    fun getFilterText(type: Int): String? = SESSION_SEARCH_FILTERS.getOrNull(type - 1)?.let { getString(it) }

    /**
     * Compares against strings resolved at call time, so the filter must come from the same
     * locale. The first match wins. For example, the search_done label is at index 4 and returns
     * 5; an unknown label returns null.
     */
    fun getSearchFilterInt(filter: String): Int? =
        SESSION_SEARCH_FILTERS.indexOfFirst { getString(it) == filter }.takeIf { it >= 0 }?.plus(1)

    fun checkSessionCanceled(
        sid: String?,
        showToast: Boolean = false,
        toastMessage: String? = null
    ): Boolean {
        // A session counts as cancelled when it was removed (kind 1), removed as a team (kind 2),
        // or deleted by the user.
        if (!isSessionCanceled(sid)) {
            return false
        }
        if (showToast) {
            // A null toastMessage falls back to conversation_delete_done. A team removal still
            // replaces either with the team text.
            showRemovedSessionToast(
                sid = sid,
                singleRemovedToast = toastMessage
                    ?: getString(R.string.conversation_delete_done)
            )
        }
        return true
    }

    fun checkSessionRemoved(
        sid: String?,
        showToast: Boolean = false
    ): Boolean {
        // Unlike checkSessionCanceled, a session deleted by the user does not count here.
        if (!isSessionRemoved(sid) && !isTeamSessionRemoved(sid)) {
            return false
        }
        if (showToast) {
            showRemovedSessionToast(
                sid = sid,
                singleRemovedToast = "对方解除了匹配，不能进行此操作哦！"
            )
        }
        return true
    }

    /***
     * 是否需要显示人脸验证提示
     * */
    fun checkShowFaceDetectTip(
        messageNumber: Int,
        existMessages: List<ShsSlimMessage>,
        hasQa: Boolean,
        gender: Int
    ): Boolean {
        val textMessages = mutableListOf<ShsSlimMessage>()
        // Messages are collected only when messageNumber is positive and at least that many exist.
        // Otherwise textMessages stays empty and the function returns true.
        if (messageNumber > 0 && existMessages.isNotEmpty() && existMessages.size >= messageNumber) {
            existMessages.forEach {
                // Messages whose type is "start" are left out of the count.
                if (!notMathNumberMsg(it)) {
                    textMessages.add(it)
                }
            }
        }

        if (textMessages.isNotEmpty()) {
            // This cap is checked only when textMessages is non-empty. For example, messageNumber
            // 12 with 5 existing messages skips collection and returns true.
            if (messageNumber > 10) {
                return false
            }
            var targetIndex = 1
            // With hasQa and gender 1, two from==0 messages are needed before the tip is
            // suppressed; otherwise one is enough.
            if (hasQa && gender == 1) {
                targetIndex = 2
            }
            //如果存在指定类型证明不用提示
            var sendMatIndex = 0
            (0 until textMessages.size).forEach {
                if ("checkFace" == textMessages[it].type) {
                    return false
                }
                // For example, with targetIndex 2 and froms [1, 0, 0], the count reaches 2 at the
                // third message and returns false.
                if (textMessages[it].from == 0) {
                    sendMatIndex += 1
                    if (sendMatIndex >= targetIndex) {
                        return false
                    }
                }

            }
        }
        // Reached when nothing was collected, or when the loop found neither a "checkFace" message
        // nor enough from==0 messages.
        return true
    }

    fun checkShowHelloStickers(
        message: List<ShsSlimMessage>?,
        recommendMatch: Boolean,
        isOutTime: Boolean,
        hasQa: Boolean,
        differentGenders: Boolean,
        canceledSession: Boolean,
        gender: Int
    ): Boolean {
        // The session must hold exactly one message, be a recommended match, not be cancelled or
        // out of time, and the users must be the same gender unless hasQa is set with gender 1.
        return !canceledSession && !message.isNullOrEmpty() && message.size == 1 && recommendMatch &&
                !isOutTime && ((hasQa && gender == 1) || !differentGenders)
    }

    fun formatMessageForReply(
        targetShe: Boolean,
        message: ShsMessage
    ): String {
        // Branches on the runtime subtype and returns the first branch that matches.
        return when (message) {
            is ShsMessageStatusComment -> {
                "" + message.comment
            }

            is ShsMessageGroupComment -> {
                message.comment
            }

            is ShsMessageUserImageComment -> {
                message.comment
            }

            is ShsMessageUserInfoComment -> {
                message.comment
            }

            is ShsMessagePost -> {
                when (message.emoji) {
                    // Only emoji 0 uses the post's comment, and a null comment becomes empty.
                    0 -> message.comment ?: ""
                    1 -> ""
                    2 -> ""
                    3 -> ""
                    4 -> ""
                    5 -> ""
                    6 -> if (targetShe) "" else ""
                    7 -> ""
                    8 -> ""
                    9 -> ""
                    10 -> ""
                    60 -> ""
                    61 -> ""
                    else -> ""
                }
            }

            is ShsMessageVideo -> {
                ""
            }

            is ShsMessageAudio -> {
                var duration = AudioMath.getLengthSecond(message.audioFilePayload.duration)
                // Caps the duration at 58 seconds. For example, 75 s is shown as 58.
                duration = if (duration > 58) 58 else duration
                String.format("", duration)
            }

            is ShsMessageImage -> {
                ""
            }

            is ShsMessageSticker ->
                if (message.isOwnSticker) "" else ""

            is ShsMessageLocation -> {
                "" + message.name
            }

            is ShsMessageLikePlace ->{
                "" + message.comment
            }

            else -> {
                // Any other message type falls back to raw content, which must be non-null or a
                // NullPointerException is thrown.
                message.content!!
            }
        }
    }

    /**
     * The text is chosen only by whether the session is unread.
     */
    fun getRegardSessionContent(messageContent: MessageContent): String =
        if (messageContent.session.unread)
            "有人向你发送表白信！" else "查看你收到的表白信！"

    fun getStickerId(url: String): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        return url.let {
            var stickerUrl = it
            if (it.contains("://")) {
                stickerUrl = it.substring(it.indexOf("://") + 3, it.length)
            }
            // If no "/" is left, indexOf returns -1, so the substring starts at 0 and the whole
            // string is kept.
            stickerUrl = stickerUrl.substring(
                stickerUrl.indexOf("/") + 1,
                stickerUrl.length
            )
            stickerUrl
        }
    }

    fun getStickerUrl(stickerId: String?): String {
        return if (TextUtils.isEmpty(stickerId)) ""
        else {
            // The emptiness check above ensures stickerId is non-null here, and the first
            // character exists.
            stickerId!!.let {
                var stickerUrl = it
                // Drops only one leading slash. For example, "//x" becomes "/x".
                if ("/" == it.substring(0, 1)) {
                    stickerUrl = stickerUrl.substring(1, stickerUrl.length)
                }
                "" + stickerUrl
            }
        }
    }

    fun getTargetChatSessionId(message: ShsMessage): String {
        return message.sessionId
    }

    fun hasValidAgreeContent(list: List<AgreeContent>?): Boolean {
        // Returns true if any entry has remind neither 1 nor 2 and was updated within two days. A
        // null or empty list returns false.
        val sessionContent = list?.find {
            !(it.session.remind == 1 || it.session.remind == 2)
                    && isIn2Days(it.session.updateAt)
        }
        return sessionContent != null
    }

    fun indexUnreadMessage(
        messageContents: MutableList<MessageContent>,
        startIndex: Int
    ): Int {
        (messageContents.size - 1 downTo 0).forEach {
            // Scans from the end, so the highest matching index wins. For example, with size 5,
            // startIndex 2 and unread entries at 1 and 3, it returns 3. Returns -1 if nothing
            // matches.
            if (it >= startIndex && messageContents[it].session.unread) {
                return it
            }
        }
        return -1
    }

    fun isGroupListSession(messageContent: MessageContent) =
        messageContent.user?.uid == ""

    fun isImitationMsg(message: ShsMessage?): Boolean {
        // Null gives false. Every content type of 50 or above counts.
        return message != null && message.contentType >= 50
    }

    fun isIn2Days(updateAt: Long) =
        DateUtils.timeInsideNow(updateAt, 2 * 24 * 60 * 60 * 1000)

    fun isMarrySession(messageContent: MessageContent) =
        messageContent.user?.uid == ""


    fun isMatchMessage(message: ShsMessage): Boolean {
        return message.contentType == 100
                || message.contentType == 107
                || message.contentType == 109
                || message.contentType == 112
    }

    fun isNimUrlForImage(url: String): Boolean {
        return url.contains("netease.im")
    }

    //不是系统消息，不是未设备定义的消息，不是匹配类型的消息
    fun isNonSystemAutoMessage(message: ShsMessage) = when (message.contentType) {
        // Acts as a whitelist, so unknown or newly added types return false.
        0,
        1,
        2,
        3,
        4,
        6,
        7,
        8,
        9,
        11,
        12,
        13,
        14,
        18,
        20
            -> true

        else -> false
    }

    fun isRegardSession(messageContent: MessageContent) =
        messageContent.user?.uid == ""

    fun isSendMessage(message: ShsMessage): Boolean {
        // Direct -1 is excluded, along with each listed content type.
        return message.direct != -1 && message.contentType != 50
                && message.contentType != 100
                && message.contentType != 101
                && message.contentType != 102
                && message.contentType != 103
                && message.contentType != 104
                && message.contentType != 105
                && message.contentType != 1000
                && message.contentType != 106
                && message.contentType != 107
                && message.contentType != 108
                && message.contentType != 109
                && message.contentType != 110
                && message.contentType != 111
                && message.contentType != 112
                && message.contentType != 1001
    }

    fun isSessionCanceled(sid: String?): Boolean {
        return isSessionRemoved(sid) || isTeamSessionRemoved(sid) ||
                isSessionDeletedBySelf(sid)
    }

    fun isSessionDeletedBySelf(sid: String?): Boolean {
        // Null or empty ids return false without consulting the list.
        return if (sid.isNullOrEmpty()) false
        else RunCacheServices.sessionRemoveList.contains(sid)
    }

    fun isSessionRemoved(sid: String?): Boolean {
        // The second argument selects the removal kind: 1 here and 2 in isTeamSessionRemoved.
        // isSessionRemovedAny passes no kind.
        return RunCacheServices.sessionRemovedCache.contains(sid, 1)
    }

    fun isSessionRemovedAny(sid: String?): Boolean {
        return RunCacheServices.sessionRemovedCache.contains(sid)
    }

    fun isTeamSession(messageContent: MessageContent) =
        messageContent.team != null

    fun isTeamSessionRemoved(sid: String?): Boolean {
        return RunCacheServices.sessionRemovedCache.contains(sid, 2)
    }

    fun isTextMsg(message: ShsMessage): Boolean {
        return message.contentType == 0 ||
                message.contentType == 14 ||
                message.contentType == 9
    }

    fun isXiaotaSession(messageContent: MessageContent) =
        messageContent.user?.uid == "000000000000000000000000"

    /**
     * Joins session id and uuid with no separator.
     */
    fun messageUnique(message: ShsMessage) = message.sessionId + message.uuid

    fun notMathNumberMsg(message: ShsSlimMessage?): Boolean {
        // True only for a non-null message whose type is "start". checkShowFaceDetectTip uses this
        // to exclude such messages.
        return message != null && "start" == message.type
    }

    fun receiptType(message: ShsMessage) =
        message.contentType == 0 ||
                message.contentType == 1 ||
                message.contentType == 2 ||
                message.contentType == 3 ||
                message.contentType == 4 ||
                message.contentType == 7 ||
                message.contentType == 8 ||
                message.contentType == 9 ||
                message.contentType == 13 ||
                message.contentType == 18 ||
                message.contentType == 14


    fun receiptTypeAndDirect(message: ShsMessage): Boolean {
        // Adds the requirement direct == 0 to the receiptType content-type list.
        return message.direct == 0 && receiptType(message)
    }

    // 将上次点击的贴纸移到列表开头
    ///
    /// - Parameters:
    ///   - stickers: 存储贴纸密钥的列表
    ///   - allStickers: 全部可用的贴纸
    ///   - maxCount: 保留的最大贴纸数量
    fun reorderHelloStickersWithLastClicked(
        stickers: MutableList<String>,
        allStickers: List<String>,
        maxCount: Int
    ) {
        // This reads the value saved by saveLastHelloSticker, which is the part after the first
        // "/". allStickers must therefore hold ids in that same form.
        val sticker = PreferenceServices.store.getString(
            LoginSettingKey.LAST_HELLO_STICKER, ""
        ) ?: ""

        // Leaves the list unchanged when nothing is stored or the stored sticker is no longer
        // available.
        if (sticker.isEmpty() || !allStickers.contains(sticker)) {
            return
        }
        // 移除列表中的上一个贴纸
        stickers.remove(sticker)
        // 在开头添加该贴纸
        stickers.add(0, sticker)
        // 删除多余的贴纸
        while (stickers.size > maxCount) {
            // Trims from the tail after moving the sticker to the front. For example, [a, b, c]
            // with last sticker c and maxCount 2 becomes [c, a]. A maxCount of 0 or less empties
            // the list.
            stickers.removeAt(stickers.size - 1)
        }
    }

    /***
     * 被回复消息发送者的称呼
     * */
    fun repliedMessagePronoun(direct: Int, repliedFrom: Int, gender: Int): String {
        // When direct is 0, repliedFrom 0 gives the unknown string. When direct is non-zero, the
        // unknown string is used for repliedFrom other than 0. In the remaining cases, gender 0
        // gives the man string and any other gender gives the girl string.
        return if (direct == 0) {
            if (repliedFrom == 0) {
                getString(R.string.chat_inner_unknown_sex)
            } else if (gender == 0) {
                getString(R.string.chat_inner_man_sex)
            } else {
                getString(R.string.chat_inner_girl_sex)
            }
        } else {
            if (repliedFrom == 0) {
                if (gender == 0) {
                    getString(R.string.chat_inner_man_sex)
                } else {
                    getString(R.string.chat_inner_girl_sex)
                }
            } else {
                getString(R.string.chat_inner_unknown_sex)
            }
        }
    }

    fun resolveDraraLixPreview(messages: List<MessageAiContent>): Pair<String, Int>? {
        // Picks the first message that is either a recommendation or has non-blank text, and
        // returns null if there is none.
        val previewMessage = messages.find {
            it.type == AI_MATCHMAKING_CONTENT_TYPE_RECOMMEND || it.msg.isNotBlank()
        } ?: return null
        return (if (previewMessage.type == AI_MATCHMAKING_CONTENT_TYPE_RECOMMEND) {
            val recommend = previewMessage.recommend?.firstOrNull()
            // Only the first recommendation's gender counts. A missing recommendation, or any
            // gender other than 1, gets the other text.
            if (recommend != null && recommend.gender == 1) {
                "[为你推荐了她]"
            } else {
                "[为你推荐了他]"
            }
        } else {
            // The second value of the pair is 1 when uid is null or empty, otherwise 0.
            previewMessage.msg
        } to if (previewMessage.uid.isNullOrEmpty()) 1 else 0)
    }

    fun saveLastHelloSticker(stickerId: String) {
        // Keeps only the text after the first "/". For example, "pack/s1" gives "s1" and "a/b/c"
        // gives "b/c". An id with no "/" yields nothing, so nothing is saved.
        val sticker = stickerId.substringAfter('/', "")
        if (sticker.isNotEmpty()) {
            PreferenceServices.store.put(LoginSettingKey.LAST_HELLO_STICKER, sticker)
        }
    }
}
