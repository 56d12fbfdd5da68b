/*
 * Renders a switch-answer chat card. bindMessage hides the six layout containers, picks one layout
 * and then shows or hides the timestamp. The layout depends on whether the message is paired (mid
 * and a2 both non-empty), on its direct value and on whether the initiator replied.
 * onStatusChanged repeats part of that work for two payload strings: a full rebind, or only the
 * paired content and the send-status widgets. bindStatusIndicator reads visibility set earlier in
 * the same pass, so it only works after a container has been made visible. Click, resend and
 * long-click wiring is set up once in inflateViews.
 */
package chat.bubble4

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.SwitchAnswerItemBinding
import app.gesture.fling.DebouncedClickListener
import app.format.TimeFormatter
import app.util2.DensityUtils
import app.util2.ImageLoader
import app.view3.gone
import app.view3.visible
import chat.bubble.MessageBubble
import chat.bubble.CardBubbleHolder
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.switchanswer.ShsMessageSwitchAnswer
import java.text.ParseException

class SwitchAnswerHolder(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : CardBubbleHolder<SwitchAnswerItemBinding>(context, messageBubbleProvider) {

    /**
     * Messages that are not ShsMessageSwitchAnswer skip all layout work but still go through the
     * timestamp logic below.
     */
    override fun bindMessage(position: Int, message: ShsMessage) {
        if (message is ShsMessageSwitchAnswer) {
            // Each branch below makes only one container visible, so all six are hidden first.
            // Otherwise a recycled holder would keep the previous message's layout showing next to
            // the new one.
            binding?.apply {
                llRightTextContainer?.gone()
                llSingleRight?.gone()
                llSingleLeft?.gone()
                llLeftTextContainer?.gone()
                llFrameA?.gone()
                llFrameE?.gone()
            }
            // 已成对的消息（有mid且a2非空）
            val isPaired = message.mid.isNotEmpty() && message.a2.isNotEmpty()
            if (isPaired) {
                bindContent(message)
                if (message.direct == 0) {
                    bindStatusIndicator(message)
                }
            } else {
                // 判断消息是否来自发起人
                val isFromInitiator = viewHolder?.get()?.isInitiatorReplied(message.id ?: "") ?: false
                
                // Unpaired with direct 0: initiator replied puts the question alone on the left,
                // otherwise question plus a1 on the right. bindStatusIndicator then finds that
                // container visible, e.g. left gives pbLeft and ivLeftResend.
                if (message.direct == 0) {
                    if (isFromInitiator) {
                        // 展示在左边，只有Q字段
                        bindSingleAnswerLeft(message)
                    } else {
                        // 展示在右边
                        bindSingleAnswerRight(message)
                    }
                    bindStatusIndicator(message)
                } else {
                    // Unpaired with any other direct value uses the answered containers with a
                    // photo and no send-status indicator.
                    if (isFromInitiator) {
                        bindAnsweredLeft(message)
                    } else {
                        bindAnsweredRight(message)
                    }
                }
            }
        }
        // time visibility by bubbleProvider
        if (bubbleProvider.visibleUids.isNotEmpty() &&
            bubbleProvider.visibleUids.contains(message.uuid)
        ) {
            // The time shows only for uuids listed in the provider's visibleUids. A ParseException
            // from formatting hides the view instead of leaving stale text in it.
            try {
                binding?.tvTime?.apply { visible(); text = TimeFormatter.formatRelativeDate(message.createTime) }
            } catch (e: ParseException) {
                binding?.tvTime?.gone()
            }
        } else {
            binding?.tvTime?.gone()
        }
    }

    /**
     * Only the two payload strings below are handled; any other payload leaves the views
     * untouched.
     */
    override fun onStatusChanged(position: Int, message: ShsMessage, payload: String) {
        if (payload == "refresh_switch_answer_state") {
            if (message is ShsMessageSwitchAnswer) {
                Log.d("refreshHolder: ", message.q + ", " + message.a1 + " , " + message.a2)
                bindMessage(position, message)
            }
        } else if (payload == "refresh_status") {
            // 只处理 direct == 0 的消息，更新状态指示器和样式
            if (message.direct == 0 && message is ShsMessageSwitchAnswer) {
                // 如果消息已完成（有mid和a2）
                val isPaired = message.mid.isNotEmpty() && message.a2.isNotEmpty()
                // The single containers are hidden before bindContent because bindStatusIndicator
                // checks llSingleRight and llSingleLeft before llFrameA. A leftover visible single
                // container would otherwise receive the indicator. Unpaired messages skip this and
                // only refresh the indicator on whatever container is already visible.
                if (isPaired) {
                    binding?.llSingleRight?.gone()
                    binding?.llSingleLeft?.gone()
                    bindContent(message)
                }
                // 更新状态指示器
                bindStatusIndicator(message)
            }
        }
    }

    /**
     * attachToRoot is false, so the inflated view is not added to the parent here.
     */
    override fun createBinding(parent: ViewGroup): SwitchAnswerItemBinding =
        SwitchAnswerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun inflateViews(itemView: View) {
        binding?.apply {
            // The debounced listener forwards answer taps to the companion onAnswerClick with this
            // holder.
            llAnswers?.setOnClickListener(DebouncedClickListener { v -> onAnswerClick(this@SwitchAnswerHolder, v) })
        }

        // 重新发送点击
        setResendClickView(binding?.ivRightResend)
        // The three resend buttons match the three progress and resend pairs that
        // bindStatusIndicator can choose.
        setResendClickView(binding?.ivLeftResend)
        setResendClickView(binding?.ivLeftResend2)
        setClickView(binding?.ivRightTextPhoto)
        setClickView(binding?.ivLeftTextPhoto)
        setClickView(binding?.ivLeftPhoto)
        setLongClickView(binding?.ivRightTextPhoto)
        setLongClickView(binding?.ivLeftTextPhoto)
        setLongClickView(binding?.ivLeftPhoto)
        registerViewsForInflate(
            binding?.tvTime,
            binding?.ivRightTextPhoto,
            binding?.ivLeftTextPhoto,
            binding?.ivLeftPhoto,
            binding?.llRightTextContainer,
            binding?.llSingleRight,
            binding?.llSingleLeft,
            binding?.llLeftTextContainer,
            binding?.llFrameA,
            binding?.llFrameE,
            binding?.pbRight,
            binding?.ivRightResend,
            binding?.pbLeft,
            binding?.ivLeftResend,
            binding?.pbLeft2,
            binding?.ivLeftResend2
        )
    }

    companion object {
        /**
         * Dispatches only while the weak viewHolder reference still resolves. It reports the
         * action "switch_answer_click" with the holder's current bindingAdapterPosition and a null
         * extra argument.
         */
        private fun onAnswerClick(holder: SwitchAnswerHolder, v: View?) {
            if (holder.viewHolder?.get() != null) {
                holder.eventListener?.onItemAction(
                    "switch_answer_click",
                    v!!,
                    holder.viewHolder!!.get()!!.bindingAdapterPosition,
                    null
                )
            }
        }
    }

    /**
     * 绑定头像
     */
    private fun bindAvatars(message: ShsMessageSwitchAnswer, isMySend: Boolean) {
        // isMySend selects the frame A avatar pair (ivRightPhoto, ivALeftAvatar) or the frame E
        // pair (ivELeftAvatar, ivERightAvatar). mySend, true when direct is 1, decides which side
        // gets the own avatar. Example: bindContent with direct 1 passes false and mySend is true,
        // so ivELeftAvatar gets the own avatar and ivERightAvatar the peer's.
        val user = getPeerAvatar()
        val userGender = getPeerGender()
        // A null previewAvatar is replaced by an empty string before it reaches ImageLoader.
        val mine = RuntimeRegistry.accountId.currentSession().user.previewAvatar ?: ""
        val myGender = RuntimeRegistry.accountId.currentSession().user.gender
        val mySend = message.direct == 1
        // Every avatar load in this method uses a 7dp border and a 24dp by 24dp size, converted to
        // pixels.
        val borderPx = DensityUtils.dpToPx(7)

        if (isMySend) {
            if (mySend) {
                // 自己发：右侧显示自己头像，左侧显示用户头像
                binding?.ivRightPhoto?.let { iv ->
                    ImageLoader.loadImageFull(iv, context, mine, myGender, borderPx, DensityUtils.dpToPx(24), DensityUtils.dpToPx(24))
                }
                binding?.ivALeftAvatar?.let { iv ->
                    ImageLoader.loadImageFull(iv, context, user, userGender, borderPx, DensityUtils.dpToPx(24), DensityUtils.dpToPx(24))
                }
            } else {
                // 用户发：右侧显示用户头像，左侧显示自己头像
                binding?.ivRightPhoto?.let { iv ->
                    ImageLoader.loadImageFull(iv, context, user, userGender, borderPx, DensityUtils.dpToPx(24), DensityUtils.dpToPx(24))
                }
                binding?.ivALeftAvatar?.let { iv ->
                    ImageLoader.loadImageFull(iv, context, mine, myGender, borderPx, DensityUtils.dpToPx(24), DensityUtils.dpToPx(24))
                }
            }
        } else {
            if (mySend) {
                // 自己发：左侧显示自己头像，右侧显示用户头像
                binding?.ivELeftAvatar?.let { iv ->
                    ImageLoader.loadImageFull(iv, context, mine, myGender, borderPx, DensityUtils.dpToPx(24), DensityUtils.dpToPx(24))
                }
                binding?.ivERightAvatar?.let { iv ->
                    ImageLoader.loadImageFull(iv, context, user, userGender, borderPx, DensityUtils.dpToPx(24), DensityUtils.dpToPx(24))
                }
            } else {
                // 用户发：左侧显示用户头像，右侧显示自己头像
                binding?.ivELeftAvatar?.let { iv ->
                    ImageLoader.loadImageFull(iv, context, user, userGender, borderPx, DensityUtils.dpToPx(24), DensityUtils.dpToPx(24))
                }
                binding?.ivERightAvatar?.let { iv ->
                    ImageLoader.loadImageFull(iv, context, mine, myGender, borderPx, DensityUtils.dpToPx(24), DensityUtils.dpToPx(24))
                }
            }
        }
    }

    /**
     * Used only for the failed state. It loads the own avatar into ivALeftAvatar and leaves
     * ivRightPhoto untouched.
     */
    private fun bindSelfAvatar(message: ShsMessageSwitchAnswer) {
        val mine = RuntimeRegistry.accountId.currentSession().user.previewAvatar ?: ""
        val myGender = RuntimeRegistry.accountId.currentSession().user.gender
        val borderPx = DensityUtils.dpToPx(7)
        binding?.ivALeftAvatar?.let { iv ->
            ImageLoader.loadImageFull(iv, context, mine, myGender, borderPx, DensityUtils.dpToPx(24), DensityUtils.dpToPx(24))
        }
    }

    // 展示在左侧，只显示Q字段
    private fun bindSingleAnswerLeft(message: ShsMessageSwitchAnswer) {
        binding?.llSingleLeft?.visible()
        binding?.tvSingleLeftQuestion?.text = message.q
    }

    // 展示在右侧，Q和A都展示，A字段显示"你的回答:"前缀
    private fun bindSingleAnswerRight(message: ShsMessageSwitchAnswer) {
        binding?.llSingleRight?.visible()
        binding?.tvSingleRightQuestion?.text = message.q
        // A字段显示"你的回答:"前缀
        binding?.tvSingleRightAnswer?.text = "你的回答:" + message.a1
    }

    /**
     * Sets only the question text and the photo; the answer fields are not written in this layout.
     */
    private fun bindAnsweredLeft(message: ShsMessageSwitchAnswer) {
        binding?.llLeftTextContainer?.visible()
        binding?.tvLeftTextQuestion?.text = message.q
        loadPhoto(binding?.ivLeftTextPhoto, message, false, true)
    }

    private fun bindAnsweredRight(message: ShsMessageSwitchAnswer) {
        binding?.llRightTextContainer?.visible()
        binding?.tvRightTextQuestion?.text = message.q
        loadPhoto(binding?.ivRightTextPhoto, message, false, true)
    }

    /**
     * direct 0 uses frame A with three states read from status: 10 syncing, 11 failed, anything
     * else normal. Every other direct value uses frame E.
     */
    private fun bindContent(message: ShsMessageSwitchAnswer) {
        if (message.direct == 0) {
            binding?.llFrameA?.visible()
            binding?.tvALeftQ?.text = message.q
            
            // 从 status 字段恢复发送状态
            val isSyncing = message.status == 10
            val isFailed = message.status == 11
            
            // While syncing, the syncing label replaces the answer text inside llGroupRight, so a1
            // is not written. a2 still fills frame C.
            if (isSyncing) {
                // 同步中状态
                binding?.llGroupRight?.visible()
                binding?.tvRightTextAnswer?.gone()
                binding?.tvRightSyncing?.visible()
                binding?.llFrameB?.gone()
                binding?.llFrameC?.visible()
                binding?.tvCRightA?.text = message.a2
                bindAvatars(message, true)
                // 使用统一的重新发送按钮管理方法
                bindStatusIndicator(message)
            } else if (isFailed) {
                // 发送失败状态
                binding?.llGroupRight?.gone()
                // On failure the whole right group is hidden and frame B is shown. Only the own
                // avatar is refreshed.
                binding?.llFrameB?.visible()
                binding?.tvRightSyncing?.gone()
                binding?.llFrameC?.visible()
                binding?.tvCRightA?.text = message.a2
                bindSelfAvatar(message)
                // 使用统一的重新发送按钮管理方法
                bindStatusIndicator(message)
            } else {
                // 正常状态：Q和A都显示
                binding?.llGroupRight?.visible()
                // The normal state is the only one that writes a1 into tvRightTextAnswer. The
                // other states keep whatever text the view held.
                binding?.tvRightTextAnswer?.visible()
                binding?.tvRightSyncing?.gone()
                binding?.llFrameB?.gone()
                binding?.llFrameC?.visible()
                binding?.tvRightTextAnswer?.text = message.a1
                binding?.tvCRightA?.text = message.a2
                // 头像加载（左右布局）
                bindAvatars(message, true)
                // 使用统一的重新发送按钮管理方法
                bindStatusIndicator(message)
            }
        } else {
            // Frame E shows q, a1 and a2 together with a photo. No status indicator is bound on
            // this path.
            binding?.llFrameE?.visible()
            binding?.tvELeftQ?.text = message.q
            binding?.tvELeftA?.text = message.a1
            binding?.tvERightA?.text = message.a2
            loadPhoto(binding?.ivLeftPhoto, message, false, true)
            // 头像加载（左右布局）
            bindAvatars(message, false)
        }
    }
    /**
     * 统一绑定状态指示器（重新发送按钮和进度条）
     * 根据消息的 status 字段和当前显示的容器来管理状态
     */
    private fun bindStatusIndicator(message: ShsMessageSwitchAnswer) {
        // The first visible container in this order wins. If none is visible, null views are
        // passed to updateSendStatus along with the status.
        var pb: android.widget.ProgressBar?
        var iv: android.widget.ImageView?
        when {
            binding?.llSingleRight?.visibility == View.VISIBLE -> {
                pb = binding?.pbRight
                iv = binding?.ivRightResend
            }
            binding?.llSingleLeft?.visibility == View.VISIBLE -> {
                pb = binding?.pbLeft
                iv = binding?.ivLeftResend
            }
            binding?.llFrameA?.visibility == View.VISIBLE -> {
                pb = binding?.pbLeft2
                iv = binding?.ivLeftResend2
            }
            else -> {
                pb = null
                iv = null
            }
        }
        updateSendStatus(message.status, pb, iv)
    }
}
