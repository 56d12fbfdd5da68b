/*
 * Answers chat-session and message questions from AppSessionState marks, message type and status
 * codes, and stored preferences. The restriction checks can also show a long toast through
 * showToastForState, which swaps in the blocked text for sessions with mark 2. Message helpers
 * choose preview text and the resend, recall and display rules, and build ids by hashing their
 * inputs with a random UUID and the clock. saveRecentSticker and refreshRecentSticker share one
 * preference key: the first writes a file name and the second moves it to the front of the recent
 * list.
 */
package com.zendator.galnoto.tools

import android.widget.Toast
import com.zendator.core.runtime.AppSessionState
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.audio.AudioMath
import com.zendator.framework.data.message.bean.MessageAiContent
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
import app.crypto.HashUtil
import app.preferences.PreferenceStoreProvider
import app.format.TimeFormatter
import app.util2.ResourceUtils
import java.util.UUID

object ChatHelper {

    fun isRestricted(chatSessionId: String?): Boolean {
        val s = chatSessionId
        // The checks short-circuit, so the history list is read only when neither mark 1 nor mark
        // 2 is set.
        val flag = isTypeOneBlocked(s) || isTypeTwoBlocked(s) || isInSpecialList(s)
        return flag
    }

    fun isInSpecialList(chatSessionId: String?): Boolean {
        // A null or empty id is false without reading the history list.
        val flag = chatSessionId != null && chatSessionId.isNotEmpty() && AppSessionState.historyList.contains(chatSessionId)
        return flag
    }

    fun isTypeOneBlocked(chatSessionId: String?): Boolean {
        return AppSessionState.primaryCache.hasMark(chatSessionId, 1)
    }

    fun isValidated(chatSessionId: String?): Boolean {
        return AppSessionState.primaryCache.hasMark(chatSessionId)
    }

    fun isTypeTwoBlocked(chatSessionId: String?): Boolean {
        return AppSessionState.primaryCache.hasMark(chatSessionId, 2)
    }

    fun isTextMessage(message: ShsMessage): Boolean {
        val messageType = message.contentType
        // Only codes 0, 14 and 9 count as text, and any other code is false.
        val flag = messageType == 0 || messageType == 14 || messageType == 9
        return flag
    }
    fun isStatusOne(status: Int?): Boolean {
        return status == 1
    }

    fun isSystemUserZero(messageContent: MessageContent): Boolean {
        val uid = messageContent.user?.uid
        return uid == "000000000000000000000000"
    }
    private fun showToastForState(chatSessionId: String?, toastText: String?) {
        // Mark 2 replaces the caller's text with the blocked string, so the caller's text shows
        // only for other restrictions.
        val isBlocked = isTypeTwoBlocked(chatSessionId)
        showToast(if (isBlocked)
            ResourceUtils.getStringRes(R.string.block_has_been_blocked)
         else
            toastText)
    }

    fun isSystemUserOne(messageContent: MessageContent): Boolean {
        val uid = messageContent.user?.uid
        return uid == "000000000000000000000001"
    }

    fun isSystemUserTwo(messageContent: MessageContent): Boolean {
        val uid = messageContent.user?.uid
        return uid == "000000000000000000000002"
    }

    fun isSystemUserThree(messageContent: MessageContent): Boolean {
        val uid = messageContent.user?.uid
        return uid == "000000000000000000000003"
    }

    private fun showToast(message: String?) {
        // The application context lets this run without a live activity, but like any Toast it
        // needs a thread with a Looper.
        Toast.makeText(GalnoToApplication.instance.applicationContext, message, Toast.LENGTH_LONG).show()
    }

    fun getUnreadLetterHint(messageContent: MessageContent): String {
        return if (messageContent.session.unread) "有人向你发送表白信！" else "查看你收到的表白信！"
    }
    fun getStickerUrl(content: String?): String {
        if (content.isNullOrEmpty()) return ""
        val firstChar = content.substring(0, 1)
        var imageId = content
        // Exactly one leading slash is stripped, so "/abc.png" and "abc.png" give the same result,
        // and null or empty input returns an empty string.
        if (firstChar == "/") imageId = content.substring(1)
        return "https://static.example/sticker/$imageId"
    }

    fun hasPendingAgree(list: List<AgreeContent>?): Boolean {
        if (list == null) {
            return false
        }
        for (agree in list) {
            // Returns true at the first entry whose remind is neither 1 nor 2 and that passes
            // isWithinTwoDays; a null or empty list gives false.
            if (agree.session.remind != 1 && agree.session.remind != 2 && isWithinTwoDays(agree.session.updateAt)) {
                return true
            }
        }
        return false
    }

