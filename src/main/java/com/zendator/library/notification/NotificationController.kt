/*
 * Posts high-priority notifications to one of two app channels and cancels them, logging instead
 * of throwing when posting fails. Constructing the controller fetches the system
 * NotificationManager. On Android 8.0 and later it then creates both channels and deletes channel
 * "2", so an instance can post as soon as it exists. Both public show methods pick a channel id
 * and pass into one synchronized builder, which hands the built notification to a guarded notify
 * call. A static helper reports whether notifications are enabled both app-wide and for every app
 * channel that exists.
 */
package com.zendator.library.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Process
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import java.util.Random

/**
 * 通知控制器
 */
class NotificationController(private val appContext: Context) {
    /**
     * Has no initializer. The init block assigns it before registerNotificationChannel uses it, so
     * it is set once construction finishes.
     */
    private val notificationManager: NotificationManager

    /**
     * 显示通知
     *
     * @param channelId 通知渠道
     * @param icon      图标
     * @param title     通知标题
     * @param content   内容
     * @param tag       通知标签
     * @param id        通知id
     * @param intent    通知后打开页面
     */
    @Synchronized
    private fun showNotification(channelId: String, icon: Int, title: String, content: String,
        tag: String, id: Int, intent: Intent?) {
        // Auto-cancel removes the notification when the user taps it. The timestamp is the moment
        // of posting, not the time of the event.
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(appContext, channelId)
            .setSmallIcon(icon) //状态栏上显示的小图标
            .setWhen(System.currentTimeMillis()) // 显示时间
            .setAutoCancel(true) // 点击后自动删除通知
        // Used as the PendingIntent request code, so each notification usually gets its own
        // PendingIntent. This stops it from reusing a matching earlier one and overwriting that
        // one's extras, though two draws can still collide.
        val random = Random().nextInt(0x3ffffffe)
        builder.setContentTitle(title) // 标题
        builder.setContentText(content) // 二行文字内容
        builder.setLargeIcon(BitmapFactory.decodeResource(appContext.resources, icon))
        builder.setTicker(content) // 在状态栏收起前展示一会的提示
        builder.setCategory("call")
        if (intent != null) {
            // Set only when an intent is given; without one, tapping the notification opens
            // nothing. FLAG_IMMUTABLE fixes the intent's contents once it is created, and apps
            // targeting Android 12 or later must state mutability.
            builder.setContentIntent(PendingIntent.getActivity(appContext, random, intent,
                PendingIntent.FLAG_IMMUTABLE))
        }
        // Priority and defaults apply only below Android 8.0. On newer versions the channel's
        // IMPORTANCE_HIGH decides heads-up display, sound and vibration.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH) // 设置通知支持HeadsUp展示
        builder.setDefaults(NotificationCompat.DEFAULT_ALL)
        val build = builder.build()
        safeNotify(tag, id, build)
    }

    /**
     * 获取当前积累的通知条数，不计入 id 为 groupId 的通知
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun getNumberOfNotifications(groupId: Int): Int {
        // activeNotifications lists only this app's notifications still showing, and it needs API
        // 23, which is why the method requires M.
        val sbNotificationList = notificationManager.activeNotifications
        val sbList = sbNotificationList.size
        var isContainTheNotify = false
        for (statusBarNotification in sbNotificationList) {
            val notifyId = statusBarNotification.id
            if (notifyId == groupId) {
                isContainTheNotify = true
                break
            }
        }
        // Example: five active entries, one with id groupId, give 4; five without it give 5. Only
        // one entry is subtracted even if several share that id under different tags.
        return if (isContainTheNotify) sbList - 1 else sbList
    }

    fun cancelAllNotification() {
        notificationManager.cancelAll()
    }

    fun cancelNotification(tag: String, id: Int) {
        notificationManager.cancel(tag, id)
    }

    /**
     * 发送通知，失败时记录日志
     */
    private fun safeNotify(tag: String, id: Int, notification: Notification) {
        try {
            // Tag and id together identify a notification, so posting the same pair again replaces
            // the shown notification instead of adding another.
            notificationManager.notify(tag, id, notification)
        } catch (t: Throwable) {
            // Any Throwable from the system call is logged with the package and uid and then
            // swallowed, so callers never see a posting error.
            Log.e("NotificationController",
                "notify failed, tag=" + tag + " id=" + id + " pkg=" + appContext.packageName + " uid=" + Process.myUid(),
                t)
        }
    }

