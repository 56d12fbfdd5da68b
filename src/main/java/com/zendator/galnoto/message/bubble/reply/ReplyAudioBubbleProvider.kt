/*
 * Binds a voice-message bubble in the reply style. The full refreshHolder picks the incoming
 * (direct == 1) or outgoing side. That side shows either a revoked notice or the replied sender's
 * name and duration, and its play icon is kept in step with the isPlay flag. The overload that
 * takes a status string updates only one part (send and receipt state, the play animation, or the
 * revoked notice) and leaves the rest alone. setPlay only stores the flag, so the icon changes on
 * the next refresh that reads it. createHolder wires the click, long-click, resend and reply-click
 * listeners, and the property overrides hand parts of the binding to the base class.
 */
package com.zendator.galnoto.message.bubble.reply

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zendator.framework.utils.DateUtils
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyAudio
import com.zendator.galnoto.message.bubble.MessageBubble
import com.zendator.galnoto.tools.MessageUtils
import java.text.ParseException
import listener.SlowClickListener
import databinding.LinkInContentBinding
import databinding.LinkOutContentBinding
import databinding.ReceiptBinding
import databinding.ReplyAudioBubbleBinding

class ReplyAudioBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    MessageReplyBubble<ReplyAudioBubbleBinding>(context, messageBubbleProvider) {

    // 是否正在播放音频
    private var isPlay = false

