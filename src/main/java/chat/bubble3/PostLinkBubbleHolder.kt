/*
 * Binds a post-link chat message into a two-sided card and keeps that card in step with later
 * status changes. createBinding inflates the card and wraps its two containers in thumbnail
 * bindings. inflateViews then registers the click, long-click and resend views. bindMessage shows
 * one side according to message.direct, choosing a deleted-post look or a link look with thumbnail
 * and optional title, then fills badge, comment and time footer before handing over to
 * ReceiptBubble. onStatusChanged reapplies the deleted look or the send status without a full
 * rebind, using thumbnail fields that only createBinding sets.
 */
package chat.bubble3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.post.ShsMessagePostLink

import app.binding.ImageTextItemBinding2
import app.binding.ProfileCardBinding3
import app.binding.StatsTextBinding

import java.text.ParseException

import chat.bubble.MessageBubble
import chat.bubble.ReceiptBubble

import app.chat2.MessageAdapter
import app.format.TimeFormatter
import app.image4.ImageLoaderFactory
import com.zendator.galnoto.tools.ext.dp
import app.view3.goneAll
import app.view3.visibleAll

/**
 * A ReceiptBubble whose one card layout holds both sides of a post-link message, with only one
 * side visible after each bind.
 */
class PostLinkBubbleHolder(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    ReceiptBubble<ProfileCardBinding3>(context, messageBubbleProvider) {
    /**
     * Thumbnail binding over contentLayout, the side used when direct == 1; it stays null until
     * createBinding runs.
     */
    private var sentThumbs: ImageTextItemBinding2? = null
    /**
     * Thumbnail binding over secondaryLayout, the side used for every other direct value.
     */
    private var receivedThumbs: ImageTextItemBinding2? = null

    /**
     * Called before inflateViews and bindMessage, because both thumbnail fields used by them are
     * only assigned here.
     */
    override fun createBinding(parent: ViewGroup): ProfileCardBinding3 {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val binding = ProfileCardBinding3.inflate(inflater, parent, false)
        // 分别绑定左右两侧的缩略图布局
        sentThumbs = ImageTextItemBinding2.bind(binding.contentLayout)
        // Both thumbnail bindings wrap views inside the one inflated card, so they share its
        // lifetime and need no separate inflation.
        receivedThumbs = ImageTextItemBinding2.bind(binding.secondaryLayout)
        val bindings = arrayOf(sentThumbs, receivedThumbs)
        // 缩略图图标统一调整为 28dp
        for (itemBinding in bindings) {
            if (itemBinding != null) {
                itemBinding.icon?.let { iconView ->
                    val layoutParams = iconView.layoutParams
                    if (layoutParams != null) {
                        // The icon becomes a 28dp square on both sides; an icon with no layout
                        // params keeps its inflated size.
                        val targetPx: Int = 28.dp()
                        layoutParams.width = targetPx
                        layoutParams.height = targetPx
                        // Assigning the params back is what makes the view pick up the changed
                        // width and height, since editing the object alone does not request a new
                        // layout.
                        iconView.layoutParams = layoutParams
                    }
                }
            }
        }
        return binding
    }


    /**
     * Registers views with ReceiptBubble helpers once per holder, so these views keep their roles
     * for every message later bound here.
     */
    override fun inflateViews(view: View) {
        val binding = binding as ProfileCardBinding3?
        setClickView(binding?.badgeImage)
        setClickListeners(binding?.contentLayout, binding?.secondaryLayout)
        setLongClickView(binding?.badgeImage)
        setupLongClick()
        // logoImage is the same view later passed to updateSendStatus, so the status icon doubles
        // as the resend target.
        setResendClickView(binding?.logoImage)
        trackClickViews(
            binding?.footerText,
            binding?.badgeImage,
            binding?.progressBar,
            binding?.logoImage
        )
    }

    /**
     * 给视图添加长按事件
     */
    private fun setupLongClick() {
        // One shared listener serves all eight views set below and works out the side from which
        // view was pressed.
        val longClickListener: View.OnLongClickListener = View.OnLongClickListener { v: View? ->
            val vh = viewHolder?.get()
            // Binding and view holder are read when the press happens, not when the listener is
            // built, so a recycled holder reports its current position.
            val cardBinding = binding as ProfileCardBinding3?
            if (v != null && vh != null && adapterListener != null && cardBinding != null) {
                // Whichever view of a side is pressed, the whole group of that side's four views
                // is passed to onItemSelected, so the selection covers the full card side.
                when (v) {
                    cardBinding.contentLayout,
                    cardBinding.coverImage,
                    cardBinding.statsBinding?.root,
                    cardBinding.titleText
                    -> {
                        val mainContainer = cardBinding.contentLayout
                        val cardTitleView = cardBinding.titleText
                        val bodyView = cardBinding.coverImage
                        val statsView = cardBinding.statsBinding.root
                        val targets: List<View?> =
                            listOf(mainContainer, cardTitleView, bodyView, statsView)
                        adapterListener!!.onItemSelected(
                            this,
                            targets,
                            (vh as MessageAdapter.MessageViewHolder).adapterPosition
                        )
                        return@OnLongClickListener true
                    }

                    cardBinding.secondaryLayout,
                    cardBinding.iconImage,
                    cardBinding.actionBinding?.root,
                    cardBinding.descText
                    -> {
                        val receivedContainerView = cardBinding.secondaryLayout
                        val receivedDescView = cardBinding.descText
                        val receivedIconView = cardBinding.iconImage
                        val receivedActionsView = cardBinding.actionBinding.root
                        val targets: List<View?> = listOf(
                            receivedContainerView, receivedDescView,
                            receivedIconView, receivedActionsView
                        )
                        adapterListener!!.onItemSelected(
                            this,
                            targets,
                            (vh as MessageAdapter.MessageViewHolder).adapterPosition
                        )
                        return@OnLongClickListener true
                    }
                }
                // A pressed view that matches neither group still consumes the long press when
                // holder, listener and binding exist.
                return@OnLongClickListener true
            }
            // Returning false lets the press fall through when the holder, adapter listener or
            // binding is missing.
            false
        }
        val binding = binding as ProfileCardBinding3?
        binding?.contentLayout?.setOnLongClickListener(longClickListener)
        binding?.titleText?.setOnLongClickListener(longClickListener)
        binding?.coverImage?.setOnLongClickListener(longClickListener)
        binding?.statsBinding?.root?.setOnLongClickListener(longClickListener)
        binding?.secondaryLayout?.setOnLongClickListener(longClickListener)
        binding?.descText?.setOnLongClickListener(longClickListener)
        binding?.iconImage?.setOnLongClickListener(longClickListener)
        binding?.actionBinding?.root?.setOnLongClickListener(longClickListener)
    }


    /**
     * Each call must set every view it touches to an explicit state, because holders are reused
     * and would otherwise keep the previous message's visibility.
     */
    override fun bindMessage(messageIndex: Int, message: ShsMessage) {
        val bubbleBinding = binding as ProfileCardBinding3?
        // 根据消息方向切换左右两侧的视图
        if (message is ShsMessagePostLink) {
            // direct == 1 hides the progress and status views, so send status is only shown for
            // the other side.
            if (message.direct == 1) {
                visibleAll(
                    bubbleBinding?.badgeImage,
                    bubbleBinding?.contentLayout,
                    bubbleBinding?.titleText,
                    bubbleBinding?.coverImage,
                    bubbleBinding?.statsBinding?.root
                )
                goneAll(
                    bubbleBinding?.secondaryLayout,
                    bubbleBinding?.descText,
                    bubbleBinding?.iconImage,
                    bubbleBinding?.actionBinding?.root
                )

                // Both status views are cleared here so a holder that last showed the other side
                // does not keep its progress or status icon.
                bubbleBinding?.progressBar?.visibility = View.GONE
                bubbleBinding?.logoImage?.visibility = View.GONE
                trackLongClickViews(
                    bubbleBinding?.contentLayout,
                    bubbleBinding?.titleText,
                    bubbleBinding?.coverImage,
                    bubbleBinding?.statsBinding?.root,
                    sentThumbs?.icon,
                    sentThumbs?.label
                )
            } else {
                goneAll(
                    bubbleBinding?.badgeImage,
                    bubbleBinding?.contentLayout,
                    bubbleBinding?.titleText,
                    bubbleBinding?.coverImage,
                    bubbleBinding?.statsBinding?.root
                )
                visibleAll(
                    bubbleBinding?.secondaryLayout,
                    bubbleBinding?.descText,
                    bubbleBinding?.iconImage,
                    bubbleBinding?.actionBinding?.root
                )

                // 消息发送状态
                updateSendStatus(
                    message.status,
                    bubbleBinding?.progressBar,
                    bubbleBinding?.logoImage
                )
                updateBubbleState(messageIndex, message)
                trackResendViews(
                    bubbleBinding?.secondaryLayout,
                    bubbleBinding?.descText,
                    bubbleBinding?.iconImage,
                    bubbleBinding?.actionBinding?.root,
                    receivedThumbs?.icon,
                    receivedThumbs?.label
                )
            }

            // 帖子已删除时显示占位图标，隐藏链接内容
            if (GalnoToApplication.getAppRunCache().postDeletedIdList.contains(message.pid)) {
                // These view changes match those in onStatusChanged for refresh_post_deleted, so a
                // live deletion and a fresh bind look alike; change both together.
                if (message.direct == 1) {
                    sentThumbs?.icon?.visibility = View.VISIBLE
                    sentThumbs?.label?.visibility = View.VISIBLE
                    bubbleBinding?.topDivider?.visibility = View.GONE
                    bubbleBinding?.nameText?.visibility = View.GONE
                    bubbleBinding?.avatarImage?.visibility = View.GONE
                    bubbleBinding?.contentLayout?.setBackgroundResource(2131232846)
                } else {
                    receivedThumbs?.icon?.visibility = View.VISIBLE
                    receivedThumbs?.label?.visibility = View.VISIBLE
                    bubbleBinding?.bottomDivider?.visibility = View.GONE
                    bubbleBinding?.subtitleText?.visibility = View.GONE
                    bubbleBinding?.blurImage?.visibility = View.GONE
                    bubbleBinding?.secondaryLayout?.setBackgroundResource(2131232848)
                }
            } else {
                // This undoes the deleted state for a recycled holder. The link image loads into
                // avatarImage or blurImage at 42dp, with a placeholder resource.
                if (message.direct == 1) {
                    sentThumbs?.icon?.visibility = View.GONE
                    sentThumbs?.label?.visibility = View.GONE
                    bubbleBinding?.topDivider?.visibility = View.VISIBLE
                    bubbleBinding?.nameText?.visibility = View.VISIBLE
                    bubbleBinding?.avatarImage?.visibility = View.VISIBLE
                    (ImageLoaderFactory.forUrl(
                        message.link?.img,
                        context,
                        bubbleBinding?.avatarImage
                    ))?.loadThumbnail(42.dp(), 2131231733)
                    bubbleBinding?.contentLayout?.setBackgroundResource(2131232845)
                } else {
                    receivedThumbs?.icon?.visibility = View.GONE
                    receivedThumbs?.label?.visibility = View.GONE
                    bubbleBinding?.bottomDivider?.visibility = View.VISIBLE
                    bubbleBinding?.subtitleText?.visibility = View.VISIBLE
                    bubbleBinding?.blurImage?.visibility = View.VISIBLE
                    (ImageLoaderFactory.forUrl(
                        message.link?.img,
                        context,
                        bubbleBinding?.blurImage
                    ))?.loadThumbnail(42.dp(), 2131231733)
                    bubbleBinding?.secondaryLayout?.setBackgroundResource(2131232847)
                }

                // This runs after nameText or subtitleText was made visible above. An empty or
                // null title hides it again, so only links with a title show that text.
                if (!message.link?.urlTitle.isNullOrEmpty()) {
                    ((if (message.direct == 1)
                        bubbleBinding?.nameText
                    else
                        bubbleBinding?.subtitleText)
                            as View?)?.setVisibility(View.VISIBLE)
                    ((if (message.direct == 1)
                        bubbleBinding?.nameText
                    else
                        bubbleBinding?.subtitleText)
                            as TextView?)?.setText(message.link?.urlTitle)
                } else {
                    (if (message.direct == 1) bubbleBinding?.nameText else bubbleBinding?.subtitleText)?.setVisibility(
                        View.GONE
                    )
                }
            }

            // Both sides' views are passed together with direct, so the choice of side is left to
            // bindBadge.
            BadgeBinder.bindBadge(
                context,
                message.direct,
                message.emoji,
                message.comment,
                getGender(message.fromId),
                bubbleBinding?.coverImage,
                bubbleBinding?.iconImage,
                bubbleBinding?.statsBinding?.root,
                bubbleBinding?.statsBinding?.labelText,
                bubbleBinding?.actionBinding?.root,
                bubbleBinding?.actionBinding?.labelText,
            )
            // 仅当 comment 存在时显示 comment
            if (message.comment.isNullOrEmpty()) {
                (if (message.direct == 1) bubbleBinding?.titleText else bubbleBinding?.descText)?.setVisibility(
                    View.GONE
                )
            } else {
                (if (message.direct == 1) bubbleBinding?.titleText else bubbleBinding?.descText)?.setVisibility(
                    View.VISIBLE
                )
                (if (message.direct == 1) bubbleBinding?.titleText else bubbleBinding?.descText)?.text = message.comment
            }


            // 更新时间数据
            if (!bubbleProvider.visibleUids.isNullOrEmpty()
                && !bubbleProvider.visibleUids.contains(
                    (message as ShsMessage).uuid
                )
            ) {
                bubbleBinding?.footerText?.visibility = View.GONE
            } else {
                bubbleBinding?.footerText?.visibility = View.VISIBLE
                // If the create time cannot be formatted, the footer is hidden rather than left
                // showing the previous message's time.
                try {
                    bubbleBinding?.footerText?.text =
                        TimeFormatter.formatRelativeDate(message.createTime)
                } catch (e: ParseException) {
                    bubbleBinding?.footerText?.visibility = View.GONE
                }
            }
        }
        // 最后再更新主要Bubble下的处理
        super.bindMessage(messageIndex, message)
    }

    /**
     * Handles partial updates for one message without rerunning bindMessage.
     */
    override fun onStatusChanged(messageIndex: Int, message: ShsMessage, operation: String) {
        // Only applies the deleted look; it never restores the link look, which comes back only
        // through bindMessage.
        if ("refresh_post_deleted" == operation) {
            val bubbleBinding = binding as ProfileCardBinding3?
            if (message is ShsMessagePostLink) {
                if (message.direct == 1) {
                    sentThumbs?.icon?.visibility = View.VISIBLE
                    sentThumbs?.label?.visibility = View.VISIBLE
                    bubbleBinding?.topDivider?.visibility = View.GONE
                    bubbleBinding?.nameText?.visibility = View.GONE
                    bubbleBinding?.avatarImage?.visibility = View.GONE
                    bubbleBinding?.contentLayout?.setBackgroundResource(2131232846)
                } else {
                    receivedThumbs?.icon?.visibility = View.VISIBLE
                    receivedThumbs?.label?.visibility = View.VISIBLE
                    bubbleBinding?.bottomDivider?.visibility = View.GONE
                    bubbleBinding?.subtitleText?.visibility = View.GONE
                    bubbleBinding?.blurImage?.visibility = View.GONE
                    bubbleBinding?.secondaryLayout?.setBackgroundResource(2131232848)
                }
            }
        } else if ("refresh_status" == operation) {
            // Only direct == 0 is refreshed here, while bindMessage shows send status for every
            // direct other than 1.
            if (message.direct == 0) {
                val bubbleBinding = binding as ProfileCardBinding3?
                updateSendStatus(
                    message.status,
                    bubbleBinding?.progressBar,
                    bubbleBinding?.logoImage
                )
                // updateBubbleState follows updateSendStatus here in the same order as in
                // bindMessage.
                updateBubbleState(messageIndex, message)
            }
        } else {
            // Any other operation string goes to ReceiptBubble unchanged.
            super.onStatusChanged(messageIndex, message, operation)
        }
    }

    /**
     * This overload without arguments returns the nested profileBinding of the card, or null when
     * no card has been inflated yet.
     */
    override fun createBinding(): StatsTextBinding? {
        return (binding as ProfileCardBinding3?)?.profileBinding
    }

    /**
     * Returns the same view that inflateViews registered as the click and long-click view.
     */
    override fun getPhotoView(): ImageView? {
        return (binding as ProfileCardBinding3?)?.badgeImage
    }
}
