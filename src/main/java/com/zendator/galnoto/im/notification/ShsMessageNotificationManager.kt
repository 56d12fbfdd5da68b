/*
 * Turns batches of incoming chat messages, and message revoke events, into system notifications,
 * and cancels them again per session, for all sessions, or on logout. handleRequest filters a
 * batch by login state, app start time, the do-not-disturb and vibrate settings and per-message
 * eligibility. It then posts messages with unrecognised push text as individually numbered
 * notifications and merges the rest into one notification per session tag with a running count.
 * The four maps, shared by every method, record which tags have notifications and how many ids
 * each has used, so the cancel methods can remove exactly those notifications. The inner revoke
 * handler locks the same outer instance and reuses the merged tags and counts to overwrite a
 * session's merged notification.
 */
package com.zendator.galnoto.im.notification

import android.content.Context
import android.content.Intent

import com.alibaba.fastjson.JSONObject
import com.zendator.library.design.DesignHandler
import com.zendator.library.notification.NotificationController
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.MessageRevokeNotification
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.netease.NimPushPayload
import com.zendator.galnoto.tools.MessageUtils

/**
 * Every method that reads or changes the maps holds the lock on this instance, including the inner
 * revoke handler, so two of them never work on the maps at once.
 */
class ShsMessageNotificationManager(private val context: Context) :
    DesignHandler<List<ShsMessage>>() {

    /**
     * Every post and cancel in this class names a notification by a tag and an integer id: id 0
     * for a tag's merged notification and ids from 1 up for single ones.
     */
    private val notificationController: NotificationController
    /**
     * Maps a "message_<session>" tag to the ids of messages merged under it since the tag was last
     * cleared. The list size becomes the "[n条]" count shown by handleRequest and by the revoke
     * handler, and the LinkedHashMap keeps insertion order for iteration.
     */
    private val messageIdMap: MutableMap<String, MutableList<String>> = LinkedHashMap()
    /**
     * Same as messageIdMap, but for "group_<session>" tags of scenes 3 and 4; it is cleared by
     * cancelAllGroupSession, cancelSession and logout.
     */
    private val groupIdMap: MutableMap<String, MutableList<String>> = LinkedHashMap()
    /**
     * Maps a "message_" tag to the highest id used by single notifications under it, or 0 when
     * only the merged notification exists. The cancel methods cancel every id from 0 up to this
     * value.
     */
    private val notificationIdMap: MutableMap<String, Int> = LinkedHashMap()
    /**
     * Records "group_" tags that have a merged notification; this class only ever stores 0 here,
     * and the cancel methods cancel ids from 0 up to the stored value.
     */
    private val scene2NotificationIdMap: MutableMap<String, Int> = LinkedHashMap()

    /**
     * When true, handleRequest and the revoke handler report the request as handled (true) without
     * posting anything.
     */
    var banDisturb: Boolean = false

    init {
        notificationController = NotificationController(context)
    }

    /**
     * Always returns false; the notification work happens in handleRequest.
     */
    override fun dispatchRequest(messages: List<ShsMessage>): Boolean {
        return false
    }

    /**
     * Returns false for an empty batch, when logged out, or when the last message predates the app
     * start time. Once those checks pass it returns true, even when banDisturb or a disabled
     * vibrate setting means nothing is posted.
     */
    @Synchronized
    override fun handleRequest(messages: List<ShsMessage>): Boolean {
        if (messages.isEmpty()) return false
        if (GalnoToApplication.getGalnoToData().isLogin()) {
            // Only the last message's createTime is compared, so a batch whose last message is new
            // passes even if earlier messages are older than the app start.
            if (messages[messages.size - 1]
                    .createTime >= GalnoToApplication.getAppRunCache()
                    .appStartTime
            ) {
                if (this.banDisturb) {
                    return true
                }
                if (!GalnoToApplication.getGalnoToData().isEnableVibrate()) {
                    return true
                }
                // Filtering works on a copy, so the caller's list is left as it was.
                val tmpList = ArrayList(messages)

                // Walk a reversed copy so entries can be removed from tmpList on the way
                for (message in tmpList.reversed()) {
                    // Ineligible messages and those with null or empty push content are dropped.
                    // Push text containing neither fixed phrase is posted on its own, while text
                    // containing one of the phrases stays in tmpList for the merged notification.
                    if (message.isEnableNotification && MessageNotifyHelper.isNeedMessageNotify(
                            message
                        )
                    ) {
                        if (message.pushContent == null || message.pushContent!!
                                .isEmpty()
                        ) {
                            tmpList.remove(message)
                        } else if (message.pushContent!!
                                .indexOf("给你发来了一条新消息") < 0 && message.pushContent!!
                                .indexOf("盲盒局同桌伙伴发来了一条新消息") < 0
                        ) {
                            // Any other push text gets a notification of its own
                            tmpList.remove(message)
                            // A null or empty push title falls back to the default title for the
                            // message's scene.
                            val singleTitle =
                                if (message.pushTitle == null || message.pushTitle!!.isEmpty()) NimPushPayload.getPushTitleDefault(
                                    message.scene
                                ) else message.pushTitle!!
                            val singleContent = message.pushContent!!
                            val singleTag = "message_${message.sessionId}"
                            val singleIntent: Intent =
                                NotificationShallIntentFactory.build(
                                    context,
                                    JSONObject().also {
                                        it["shall_activity"] = "message"
                                        it["shall_bundle"] = JSONObject()
                                    }.toJSONString()
                                )
                            Logger.d(
                                "shall_notification", "show notification %s-%s intent: %s",
                                singleTitle, singleContent, JSONObject().also {
                                    it["shall_activity"] = "message"
                                    it["shall_bundle"] = JSONObject()
                                }.toJSONString()
                            )
                            // Each single notification takes the next id for its tag, so earlier
                            // ones stay visible. Example: after two singles the stored value is 2,
                            // so this one posts with id 3 and stores 3.
                            val notificationId =
                                if (this.notificationIdMap.containsKey(singleTag)) this.notificationIdMap[singleTag]!! + 1 else 1
                            this.notificationIdMap[singleTag] = notificationId
                            this.notificationController
                                .showMessageNotification(
                                    R.drawable.rc_ic_launcher,
                                    singleTitle,
                                    singleContent,
                                    singleTag,
                                    notificationId,
                                    singleIntent
                                )
                        }
                    } else {
                        tmpList.remove(message)
                    }
                }

                // The first remaining message in batch order supplies the title, content, scene
                // and session for the merged notification. Example: for [A, B, C] where B had
                // other push text, B was posted alone and A's text stands for A and C.
                if (!tmpList.isEmpty()) {
                    var title =
                        if (tmpList[0].pushTitle == null || tmpList[0].pushTitle!!.isEmpty()) NimPushPayload.getPushTitleDefault(
                            tmpList[0].scene
                        ) else tmpList[0].pushTitle!!
                    val content =
                        if (tmpList[0].pushContent == null) "她说" else tmpList[0].pushContent!!
                    val sessionId =
                        MessageUtils.getTargetChatSessionId(tmpList[0])
                    var notificationBuilder: Intent
                    val tag: String
                    // Scenes 3 and 4 are grouped sessions, 4 being the blind box
                    if (tmpList[0].scene != 3 &&
                        tmpList[0].scene != 4
                    ) {
                        // One tag per target session, so later batches for the same session update
                        // a single notification.
                        tag = "message_$sessionId"
                        var idList: MutableList<String>
                        idList = if (this.messageIdMap.containsKey(tag)) {
                            this.messageIdMap[tag]!!
                        } else {
                            ArrayList()
                        }

                        // A newly created list is stored, so the ids added below persist across
                        // calls.
                        if (!this.messageIdMap.containsKey(tag)) {
                            this.messageIdMap[tag] = idList
                        }

                        // Messages without an id are not added and do not raise the count.
                        for (message in tmpList) {
                            if (message.id != null && !message.id!!.isEmpty()) {
                                idList.add(message.id!!)
                            }
                        }
                        // The count is the total ids stored under the tag, not just this batch.
                        // Example: 2 stored ids plus 1 new gives 3 and the content "[3条] <text>";
                        // a count of 0 or 1 leaves the text unchanged.
                        val count = messageIdMap[tag]!!.size
                        var mergedContent = content
                        if (count > 1) {
                            mergedContent = "[${count}条] $content"
                        }

                        notificationBuilder =
                            NotificationShallIntentFactory.build(
                                context,
                                JSONObject().also {
                                    it["shall_activity"] = "message"
                                    it["shall_bundle"] = JSONObject()
                                }.toJSONString())

                        Logger.d(
                            "shall_notification", "show notification %s-%s intent: %s",
                            title, mergedContent, JSONObject().also {
                                it["shall_activity"] = "message"
                                it["shall_bundle"] = JSONObject()
                            }.toJSONString()
                        )
                        // Registering the tag with 0 lets cancelSession and cancelAllSession find
                        // the merged notification, while an existing single-notification counter
                        // is left untouched.
                        if (!this.notificationIdMap.containsKey(tag)) {
                            this.notificationIdMap[tag] = 0
                        }
                        // Posting with id 0 every time means this replaces the previous merged
                        // notification for the tag rather than adding another.
                        this.notificationController
                            .showMessageNotification(
                                R.drawable.rc_ic_launcher,
                                title,
                                mergedContent,
                                tag,
                                0,
                                notificationBuilder
                            )
                    } else {
                        // The separate prefix and maps let cancelAllGroupSession clear these
                        // sessions without touching one-to-one sessions.
                        tag = "group_$sessionId"
                        var idList: MutableList<String>
                        idList = if (this.groupIdMap.containsKey(tag)) {
                            this.groupIdMap[tag]!!
                        } else {
                            ArrayList()
                        }

                        if (!this.groupIdMap.containsKey(tag)) {
                            this.groupIdMap[tag] = idList
                        }

                        for (message in tmpList) {
                            if (message.id == null || message.id!!.isEmpty()) continue
                            idList.add(message.id!!)
                        }

                        val count = this.groupIdMap[tag]!!.size
                        var mergedContent = content
                        if (count > 1) {
                            mergedContent = "[${count}条] $content"
                        }

                        notificationBuilder =
                            NotificationShallIntentFactory.build(
                                context,
                                JSONObject().also {
                                    it["shall_activity"] = if (tmpList[0].scene == 4) "blind_box" else "grouping_session"
                                    it["shall_bundle"] = JSONObject()
                                }.toJSONString()
                            )

                        Logger.d(
                            "shall_notification", "show notification %s-%s intent: %s",
                            title, mergedContent, JSONObject().also {
                                it["shall_activity"] = if (tmpList[0].scene == 4) "blind_box" else "grouping_session"
                                it["shall_bundle"] = JSONObject()
                            }.toJSONString()
                        )
                        // Registers the tag so cancelAllGroupSession and cancelSession can cancel
                        // the notification posted below.
                        if (!this.scene2NotificationIdMap.containsKey(tag)) {
                            this.scene2NotificationIdMap[tag] = 0
                        }
                        this.notificationController
                            .showMessageNotification(
                                R.drawable.rc_ic_launcher,
                                title,
                                mergedContent,
                                tag,
                                0,
                                notificationBuilder
                            )
                    }
                }
                return true
            }
        }
        return false
    }

    /**
     * Built with this outer instance, so revoke events share its maps, controller, banDisturb flag
     * and lock.
     */
    val shsRevokeNotificationManager = ShsRevokeNotificationManager()

    @Synchronized
    fun cancelAllGroupSession() {
        if (this.scene2NotificationIdMap.isNotEmpty()) {
            for (entry in this.scene2NotificationIdMap.entries) {
                this.notificationController.cancelNotification(entry.key, 0)
                if (entry.value > 0) {
                    // Cancels ids 1 through s inclusive, and the loop stops right after cancelling
                    // id s.
                    var i = 1
                    val s = entry.value
                    if (i <= s) {
                        while (true) {
                            this.notificationController.cancelNotification(entry.key, i)
                            if (i == s) {
                                break
                            }
                            ++i
                        }
                    }
                }
            }
            this.scene2NotificationIdMap.clear()
        }

        // groupIdMap is cleared even when no tag was registered, which resets merged counts.
        this.groupIdMap.clear()
    }

    @Synchronized
    fun cancelAllSession() {
        if (this.notificationIdMap.isNotEmpty()) {
            for (entry in this.notificationIdMap.entries) {
                this.notificationController.cancelNotification(entry.key, 0)
                if (entry.value > 0) {
                    var i = 1
                    val s = entry.value
                    if (i <= s) {
                        while (true) {
                            this.notificationController.cancelNotification(entry.key, i)
                            if (i == s) {
                                break
                            }
                            ++i
                        }
                    }
                }
            }
            this.notificationIdMap.clear()
        }

        messageIdMap.clear()
    }

    @Synchronized
    fun cancelSession(uid: String) {
        val tag = "message_$uid"
        if (this.notificationIdMap.containsKey(tag)) {
            this.notificationController.cancelNotification(tag, 0)
            val count = notificationIdMap[tag]
            // A missing value becomes -1, so the numbered loop is skipped.
            if ((count ?: -1) > 0) {
                var i = 1
                val s = count ?: -1
                if (i <= s) {
                    while (true) {
                        this.notificationController.cancelNotification(tag, i)
                        if (i == s) {
                            break
                        }
                        ++i
                    }
                }
            }
            // Removing the tag makes the next single notification for this session start again at
            // id 1.
            this.notificationIdMap.remove(tag)
        }

        if (messageIdMap.containsKey(tag)) {
            messageIdMap.remove(tag)
        }

        // The group half runs whether or not a one-to-one tag existed.
        val groupTag = "group_$uid"
        if (scene2NotificationIdMap.containsKey(groupTag)) {
            this.notificationController.cancelNotification(groupTag, 0)
            val count = scene2NotificationIdMap[groupTag]
            if ((count ?: -1) > 0) {
                var i = 1
                val s = count ?: -1
                if (i <= s) {
                    while (true) {
                        this.notificationController.cancelNotification(groupTag, i)
                        if (i == s) {
                            break
                        }
                        ++i
                    }
                }
            }
            scene2NotificationIdMap.remove(groupTag)
        }

        if (groupIdMap.containsKey(groupTag)) {
            groupIdMap.remove(groupTag)
        }
    }

    /**
     * This cancels every notification through the controller. The tag maps are cleared as well.
     */
    @Synchronized
    fun logout() {
        // Clearing all four maps stops later counts and cancels from referring to notifications
        // that are already gone.
        this.notificationController.cancelAllNotification()
        this.messageIdMap.clear()
        this.groupIdMap.clear()
        this.notificationIdMap.clear()
        this.scene2NotificationIdMap.clear()
    }

    /**
     * Handles a revoke event by rewriting the push text and posting it under the session's merged
     * tag with id 0, so it replaces that merged notification. It reads the stored counts but never
     * adds to them.
     */
    inner class ShsRevokeNotificationManager :
        DesignHandler<MessageRevokeNotification>() {
        override fun dispatchRequest(data: MessageRevokeNotification): Boolean {
            return false
        }

        /**
         * Returns true when a notification is posted or suppressed by banDisturb or the vibrate
         * setting. Returns false when logged out, when the message is not eligible, or when its
         * push content is null or empty.
         */
        override fun handleRequest(data: MessageRevokeNotification): Boolean {
            // Locks the outer instance, the same monitor the outer synchronized methods use;
            // because synchronized is inline, the returns inside leave handleRequest directly.
            return synchronized(this@ShsMessageNotificationManager) {
            val tag: String
            var content: String
            if (GalnoToApplication.getGalnoToData().isLogin()) {
                if (this@ShsMessageNotificationManager.banDisturb) {
                    return true
                }
                if (!GalnoToApplication.getGalnoToData().isEnableVibrate()) {
                    return true
                }
                if (data.message.isEnableNotification && MessageNotifyHelper.isNeedMessageNotify(
                        data.message
                    )
                ) {
                    if (data.message.pushContent == null || data.message.pushContent!!
                            .isEmpty()
                    ) {
                        return false
                    }
                    val title =
                        if (data.message.pushTitle == null || data.message.pushTitle!!
                                .isEmpty()
                        ) NimPushPayload.getPushTitleDefault(
                            data.message.scene
                        ) else data.message.pushTitle!!
                    val sessionId =
                        MessageUtils.getTargetChatSessionId(data.message)
                    // Scenes 3 and 4 are routed to the "group_" tag here. Every other scene goes
                    // to the "message_" tag.
                    if (data.message.scene == 3 || data.message.scene == 4) {
                        // Only the fixed private-message phrase is replaced, and any other push
                        // text is shown unchanged.
                        content = if (data.message.pushContent != null) data.message.pushContent!!
                            .replace("给你发了一条私信", "撤回了一条私信") else "她说"

                        tag = "group_$sessionId"
                        // The existing count is used without adding the revoked message, so the
                        // prefix shows the same number as the merged notification being replaced.
                        // Example: 3 stored ids give "[3条] <text>".
                        val idList = groupIdMap[tag]
                        if (idList != null && idList.size > 1) {
                            content = "[${idList.size}条] $content"
                        }
                        val intent: Intent =
                            NotificationShallIntentFactory.build(
                                context,
                                JSONObject().also {
                                    it["shall_activity"] = if (data.message.scene == 4) "blind_box" else "grouping_session"
                                    it["shall_bundle"] = JSONObject()
                                }.toJSONString()
                            )
                        Logger.d(
                            "shall_notification", "show notification %s-%s intent: %s",
                            title, content, JSONObject().also {
                                it["shall_activity"] = if (data.message.scene == 4) "blind_box" else "grouping_session"
                                it["shall_bundle"] = JSONObject()
                            }.toJSONString()
                        )
                        // Registers the tag so the group cancel methods can remove this
                        // notification.
                        if (!this@ShsMessageNotificationManager.scene2NotificationIdMap.containsKey(
                                tag
                            )) {
                            this@ShsMessageNotificationManager.scene2NotificationIdMap[tag] = 0
                        }
                        this@ShsMessageNotificationManager.notificationController
                            .showMessageNotification(
                                R.drawable.rc_ic_launcher,
                                title,
                                content,
                                tag,
                                0,
                                intent
                            )

                    } else {
                        // Defaults the content, so push text containing neither phrase below is
                        // not shown.
                        content = "她说"

                        // The phrases are checked in order, and only the first one found is
                        // replaced.
                        if (data.message.pushContent != null && data.message.pushContent!!
                                .contains("给你发来了一条新消息")
                        ) {
                            content = data.message.pushContent!!.replace("给你发来了一条新消息", "撤回了一条消息")
                        } else if (data.message.pushContent != null && data.message.pushContent!!
                                .contains("在群聊内发了一条新消息")
                        ) {
                            content = data.message.pushContent!!.replace("在群聊内发了一条新消息", "在群聊内撤回了一条新消息")
                        }

                        tag = "message_$sessionId"
                        // The one-to-one count is read the same way as the group count, without
                        // adding to it.
                        val idList = messageIdMap[tag]
                        if (idList != null && idList.size > 1) {
                            content = "[${idList.size}条] $content"
                        }
                        val intent: Intent =
                            NotificationShallIntentFactory.build(
                                context,
                                JSONObject().also {
                                    it["shall_activity"] = "message"
                                    it["shall_bundle"] = JSONObject()
                                }.toJSONString()
                            )
                        Logger.d(
                            "shall_notification", "show notification %s-%s intent: %s",
                            title, content, JSONObject().also {
                                it["shall_activity"] = "message"
                                it["shall_bundle"] = JSONObject()
                            }.toJSONString()
                        )
                        // Registers the tag so cancelSession and cancelAllSession can remove this
                        // notification.
                        if (!this@ShsMessageNotificationManager.notificationIdMap.containsKey(tag)) {
                            this@ShsMessageNotificationManager.notificationIdMap[tag] = 0
                        }
                        this@ShsMessageNotificationManager.notificationController
                            .showMessageNotification(
                                R.drawable.rc_ic_launcher,
                                title,
                                content,
                                tag,
                                0,
                                intent
                            )
                    }

                    return true
                } else {
                    return false
                }
            } else {
                // When logged out, only the revoke notification type is logged and nothing is
                // posted.
                Logger.d(
                    "sim_revoke", "revoke session dispatch return . notification type %d",
                    data.notificationType
                )
                return false
            }
            }
        }
    }
}