    fun isRestrictedWithToast(chatSessionId: String?, showToast: Boolean = false, toastText: String? = null): Boolean {
        if (!isRestricted(chatSessionId)) {
            return false
        }
        if (showToast) {
            // With no text given, the fallback comes from a fixed resource id, and
            // showToastForState may still replace it.
            showToastForState(chatSessionId, toastText ?: ResourceUtils.getStringRes(2131823305))
        }
        return true
    }

    fun isMatchExpired(chatSessionId: String?, showToast: Boolean): Boolean {
        var flag: Boolean
        // Unlike isRestricted, this ignores the history list and counts only marks 1 and 2.
        if (!isTypeOneBlocked(chatSessionId) && !isTypeTwoBlocked(chatSessionId)) {
            flag = false
        } else {
            flag = true
            if (showToast) {
                showToastForState(chatSessionId, "匹配已失效，不能进行此操作哦！")
            }
        }

        return flag
    }
    fun isSpecialType(message: ShsMessage?): Boolean {
        return message != null && message.contentType >= 50
    }
    fun refreshRecentSticker(
        stickers: MutableList<CharSequence>,
        allStickers: MutableList<CharSequence>,
        maxRecentStickers: Int
    ) {
        val store = PreferenceStoreProvider.getStore()
        // A missing preference reads as empty, and an empty id leaves the list unchanged.
        val stickerId = store.getString(AppStateStore.lastStickerKey(), "") ?: ""
        if (stickerId.isNotEmpty()) {
            // 检查 stickerId 是否存在于 allStickers 中
            if (allStickers.contains(stickerId)) {
                // 如果存在，移除已有的索引并更新最近表情列表
                stickers.remove(stickerId)
            } else {
                // 如果不存在于 allStickers 中，直接返回
                return
            }

            // 将当前表情 ID 插入到列表的开头
            stickers.add(0, stickerId)

            // 如果表情列表大小大于 maxRecentStickers，则移除最后一个元素
            while (stickers.size > maxRecentStickers) {
                // Example: with stickers [a, b, c], max 3 and stored d, the list becomes [d, a, b,
                // c] and is then trimmed to [d, a, b]; stored b gives [b, a, c].
                stickers.removeAt(stickers.size - 1)
            }
        }

    }

    fun saveRecentSticker(stickerId: String) {
        // Only the text after the last slash is kept, so "pack/s1.png" stores "s1.png", while an
        // id with no slash gives an empty name and nothing is saved.
        val fileName = stickerId.substringAfterLast('/', "")
        if (fileName.isNotEmpty()) {
            PreferenceStoreProvider.getStore().putString(AppStateStore.lastStickerKey(), fileName)
        }
    }

    fun getCombinedLabel(isOwnerGroup: Int, isOwner: Int, isAdmin: Int): String {
        // Example: (0, 1, 0) gives managed and (0, 1, 1) gives owned; with any other isOwnerGroup
        // the owner test is inverted, so (1, 1, 0) gives dismissed.
        return if (isOwnerGroup == 0) {
            when {
                isOwner == 0 -> ResourceUtils.getStringRes(R.string.contact_group_dismissed)
                isAdmin == 0 -> ResourceUtils.getStringRes(R.string.contact_group_managed)
                else -> ResourceUtils.getStringRes(R.string.contact_group_owned)
            }
        } else {
            when {
                isOwner == 0 -> if (isAdmin == 0) ResourceUtils.getStringRes(R.string.contact_group_managed) else ResourceUtils.getStringRes(R.string.contact_group_owned)
                else -> ResourceUtils.getStringRes(R.string.contact_group_dismissed)
            }
        }
    }

    fun isFirstMessageOnly(
        messages: List<ShsMessage?>?,
        isListEmpty: Boolean,
        isChatUnlocked: Boolean,
        isMarkedForFiltering: Boolean,
        isReplyFromFront: Boolean,
        isUserTyping: Boolean,
        visibleMessageCount: Int
    ): Boolean {
        // Needs exactly one message, no typing, isListEmpty set and a locked chat, plus either the
        // filtering mark with exactly one visible message or a reply that is not from the front.
        if (!isUserTyping && !messages.isNullOrEmpty() && messages.size == 1 && isListEmpty && !isChatUnlocked &&
            ((isMarkedForFiltering && visibleMessageCount == 1) || !isReplyFromFront)) {
            return true
        }
        return false
    }
    fun isStartMessage(message: ShsSlimMessage?): Boolean {
        return message != null && "start" == message.type
    }

