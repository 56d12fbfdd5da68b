/*
 * Takes batches of received messages, posts them to a weakly held presenter, and while the app is
 * in the foreground may vibrate for the first message. accepts is true only in the foreground.
 * When recall is enabled, nothing is posted and only the foreground state is returned. Vibration
 * is rate-limited through lastSoundTime, guarded by lock.
 */
package message.handler

import app.log.AppLog
import app.text.LabeledText
import com.zendator.core.runtime.LifecycleRegistry
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.message.model.MessageModel
import com.zendator.galnoto.message.presenter.abs.AbstractMessagePresenter
import java.lang.ref.WeakReference

class NewMessageHandler(messagePresenter: AbstractMessagePresenter) : LabeledText<Any>() {

    override fun accepts(t: Any) = canNotifyList(t as List<ShsMessage>)

    override fun matches(t: Any) = handleReceivedMessages(t as List<ShsMessage>)

    private val presenterRef = WeakReference(messagePresenter)

    /**
     * Serialises the check-and-set of lastSoundTime, so two concurrent batches cannot both pass
     * the interval test.
     */
    private val lock = Any()

    /**
     * Time of the last vibration in milliseconds. Starting at 0 means the first qualifying message
     * always vibrates.
     */
    private var lastSoundTime = 0L

    fun canNotifyList(messages: List<ShsMessage>)
            = LifecycleRegistry.instance.getAppLifecycleReader().isForeground()

    fun handleReceivedMessages(messages: List<ShsMessage>): Boolean {
        AppLog.debugFormat(
            "sim_receive",
            "msg size %d receive message handle, has message size %d",
            messages.size,
            presenterRef.get()?.model?.data?.shsMessageList?.size ?: 0
        )
        val presenter = presenterRef.get() ?: return false
        // Skips posting and vibration, returning only whether the app is in the foreground.
        if (presenter.isRecallEnabled()) {
            return LifecycleRegistry.instance.getAppLifecycleReader().isForeground()
        }
        var enableFlag = false
        if (messages.isNotEmpty()) {
            presenterRef.get()?.postNewMessages(messages)
        }
        if (LifecycleRegistry.instance.getAppLifecycleReader().isForeground()) {
            // Only the first message in the batch is checked. It must have direct 1, vibration
            // must be on and not banned, and the model must not report isDown.
            if (GalnoToApplication.sessionManager.isVibrateEnabled()
                && !GalnoToApplication.getGalnoToData().isBanEnableVibrate
                && messages.getOrNull(0)?.direct == 1
                && !(presenterRef.get()!!.model as MessageModel).isDown()
            ) {
                val msg = messages.getOrNull(0)
                if (msg != null && msg.isEnableNotification) {
                    // 500 毫秒内只提醒一次
                    synchronized(lock) {
                        // With the last vibration at 1000, a call at 1400 gives 400 < 500, so no
                        // vibration; a call at 1500 vibrates and stores 1500.
                        if (System.currentTimeMillis() - lastSoundTime >= 500) {
                            lastSoundTime = System.currentTimeMillis()
                            enableFlag = true
                        }
                    }
                }
            }
            if (enableFlag) {
                GalnoToApplication.instance.settings.vibrate()
            }
            // In the foreground the result is always true, vibration or not; enableFlag only gated
            // the vibrate call.
            enableFlag = true
        }
        return enableFlag
    }
}
