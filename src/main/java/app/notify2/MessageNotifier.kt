/*
 * Turns batches of incoming chat messages, and notices that a message was revoked, into system
 * notifications filed per session under tags of the form "message_<id>" or "group_<id>". Two pairs
 * of maps hold the shared state. The id maps collect message ids per tag so that the merged
 * notification can show a running "[N条]" count. The count maps record which tags were posted and
 * the highest numbered notification id to cancel. showMessageNotifications and RevokeHandler both
 * lock this instance and update these maps and read the suppressed flag, and the clear and cancel
 * methods undo them.
 */
package app.notify2

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.MessageRevokeNotification
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.netease.PushPayloadBuilder
import com.zendator.galnoto.tools.ChatHelper
import app.notification2.NotificationHelper
import app.log.AppLog
import app.text.LabeledText

class MessageNotifier(
    private val context: Context
) : LabeledText<List<ShsMessage>>() {
    /**
     * Every post and cancel goes through this helper, built on the same context that is used for
     * the dispatch intents.
     */
    private val notifier = NotificationHelper(context)
    /**
     * Keyed "message_<sessionId>", each entry holds the ids merged into that tag's id-0
     * notification, and its size becomes the "[N条]" prefix. Only non-null lists are ever stored,
     * despite the nullable value type.
     */
    private val messageIds: MutableMap<String, MutableList<String?>?> = mutableMapOf()
    private val groupIds: MutableMap<String, MutableList<String?>?> = mutableMapOf()
    /**
     * For each tag, the highest numbered id posted. Merged posts register 0 and individual posts
     * raise it by one, so cancelling ids 0 through the count removes every notification under that
     * tag.
     */
    private val messageCounts: MutableMap<String, Int> = mutableMapOf()
    private val groupCounts: MutableMap<String, Int> = mutableMapOf()

    /**
     * Inner instance, so the revoke path reads the same maps and flag as this class.
     */
    private val revokeHandler = RevokeHandler()

    /**
     * Group tags are only ever registered with 0 in this class, so in practice each loop cancels
     * just id 0.
     */
    @Synchronized
    fun clearGroupNotifications() {
        if (groupCounts.isNotEmpty()) {
            for ((key, value) in groupCounts) {
                notifier.cancel(key, 0)
                if (value > 0) {
                    for (i in 1..value) {
                        notifier.cancel(key, i)
                    }
                }
            }
            groupCounts.clear()
        }
        // Cleared even when no counts exist, so the next merged group notification counts again
        // from the first id.
        groupIds.clear()
    }

    /**
     * Same as the group variant, for the message tags: cancels ids 0 through each stored count,
     * then drops both message maps.
     */
    @Synchronized
    fun clearMessageNotifications() {
        if (messageCounts.isNotEmpty()) {
            for ((key, value) in messageCounts) {
                notifier.cancel(key, 0)
                if (value > 0) {
                    for (i in 1..value) {
                        notifier.cancel(key, i)
                    }
                }
            }
            messageCounts.clear()
        }
        messageIds.clear()
    }

    /**
     * One uid covers both kinds of tag; for example, uid "42" cancels under "message_42" and
     * "group_42" and removes those entries from all four maps.
     */
    @Synchronized
    fun cancelUserNotifications(uid: String) {
        val messageKey = "message_$uid"
        if (messageCounts.containsKey(messageKey)) {
            notifier.cancel(messageKey, 0)
            val count = messageCounts[messageKey]
            if (count != null && count > 0) {
                for (i in 1..count) {
                    notifier.cancel(messageKey, i)
                }
            }
            messageCounts.remove(messageKey)
        }
        if (messageIds.containsKey(messageKey)) {
            messageIds.remove(messageKey)
        }
        val groupKey = "group_$uid"
        if (groupCounts.containsKey(groupKey)) {
            notifier.cancel(groupKey, 0)
            val count = groupCounts[groupKey]
            if (count != null && count > 0) {
                for (i in 1..count) {
                    notifier.cancel(groupKey, i)
                }
            }
            groupCounts.remove(groupKey)
        }
        if (groupIds.containsKey(groupKey)) {
            groupIds.remove(groupKey)
        }
    }

    /**
     * When true, both entry points return true without posting anything or touching the maps.
     */
    var suppressed = false

    /**
     * Always false; the work happens in matches, whose result is whether the batch was handled.
     */
    override fun accepts(t: List<ShsMessage>): Boolean {
        return false
    }

    override fun matches(t: List<ShsMessage>): Boolean {
        return showMessageNotifications(t)
    }

    /**
     * Returns false for an empty batch, when logged out, or for stale input, and true otherwise,
     * even when nothing is posted. Kept messages without the marker texts are posted one by one;
     * the rest are merged into a single notification built from the first of them.
     */
    @Synchronized
    fun showMessageNotifications(t: List<ShsMessage>): Boolean {
        if (t.isEmpty()) return false
        val sessionManager = GalnoToApplication.getSessionManager()
        // Only the last element's createTime is compared with the session start, so that one
        // message decides whether the whole batch is ignored.
        if (!sessionManager.isLoggedIn() || t[t.size - 1].createTime < GalnoToApplication.getUserSession()
                .startTime
        ) {
            return false
        } else if (suppressed) {
            return true
        } else if (!GalnoToApplication.getSessionManager().isPushAllowed()) {
            return true
        }
        // Iterating a snapshot lets the loop remove items from the copy without a
        // ConcurrentModificationException.
        val list = t.toMutableList()
        for (message in list.toList()) {
            // Messages with notifications disabled, or rejected by the mute cache, are dropped
            // from the merge.
            if (message.isEnableNotification == true && SessionMuteCache.shouldNotify(
                    message,
                )
            ) {
                val pushContent = message.pushContent
                if (pushContent.isNullOrEmpty()) {
                    list.remove(message)
                } else {
                    // Messages with the generic "new message" text stay in the list and are merged below
                    if (pushContent.indexOf("给你发来了一条新消息") < 0) {
                        // A null or empty title falls back to the title for the message's scene.
                        val pushTitle = message.pushTitle?.takeIf { it.isNotEmpty() } ?: PushPayloadBuilder.getPushTitleForScene(
                            message.scene
                        )
                        // Content with this second marker also stays in the list for merging.
                        // Anything else is posted alone with the next numbered id; for example, a
                        // third individual post for session "7" raises messageCounts["message_7"]
                        // from 2 to 3 and uses id 3, so it sits beside the earlier ones instead of
                        // replacing them.
                        if (pushContent.indexOf("盲盒局同桌伙伴发来了一条新消息") < 0) {
                            list.remove(message)
                            val msSessionId = "message_" + message.sessionId
                            var payload = JSONObject()
                            payload.put("shall_activity", "message")
                            payload.put("shall_bundle", JSONObject())
                            val pendingIntent = ShallDispatchIntents.createDispatchIntent(
                                context,
                                payload.toJSONString()
                            )
                            AppLog.debugFormat(
                                "shall_notification",
                                "show notification %s-%s intent: %s",
                                pushTitle,
                                pushContent,
                                payload.toJSONString()
                            )
                            val count = (messageCounts[msSessionId] ?: 0) + 1
                            messageCounts[msSessionId] = count
                            notifier.showMessageNotification(
                                R.drawable.android_ic_launcher_round,
                                pushTitle,
                                pushContent,
                                msSessionId,
                                count,
                                pendingIntent
                            )
                        }
                    }
                }

            } else {
                list.remove(message)
            }
        }
        // Only the first remaining message supplies the title, text, scene and session; later ones
        // add only their ids.
        if (list.isNotEmpty()) {
            val pushTitle = list[0].pushTitle?.takeIf { it.isNotEmpty() } ?: PushPayloadBuilder.getPushTitleForScene(list[0].scene)
            // A null text falls back to a fixed string.
            var pushContent = list[0].pushContent ?: "她说"
            val sessionId = ChatHelper.getMessageSessionId(list[0])
            // Scenes 3 and 4 go under the group tag, and scene 4 also picks a different target
            // activity.
            if (list[0].scene == 3 || list[0].scene == 4) {
                val groupSessionId = "group_" + sessionId
                // A new list is stored back into the map so that later batches append to the same
                // count.
                val gts: MutableList<String?> = groupIds[groupSessionId] ?: mutableListOf()
                if (!groupIds.containsKey(groupSessionId)) {
                    groupIds[groupSessionId] = gts
                }

                // Only non-null, non-empty ids are added, and duplicates are not filtered, so a
                // repeated id still raises the count.
                for (message in list) {
                    message.id?.let {
                        if (it.isNotEmpty()) {
                            gts.add(it)
                        }
                    }
                }

                // For example, 2 stored ids plus 1 new id give 3 and the text "[3条] …"; a count of
                // 1 adds no prefix.
                val count = groupIds[groupSessionId]!!.size
                if (count > 1) {
                    pushContent = "[${count}条] $pushContent"
                }
                var payload = JSONObject()
                payload.put("shall_activity", if (list[0].scene == 4) "blind_box" else "grouping_session")
                payload.put("shall_bundle", JSONObject())
                val pendingIntent = ShallDispatchIntents.createDispatchIntent(
                    context,
                    payload.toJSONString()
                )
                AppLog.debugFormat(
                    "shall_notification",
                    "show notification %s-%s intent: %s",
                    pushTitle,
                    pushContent,
                    payload.toJSONString()
                )
                // Registering the tag with 0 lets the clear and cancel methods find it; posting
                // with id 0 replaces the previous merged notification for the tag.
                if (!groupCounts.containsKey(groupSessionId)) {
                    groupCounts[groupSessionId] = 0
                }
                notifier.showMessageNotification(
                    R.drawable.android_ic_launcher_round,
                    pushTitle,
                    pushContent,
                    groupSessionId,
                    0,
                    pendingIntent
                )
            } else {
                // Any other scene is merged under the message tag, with the same count and prefix
                // rules.
                val msSessionId = "message_" + sessionId
                val gts: MutableList<String?> = messageIds[msSessionId] ?: mutableListOf()
                if (!messageIds.containsKey(msSessionId)) {
                    messageIds[msSessionId] = gts
                }

                for (message in list) {
                    message.id?.let {
                        if (it.isNotEmpty()) {
                            gts.add(it)
                        }
                    }
                }
                val count = messageIds[msSessionId]!!.size
                if (count > 1) {
                    pushContent = "[${count}条] $pushContent"
                }
                var payload = JSONObject()
                payload.put("shall_activity", "message")
                payload.put("shall_bundle", JSONObject())
                val pendingIntent = ShallDispatchIntents.createDispatchIntent(
                    context,
                    payload.toJSONString()
                )
                AppLog.debugFormat(
                    "shall_notification",
                    "show notification %s-%s intent: %s",
                    pushTitle,
                    pushContent,
                    payload.toJSONString()
                )
                if (!messageCounts.containsKey(msSessionId)) {
                    messageCounts[msSessionId] = 0
                }
                notifier.showMessageNotification(
                    R.drawable.android_ic_launcher_round,
                    pushTitle,
                    pushContent,
                    msSessionId,
                    0,
                    pendingIntent
                )
            }

        }
        return true
    }

    /**
     * The maps are left as they are, so the "[N条]" counts keep growing from their old values
     * afterward.
     */
    fun cancelAllNotifications() {
        notifier.cancelAll()
    }

    /**
     * Gives callers the handler that shares this notifier's lock and maps.
     */
    fun getRevokeHandler(): RevokeHandler {
        return revokeHandler
    }

    /**
     * Rewrites a revoked message's push text into a revoke text and reposts the merged id-0
     * notification for its tag. It reads the id counts but never adds to them.
     */
    inner class RevokeHandler : LabeledText<MessageRevokeNotification>() {
        override fun accepts(t: MessageRevokeNotification): Boolean {
            return false
        }

        override fun matches(t: MessageRevokeNotification): Boolean {
            return showRevokeNotification(t)
        }

        fun showRevokeNotification(message: MessageRevokeNotification): Boolean {
            // Locks the outer instance, the same monitor the @Synchronized methods use, so revokes
            // and new messages never update the maps at the same time.
            synchronized(this@MessageNotifier) {
            // Unlike the message path, there is no check against the session start time here.
            val sessionManager = GalnoToApplication.getSessionManager()
            if (!sessionManager.isLoggedIn()) {
                AppLog.debugFormat(
                    "sim_revoke",
                    "revoke session dispatch return . notification type %d",
                    message.notificationType
                )
                return false
            } else if (suppressed) {
                return true
            } else if (!GalnoToApplication.getSessionManager().isPushAllowed()) {
                return true
            }
            if (message.message.isEnableNotification == true && SessionMuteCache.shouldNotify(
                    message.message,
                )
            ) {
                // Empty content gives false before any post is made.
                val pushContent = message.message.pushContent
                if (pushContent.isNullOrEmpty()) {
                    return false
                } else {
                    val pushTitle = message.message.pushTitle?.takeIf { it.isNotEmpty() } ?: PushPayloadBuilder.getPushTitleForScene(
                        message.message.scene
                    )
                    val sessionId = ChatHelper.getMessageSessionId(message.message)
                    // Scenes 3 and 4 use the group tag here; every other scene goes under the
                    // message tag.
                    if (message.message.scene == 3 || message.message.scene == 4) {
                        // The private-message phrase is swapped for a revoke phrase; content
                        // without that phrase is posted unchanged.
                        var pushContent =
                            message.message.pushContent?.replace("给你发了一条私信", "撤回了一条私信") ?: "她说"
                        val groupSessionId = "group_" + sessionId
                        // For example, with 3 ids stored the text becomes "[3条] …" and replaces
                        // the group's id-0 notification.
                        val count = groupIds[groupSessionId]?.size ?: 0
                        if (count > 1) {
                            pushContent = "[${count}条] $pushContent"
                        }
                        val payload = JSONObject()
                        payload.put("shall_activity", if (message.message.scene == 4) "blind_box" else "grouping_session")
                        payload.put("shall_bundle", JSONObject())
                        val pendingIntent = ShallDispatchIntents.createDispatchIntent(
                            context,
                            payload.toJSONString()
                        )
                        AppLog.debugFormat(
                            "shall_notification",
                            "show notification %s-%s intent: %s",
                            pushTitle,
                            pushContent,
                            payload.toJSONString()
                        )
                        if (!groupCounts.containsKey(groupSessionId)) {
                            groupCounts[groupSessionId] = 0
                        }
                        notifier.showMessageNotification(
                            R.drawable.android_ic_launcher_round,
                            pushTitle,
                            pushContent,
                            groupSessionId,
                            0,
                            pendingIntent
                        )
                    } else {
                        // Only the two known phrases are rewritten; any other content is replaced
                        // by the fixed fallback string.
                        var pushContent =
                            if (message.message.pushContent?.contains("给你发来了一条新消息") == true) {
                                message.message.pushContent?.replace(
                                    "给你发来了一条新消息",
                                    "撤回了一条消息"
                                ) ?: "她说"
                            } else if (message.message.pushContent?.contains("在群聊内发了一条新消息") == true) {
                                message.message.pushContent?.replace(
                                    "在群聊内发了一条新消息",
                                    "在群聊内撤回了一条新消息"
                                ) ?: "她说"
                            } else {
                                "她说"
                            }

                        val msSessionId = "message_" + sessionId
                        // For example, with 3 ids stored the text becomes "[3条] …" and replaces
                        // the tag's id-0 notification; with 0 or 1 no prefix is added.
                        val count = messageIds[msSessionId]?.size ?: 0
                        if (count > 1) {
                            pushContent = "[${count}条] $pushContent"
                        }
                        val payload = JSONObject()
                        payload.put("shall_activity", "message")
                        payload.put("shall_bundle", JSONObject())
                        val pendingIntent = ShallDispatchIntents.createDispatchIntent(
                            context,
                            payload.toJSONString()
                        )
                        AppLog.debugFormat(
                            "shall_notification",
                            "show notification %s-%s intent: %s",
                            pushTitle,
                            pushContent,
                            payload.toJSONString()
                        )
                        if (!messageCounts.containsKey(msSessionId)) {
                            messageCounts[msSessionId] = 0
                        }
                        notifier.showMessageNotification(
                            R.drawable.android_ic_launcher_round,
                            pushTitle,
                            pushContent,
                            msSessionId,
                            0,
                            pendingIntent
                        )
                    }
                }

            } else {
                // A revoke for a muted or disabled message reports false and posts nothing.
                return false
            }
            return true
            }
        }
    }

    companion object
}
