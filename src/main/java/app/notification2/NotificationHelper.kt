/*
 * Posts high-priority notifications on two channels, one for new messages and one for user status,
 * through the system NotificationManager. On Android O and above the constructor registers both
 * channels and deletes channel "2" before anything is posted. Each show method builds its
 * notification in buildAndNotify and posts it through notifySafely, which logs a failure instead
 * of throwing.
 */
package app.notification2

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import java.util.Random

/**
 * 通知帮助类
 *
 */
class NotificationHelper(
    private val context: Context,
) {

    /**
     * 系统通知管理
     */
    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerChannels()
        }
    }

    /**
     * Creating a channel whose id already exists doesn't override importance the user has changed,
     * so these settings mainly apply on first creation.
     */
    private fun registerChannels() {
        //初始化channel
        //创建 channel 1
        NotificationChannel(
            "1",
            "新消息",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            enableLights(true)
            lightColor = Color.RED
            setShowBadge(true)
            notificationManager.createNotificationChannel(this)
        }
        // 个人状态通知通道（专用于“个人状态”通知栏）
        NotificationChannel(
            "user_status",
            "个人状态",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            enableLights(true)
            lightColor = Color.RED
            setShowBadge(true)
            notificationManager.createNotificationChannel(this)
        }
        // 移除 channel “2”
        notificationManager.deleteNotificationChannel("2")
    }

	/**
	 * 安全发送通知，异常时只记录日志
	 */
	private fun notifySafely(tag: String, id: Int, notification: Notification) {
		// Catching Throwable means a rejected notify is logged with package and uid rather than
		// propagating to the caller.
		try {
			notificationManager.notify(tag, id, notification)
		} catch (t: Throwable) {
			Log.e(
				"NotificationController",
				"notify failed, tag=" + tag + " id=" + id + " pkg=" + context.packageName + " uid=" + android.os.Process.myUid(),
				t
			)
		}
	}

	/**
	 * 创建并发送通知的通用方法
	 */
	@Synchronized
    private fun buildAndNotify(
		channelId: String,
		smallIcon: Int,
		title: String,
		content: String,
		tag: String,
		id: Int,
		targetActivity: Intent?
	) {
		// setAutoCancel removes the notification when the user taps it.
		val builder = NotificationCompat.Builder(context, channelId)
			.setSmallIcon(smallIcon)
			.setWhen(System.currentTimeMillis())
			.setAutoCancel(true)

		// A fresh random request code per notification keeps PendingIntents with equal intents
		// from resolving to one shared PendingIntent holding older extras.
		val requestCode = Random().nextInt(1073741822)
		val intent = targetActivity
		builder.setContentTitle(title)
		builder.setTicker(content)
		builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, smallIcon))
		builder.setContentText(content)
		builder.setCategory("call")
        // Without a target intent the notification has no tap action; FLAG_IMMUTABLE satisfies the
        // explicit mutability flag Android 12 and later require.
        if (intent != null) {
            val pendingIntent =
                PendingIntent.getActivity(
                    context,
                    requestCode,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            builder.setContentIntent(pendingIntent)
        }
		// Priority and defaults govern sound, vibration and heads-up display before Android O;
		// from O on the channel importance applies.
		builder.setPriority(NotificationCompat.PRIORITY_HIGH)
		builder.setDefaults(NotificationCompat.DEFAULT_ALL)

		val notification = builder.build()
		notifySafely(tag, id, notification)
	}

    fun cancelAll() {
        notificationManager.cancelAll()
    }

    fun cancel(tag: String, id: Int) {
        // Tag and id must match those given to the show method.
        notificationManager.cancel(tag, id)
    }

	/**
	 * 发送新消息通知
	 */
    @Synchronized
    fun showMessageNotification(
        smallIcon: Int,
        title: String,
        content: String,
        tag: String,
        id: Int,
        targetActivity: Intent?
    ) {
		// Channel "1" is the new-message channel created in registerChannels.
		buildAndNotify("1", smallIcon, title, content, tag, id, targetActivity)
    }

    /**
     * 发送个人状态通知
     */
    @Synchronized
    fun showUserStatusNotification(
        smallIcon: Int,
        title: String,
        content: String,
        tag: String,
        id: Int,
        targetActivity: Intent?
    ) {
        buildAndNotify("user_status", smallIcon, title, content, tag, id, targetActivity)
    }

    companion object {
        private val channelIds = arrayOf("1", "user_status")
    }
}