    /**
     * 排除 start 消息后，若存在 checkFace 消息，或 from 为 0 的消息达到上限，则返回 false
     */
    fun isSendAllowed(
        messageCount: Int,
        existMessages: List<ShsSlimMessage>,
        isDoubleQuota: Boolean,
        quotaMode: Int
    ): Boolean {
        val list = ArrayList<ShsSlimMessage>()
        // Messages are collected only when messageCount is positive and existMessages has at least
        // that many entries; otherwise sending is allowed.
        if (messageCount > 0 && existMessages.isNotEmpty() && existMessages.size >= messageCount) {
            for (message in existMessages) {
                if (!isStartMessage(message)) {
                    list.add(message)
                }
            }
        }
        if (list.isNotEmpty()) {
            if (messageCount > 10) {
                return false
            }
            // Example: double quota with mode 1 sets the limit to 2, so [start, from 0, from 0]
            // with messageCount 3 reaches count 2 and returns false.
            val limit = if (isDoubleQuota && quotaMode == 1) 2 else 1
            var count = 0
            for (index in 0 until list.size) {
                if ("checkFace" == list[index].type) {
                    return false
                }
                if (list[index].from == 0) {
                    count++
                    if (count >= limit) {
                        return false
                    }
                }
            }
        }
        return true
    }

    fun getLatestAiMessage(messages: List<MessageAiContent>): Pair<String, Int>? {
        // The first entry in list order that is type 5 or has a non-blank msg is used; if none
        // matches, the result is null.
        val aiLetter = messages.firstOrNull {
            it.type == 5 || it.msg.isNotBlank()
        }
        aiLetter ?: return null

        val lastMessage = when (aiLetter.type) {
            5 -> {
                val recommend = aiLetter.recommend
                val authorGender = recommend?.firstOrNull()?.gender
                // Gender 1 picks the first label, and any other value, including a missing
                // recommend list, picks the second.
                if (authorGender == 1) "[为你推荐了她]" else "[为你推荐了他]"
            }
            else -> aiLetter.msg
        }
        // The second value is 1 when the chosen entry has no uid and 0 otherwise.
        return Pair(lastMessage, if (aiLetter.uid.isNullOrEmpty()) 1 else 0)
    }

    fun isMatchInvalid(chatSessionId: String?, showToast: Boolean = false): Boolean {
        var flag: Boolean
        // This checks secondaryCache rather than primaryCache, unlike isMatchExpired.
        if (!AppSessionState.secondaryCache.hasMark(chatSessionId, 1)) {
            flag = false
        } else {
            flag = true
            if (showToast) {
                showToast("匹配已失效，不能进行此操作哦！")
            }
        }

        return flag
    }

    fun getPreviewText(isGirl: Boolean, message: ShsMessage): String {
        val text: String = when (message) {
            is ShsMessageStatusComment -> "[限时状态]${message.comment}"
            is ShsMessageGroupComment -> message.comment
            is ShsMessageUserImageComment -> message.comment
            is ShsMessageUserInfoComment -> message.comment
            is ShsMessagePost -> when (message.emoji) {
                // Code 0 shows the comment, with null shown as empty; codes 1 to 10, 60 and 61 map
                // to fixed strings, with 6 depending on isGirl; any other code gives the generic
                // like label.
                0 -> message.comment ?: ""
                60 -> "\uD83D\uDE4B\u200D\u2642\uFE0F"
                61 -> "\uD83D\uDE4B"
                1 -> "\u2764\uFE0F"
                2 -> "\uD83D\uDE0A"
                3 -> "\uD83D\uDE02"
                4 -> "\uD83D\uDE1B"
                5 -> "\uD83D\uDD25"
                6 -> if (isGirl) "\uD83D\uDE4B\u200D\u2640\uFE0F" else "\uD83D\uDE4B\u200D\u2642\uFE0F"
                7 -> "\uD83D\uDC4F"
                8 -> "\uD83E\uDD29"
                9 -> "\uD83C\uDE51\uFE0F"
                10 -> "\uD83C\uDF4B"
                else -> "[动态点赞]"
            }
            is ShsMessageVideo -> "[视频]"
            is ShsMessageAudio -> {
                val time = AudioMath.getLengthSecond(message.audioFilePayload.duration)
                // Durations are capped, so a 75-second recording shows as 58.
                val duration = if (time > 58) 58 else time
                String.format("[语音] %d\"", duration)
            }
            is ShsMessageImage, is ShsMessageSticker -> {
                // Only a sticker with isOwnSticker gets the sticker label; every other sticker
                // shows as an image.
                if (message is ShsMessageSticker && message.isOwnSticker) "[表情]" else "[图片]"
            }
            is ShsMessageLocation -> "[位置] ${message.name}"
            is ShsMessageLikePlace -> "[位置] ${message.comment}"
            else -> message.content!!
        }
        return text
    }

