/*
 * Binds an audio message to a chat row, drawing either a left-hand or a right-hand bubble
 * depending on the message's direct flag. The bubble width grows with clip length along a
 * quadratic curve, and the duration is shown in whole seconds. A play-animation icon is started or
 * reset from the shared isPlay flag, which setPlay changes and both refreshHolder overloads read.
 * A speech-to-text panel under the bubble is shown per toTextStatus. The three-argument
 * refreshHolder repaints only the part named by a status string (send status, play animation or
 * transcription) without rebinding the whole row.
 */
package com.zendator.galnoto.message.bubble

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zendator.framework.audio.AudioMath
import com.zendator.library.tools.UiUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageAudio
import com.zendator.galnoto.message.adapter.MessageAdapter
import databinding.AudioBubbleBinding
import databinding.ReceiptBinding

/**
 * Every view access goes through binding?. so a call made while the binding is absent simply does
 * nothing.
 */
class AudioBubbleProvider(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) :
    MessageReceiptBubble<AudioBubbleBinding?>(context, messageBubbleProvider) {
    /**
     * Pixel bounds for the bubble width: minLength is 68dp, maxLength is the display width minus
     * 200dp, both fixed at construction for this provider's context.
     */
    private val minLength: Long
    private val maxLength: Long
    private val maxDuration: Long
    private val minDuration: Long
    /**
     * Play state read on every refresh; changing it has no visible effect until one of the
     * refreshHolder overloads runs afterwards.
     */
    private var isPlay: Boolean = false

    init {
        this.minLength = UiUtils.dp2px(context, 68f).toLong()
        this.maxLength = (UiUtils.getDisplayWidth(context) - UiUtils.dp2px(context, 200f)).toLong()
        this.maxDuration = 58
        this.minDuration = 1
    }

    fun setPlay(play: Boolean) {
        isPlay = play
    }

    /**
     * Full rebind of a row: computes the width, fills one side's views and hides the other side's,
     * sets the animation, unread dot and transcription panel, then the time, and calls the base
     * class last.
     */
    override fun refreshHolder(position: Int, message: ShsMessage) {
        val messageAudio = message as ShsMessageAudio
        var length = AudioMath.getLengthSecond(messageAudio.audioFilePayload.duration)
        // Clips longer than 58 seconds are drawn as 58, the same value as maxDuration, so the
        // curve never runs past its end point.
        if (length > 58) length = 58
        // Bubble width follows a curve over the clip length, starting at minLength
        val range = (maxLength - minLength).toFloat()
        // With M = maxDuration, w(L) = minLength + range·(11L/(3M) − 8L²/(3M²)): w(0) is minLength
        // and w(M) is exactly maxLength, because 11/3 − 8/3 = 1; the curve peaks near L = 11M/16,
        // about 40 seconds.
        val k = 8 * range / (3 * maxDuration * maxDuration)
        val d = 11 * range / (3 * maxDuration)
        val b = minLength.toInt()
        // Example with minLength 200 and maxLength 700 (range 500): k ≈ 0.396, d ≈ 31.6, so a 10
        // second clip gives −39.6 + 316.1 = 276 after truncation, plus 200, for a width of 476 px.
        val w = (-k * length * length + d * length).toInt() + b
        // direct == 1 draws the left-side group; every other value falls to the right-side branch.
        if (message.direct == 1) {
            binding?.groupLeft?.visibility = View.VISIBLE
            binding?.viewRight?.visibility = View.GONE
            binding?.ivRightVoice?.visibility = View.GONE
            binding?.tvRightDuration?.visibility = View.GONE
            binding?.layoutRightToText?.visibility = View.GONE
            binding?.ivLeftContent?.layoutParams?.width = w
            // The seconds are followed by a double-quote mark, so 12 is shown as 12".
            binding?.tvLeftDuration?.setText(String.format("%d\"", length))
            // While playing, an AnimationDrawable already on the view is restarted only if it is
            // stopped, so repeated refreshes don't reset it; otherwise a fresh animation is loaded
            // and started.
            if (isPlay) {
                val drawable = binding?.ivLeftVoice?.getDrawable()
                if (drawable is AnimationDrawable) {
                    if (!drawable.isRunning) {
                        drawable.start()
                    }
                } else {
                    val drawableVoice =
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.voice_play_right
                        ) as AnimationDrawable?
                    binding?.ivLeftVoice?.setImageDrawable(drawableVoice)
                    drawableVoice?.start()
                }
            } else {
                // When not playing, the icon is reset to the static image only if it currently
                // holds an AnimationDrawable; any other drawable is left as it is.
                val drawable = binding?.ivLeftVoice?.getDrawable()
                if (drawable is AnimationDrawable) {
                    if (drawable.isRunning) {
                        drawable.stop()
                    }
                    binding?.ivLeftVoice?.setImageResource(R.drawable.voice_step3)
                }
            }
            // Set before the transcription branch so that statuses 1 to 3 can hide the unread dot
            // again; status 0 keeps the read-based value.
            if (message.isCarefulRead) {
                binding?.ivUnread?.setVisibility(View.GONE)
            } else {
                binding?.ivUnread?.setVisibility(View.VISIBLE)
            }

            // 0 hides the panel, 1 shows the loading indicator, 2 shows the divider and text, 3
            // hides every part; any other value leaves the views as an earlier bind left them.
            when(messageAudio.audioFilePayload.toTextStatus){
                0 -> binding?.layoutLeftToText?.setVisibility(View.GONE)
                1 -> {
                    binding?.ivUnread?.setVisibility(View.GONE)
                    binding?.layoutLeftToText?.setVisibility(View.VISIBLE)
                    binding?.leftToTextLoading?.setVisibility(View.VISIBLE)
                    binding?.leftToTextDivider?.setVisibility(View.GONE)
                    binding?.tvLeftToText?.setVisibility(View.GONE)
                }
                2 -> {
                    binding?.ivUnread?.setVisibility(View.GONE)
                    binding?.layoutLeftToText?.setVisibility(View.VISIBLE)
                    binding?.leftToTextLoading?.setVisibility(View.GONE)
                    binding?.leftToTextDivider?.setVisibility(View.VISIBLE)
                    binding?.tvLeftToText?.setVisibility(View.VISIBLE)
                    // A null transcription is shown as an empty string.
                    binding?.tvLeftToText?.setText(messageAudio.audioFilePayload.toText?:"")
                }
                3 -> {
                    binding?.ivUnread?.setVisibility(View.GONE)
                    binding?.layoutLeftToText?.setVisibility(View.GONE)
                    binding?.leftToTextLoading?.setVisibility(View.GONE)
                    binding?.leftToTextDivider?.setVisibility(View.GONE)
                    binding?.tvLeftToText?.setVisibility(View.GONE)
                }
            }

            addLeftScaleAnimatorView(binding?.layoutLeftScale)
        } else {
            // The left transcription panel sits outside groupLeft, so it is hidden separately
            // here.
            binding?.groupLeft?.visibility = View.GONE
            binding?.layoutLeftToText?.setVisibility(View.GONE)
            binding?.viewRight?.visibility = View.VISIBLE
            binding?.ivRightVoice?.visibility = View.VISIBLE
            binding?.tvRightDuration?.visibility = View.VISIBLE
            val status = message.status
            val percentLoadingView = binding?.pbSending
            val imageStutas = binding?.ivStatus
            // Send progress, the status icon and the receipt are drawn only on the right side.
            showStatus(status, percentLoadingView, imageStutas)
            refreshReceipt(position, message)

            binding?.ivRightContent?.layoutParams?.width = w
            binding?.tvRightDuration?.setText(String.format("%d\"", length))
            if (isPlay) {
                val drawable = binding?.ivRightVoice?.getDrawable()
                if (drawable is AnimationDrawable) {
                    if (!drawable.isRunning) {
                        drawable.start()
                    }
                } else {
                    val drawableVoice =
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.voice_play_left
                        ) as AnimationDrawable?
                    binding?.ivRightVoice?.setImageDrawable(drawableVoice)
                    drawableVoice?.start()
                }

            } else {
                val drawable = binding?.ivRightVoice?.getDrawable()
                if (drawable is AnimationDrawable) {
                    if (drawable.isRunning) {
                        drawable.stop()
                    }
                    binding?.ivRightVoice?.setImageResource(R.drawable.voice)
                }
            }

            // Unlike the left side, the right side never touches ivUnread here.
            when(messageAudio.audioFilePayload.toTextStatus){
                0 -> binding?.layoutRightToText?.setVisibility(View.GONE)
                1 -> {
                    binding?.layoutRightToText?.setVisibility(View.VISIBLE)
                    binding?.rightToTextLoading?.setVisibility(View.VISIBLE)
                    binding?.rightToTextDivider?.setVisibility(View.GONE)
                    binding?.tvRightToText?.setVisibility(View.GONE)
                }
                2 -> {
                    binding?.layoutRightToText?.setVisibility(View.VISIBLE)
                    binding?.rightToTextLoading?.setVisibility(View.GONE)
                    binding?.rightToTextDivider?.setVisibility(View.VISIBLE)
                    binding?.tvRightToText?.setVisibility(View.VISIBLE)
                    binding?.tvRightToText?.setText(messageAudio.audioFilePayload.toText?:"")
                }
                3 -> {
                    binding?.layoutRightToText?.setVisibility(View.GONE)
                    binding?.rightToTextLoading?.setVisibility(View.GONE)
                    binding?.rightToTextDivider?.setVisibility(View.GONE)
                    binding?.tvRightToText?.setVisibility(View.GONE)
                }
            }
            addRightScaleAnimatorView(binding?.layoutRightScale)
        }
        // The base class is called last, after this class has set its own views.
        showMessageTime(binding?.tvTime, message.uuid, message.createTime)
        super.refreshHolder(position, message)
    }

    /**
     * Inflated against the parent for layout parameters but not attached to it, leaving attachment
     * to the caller.
     */
    override fun generateViewBinding(parent: ViewGroup): AudioBubbleBinding {
        return AudioBubbleBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * Partial refresh keyed by a status string; strings other than the three handled here do
     * nothing, and the base class is reached only from the transcription branch for a message that
     * is not ShsMessageAudio.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        if ("refresh_status" == status) {
            // Send status is repainted only when direct is exactly 0, whereas the full bind treats
            // every value other than 1 as the right side.
            if (message.direct == 0) {
                val sendStatus = message.status
                val percentLoadingView = binding?.pbSending
                val imageStutas = binding?.ivStatus
                showStatus(sendStatus, percentLoadingView, imageStutas)
                refreshReceipt(position, message)
            }
        } else if ("refresh_audio_anim" == status) {
            if (message.direct == 1) {
                if (isPlay) {
                    val drawable = binding?.ivLeftVoice?.getDrawable()
                    if (drawable is AnimationDrawable) {
                        if (!drawable.isRunning) {
                            drawable.start()
                        }
                    } else {
                        val drawableVoice =
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.voice_play_right
                            ) as AnimationDrawable?
                        binding?.ivLeftVoice?.setImageDrawable(drawableVoice)
                        drawableVoice?.start()
                    }
                    // On the left side, starting playback also hides the unread dot; stopping it
                    // does not show the dot again.
                    binding?.ivUnread?.setVisibility(View.GONE)
                } else {
                    val drawable = binding?.ivLeftVoice?.getDrawable()
                    if (drawable is AnimationDrawable) {
                        if (drawable.isRunning) {
                            drawable.stop()
                        }
                        binding?.ivLeftVoice?.setImageResource(R.drawable.voice_step3)
                    }
                }
            } else {
                if (isPlay) {
                    val drawable = binding?.ivRightVoice?.getDrawable()
                    if (drawable is AnimationDrawable) {
                        if (!drawable.isRunning) {
                            drawable.start()
                        }
                    } else {
                        val drawableVoice =
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.voice_play_left
                            ) as AnimationDrawable?
                        binding?.ivRightVoice?.setImageDrawable(drawableVoice)
                        drawableVoice?.start()
                    }
                } else {
                    val drawable = binding?.ivRightVoice?.getDrawable()
                    if (drawable is AnimationDrawable) {
                        if (drawable.isRunning) {
                            drawable.stop()
                        }
                        binding?.ivRightVoice?.setImageResource(R.drawable.voice)
                    }
                }
            }
        }else if("refresh_audio_to_text" == status){
            // Repeats the transcription panel logic of the full bind for one side, without
            // touching the width, duration or animation.
            if(message is ShsMessageAudio){
                when(message.audioFilePayload.toTextStatus){
                    0 -> {
                        if(message.direct == 1){
                            binding?.layoutLeftToText?.setVisibility(View.GONE)
                        }else{
                            binding?.layoutRightToText?.setVisibility(View.GONE)
                        }
                    }
                    1 -> {
                        if(message.direct == 1){
                            binding?.ivUnread?.setVisibility(View.GONE)
                            binding?.layoutLeftToText?.setVisibility(View.VISIBLE)
                            binding?.leftToTextLoading?.setVisibility(View.VISIBLE)
                            binding?.leftToTextDivider?.setVisibility(View.GONE)
                            binding?.tvLeftToText?.setVisibility(View.GONE)
                        }else{
                            binding?.layoutRightToText?.setVisibility(View.VISIBLE)
                            binding?.rightToTextLoading?.setVisibility(View.VISIBLE)
                            binding?.rightToTextDivider?.setVisibility(View.GONE)
                            binding?.tvRightToText?.setVisibility(View.GONE)
                        }
                    }
                    2 -> {
                        if(message.direct == 1){
                            binding?.ivUnread?.setVisibility(View.GONE)
                            binding?.layoutLeftToText?.setVisibility(View.VISIBLE)
                            binding?.leftToTextLoading?.setVisibility(View.GONE)
                            binding?.leftToTextDivider?.setVisibility(View.VISIBLE)
                            binding?.tvLeftToText?.setVisibility(View.VISIBLE)
                            binding?.tvLeftToText?.setText(message.audioFilePayload.toText?:"")
                        }else{
                            binding?.layoutRightToText?.setVisibility(View.VISIBLE)
                            binding?.rightToTextLoading?.setVisibility(View.GONE)
                            binding?.rightToTextDivider?.setVisibility(View.VISIBLE)
                            binding?.tvRightToText?.setVisibility(View.VISIBLE)
                            binding?.tvRightToText?.setText(message.audioFilePayload.toText?:"")
                        }
                    }
                    3 -> {
                        if(message.direct == 1){
                            binding?.ivUnread?.setVisibility(View.GONE)
                            binding?.layoutLeftToText?.setVisibility(View.GONE)
                            binding?.leftToTextLoading?.setVisibility(View.GONE)
                            binding?.leftToTextDivider?.setVisibility(View.GONE)
                            binding?.tvLeftToText?.setVisibility(View.GONE)
                        }else{
                            binding?.layoutRightToText?.setVisibility(View.GONE)
                            binding?.rightToTextLoading?.setVisibility(View.GONE)
                            binding?.rightToTextDivider?.setVisibility(View.GONE)
                            binding?.tvRightToText?.setVisibility(View.GONE)
                        }
                    }
                }
            }else{
                super.refreshHolder(position, message, status)
            }
        }
    }

    /**
     * Exposes the avatar and name views of this binding to the base class.
     */
    override val ivPhoto: ImageView?
        get() {
        return binding?.ivPhoto
    }

    override val tvName: TextView?
        get() {
        return binding?.tvName
    }

    /**
     * Supplies the receipt sub-binding that refreshReceipt draws into.
     */
    override fun getReceiptBinding(): ReceiptBinding? {
        return binding?.receipt
    }

    /**
     * One listener serves all four content views and tells the sides apart by comparing the
     * pressed view.
     */
    private fun setContentLongClick() {
        // Returns false, so the press is not consumed, when the view, the held view holder, the
        // long-click callback or the binding is missing.
        val longClickListener = View.OnLongClickListener { v: View? ->
            if (v == null || this.bubbleViewHolderWeakReference == null
                || this.bubbleViewHolderWeakReference!!.get() == null || this.onMessageLongClickListener == null
                || binding == null
            ) return@OnLongClickListener false

            // Both views of the pressed side are passed together, so the callback receives the
            // bubble and its transcription panel as one unit, along with the holder's adapter
            // position.
            if (v == binding?.ivLeftContent || v == binding?.layoutLeftToText) {
                onMessageLongClickListener!!.msgContentLongClick(
                    this@AudioBubbleProvider,
                    listOf<View?>(binding!!.ivLeftContent, binding!!.layoutLeftToText),
                    (bubbleViewHolderWeakReference!!.get() as MessageAdapter.BubbleViewHolder?)!!.adapterPosition
                )
                return@OnLongClickListener true
            } else if (v == binding?.ivRightContent || v == binding?.layoutRightToText) {
                onMessageLongClickListener!!.msgContentLongClick(
                    this@AudioBubbleProvider,
                    listOf<View?>(binding!!.ivRightContent, binding!!.layoutRightToText),
                    (bubbleViewHolderWeakReference!!.get() as MessageAdapter.BubbleViewHolder?)!!.adapterPosition
                )
                return@OnLongClickListener true
            }

            return@OnLongClickListener false
        }
        // Listeners go on both sides' views once; only the side made visible by refreshHolder can
        // actually receive presses.
        binding?.ivLeftContent?.setOnLongClickListener(longClickListener)
        binding?.layoutLeftToText?.setOnLongClickListener(longClickListener)
        binding?.ivRightContent?.setOnLongClickListener(longClickListener)
        binding?.layoutRightToText?.setOnLongClickListener(longClickListener)
    }

    /**
     * Wires click, long-click and resend handlers once per holder, so they rely on later binds
     * reading the current binding rather than capturing message data.
     */
    override fun createHolder(root: View) {
        setPhotoClickListener(binding?.ivPhoto)
        setContentClickListener(binding?.ivLeftContent, binding?.ivRightContent)
        setPhotoLongClickListener(binding?.ivPhoto)
        setContentLongClick()
        setResend(binding?.ivStatus)

        // Registers the time, avatar, progress, status and unread views with the base class's
        // alpha animator.
        addAlphaAnimatorView(
            binding?.tvTime,
            binding?.ivPhoto,
            binding?.pbSending,
            binding?.ivStatus,
            binding?.ivUnread
        )
    }
}
