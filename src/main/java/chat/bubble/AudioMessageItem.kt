/*
 * Binds one audio chat message into a single inflated row that contains both a received (left) and
 * a sent (right) layout, showing one side and hiding the other by `message.direct`. The bubble
 * width grows with the clip length along a capped curve, and the duration label uses the same
 * clamped seconds value. Playback animation follows the `playing` flag, which is set from outside
 * through `setPlaying` and only reaches the screen when `bindMessage` or
 * `onStatusChanged("refresh_audio_anim")` runs next. Speech-to-text status 0–3 drives the
 * transcript area. Long-clicking a bubble or its transcript reports both views of that side to
 * `adapterListener`.
 */
package chat.bubble

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zendator.framework.audio.AudioMath
import app.binding.AudioMessageViewHolder
import app.binding.HeaderBinding
import app.binding.StatsTextBinding
import app.util.ScreenMetrics
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageAudio

class AudioMessageItem(
    context: Context,
    messageBubbleProvider: MessageBubbleProvider
) : ReceiptBubble<AudioMessageViewHolder>(context, messageBubbleProvider) {
    /**
     * Written only by `setPlaying` and read when the row is bound or refreshed. Changing it alone
     * does not start or stop any animation on screen.
     */
    private var playing = false

    /**
     * 68 dp converted to pixels. It is stored as Long so the width formula in `bindMessage` works
     * on Long values until the Float divisors turn it into Float.
     */
    private val minWidth: Long = ScreenMetrics.dpToPx(context, 68f).toLong()
    /**
     * Computed once from the screen width when the item is constructed. Because it is a `val`, a
     * later change in screen width is not reflected in bubbles drawn by this item.
     */
    private val maxWidth: Long = (ScreenMetrics.getScreenWidth(context) - ScreenMetrics.dpToPx(context, 200f)).toLong()
    /**
     * Used as D in the width curve. `3 * maxDuration * maxDuration` is 10092, computed in Long
     * before `toFloat()`.
     */
    private val maxDuration: Long = 60 - 2
    private val minDuration: Long = 1


    /**
     * Attaches one shared listener to four views: both bubbles and both transcript areas. It is
     * called from `inflateViews`, and if the binding is null no listener is attached. The avatar's
     * long-click is registered separately through `setLongClickView`.
     */
    private fun setLongClickListeners() {
        // The lambda passes this item explicitly, so `onItemLongClick` reads the item's state and
        // not a captured copy.
        val onLongClickListener = View.OnLongClickListener { v -> onItemLongClick(this@AudioMessageItem, v) }
        (binding as AudioMessageViewHolder?)?.leftBubble?.setOnLongClickListener(onLongClickListener)
        (binding as AudioMessageViewHolder?)?.receivedTextArea?.setOnLongClickListener(onLongClickListener)
        (binding as AudioMessageViewHolder?)?.rightBubble?.setOnLongClickListener(onLongClickListener)
        (binding as AudioMessageViewHolder?)?.sentTextArea?.setOnLongClickListener(onLongClickListener)
    }

    /**
     * Returns true, consuming the long-click, only when the view is one of the four views attached
     * above. Any other view, or any missing piece of state, returns false, so the event is not
     * consumed.
     */
    private fun onItemLongClick(item: AudioMessageItem, view: View?): Boolean {
        // The holder reference must still resolve, because the adapter position passed to the
        // listener is read from it. The listener and the binding are also required.
        if (view == null || item.viewHolder == null || item.viewHolder!!.get() == null || item.adapterListener == null || item.binding == null) {
            return false
        }

        // A long-click on the received bubble or the received transcript selects both views
        // together, so the listener always gets the whole left side.
        if (view == (binding as AudioMessageViewHolder?)?.leftBubble
            || view == (binding as AudioMessageViewHolder?)?.receivedTextArea) {
            // `adapterPosition` is read at click time, not bind time, so it reflects any later
            // moves of the row.
            item.adapterListener!!.onItemSelected(item, listOf((binding as AudioMessageViewHolder?)!!.leftBubble, (binding as AudioMessageViewHolder?)!!.receivedTextArea), item.viewHolder!!.get()!!.adapterPosition)
            return true
        }

        // Same rule for the sent side: either view selects the right bubble and the sent
        // transcript area as a pair.
        if (view == (binding as AudioMessageViewHolder?)?.rightBubble
            || view == (binding as AudioMessageViewHolder?)?.sentTextArea) {
            item.adapterListener!!.onItemSelected(item, listOf((binding as AudioMessageViewHolder?)!!.rightBubble, (binding as AudioMessageViewHolder?)!!.sentTextArea), item.viewHolder!!.get()!!.adapterPosition)
            return true
        }

        // Reached only for a view outside both pairs.
        return false
    }

    /**
     * The cast to ShsMessageAudio throws for any other message type, so this item must only be
     * bound to audio messages. Any `direct` value other than 1 is drawn as sent here. The
     * `refresh_status` path in `onStatusChanged`, however, only handles `direct == 0`.
     */
    override fun bindMessage(position: Int, message: ShsMessage) {
        val m = message as ShsMessageAudio
        // Worked example with minWidth 200 px and maxWidth 800 px (span 600). For d = 10 the
        // quadratic term is −4800/10092 × 100 ≈ −47.56 and the linear term is 6600/174 × 10 ≈
        // 379.31. That sums to 331.75, which `toInt()` truncates to 331, giving a width of 531.
        // For d = 1 the width is 237. For d = 30 the sum is about 709.87, giving 909, which the
        // cap reduces to 800.
        val duration = AudioMath.getLengthSecond(m.audioFilePayload.duration)
        // Clamping to 58 s must match maxDuration. The width curve below reaches maxWidth at
        // d = maxDuration, and longer clips therefore also show 58" in the label. Width is
        // minWidth + span × (−8d²/(3D²) + 11d/(3D)), where D = 58 and span = maxWidth − minWidth.
        // At d = 0 it gives minWidth, and at d = 58 the factor is −8/3 + 11/3 = 1, giving
        // maxWidth. In between the curve rises above maxWidth from d = 3D/8 on, so the result is
        // capped at maxWidth and never shrinks for longer clips. The divisors are Float, so nothing is
        // truncated before toInt(). The "%d" label needs realDuration to stay an integral type.
        val realDuration = if (duration > (60 - 2)) (60 - 2) else duration

        //设置音频长度
        val bubbleWidth = minOf((-8 * (maxWidth - minWidth) / (3 * maxDuration * maxDuration).toFloat() * realDuration * realDuration + (11 * (maxWidth - minWidth) / (3 * maxDuration).toFloat()) * realDuration).toInt() + minWidth.toInt(), maxWidth.toInt())
        // direct 1: received message
        if (message.direct == 1) {
            (binding as AudioMessageViewHolder?)?.receivedGroup?.visibility = View.VISIBLE
            (binding as AudioMessageViewHolder?)?.sentVoiceExtras?.visibility = View.GONE
            (binding as AudioMessageViewHolder?)?.sentPlayIcon?.visibility = View.GONE
            (binding as AudioMessageViewHolder?)?.sentDuration?.visibility = View.GONE
            (binding as AudioMessageViewHolder?)?.sentTextArea?.visibility = View.GONE
            (binding as AudioMessageViewHolder?)?.leftBubble?.layoutParams?.width = bubbleWidth
            (binding as AudioMessageViewHolder?)?.receivedDuration?.text = String.format("%d\"", realDuration)

            //正在播放
            if (playing) {
                // An AnimationDrawable already on the icon is reused and only started if it is
                // stopped. A rebind during playback therefore does not restart the animation from
                // its first frame.
                val drawable = (binding as AudioMessageViewHolder?)?.receivedPlayIcon?.drawable
                if (drawable is AnimationDrawable) {
                    val animationDrawable = drawable
                    if (!animationDrawable.isRunning) {
                        animationDrawable.start()
                    }
                } else {
                    // The icon does not yet hold an animation, so `voice_start` is loaded and
                    // started. The `as AnimationDrawable?` cast requires that resource to be an
                    // animation-list.
                    val animationDrawable = ContextCompat.getDrawable(context, R.drawable.voice_start) as AnimationDrawable?
                    (binding as AudioMessageViewHolder?)?.receivedPlayIcon?.setImageDrawable(animationDrawable)
                    animationDrawable?.start()
                }
            } else {
                // When not playing, the static icon is restored only if an animation is currently
                // set. An icon that is already static is left as it is.
                val drawable = (binding as AudioMessageViewHolder?)?.receivedPlayIcon?.drawable
                if (drawable is AnimationDrawable) {
                    val animationDrawable = drawable
                    if (animationDrawable.isRunning) {
                        animationDrawable.stop()
                    }
                    (binding as AudioMessageViewHolder?)?.receivedPlayIcon?.setImageResource(R.drawable.ic_icon_croper_bofang)
                }
            }

            (binding as AudioMessageViewHolder?)?.carefulReadDot?.visibility = if (message.isCarefulRead) View.GONE else View.VISIBLE

            //根据转文字状态设置文字可见
            // 0: none, 1: converting, 2: converted, 3: failed
            when (m.audioFilePayload.toTextStatus) {
                // Status 0 hides only the transcript container. Its loading, footer and text
                // children keep whatever state they last had, because they are hidden with it.
                // Values outside 0–3 match no branch and leave all of these views unchanged from
                // the previous bind.
                0 -> {
                    (binding as AudioMessageViewHolder?)?.receivedTextArea?.visibility = View.GONE
                }

                // Statuses 1–3 hide the unread dot. This `when` must run after the `isCarefulRead`
                // line above so that these branches override it. Status 1 shows only the loading
                // view inside the transcript area.
                1 -> {
                    (binding as AudioMessageViewHolder?)?.carefulReadDot?.visibility = View.GONE
                    (binding as AudioMessageViewHolder?)?.receivedTextArea?.visibility = View.VISIBLE
                    (binding as AudioMessageViewHolder?)?.receivedLoading?.visibility = View.VISIBLE
                    (binding as AudioMessageViewHolder?)?.receivedTextFooter?.visibility = View.GONE
                    (binding as AudioMessageViewHolder?)?.receivedText?.visibility = View.GONE
                }

                // Status 2 shows the transcript text and footer. A null `toText` is shown as an
                // empty string.
                2 -> {
                    (binding as AudioMessageViewHolder?)?.carefulReadDot?.visibility = View.GONE
                    (binding as AudioMessageViewHolder?)?.receivedTextArea?.visibility = View.VISIBLE
                    (binding as AudioMessageViewHolder?)?.receivedLoading?.visibility = View.GONE
                    (binding as AudioMessageViewHolder?)?.receivedTextFooter?.visibility = View.VISIBLE
                    (binding as AudioMessageViewHolder?)?.receivedText?.visibility = View.VISIBLE
                    (binding as AudioMessageViewHolder?)?.receivedText?.text = m.audioFilePayload.toText ?: ""
                }

                // Status 3 hides the whole transcript area, as status 0 does, but it also resets
                // every child and hides the dot.
                3 -> {
                    (binding as AudioMessageViewHolder?)?.carefulReadDot?.visibility = View.GONE
                    (binding as AudioMessageViewHolder?)?.receivedTextArea?.visibility = View.GONE
                    (binding as AudioMessageViewHolder?)?.receivedLoading?.visibility = View.GONE
                    (binding as AudioMessageViewHolder?)?.receivedTextFooter?.visibility = View.GONE
                    (binding as AudioMessageViewHolder?)?.receivedText?.visibility = View.GONE
                }
            }

            // Registered only in the received branch. The sent branch registers its resend view
            // instead.
            trackLongClickViews((binding as AudioMessageViewHolder?)?.receivedLongClickView)
        } else {
            //发送的消息
            (binding as AudioMessageViewHolder?)?.receivedGroup?.visibility = View.GONE
            (binding as AudioMessageViewHolder?)?.receivedTextArea?.visibility = View.GONE
            (binding as AudioMessageViewHolder?)?.sentVoiceExtras?.visibility = View.VISIBLE
            (binding as AudioMessageViewHolder?)?.sentPlayIcon?.visibility = View.VISIBLE
            (binding as AudioMessageViewHolder?)?.sentDuration?.visibility = View.VISIBLE
            // Both base-class calls are repeated by the `refresh_status` path, so a send-state
            // change can update the row without a full rebind.
            updateSendStatus(message.status, (binding as AudioMessageViewHolder?)?.sendProgress, (binding as AudioMessageViewHolder?)?.sendStatusIcon)
            updateBubbleState(position, message)

            (binding as AudioMessageViewHolder?)?.rightBubble?.layoutParams?.width = bubbleWidth
            (binding as AudioMessageViewHolder?)?.sentDuration?.text = String.format("%d\"", realDuration)

            //正在播放
            if (playing) {
                // Same reuse-or-load logic as the received side, using the right-facing animation
                // `voice_start_right`.
                val drawable = (binding as AudioMessageViewHolder?)?.sentPlayIcon?.drawable
                if (drawable is AnimationDrawable) {
                    val animationDrawable = drawable
                    if (!animationDrawable.isRunning) {
                        animationDrawable.start()
                    }
                } else {
                    val animationDrawable = ContextCompat.getDrawable(context, R.drawable.voice_start_right) as AnimationDrawable?
                    (binding as AudioMessageViewHolder?)?.sentPlayIcon?.setImageDrawable(animationDrawable)
                    animationDrawable?.start()
                }
            } else {
                // When not playing, the right-facing static icon is restored only if an animation
                // is currently set.
                val drawable = (binding as AudioMessageViewHolder?)?.sentPlayIcon?.drawable
                if (drawable is AnimationDrawable) {
                    val animationDrawable = drawable
                    if (animationDrawable.isRunning) {
                        animationDrawable.stop()
                    }
                    (binding as AudioMessageViewHolder?)?.sentPlayIcon?.setImageResource(R.drawable.ic_icon_croper_bofang_right)
                }
            }

            //根据转文字状态设置文字可见
            when(m.audioFilePayload.toTextStatus) {
                // The sent side follows the same 0–3 mapping as the received side but never
                // touches the unread dot.
                0 -> {
                    (binding as AudioMessageViewHolder?)?.sentTextArea?.visibility = View.GONE
                }

                // Status 1 shows the loading view inside the sent transcript area.
                1 -> {
                    (binding as AudioMessageViewHolder?)?.sentTextArea?.visibility = View.VISIBLE
                    (binding as AudioMessageViewHolder?)?.sentLoading?.visibility = View.VISIBLE
                    (binding as AudioMessageViewHolder?)?.sentTextFooter?.visibility = View.GONE
                    (binding as AudioMessageViewHolder?)?.sentText?.visibility = View.GONE
                }

                // Status 2 shows the sent transcript. A null `toText` is shown as an empty string.
                2 -> {
                    (binding as AudioMessageViewHolder?)?.sentTextArea?.visibility = View.VISIBLE
                    (binding as AudioMessageViewHolder?)?.sentLoading?.visibility = View.GONE
                    (binding as AudioMessageViewHolder?)?.sentTextFooter?.visibility = View.VISIBLE
                    (binding as AudioMessageViewHolder?)?.sentText?.visibility = View.VISIBLE
                    (binding as AudioMessageViewHolder?)?.sentText?.text = m.audioFilePayload.toText ?: ""
                }

                // Status 3 hides the sent transcript area and every child.
                3 -> {
                    (binding as AudioMessageViewHolder?)?.sentTextArea?.visibility = View.GONE
                    (binding as AudioMessageViewHolder?)?.sentLoading?.visibility = View.GONE
                    (binding as AudioMessageViewHolder?)?.sentTextFooter?.visibility = View.GONE
                    (binding as AudioMessageViewHolder?)?.sentText?.visibility = View.GONE
                }
            }

            // Registers the resend view with the base class for sent messages only.
            trackResendViews((binding as AudioMessageViewHolder?)?.resendView)
        }

        // The timestamp is bound for both directions, keyed by the message's uuid and creation
        // time.
        bindTime((binding as AudioMessageViewHolder?)?.timeView, message.uuid, message.createTime)

        // Called last, after every view specific to this item is set up.
        super.bindMessage(position, message)
    }


    /**
     * Partial refresh chosen by a status string. Unknown strings do nothing, and only the
     * `refresh_audio_to_text` branch can reach `super`, and then only for messages that are not
     * audio.
     */
    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {
        // Send-state refresh applies only when `direct == 0`. Other values are ignored here even
        // though `bindMessage` draws them as sent.
        if ("refresh_status" == status) {
            if (message.direct == 0) {
                updateSendStatus(message.status, (binding as AudioMessageViewHolder?)?.sendProgress, (binding as AudioMessageViewHolder?)?.sendStatusIcon)
                updateBubbleState(position, message)
            }
        } else if ("refresh_audio_anim" == status) {
            // Unlike `bindMessage`, starting playback here also hides the received unread dot,
            // whatever `isCarefulRead` says.
            if (message.direct == 1) {
                if (playing) {
                    val drawable = (binding as AudioMessageViewHolder?)?.receivedPlayIcon?.drawable
                    if (drawable is AnimationDrawable) {
                        val animationDrawable = drawable
                        if (!animationDrawable.isRunning) {
                            animationDrawable.start()
                        }
                    } else {
                        // Loads and starts the left-facing animation when the received icon does
                        // not already hold one.
                        val animationDrawable = ContextCompat.getDrawable(context, R.drawable.voice_start) as AnimationDrawable?
                        (binding as AudioMessageViewHolder?)?.receivedPlayIcon?.setImageDrawable(animationDrawable)
                        animationDrawable?.start()
                    }
                    (binding as AudioMessageViewHolder?)?.carefulReadDot?.visibility = View.GONE
                } else {
                    // Stopping playback restores the received static icon only when an animation
                    // is currently set.
                    val drawable = (binding as AudioMessageViewHolder?)?.receivedPlayIcon?.drawable
                    if (drawable is AnimationDrawable) {
                        val animationDrawable = drawable
                        if (animationDrawable.isRunning) {
                            animationDrawable.stop()
                        }
                        (binding as AudioMessageViewHolder?)?.receivedPlayIcon?.setImageResource(R.drawable.ic_icon_croper_bofang)
                    }
                }
            } else {
                // The sent side starts or reuses its right-facing animation and has no dot to
                // update.
                if (playing) {
                    val drawable = (binding as AudioMessageViewHolder?)?.sentPlayIcon?.drawable
                    if (drawable is AnimationDrawable) {
                        val animationDrawable = drawable
                        if (!animationDrawable.isRunning) {
                            animationDrawable.start()
                        }
                    } else {
                        val animationDrawable = ContextCompat.getDrawable(context, R.drawable.voice_start_right) as AnimationDrawable?
                        (binding as AudioMessageViewHolder?)?.sentPlayIcon?.setImageDrawable(animationDrawable)
                        animationDrawable?.start()
                    }
                } else {
                    // Stopping playback restores the right-facing static icon only when an
                    // animation is currently set.
                    val drawable = (binding as AudioMessageViewHolder?)?.sentPlayIcon?.drawable
                    if (drawable is AnimationDrawable) {
                        val animationDrawable = drawable
                        if (animationDrawable.isRunning) {
                            animationDrawable.stop()
                        }
                        (binding as AudioMessageViewHolder?)?.sentPlayIcon?.setImageResource(R.drawable.ic_icon_croper_bofang_right)
                    }
                }
            }
        } else if ("refresh_audio_to_text" == status) {
            // The type check must come before `audioFilePayload` is read, because that property
            // exists only on ShsMessageAudio.
            if (message !is ShsMessageAudio) {
                return super.onStatusChanged(position, message, status)
            }

            // Repeats the transcript mapping from `bindMessage`, split by `direct == 1`, so a
            // conversion update needs no full rebind.
            when (message.audioFilePayload.toTextStatus) {
                0 -> {
                    if (message.direct == 1) {
                        (binding as AudioMessageViewHolder?)?.receivedTextArea?.visibility = View.GONE
                    } else {
                        (binding as AudioMessageViewHolder?)?.sentTextArea?.visibility = View.GONE
                    }
                }

                // Status 1 hides the received dot and shows the loading view on the side that
                // matches the direction.
                1 -> {
                    if (message.direct == 1) {
                        (binding as AudioMessageViewHolder?)?.carefulReadDot?.visibility = View.GONE
                        (binding as AudioMessageViewHolder?)?.receivedTextArea?.visibility = View.VISIBLE
                        (binding as AudioMessageViewHolder?)?.receivedLoading?.visibility = View.VISIBLE
                        (binding as AudioMessageViewHolder?)?.receivedTextFooter?.visibility = View.GONE
                        (binding as AudioMessageViewHolder?)?.receivedText?.visibility = View.GONE
                    } else {
                        (binding as AudioMessageViewHolder?)?.sentTextArea?.visibility = View.VISIBLE
                        (binding as AudioMessageViewHolder?)?.sentLoading?.visibility = View.VISIBLE
                        (binding as AudioMessageViewHolder?)?.sentTextFooter?.visibility = View.GONE
                        (binding as AudioMessageViewHolder?)?.sentText?.visibility = View.GONE
                    }
                }

                // Status 2 shows the finished transcript on the matching side. A null `toText` is
                // shown as an empty string.
                2 -> {
                    if (message.direct == 1) {
                        (binding as AudioMessageViewHolder?)?.carefulReadDot?.visibility = View.GONE
                        (binding as AudioMessageViewHolder?)?.receivedTextArea?.visibility = View.VISIBLE
                        (binding as AudioMessageViewHolder?)?.receivedLoading?.visibility = View.GONE
                        (binding as AudioMessageViewHolder?)?.receivedTextFooter?.visibility = View.VISIBLE
                        (binding as AudioMessageViewHolder?)?.receivedText?.visibility = View.VISIBLE
                        (binding as AudioMessageViewHolder?)?.receivedText?.text = message.audioFilePayload.toText ?: ""
                    } else {
                        (binding as AudioMessageViewHolder?)?.sentTextArea?.visibility = View.VISIBLE
                        (binding as AudioMessageViewHolder?)?.sentLoading?.visibility = View.GONE
                        (binding as AudioMessageViewHolder?)?.sentTextFooter?.visibility = View.VISIBLE
                        (binding as AudioMessageViewHolder?)?.sentText?.visibility = View.VISIBLE
                        (binding as AudioMessageViewHolder?)?.sentText?.text = message.audioFilePayload.toText ?: ""
                    }
                }


                // Status 3 hides the transcript area and all its children on the matching side.
                3 -> {
                    if (message.direct == 1) {
                        (binding as AudioMessageViewHolder?)?.carefulReadDot?.visibility = View.GONE
                        (binding as AudioMessageViewHolder?)?.receivedTextArea?.visibility = View.GONE
                        (binding as AudioMessageViewHolder?)?.receivedLoading?.visibility = View.GONE
                        (binding as AudioMessageViewHolder?)?.receivedTextFooter?.visibility = View.GONE
                        (binding as AudioMessageViewHolder?)?.receivedText?.visibility = View.GONE
                    } else {
                        (binding as AudioMessageViewHolder?)?.sentTextArea?.visibility = View.GONE
                        (binding as AudioMessageViewHolder?)?.sentLoading?.visibility = View.GONE
                        (binding as AudioMessageViewHolder?)?.sentTextFooter?.visibility = View.GONE
                        (binding as AudioMessageViewHolder?)?.sentText?.visibility = View.GONE
                    }
                }
            }

        }
    }

    /**
     * Returns the header from the current binding, so it yields null until the row binding has
     * been created.
     */
    override fun createBinding(): StatsTextBinding? {
        return (binding as AudioMessageViewHolder?)?.header
    }

    /**
     * Inflates with `attachToRoot` false, so the parent supplies layout parameters while its owner
     * adds the view itself.
     */
    override fun createBinding(parent: ViewGroup): AudioMessageViewHolder {
        return AudioMessageViewHolder.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * Wires the click, long-click and resend targets once for each inflated view. Per-message
     * visibility is left to `bindMessage`.
     */
    override fun inflateViews(root: View) {
        setClickView((binding as AudioMessageViewHolder?)?.avatar)
        setClickListeners((binding as AudioMessageViewHolder?)?.leftBubble, (binding as AudioMessageViewHolder?)?.rightBubble)
        setLongClickView((binding as AudioMessageViewHolder?)?.avatar)
        setLongClickListeners()
        setResendClickView((binding as AudioMessageViewHolder?)?.sendStatusIcon)
        // The unread dot is among the tracked click views, next to the time, avatar and send-state
        // views.
        trackClickViews((binding as AudioMessageViewHolder?)?.timeView, (binding as AudioMessageViewHolder?)?.avatar, (binding as AudioMessageViewHolder?)?.sendProgress, (binding as AudioMessageViewHolder?)?.sendStatusIcon, (binding as AudioMessageViewHolder?)?.carefulReadDot)
    }


    /**
     * Only stores the flag. The caller must then rebind the row or send `refresh_audio_anim` for
     * the icon to change.
     */
    fun setPlaying(playing: Boolean) {
        this.playing = playing
    }

    /**
     * Exposes the name view from the current binding, or null before the binding exists.
     */
    override fun getNameView(): TextView? {
        return (binding as AudioMessageViewHolder?)?.nameView
    }

    /**
     * The avatar serves both as the photo view and as the click and long-click target set in
     * `inflateViews`.
     */
    override fun getPhotoView(): ImageView? {
        return (binding as AudioMessageViewHolder?)?.avatar

    }
}
