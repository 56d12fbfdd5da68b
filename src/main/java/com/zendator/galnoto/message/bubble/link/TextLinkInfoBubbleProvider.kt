/*
 * Binds a chat bubble for URL-preview messages. The full refreshHolder chooses the incoming or
 * outgoing half of the layout from message.direct, fills the link card from the first entry of
 * urlInfoList, and shows a timestamp only for messages the provider lists. The status-keyed
 * overload redraws only the send status and receipt, the link card, or the sender-name row, and
 * hands any other key to the superclass. createHolder wires the click, long-click and animation
 * hooks, and card and map taps are forwarded to onMessageCustomClickListener as named actions with
 * the adapter position. Because binding is nullable, every view access uses a safe call.
 */
package com.zendator.galnoto.message.bubble.link

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendator.framework.utils.DateUtils
import com.zendator.library.shslog.Logger
import com.zendator.library.tools.GlobalClickInterceptor
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleViews
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageUrl
import com.zendator.galnoto.message.beans.MessageUrlInfoBean
import com.zendator.galnoto.message.bubble.MessageBubble
import com.zendator.galnoto.message.bubble.applyPelnoVelTableChatBubbleUi
import com.zendator.galnoto.message.bubble.bindPelnoVelCheckInStatus
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.loadThirdRect
import listener.SlowClickListener
import databinding.ReceiptBinding
import databinding.TextLinkBubbleBinding
import java.text.ParseException

class TextLinkInfoBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    MessageLinkBubble<TextLinkBubbleBinding>(context, messageBubbleProvider) {

    companion object  {
        /**
         * Action name sent to customClick when a "see on map" label is tapped. The card tap sends
         * the literal "message_url_jump" instead.
         */
        const val MESSAGE_URL_LOCATION_JUMP = "message_url_location_jump"
    }
    /**
     * A direct value of 1 means received; any other value takes the outgoing branch, which also
     * shows send status and receipt. Non-URL messages skip the whole block but still get the
     * sender-name row and the superclass bind.
     */
    override fun refreshHolder(position: Int, message: ShsMessage) {

        if(message is ShsMessageUrl){
         if(message.direct == 1){
             binding?.flIncoming?.visible()
             binding?.llOutgoing?.gone()
             addLeftScaleAnimatorView(binding?.rlLeftContent)
         }else{
             binding?.flIncoming?.visibility = View.GONE
             binding?.llOutgoing?.visibility = View.VISIBLE
             showStatus(message.status, binding?.progressBar, binding?.ivResend)
             refreshReceipt(position,message)
             addRightScaleAnimatorView(binding?.rlRightContent)
         }
         refreshUrlInfo(message)
            // Every path sets tvTime's visibility, so a recycled view never keeps an earlier
            // message's time. A ParseException from formatting createTime hides the label instead
            // of leaving old text.
            if (messageBubbleProvider.showTimeMsgIdList().isNotEmpty() && messageBubbleProvider.showTimeMsgIdList().contains(message.uuid)) {
                binding?.tvTime?.visibility = View.VISIBLE
                try {
                    binding?.tvTime?.text = DateUtils.getMessageTime(message.createTime)
                } catch (e: ParseException) {
                    binding?.tvTime?.visibility = View.GONE
                }
            } else {
                binding?.tvTime?.visibility = View.GONE
            }
        }
        refreshGroupSenderName(message)
        super.refreshHolder(position, message)
    }


    override fun generateViewBinding(parent: ViewGroup): TextLinkBubbleBinding {
          return  TextLinkBubbleBinding.inflate(LayoutInflater.from(context),parent,false)
    }

    /**
     * Handled keys return early so the superclass does not also rebind. "refresh_status" acts only
     * for direct == 0, so outgoing messages with other non-1 direct values get status only from
     * the full bind.
     */
    override fun refreshHolder(
        position: Int,
        message: ShsMessage,
        status: String
    ) {

        Logger.d("message_refresh", "text link bind position：%d payloads:%s",  position, status)

        when (status) {
            "refresh_status" -> {
                if(message.direct == 0) {
                    showStatus(message.status, binding?.progressBar, binding?.ivResend)
                    refreshReceipt(position,message)
                }
                return
            }
            "message_url_info" ->{
                if (message is ShsMessageUrl) {
                    refreshUrlInfo(message)
                }
                return
            }
            "refresh_blind_box_check_in_status" ->{
                refreshGroupSenderName(message)
                return
            }
        }
        super.refreshHolder(position,message,status)
    }