    /**
     * Inflated with attachToParent false, so the parent attaches the returned root itself.
     */
    override fun generateViewBinding(parent: ViewGroup): ReplyAudioBubbleBinding {
        return ReplyAudioBubbleBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * Full bind of one row. The cast throws if the message is not a ShsMessageReplyAudio, so this
     * provider must only receive that type.
     */
    override fun refreshHolder(position: Int, message: ShsMessage) {
        val shsMessageReplyAudio = message as ShsMessageReplyAudio
        var dr = shsMessageReplyAudio.dur
        dr = if (shsMessageReplyAudio.dur - dr > 0) dr + 1 else dr
        // The shown duration is capped at 58: a dur of 75 is displayed as 58", while 12 stays 12".
        dr = if (dr > 58) 58 else dr
        // Only direct == 1 gets the left (incoming) layout; every other value falls to the right
        // (outgoing) branch.
        if (message.direct == 1) {
            // 对方发来的消息显示的布局
            binding?.leftPlaceholder?.visibility = View.VISIBLE
            binding?.rightPlaceholder?.visibility = View.GONE
            // Only a Boolean true under "message_local_revoke" counts as revoked; a missing key or
            // any other value shows the normal content.
            if (message.localExtension.get("message_local_revoke") == true){
                binding?.leftDuration.gone()
                binding?.leftPlayIcon.gone()
                binding?.leftName?.text = "该消息已被撤回"
            }else{
                // Duration and icon are made visible again here because a recycled view may have
                // been hidden by an earlier revoked message.
                binding?.leftDuration.visible()
                binding?.leftPlayIcon.visible()
                binding?.leftName?.let {
                    var userName = ""
                    val uid = shsMessageReplyAudio.uid
                    val teamMember = uid?.let { it1 ->
                        messageBubbleProvider.teamMember(
                            it1
                        )
                    }
                    // Without a uid, or with a uid that has no team member, a pronoun from
                    // MessageUtils replaces the name. Here the first argument is 1, against 0 on
                    // the outgoing side, and from falls back to 1 when null.
                    if (uid == null || teamMember == null) {
                        userName = MessageUtils.repliedMessagePronoun(
                            1,
                            shsMessageReplyAudio.from ?: 1,
                            getGender()
                        )
                    } else {
                        userName = getName(uid)
                        // The full-width colon is appended only to a non-empty name, so an empty
                        // name leaves the label blank.
                        if (userName.isNotEmpty()) userName = "${userName}："
                    }
                    it.text = userName
                }
                // Formats the capped duration with a trailing double quote, e.g. 12 becomes 12".
                binding?.leftDuration?.text = String.format("%d\"", dr)
                // While playing, an AnimationDrawable already on the icon is started only if it is
                // not running. Otherwise the animation-list resource is loaded, set on the icon
                // and started.
                if (isPlay) {
                    var drawable = binding?.leftPlayIcon?.drawable
                    if (drawable is AnimationDrawable) {
                        drawable = binding?.leftPlayIcon?.drawable
                        if (drawable is AnimationDrawable) {
                            if (!drawable.isRunning) {
                                drawable.start()
                            }
                        }
                    } else {
                        drawable = ContextCompat.getDrawable(
                            context,
                            R.drawable.shs_anim_voice_left
                        ) as AnimationDrawable?
                        binding?.leftPlayIcon?.setImageDrawable(drawable)
                        drawable!!.start()
                    }
                } else {
                    // When not playing, only an AnimationDrawable is stopped and swapped for the
                    // static icon; a static drawable already in place is left untouched.
                    val drawable = binding?.leftPlayIcon?.drawable
                    if (drawable is AnimationDrawable) {
                        if (drawable.isRunning) {
                            drawable.stop()
                        }
                        binding?.leftPlayIcon?.setImageResource(R.drawable.shs_ic_voice_message_receive_play3)
                    }
                }
            }
            // 动画view
            addLeftScaleAnimatorView(binding?.leftContent)
        } else {
            // 我发出的时显示的布局
            binding?.leftPlaceholder?.visibility = View.GONE
            binding?.rightPlaceholder?.visibility = View.VISIBLE
            //消息状态
            showStatus(message.status, binding?.sendProgress, binding?.resend)
            //消息已读状态
            refreshReceipt(position, message)
            if (message.localExtension.get("message_local_revoke") == true){
                binding?.rightDuration.gone()
                binding?.rightPlayIcon.gone()
                binding?.rightName?.text = "该消息已被撤回"
            }else{
                binding?.rightDuration.visible()
                binding?.rightPlayIcon.visible()
                binding?.rightName?.let {
                    var userName = ""
                    val uid = shsMessageReplyAudio.uid
                    val teamMember = uid?.let { it1 ->
                        messageBubbleProvider.teamMember(
                            it1
                        )
                    }
                    if (uid == null || teamMember == null) {
                        userName = MessageUtils.repliedMessagePronoun(
                            0,
                            shsMessageReplyAudio.from ?: 1,
                            getGender()
                        )
                    } else {
                        userName = getName(uid)
                        if (userName.isNotEmpty()) userName = "${userName}："
                    }
                    it.text = userName
                }
                binding?.rightDuration?.text = String.format("%d\"", dr)
                if (isPlay) {
                    var drawable = binding?.rightPlayIcon?.drawable
                    if (drawable is AnimationDrawable) {
                        drawable = binding?.rightPlayIcon?.drawable
                        if (drawable is AnimationDrawable) {
                            if (!drawable.isRunning) {
                                drawable.start()
                            }
                        }
                    } else {
                        drawable = ContextCompat.getDrawable(
                            context,
                            R.drawable.shs_anim_voice_left
                        ) as AnimationDrawable?
                        binding?.rightPlayIcon?.setImageDrawable(drawable)
                        drawable!!.start()
                    }
                } else {
                    val drawable = binding?.rightPlayIcon?.drawable
                    if (drawable is AnimationDrawable) {
                        if (drawable.isRunning) {
                            drawable.stop()
                        }
                        binding?.rightPlayIcon?.setImageResource(R.drawable.shs_ic_voice_message_receive_play3)
                    }
                }
            }
            // 动画view
            addRightScaleAnimatorView(binding?.rightContent)
        }

        // 显示时间
        if (!messageBubbleProvider.showTimeMsgIdList().isEmpty()) {
            if (messageBubbleProvider.showTimeMsgIdList().contains(message.uuid)) {
                binding?.timeText?.visibility = View.VISIBLE
                try {
                    binding?.timeText?.text = DateUtils.getMessageTime(message.createTime)
                } catch (e: ParseException) {
                    binding?.timeText?.visibility = View.GONE
                }
            } else {
                binding?.timeText?.visibility = View.GONE
            }
        } else {
            binding?.timeText?.visibility = View.GONE
        }
        // The base class bind runs after this class has set its own views.
        super.refreshHolder(position, message)
    }

    /**
     * Partial refresh keyed by a payload string, so a change redraws one part of the row instead
     * of rebinding it all. Unknown strings go to the base class.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        // "refresh_status" acts only on outgoing messages; for an incoming one it does nothing and
        // does not reach the base class either.
        when (status) {
            "refresh_status" -> if (message.direct == 0) {
                //消息状态
                showStatus(message.status, binding?.sendProgress, binding?.resend)
                //消息已读状态
                refreshReceipt(position, message)
            }

            "refresh_audio_anim" -> if (message.direct == 1) {
                // Same start-or-stop logic as the full bind, using the current isPlay. A safe call
                // on start() means a null drawable is skipped here.
                if (isPlay) {
                    var drawable = binding?.leftPlayIcon?.drawable
                    if (drawable is AnimationDrawable) {
                        drawable = binding?.leftPlayIcon?.drawable
                        if (drawable is AnimationDrawable) {
                            if (!drawable.isRunning) {
                                drawable.start()
                            }
                        }
                    } else {
                        drawable = ContextCompat.getDrawable(
                            context,
                            R.drawable.shs_anim_voice_left
                        ) as AnimationDrawable?
                        binding?.leftPlayIcon?.setImageDrawable(drawable)
                        drawable?.start()
                    }
                } else {
                    val drawable = binding?.leftPlayIcon?.drawable
                    if (drawable is AnimationDrawable) {
                        if (drawable.isRunning) {
                            drawable.stop()
                        }
                        binding?.leftPlayIcon?.setImageResource(R.drawable.shs_ic_voice_message_receive_play3)
                    }
                }
            } else {
                // This branch covers every direct value other than 1, matching the full bind's
                // outgoing side.
                if (isPlay) {
                    var drawable = binding?.rightPlayIcon?.drawable
                    if (drawable is AnimationDrawable) {
                        drawable = binding?.rightPlayIcon?.drawable
                        if (drawable is AnimationDrawable) {
                            if (!drawable.isRunning) {
                                drawable.start()
                            }
                        }
                    } else {
                        drawable = ContextCompat.getDrawable(
                            context,
                            R.drawable.shs_anim_voice_left
                        ) as AnimationDrawable?
                        binding?.rightPlayIcon?.setImageDrawable(drawable)
                        drawable?.start()
                    }
                } else {
                    val drawable = binding?.rightPlayIcon?.drawable
                    if (drawable is AnimationDrawable) {
                        if (drawable.isRunning) {
                            drawable.stop()
                        }
                        binding?.rightPlayIcon?.setImageResource(R.drawable.shs_ic_voice_message_receive_play3)
                    }
                }
            }
            "replied_message_revoke_payload" -> if (message.direct == 1) {
                // The revoke payload only hides the parts and sets the notice. Showing them again
                // is left to a later full bind.
                if (message.localExtension.get("message_local_revoke") == true){
                    binding?.leftDuration.gone()
                    binding?.leftPlayIcon.gone()
                    binding?.leftName?.text = "该消息已被撤回"
                }
            } else {
                if (message.localExtension.get("message_local_revoke") == true){
                    binding?.rightDuration.gone()
                    binding?.rightPlayIcon.gone()
                    binding?.rightName?.text = "该消息已被撤回"
                }
            }
            else -> super.refreshHolder(position, message, status)
        }
    }

    /**
     * Runs once per created view, so listeners read the current message state at click time rather
     * than capturing it here.
     */
    override fun createHolder(root: View) {
        //头像点击
        setPhotoClickListener(binding?.photo)
        //内容点击
        setContentClickListener(
            binding?.leftContent,
            binding?.rightContent
        )
        //头像长按
        setPhotoLongClickListener(binding?.photo)
        //内容长按
        setContentLongClickListener(
            binding?.leftContent,
            binding?.rightContent
        )
        //重新发送
        setResend(binding?.resend)
        // 处理不同view的点击操作
        val slowClickListener = SlowClickListener { v ->
            if (v != null) {
                // Reports "reply_click" with the clicked view and the holder's current adapter
                // position, read from the weak reference when the click happens.
                onMessageCustomClickListener?.customClick(
                    "reply_click",
                    v,
                    bubbleViewHolderWeakReference!!.get()!!.adapterPosition,
                    null
                )
            }
        }
        // Name, duration and play icon on both sides share one listener, so a tap on any of them
        // sends the same "reply_click" event.
        binding?.leftName?.setOnClickListener(slowClickListener)
        binding?.rightName?.setOnClickListener(slowClickListener)
        binding?.leftDuration?.setOnClickListener(slowClickListener)
        binding?.rightDuration?.setOnClickListener(slowClickListener)
        binding?.leftPlayIcon?.setOnClickListener(slowClickListener)
        binding?.rightPlayIcon?.setOnClickListener(slowClickListener)
        // 增加view透明动画
        addAlphaAnimatorView(
            binding?.timeText,
            binding?.photo,
            binding?.sendProgress,
            binding?.resend
        )
    }

    /**
     * Photo and name views exposed for base-class logic such as avatar binding.
     */
    override val ivPhoto: ImageView?
        get() = binding?.photo

    override val tvName: TextView?
        get() = binding?.tvName

    /**
     * Link, link-out and receipt sub-bindings come from the same row binding; they are null when
     * binding is null.
     */
    override fun getLinkInContentBinding(): LinkInContentBinding? = binding?.linkIn

    override fun getLinkOutContentBinding(): LinkOutContentBinding? = binding?.linkOut

    override fun getReceiptBinding(): ReceiptBinding? = binding?.receipt

    /**
     * Only stores the flag and redraws nothing. A caller must follow it with a refresh, e.g. the
     * "refresh_audio_anim" payload, for the icon to start or stop.
     */
    fun setPlay(play: Boolean) {
        isPlay = play
    }
}