    /**
     * android 8.0 后 进行各类通知的分组
     */
    private fun registerNotificationChannel() {
        // NotificationChannel exists only from API 26. Earlier versions post without channels, so
        // there is nothing to register.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val chatChannelName = "新消息"
        val chatChannel = NotificationChannel(CHANNEL_ID_NEW_MESSAGE, chatChannelName,
            NotificationManager.IMPORTANCE_HIGH)
        chatChannel.enableLights(true)
        chatChannel.lightColor = Color.RED
        chatChannel.setShowBadge(true)
        // Creating a channel whose id already exists does not reset the importance or other
        // settings the user changed, so repeating this on every construction keeps the user's
        // choices.
        notificationManager.createNotificationChannel(chatChannel)


        val systemChannelName = "个人状态"
        val systemChannel = NotificationChannel(CHANNEL_ID_USER_STATUS, systemChannelName,
            NotificationManager.IMPORTANCE_HIGH)
        systemChannel.enableLights(true)
        systemChannel.lightColor = Color.RED
        systemChannel.setShowBadge(true)
        notificationManager.createNotificationChannel(systemChannel)

        // 删除渠道 "2"
        notificationManager.deleteNotificationChannel("2")
    }

    /**
     * Synchronized on the same instance as showNotification. The lock is reentrant, so the nested
     * call does not block.
     */
    @Synchronized
    fun showMessageNotification(icon: Int, title: String, content: String, tag: String,
        id: Int, intent: Intent?) {
        // Route new message notifications to the CHANNEL_ID_NEW_MESSAGE channel
        showNotification(CHANNEL_ID_NEW_MESSAGE, icon, title, content, tag, id,
            intent)
    }

    /**
     * Same path as showMessageNotification, but posts to the user-status channel.
     */
    @Synchronized
    fun showUserNotification(icon: Int, title: String, content: String, tag: String,
        id: Int, intent: Intent?) {
        showNotification(CHANNEL_ID_USER_STATUS, icon, title, content, tag, id,
            intent)
    }

    companion object {
        private const val CHANNEL_ID_NEW_MESSAGE = "1"
        private const val CHANNEL_ID_USER_STATUS = "user_status"

        // android 8.0后通知分组更新
        private val CHANNEL_IDS = arrayOf(CHANNEL_ID_NEW_MESSAGE, CHANNEL_ID_USER_STATUS)

        const val UPLOAD_APP_NOTIFY_ID = 22882288
        const val THE_ONE_IN = 101

        /**
         * 检查通知是否开启。
         */
        fun areNotificationsEnabled(context: Context): Boolean {
            // Below Android 8.0 NotificationManagerCompat returns null from
            // getNotificationChannel, so only the app-wide switch counts there.
            val manager = NotificationManagerCompat.from(context)
            val isOpened = manager.areNotificationsEnabled() // 是否打开了通知.
            var isChannelOpened = true // 通知渠道是否开启
            if (isOpened) {
                for (id in CHANNEL_IDS) {
                    val notificationChannel = manager.getNotificationChannel(id)
                    if (notificationChannel != null) {
                        // A channel the user turned off reports IMPORTANCE_NONE, and one such
                        // channel makes the result false. Missing channels count as open. Example:
                        // app switch on and channel "1" at NONE gives false.
                        if (notificationChannel.importance == NotificationManager.IMPORTANCE_NONE) {
                            isChannelOpened = false
                            break
                        }
                    }
                }
            }
            return isOpened && isChannelOpened
        }
    }

    /**
     * Runs at construction. The manager must be assigned before registerNotificationChannel runs,
     * because that method uses it.
     */
    init {
        val notificationManager1 = appContext.getSystemService(Context.NOTIFICATION_SERVICE)
        notificationManager = (notificationManager1 as NotificationManager)
        registerNotificationChannel()
    }
}