    private fun refreshGroupSenderName(message: ShsMessage) {
        // If binding or the sender-name layout is missing, nothing is changed.
        val senderName = binding?.layoutSenderName ?: return
        // Only received group messages whose name is shown get the check-in status
        if (message.direct == 1 && message.sessionType == 2 && senderName.tvName.visibility == View.VISIBLE) {
            senderName.root.visible()
            bindPelnoVelCheckInStatus(senderName,context,messageBubbleProvider.pelnoVelTableMateSigned(
                message.fromId))
            return
        }
        // Hiding both the row and the check-in status keeps a recycled view from carrying either
        // over to a message that fails the test.
        senderName.root.gone()
        senderName.layoutCheckInStatus.root.gone()
    }

    /**
     * Only the first url info entry is shown. Each view is picked by direct, so only the current
     * side is touched.
     */
    private fun refreshUrlInfo(message: ShsMessageUrl) {
        val urlInfo = if(message.urlInfoList.isNullOrEmpty()) null else message.urlInfoList?.getOrNull(0)
        val title = urlInfo?.title
        if(title.isNullOrEmpty()) {
            // An empty or missing title hides the whole card and its location labels, whatever the
            // other fields hold.
            if(message.direct ==  1) binding?.clLeftLink.goneViews(binding?.tvLeftLocation,binding?.tvLeftSeeOnMap) else binding?.clRightLink.goneViews(binding?.tvRightLocation,binding?.tvRightSeeOnMap)
        }else{
            // The `!!` holds here because a non-empty title means the list is non-null and has an
            // element.
            val urlInfo : MessageUrlInfoBean  = message.urlInfoList!![0]
            // The location labels shown here may be hidden again below if the position is
            // incomplete.
            if(message.direct ==  1) binding?.clLeftLink.visibleViews(binding?.tvLeftLocation,binding?.tvLeftSeeOnMap) else binding?.clRightLink.visibleViews(binding?.tvRightLocation,binding?.tvRightSeeOnMap)
            val ivFile  =  if(message.direct ==  1) binding?.ivLeftLinkImage else binding?.ivRightLinkImage
            // The image needs a non-empty URL and two positive sizes. For example, width 1200 and
            // height 630 give the ratio "1200:630", so the view keeps the picture's shape.
            if( urlInfo.img.isNullOrEmpty() || (urlInfo.width?:0) <= 0 || (urlInfo.height?:0) <= 0){
                ivFile?.gone()
            }else{
                ivFile?.visible()
                (ivFile?.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = "${urlInfo.width}:${urlInfo.height}"
                ivFile?.loadThirdRect(context, urlInfo.img!!)
            }
            val ivIcon =  if(message.direct ==  1) binding?.ivLeftLinkIcon else binding?.ivRightLinkIcon
            if(urlInfo.icon.isNullOrEmpty()){
                ivIcon?.gone()
            }else{
                ivIcon?.visible()
                // The icon is loaded as a 14dp by 14dp rectangle.
                ivIcon?.loadThirdRect(context,urlInfo.icon!!,14.dp(),14.dp())
            }
            val tvSubTitle =  if(message.direct ==  1) binding?.tvLeftLinkTitle else binding?.tvRightLinkTitle
            // The title is trimmed here but was not trimmed when it was tested above. A title of
            // only spaces therefore shows the card while hiding this label.
            if(urlInfo.title?.trim().isNullOrEmpty()){
                tvSubTitle?.gone()
            }else{
                tvSubTitle?.visible()
                tvSubTitle?.text = urlInfo.title?.trim()
            }
            val tvContentTitle =  if(message.direct ==  1) binding?.tvLeftContentTitle else binding?.tvRightContentTitle
            if(urlInfo.contentTitle?.trim().isNullOrEmpty()){
                tvContentTitle?.gone()
            }else{
                tvContentTitle?.visible()
                tvContentTitle?.text = urlInfo.contentTitle?.trim()
            }
            val tvWords =  if(message.direct ==  1) binding?.tvLeftWords else binding?.tvRightWords
            if( urlInfo.words?.trim().isNullOrEmpty()){
                tvWords?.gone()
            }else{
                tvWords?.visible()
                tvWords?.text = urlInfo.words?.trim()
            }

            val tvLocation =  if(message.direct ==  1) binding?.tvLeftLocation else binding?.tvRightLocation
            val tvSeeOnMap =  if(message.direct ==  1) binding?.tvLeftSeeOnMap else binding?.tvRightSeeOnMap
            // The location row needs both lat and lng; if either is null, both labels are hidden.
            if(urlInfo.pos?.lng == null || urlInfo.pos?.lat == null){
                tvLocation?.gone()
                tvSeeOnMap?.gone()
            }else{
                tvLocation?.visible()
                tvSeeOnMap?.visible()
            }
        }

    }

    /**
     * Base-class click, long-click, resend and animation hooks are attached to this layout's
     * views. The link-specific listeners are added below.
     */
    override fun createHolder(root: View) {
        setPhotoClickListener(binding?.ivPhoto)
        setContentClickListener(binding?.rlLeftContent, binding?.rlRightContent)
        setPhotoLongClickListener(binding?.ivPhoto)
        setContentLongClickListener(binding?.rlLeftContent, binding?.rlRightContent)
        setResend(binding?.ivResend)
        addAlphaAnimatorView(binding?.tvTime,binding?.ivPhoto,binding?.progressBar,binding?.ivResend)
        // Table-chat mode restyles the avatar, container, name and content views through the
        // shared helper.
        if(messageBubbleProvider.isPelnoVelTableChat()){
            applyPelnoVelTableChatBubbleUi(
                context, binding?.ivPhoto, binding?.llLeftContainer,
                binding?.layoutSenderName?.root, binding?.layoutSenderName?.tvName, binding?.tvInContent, binding?.tvOutContent
            )
        }

        val seeOnMapOnclick: View.OnClickListener = object : SlowClickListener {
            override fun onSlowClick(v: View) {

                // canClick(500L) throttles repeated taps. If the weak holder reference has been
                // cleared, position falls back to 0.
                if (GlobalClickInterceptor.canClick(500L) && v!=null) {
                    var position: Int
                    val holder = bubbleViewHolderWeakReference?.get()
                     if(holder == null){
                        position = 0
                     }else{
                         position = holder.adapterPosition
                     }
                    // The final argument is null here, whereas the card click passes 0.
                    onMessageCustomClickListener?.customClick(MESSAGE_URL_LOCATION_JUMP, v,position,null)
                }
            }
        }

        binding?.tvLeftSeeOnMap?.setOnClickListener(seeOnMapOnclick)
        binding?.tvRightSeeOnMap?.setOnClickListener(seeOnMapOnclick)

        val linkClick: View.OnClickListener = object : SlowClickListener {
            override fun onSlowClick(v: View) {

                if (GlobalClickInterceptor.canClick(500L) && v!=null) {
                    var position: Int
                    val holder = bubbleViewHolderWeakReference?.get()
                    if(holder == null){
                        position = 0
                    }else{
                        position = holder.adapterPosition
                    }
                    // The card click sends the same position logic as the map click, under a
                    // different action name.
                    onMessageCustomClickListener?.customClick("message_url_jump", v,position,0)
                }
            }
        }
        binding?.clLeftLink?.setOnClickListener(linkClick)
        binding?.clRightLink?.setOnClickListener(linkClick)

        // Long-pressing the card uses the same content long-click handling as the bubble body.
        setContentLongClickListener(binding?.clLeftLink, binding?.clRightLink)
    }
    /**
     * These accessors let the base class reach this layout's content, avatar, receipt and name
     * views.
     */
    override fun getInContentView(): TextView?  = binding?.tvInContent
    override val ivPhoto: ImageView?
        get() = binding?.ivPhoto

    override fun getOutContentView(): TextView? = binding?.tvOutContent

    override fun getReceiptBinding(): ReceiptBinding? = binding?.layoutReceipt

    override val tvName: TextView?
        get() = binding?.layoutSenderName?.tvName

    override fun photoImageSize(): Int {
        // In table-chat mode the avatar size comes from a fixed dimension resource; otherwise the
        // base size applies.
        return if (messageBubbleProvider.isPelnoVelTableChat()) context.resources.getDimensionPixelSize(2131165782) else super.photoImageSize()
    }


}
