/*
 * Builds the app's messaging and notification components from the application context and starts
 * their executors. Kotlin runs property initializers and init blocks in declaration order. So
 * sessionState's executor starts before messageSync is built around it, and the interceptor is set
 * only after messageSync exists.
 */
package app.di

import android.content.Context
import app.media.MediaService
import app.messaging.MessageHandler
import app.message.VideoMessageTracker
import app.notify2.MessageNotifier
import app.notify2.PushNotificationHandler
import app.qa.QaPushDecider
import messaging2.CustomNotificationDispatcher
import messaging2.ImMessageDispatcher
import messaging2.MessageReceiveDispatcher
import messaging2.ReceiptDispatcher
import messaging2.RevokeDispatcher
import messaging2.SendMessageDispatcher
import messaging2.AlvaVoNotifier

class AppComponents(applicationContext: Context) {
    val chatService = MessageNotifier(applicationContext)
    val contactService = PushNotificationHandler(applicationContext)
    val mediaService = MediaService(applicationContext)
    val sessionState = ImMessageDispatcher()
    val cacheManager = VideoMessageTracker()

    init {
        sessionState.initExecutor()
    }

    val messageSync = SendMessageDispatcher(sessionState).also {
        it.initExecutor()
    }
    /**
     * chatService and its revoke handler are passed to removeDesignHandler on the receive and
     * revoke dispatchers before those dispatchers start their executors.
     */
    val eventDispatcher = MessageReceiveDispatcher().also {
        it.removeDesignHandler(chatService)
        it.initExecutor()
    }
    val presenceTracker = RevokeDispatcher().also {
        it.removeDesignHandler(chatService.getRevokeHandler())
        it.initExecutors()
    }
    val stickerStore = AlvaVoNotifier().also { it.initExecutor() }
    val notifier = ReceiptDispatcher().also { it.createExecutors() }
    val uploadQueue = MessageHandler().also { it.sendAll() }
    val profileSync = CustomNotificationDispatcher().also {
        it.addHandler(contactService)
        it.removeHandler(mediaService)
        it.initExecutor()
    }

    init {
        messageSync.setInterceptor(QaPushDecider())
    }

    /**
     * shutdown only cancels chatService notifications and clears contactService, and none of the
     * executors started above is stopped here.
     */
    fun shutdown() {
        chatService.cancelAllNotifications()
        contactService.clearAll()
    }
}