    fun getTeamNames(members: Array<SessionTeamMember>): String {
        // The first two names always show, and the current uid hides only the third and fourth
        // slots.
        val uid = RuntimeRegistry.getLazyAccountId().getUser().uid
        val m1 = members.getOrNull(0)?.name ?: ""
        val m2 = members.getOrNull(1)?.name ?: ""
        val m3 = if (members.getOrNull(2)?.uid != uid) members.getOrNull(2)?.name ?: "" else ""
        val m4 = if (members.getOrNull(3)?.uid != uid) members.getOrNull(3)?.name ?: "" else ""
        // Example: members [A, B, me, D] give "A，B，D", and missing members become empty names.
        return "$m1，$m2，$m3$m4"
    }

    fun isResendable(message: ShsMessage): Boolean {
        if (message.status == 10 || message.status == 11) return false
        return when (message.contentType) {
            0, 1, 2,13, 3, 4, 7, 8, 18, 19, 22, 21, 14 ->
                true
            else ->
                false
        }
    }

    /**
     * Example: an outgoing message with direct 0 that is not mock and not in status 10 or 11
     * passes at 90 seconds old and fails at 121 seconds, the limit being 120,000 ms.
     */
    fun canRecall(message: ShsMessage, isMockMessage: Boolean): Boolean {
        return !isMockMessage &&
                message.direct == 0 &&
                message.status != 10 &&
                message.status != 11 &&
                System.currentTimeMillis() - message.createTime < 120_000
    }

    fun generateMessageIdByDirection(direction: Int, fromId: String, toId: String): String {
        // Direction 1 passes (toId, fromId) as content and session id, and any other direction
        // passes (fromId, toId).
        return generateMessageId(if (direction == 1) toId else fromId, if (direction != 1) toId else fromId)
    }

    fun generateMessageId(content: String?, chatSessionId: String): String {
        val part1 = content ?: ""
        val part2 = chatSessionId
        val uuid = UUID.randomUUID()
        val timeMillis = System.currentTimeMillis()
        // The UUID and the current time make every call return a different hash, even for
        // identical inputs.
        return HashUtil.md5("$part1$part2$uuid$timeMillis")
    }
    fun getMessageSessionId(message: ShsMessage): String {
        return message.sessionId
    }

    fun isWithinTwoDays(updateAt: Long): Boolean {
        // The window is 2 × 86,400,000 = 172,800,000 ms, and the result is whatever
        // TimeFormatter.isExpired returns for it.
        return TimeFormatter.isExpired(updateAt, (24 * 60 * 60 * 1000L) * 2)
    }

    fun isNeteaseUrl(url: String): Boolean {
        // This is a plain substring match, so the text can appear anywhere in the URL, including
        // the path or query.
        return url.contains("netease.im")
    }


    fun isIncomingShowable(message: ShsMessage): Boolean {
        return message.direct == 0 && isShowableContent(message)
    }

    fun isShowableContent(message: ShsMessage): Boolean {
        val messageType = message.contentType
        val flag = messageType == 0 || messageType == 1 || messageType == 2
                || messageType == 3 || messageType == 4 || messageType == 7
                || messageType == 8 || messageType == 9 || messageType == 13
                || messageType == 18 || messageType == 14

        return flag
    }

    fun canConvertAudioToText(message: ShsMessageAudio): Boolean {
        // Conversion requires status 12 and a to-text status of 0 or 3.
        return (message.audioFilePayload.toTextStatus == 0 || message.audioFilePayload.toTextStatus == 3) && message.status == 12
    }

    fun isSupportedType(message: ShsMessage): Boolean {
        val contentType = message.contentType

        val flag = when (contentType) {
            0, 1, 2, 3, 4, 6, 7, 8, 9, 11, 12, 13, 14, 18, 20 -> true
            else -> {
                false
            }
        }

        return flag
    }

    fun getSessionKey(message: ShsMessage): String {
        // The session id and uuid are joined with no separator.
        return "" + message.sessionId + message.uuid
    }


}
