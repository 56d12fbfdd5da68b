/*
 * Binds a chat bubble for a like-place message whose layout holds both a left and a right variant,
 * chosen by the message's direct value. A value of 1 fills the left views and hides the sending
 * indicators. Any other value fills the right views and shows send status and receipt.
 * createHolder wires click, long-click, resend and alpha-animation hooks once per inflated
 * binding. The two refreshHolder overloads re-bind content, either fully or partially by a status
 * string, and pass unhandled cases to the parent MessageReceiptBubble.
 */
package com.zendator.galnoto.message.bubble

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.utils.DateUtils
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleViews
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.user.ShsMessageLikePlace
import com.zendator.galnoto.im.beans.message.user.ShsMessageUserImageComment
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.loadRectAvatar
import ra.LikePlaceCommentBubbleBinding
import databinding.ReceiptBinding
import java.text.ParseException

/**
 * 喜欢地点和评论
 */
class LikePlaceCommentBubbleProvider(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : MessageReceiptBubble<LikePlaceCommentBubbleBinding>(
    context,
    messageBubbleProvider
) {
    /**
     * Gives the parent the receipt sub-binding so refreshReceipt can update it; returns null until
     * a binding has been generated.
     */
    override fun getReceiptBinding(): ReceiptBinding? {
        return binding?.receipt
    }

    override val tvName: TextView?
        get() {
        return binding?.tvName
    }

    override val ivPhoto: ImageView?
        get() {
        return binding?.ivPhoto
    }


    /**
     * Partial refresh. "refresh_status" updates only send status and receipt, and only when direct
     * is 0. "refresh_like_place_deleted" sets the card image to a fixed drawable and shows the
     * deleted markers on the side matching direct; it does nothing for messages that are not
     * ShsMessageLikePlace. Any other string goes to the parent.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        if ("refresh_status" == status) {
            if (message.direct==0){
                showStatus(message.status, binding?.pbLoading, binding?.ivResend)
                refreshReceipt(position, message)
            }
        }else if (status == "refresh_like_place_deleted"){
            if (message is ShsMessageLikePlace){
                if (message.direct==1){
                    binding?.ivNamecard3?.setImageResource(2131100284)
                    // The place row, line, name and icon are hidden before the deleted images are
                    // shown, so the two states never appear together.
                    goneViews(binding?.llLeft3,binding?.viewLeftLine3,binding?.tvLeftName3,binding?.ivLeftIcon3)
                    visibleViews(binding?.ivDeleted,binding?.ivDeletedPlace)
                }else{
                    binding?.ivNamecard4?.setImageResource(2131100284)
                    goneViews(binding?.llRight4,binding?.viewRightLine4,binding?.tvRightName4,binding?.ivRightIcon4)
                    visibleViews(binding?.ivDeleted4,binding?.ivDeletedPlace4)
                }
            }
        } else {
            super.refreshHolder(position, message, status)
        }

    }

    /**
     * Full bind for a like-place message. Both sides live in one layout, so each bind first hides
     * the other side entirely. Holders are reused, so every view touched here is set explicitly
     * rather than left in its earlier state. Messages of other types skip straight to the parent
     * bind.
     */
    override fun refreshHolder(position: Int, message: ShsMessage) {
        if (message is ShsMessageLikePlace){

            if (message.direct == 1){
                binding?.flAnimContainerOther?.visibility = View.VISIBLE
                goneViews(  binding?.flAnimContainerRight,
                    binding?.ivDeleted4,
                    binding?.ivDeletedPlace4,
                    binding?.llRight4,
                    binding?.viewRightLine4,
                    binding?.tvRightName4,
                    binding?.ivRightIcon4)
                // The left side never shows the progress bar or resend button.
                binding?.pbLoading?.visibility = View.GONE
                binding?.ivResend?.visibility = View.GONE

                // Registers the left views, including the deleted markers, with the parent's scale
                // animation.
                addLeftScaleAnimatorView(binding?.ivNamecard3,binding?.tvLeftContent3,binding?.llLeft3,binding?.viewLeftLine3,binding?.tvLeftName3,binding?.ivLeftIcon3,binding?.ivDeletedPlace,binding?.ivDeleted)

            }else{
                goneViews(binding?.flAnimContainerOther,
                    binding?.ivDeleted,
                    binding?.ivDeletedPlace,
                    binding?.llLeft3,
                    binding?.viewLeftLine3,
                    binding?.tvLeftName3,
                    binding?.ivLeftIcon3)
                binding?.flAnimContainerRight?.visibility = View.VISIBLE
                showStatus(message.status, binding?.pbLoading, binding?.ivResend)
                refreshReceipt(position, message)

                addRightScaleAnimatorView(binding?.ivNamecard4,binding?.tvRightContent4,binding?.viewRightLine4,binding?.tvRightName4,binding?.ivRightIcon4,binding?.ivDeletedPlace4,binding?.ivDeleted4)

            }
            // Second pass that undoes any deleted state left on a recycled holder by
            // refresh_like_place_deleted, restoring the card drawable and the place row for the
            // active side.
            if (message.direct==1){
                goneViews(binding?.ivDeleted,binding?.ivDeletedPlace)
                binding?.ivNamecard3?.let {
                    visibleViews(it)
                }
                binding?.ivNamecard3?.setImageResource(2131232143)
                visibleViews(binding?.llLeft3,binding?.viewLeftLine3,binding?.tvLeftName3,binding?.ivLeftIcon3)
                binding?.tvLeftName3?.text = (message as ShsMessageLikePlace).name
                binding?.tvLeftRemark3?.text = message.remark
                // The left avatar comes from the current account's profile store, while the right
                // side uses the parent's photoUrl and getGender.
                binding?.ivHeadLeft3?.loadRectAvatar(context, AccountRuntimeServices.myProfileStore.get().user.previewAvatar,AccountRuntimeServices.myProfileStore.get()
                    .user.previewGender,11.dp(),31.dp())
            }else{
                goneViews(binding?.ivDeleted4,binding?.ivDeletedPlace4)
                binding?.ivNamecard4?.visibility = View.VISIBLE
                binding?.ivNamecard4?.setImageResource(2131232143)
                visibleViews(binding?.llRight4,binding?.viewRightLine4,binding?.tvRightName4,binding?.ivRightIcon4)
                binding?.tvRightName4?.text = (message as ShsMessageLikePlace).name
                binding?.tvRightRemark4?.text = message.remark
                binding?.ivHeadRight4?.loadRectAvatar(context, photoUrl(),getGender(),11.dp(),31.dp())
            }
            //点赞评论
            if (message.comment.isNotEmpty()){
                (if (message.direct == 1) binding?.tvLeftContent3 else binding?.tvRightContent4)?.visibility =View.VISIBLE
                (if (message.direct == 1) binding?.tvLeftContent3 else binding?.tvRightContent4)?.text = message.comment
            }else{
                (if (message.direct == 1) binding?.tvLeftContent3 else binding?.tvRightContent4)?.visibility =View.GONE
            }

            // The timestamp shows when the provider's id list is empty or contains this message's
            // uuid. For example, an empty list shows it on every bubble, while a list of two ids
            // shows it only on those two. A ParseException while formatting createTime hides the
            // timestamp instead of failing the bind.
            if (messageBubbleProvider.showTimeMsgIdList().isNotEmpty() && !messageBubbleProvider.showTimeMsgIdList().contains(message.uuid)) {
                binding?.timestamp?.visibility = View.GONE
            } else {
                binding?.timestamp?.visibility = View.VISIBLE
                try {
                    binding?.timestamp?.text = DateUtils.getMessageTime(message.createTime)
                } catch (e: ParseException) {
                    binding?.timestamp?.visibility = View.GONE
                }
            }
        }
        // Always runs, so messages that are not ShsMessageLikePlace still get the parent's
        // binding.
        super.refreshHolder(position, message)
    }

    override fun generateViewBinding(parent: ViewGroup): LikePlaceCommentBubbleBinding {
        return LikePlaceCommentBubbleBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * Listeners attach once per holder. The content click covers both card images so either side
     * responds.
     */
    override fun createHolder(root: View) {
        setPhotoClickListener(binding?.ivPhoto)
        setContentClickListener(binding?.ivNamecard3,binding?.ivNamecard4)
        setPhotoLongClickListener(binding?.ivPhoto)
        longClick()
        setResend(binding?.ivResend)
        addAlphaAnimatorView(binding?.timestamp,binding?.ivPhoto,binding?.pbLoading,binding?.ivResend)


    }

    /**
     * One listener serves both sides' card and comment views. It reports the tapped side's pair of
     * views and the holder's adapter position. It consumes the event only when the view, a live
     * holder reference, a listener and the binding all exist. Otherwise it returns false so the
     * view's default handling continues.
     */
    private fun longClick(){
       val listener  = View.OnLongClickListener{ v ->
           if (v != null && bubbleViewHolderWeakReference != null && bubbleViewHolderWeakReference!!.get() != null && onMessageLongClickListener != null && binding!=null){
               if (v == binding?.ivNamecard3 || v == binding?.tvLeftContent3){
                   onMessageLongClickListener?.msgContentLongClick(this,  listOf(binding!!.ivNamecard3,binding!!.tvLeftContent3), bubbleViewHolderWeakReference!!.get()!!.adapterPosition)
               }else if (v == binding?.ivNamecard4 || v == binding?.tvRightContent4){
                   onMessageLongClickListener?.msgContentLongClick(this,  listOf(binding!!.ivNamecard4,binding!!.tvRightContent4), bubbleViewHolderWeakReference!!.get()!!.adapterPosition)
               }
               return@OnLongClickListener true
           }
           return@OnLongClickListener  false
        }

        binding?.ivNamecard3?.setOnLongClickListener(listener)
        binding?.tvLeftContent3?.setOnLongClickListener(listener)
        binding?.ivNamecard4?.setOnLongClickListener(listener)
        binding?.tvRightContent4?.setOnLongClickListener(listener)
    }

}
