/*
 * Works like the edit variant, but the click listener sits on the inflated background child rather
 * than on the whole layout, and no background resource is set. The label shows the duration in
 * seconds followed by a double quote. resetView restores the duration label, icon, animation and
 * progress state, and also runs on detach. CountdownHandler counts the label down once per second
 * through get(), which may return null. The nested empty interface gives the listener property its
 * type.
 */
package com.zendator.galnoto.views.sound

import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.LoadingOverlayBinding
import app.gesture.fling.DebouncedClickListener
import app.view3.gone
import app.view3.visible
import weakhandler.WeakMainHandler

@Suppress("unused")
class UserSoundLayout @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attr, defStyle) {

    private var dataPath: String? = null

    private val viewBinding: LoadingOverlayBinding = LoadingOverlayBinding.inflate(LayoutInflater.from(context), this)

    private var playing = false

    private var duration: Int? = null

    private var countdown: Int? = null

    private val handler = CountdownHandler(this)

    // The listener is not kept: the getter always returns null and the setter ignores its value.
    var onUserSoundClickListener: OnUserSoundClickListener?
        get() = null
        set(value) {}

    init {
        viewBinding.background.setOnClickListener(DebouncedClickListener { view ->
            // Only the data path is read; no playback is started here.
            val path = dataPath
        })
    }

    /**
     * Detaching clears pending ticks and playback state, so a reused view starts from its idle
     * look.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        resetView()
    }

    open fun setData(dataPath: String) {
        this.dataPath = dataPath
    }

    open fun resetView() {
        playing = false
        // Only messages with what = 0 are queued by the handler, so this cancels the whole
        // countdown.
        handler.removeMessages(0)
        // The label falls back to 0" while no duration is known.
        viewBinding.messageView.text = "${duration ?: 0}\""

        viewBinding.imageView.visible()
        viewBinding.imageView.setImageResource(2131233184)
        viewBinding.animationView.progress = 0f
        viewBinding.animationView.cancelAnimation()
        viewBinding.progress.gone()
    }

    class CountdownHandler(userSoundLayout: UserSoundLayout) : WeakMainHandler<UserSoundLayout>(userSoundLayout) {
        override fun handleMessage(msg: Message) {
            if (get()?.countdown != null) {
                get()!!.countdown = get()!!.countdown!! - 1
                get()!!.viewBinding.messageView.text = "${get()!!.countdown!!}\""
                // Queueing stops once the count reaches 1, so the last label shown is 1" and never
                // 0".
                if (get()!!.countdown!! > 1) {
                    get()!!.handler.sendEmptyMessageDelayed(0, 1000)
                }
            }
        }
    }

    /**
     * This interface has no members; it only types onUserSoundClickListener.
     */
    interface OnUserSoundClickListener {

    }
}
