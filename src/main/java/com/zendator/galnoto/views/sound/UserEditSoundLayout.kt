/*
 * Shows a sound clip's length as seconds followed by a double quote inside a rounded view, and can
 * count that label down by one each second. setData stores a path that the debounced click handler
 * reads. resetView puts the label back to the stored duration, shows the icon, rewinds and stops
 * the Lottie animation and hides the progress bar; it also runs whenever the view leaves its
 * window. CountdownHandler reaches the view only through get(), so a tick that arrives after the
 * view is gone does nothing.
 */
package com.zendator.galnoto.views.sound

import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendator.galnoto.R
import app.binding.ProgressDialogBinding
import app.gesture.fling.DebouncedClickListener
import app.view3.gone
import app.view3.visible
import weakhandler.WeakMainHandler

@Suppress("unused")
class UserEditSoundLayout @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attr, defStyle) {

    private var dataPath: String? = null

    private val binding: ProgressDialogBinding = ProgressDialogBinding.inflate(LayoutInflater.from(context), this)

    private var playing = false

    private var duration: Int? = null

    private var countdown: Int? = null

    private val handler = CountdownHandler(this)

    // The listener is not kept: the getter always returns null and the setter ignores its value.
    var onUserSoundClickListener: UserSoundLayout.OnUserSoundClickListener?
        get() = null
        set(value) {}

    init {
        setBackgroundResource(R.drawable.radius_ctrl_1_fff)
        setOnClickListener(DebouncedClickListener { view ->
            // Only the data path is read; no playback is started here.
            val path = dataPath
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Resetting here removes any queued tick, so the countdown cannot go on changing a
        // detached view.
        resetView()
    }

    open fun setData(dataPath: String) {
        this.dataPath = dataPath
    }

    open fun resetView() {
        playing = false
        // Ticks are sent with what = 0, so this drops the pending tick and halts the countdown.
        handler.removeMessages(0)
        // A duration of 12 gives the label 12", and a null duration gives 0".
        binding.label.text = "${duration ?: 0}\""

        binding.icon.visible()
        binding.icon.setImageResource(2131233187)
        binding.lottieAnimation.progress = 0f
        binding.lottieAnimation.cancelAnimation()
        binding.progressBar.gone()
    }

    class CountdownHandler(userSoundLayout: UserEditSoundLayout) : WeakMainHandler<UserEditSoundLayout>(userSoundLayout) {
        override fun handleMessage(msg: Message) {
            // Worked example: a countdown of 3 becomes 2, the label reads 2" and another tick is
            // queued; on that tick it becomes 1, the label reads 1" and no further tick is queued.
            if (get()?.countdown != null) {
                get()!!.countdown = get()!!.countdown!! - 1
                get()!!.binding.label.text = "${get()!!.countdown!!}\""
                if (get()!!.countdown!! > 1) {
                    get()!!.handler.sendEmptyMessageDelayed(0, 1000)
                }
            }
        }
    }
}
