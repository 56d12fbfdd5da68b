/*
 * Passes each batch of received messages to a weakly held presenter and, while the app is in the
 * foreground, may vibrate the device at most once per 500 ms. dispatchRequest returns the
 * foreground state from AppLifecycleServices.reader. handleRequest returns false when the
 * presenter is gone, and otherwise also returns the foreground state.
 */
package com.zendator.galnoto.message.handler.message

import com.zendator.core.runtime.AppLifecycleServices
import com.zendator.library.design.DesignHandler
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.message.model.MessageModel
import com.zendator.galnoto.message.presenter.abs.AbstractMessagePresenter
import java.lang.ref.WeakReference

class MessageReceiveHandlerImp(messagePresenter : AbstractMessagePresenter) : DesignHandler<List<ShsMessage>>() {

    private val weakReference : WeakReference<AbstractMessagePresenter> = WeakReference(messagePresenter)

    /**
     * Guards vibrateTime, which holds the time in ms of the last vibration. The lock means two
     * concurrent batches cannot both pass the 500 ms check and both vibrate.
     */
    private val vibrateLock = Any()
    private var vibrateTime : Long = 0

    override fun dispatchRequest(t : List<ShsMessage>) : Boolean {
        return AppLifecycleServices.reader.isForeground()
    }

    override fun handleRequest(t : List<ShsMessage>) : Boolean {
        val size : Int = t.size
        // daySize is used only for logging. It is read through safe calls, so it is 0 when the
        // presenter, its model or its data is missing.
        val daySize : Int =
            (weakReference.get()?.model as MessageModel?)?.getData()?.shsMessageList?.size ?: 0
        Logger.d("sim_receive", "msg size %d receive message handle, has message size %d", size, daySize)
        if (weakReference.get() == null) {
            return false
        }

        // With recall enabled, the batch is not posted and no vibration happens.
        if (weakReference.get()!!.isRecallEnabled()) {
            return AppLifecycleServices.reader.isForeground()
        }

        if (size > 0) {
            weakReference.get()?.postNewMessages(t)
        }

        var vibrate = false
        if (AppLifecycleServices.reader.isForeground()) {
            // Vibration depends on the first message alone: it must have direct 1 and enable
            // notification, vibration must be enabled and not banned, and the model must not
            // report isDown. For example, with a last vibration at 1000 ms, a batch at 1400 ms
            // does not vibrate, while one at 1500 ms does and stores 1500.
            if (GalnoToApplication.getGalnoToData().isEnableVibrate() && !GalnoToApplication.getGalnoToData()
                    .isBanEnableVibrate && t.getOrNull(0)?.direct == 1
            ) {
                if (!weakReference.get()!!.model.isDown()) {
                    val shsMessage : ShsMessage? = t.getOrNull(0)
                    if (shsMessage != null && shsMessage.isEnableNotification) {
                        // vibrate at most once every 500 ms
                        synchronized(vibrateLock) {
                            if (System.currentTimeMillis() - vibrateTime >= 500) {
                                vibrateTime = System.currentTimeMillis()
                                vibrate = true
                            }
                        }
                    }
                }
            }
            if (vibrate) {
                GalnoToApplication.getInstance().settings.vibrate()
            }
            // The flag is reset to true, so in the foreground the result is true whether or not
            // the device vibrated. In the background it stays false.
            vibrate = true
        }

        return vibrate
    }
}
