/*
 * Renders a chat bubble for a video message, showing the incoming (left) layout when direct is 1
 * and the outgoing (right) layout otherwise. The play, progress, resend, failed and expired views
 * are switched on the message's status and attachment codes. The full refreshHolder binds
 * everything and calls coverLoad, which sizes the cover view from the video's aspect ratio and
 * loads a thumbnail from a local file, from a remote image, or a timeout placeholder. The
 * "refresh_status" partial refresh rewrites only the outgoing status views and the receipt,
 * leaving the cover alone. A remote cover that fails with FileNotFoundException marks the message
 * as attachStatus 4 and switches the views to expired through messageTimeOut.
 */
package com.zendator.galnoto.message.bubble

import com.zendator.library.tools.extension.visibleViews
import android.graphics.drawable.Drawable
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.framework.utils.DateUtils
import com.zendator.library.image.glide.VideoCover
import com.zendator.library.image.loader.ImageEngine
import com.zendator.library.tools.UiUtils
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageVideo
import com.zendator.galnoto.media.loader.VideoCoverFactory
import com.zendator.galnoto.tools.ext.dp

import java.io.FileNotFoundException

import databinding.VideoBubbleBinding
import databinding.ReceiptBinding

/**
 * Binds ShsMessageVideo data into a VideoBubbleBinding supplied by the base class; binding can be
 * null, so every view access is null-safe and silently does nothing when it is absent.
 */
class VideoBubbleProvider(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : MessageReceiptBubble<VideoBubbleBinding>(context, messageBubbleProvider) {



    override fun refreshHolder(position: Int, message: ShsMessage) {
        // The cast requires a ShsMessageVideo; any other ShsMessage subtype throws
        // ClassCastException here.
        val vidMessage = message as ShsMessageVideo
        if (vidMessage.direct == 1) {
            // 接收的视频
            binding?.groupLeft?.visibility = View.VISIBLE
            visibleViews(binding?.leftPlay)
            // Every right-side view is hidden explicitly because a reused holder may still show
            // the outgoing state of a message bound earlier.
            goneViews(
                binding?.ivRightCover, binding?.ivRightPlay, binding?.groupRightInfo, binding?.groupRightFailed, binding?.progressSending,
                binding?.ivResend, binding?.rightExpired
            )
            // attachStatus 4 swaps the play icon for the expired marker; any other value shows
            // play.
            if (vidMessage.attachStatus == 4) {
                visibleViews(binding?.leftExpired)
                goneViews(binding?.leftPlay)
            } else {
                goneViews(binding?.leftExpired)
                visibleViews(binding?.leftPlay)
            }
            coverLoad(vidMessage, binding?.ivLeftCover)
            binding?.tvLeftDuration?.text = DateUtils.videoDuration(vidMessage.duration)
            addLeftScaleAnimatorView(binding?.ivLeftCover)
        } else {
            // 发送的视频
            binding?.groupLeft?.visibility = View.GONE
            goneViews(binding?.leftPlay, binding?.rightExpired)
            binding?.ivResend?.visibility = View.GONE
            binding?.ivRightCover?.visibility = View.VISIBLE
            // Only statuses 10, 11 and 12 are handled; any other value leaves progress, play, info
            // and failed views as they were last set on this holder.
            when (vidMessage.status) {
                10 -> {
                    // With status 10, a pretreatment status of 0, 1 or 2 shows the progress
                    // spinner with the info group; any other value shows the failed group instead.
                    if (vidMessage.attachPretreatmentStatus != 0 && vidMessage.attachPretreatmentStatus != 2 && vidMessage.attachPretreatmentStatus != 1) {
                        binding?.progressSending?.visibility = View.INVISIBLE
                        binding?.ivResend?.visibility = View.INVISIBLE
                        goneViews(binding?.ivRightPlay)
                        goneViews(binding?.groupRightInfo)
                        visibleViews(binding?.groupRightFailed)
                    } else {
                        binding?.progressSending?.visibility = View.VISIBLE
                        binding?.ivResend?.visibility = View.INVISIBLE
                        goneViews(binding?.ivRightPlay)
                        visibleViews(binding?.groupRightInfo)
                        goneViews(binding?.groupRightFailed)
                    }
                }
                // Status 12 hides progress and resend, then attachStatus 4 decides between the
                // expired marker and the play icon with info.
                12 -> {
                    binding?.progressSending?.visibility = View.INVISIBLE
                    binding?.ivResend?.visibility = View.INVISIBLE
                    goneViews(binding?.groupRightFailed)
                    if (vidMessage.attachStatus == 4) {
                        visibleViews(binding?.rightExpired)
                        goneViews(binding?.ivRightPlay)
                        goneViews(binding?.groupRightInfo)
                    } else {
                        goneViews(binding?.rightExpired)
                        visibleViews(binding?.ivRightPlay)
                        visibleViews(binding?.groupRightInfo)
                    }
                }
                // Status 11 is the only case that makes the resend button visible.
                11 -> {
                    binding?.progressSending?.visibility = View.INVISIBLE
                    binding?.ivResend?.visibility = View.VISIBLE
                    goneViews(binding?.ivRightPlay)
                    visibleViews(binding?.groupRightInfo)
                    goneViews(binding?.groupRightFailed)
                }
            }
            refreshReceipt(position, message)
            binding?.tvRightDuration?.text = DateUtils.videoDuration(vidMessage.duration)
            //设置封面
            coverLoad(vidMessage, binding?.ivRightCover)
        }
        //时间
        super.showMessageTime(
            binding?.tvMessageTime,
            message.uuid,
            message.createTime
        )
        addRightScaleAnimatorView(binding?.ivRightCover)
        // The base refresh runs last, after this class has set its own views.
        super.refreshHolder(position, message)
    }

    /**
     * Passing false lets the parent supply layout params while leaving the attaching to the
     * caller.
     */
    override fun generateViewBinding(parent: ViewGroup): VideoBubbleBinding {
        return VideoBubbleBinding.inflate(
            LayoutInflater.from(
                context
            ), parent, false
        )
    }

    /**
     * Only the "refresh_status" payload is handled here, and only for outgoing messages (direct
     * 0); incoming messages get no change, and other payloads go to the base class.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        if ("refresh_status" == status) {
            val vidMessage = message as ShsMessageVideo
            //更改消息状态
            if (message.direct == 0) {
                when (message.status) {
                    10 -> {
                        if ((message as ShsMessageVideo).attachPretreatmentStatus == 0 || (message as ShsMessageVideo).attachPretreatmentStatus == 2 || (message as ShsMessageVideo).attachPretreatmentStatus == 1) {
                            binding?.progressSending?.visibility = View.VISIBLE
                            binding?.ivResend?.visibility = View.INVISIBLE
                            goneViews(binding?.ivRightPlay)
                            visibleViews(binding?.groupRightInfo)
                            goneViews(binding?.groupRightFailed)
                        } else {
                            binding?.progressSending?.visibility = View.INVISIBLE
                            binding?.ivResend?.visibility = View.INVISIBLE
                            goneViews(binding?.ivRightPlay)
                            goneViews(binding?.groupRightInfo)
                            visibleViews(binding?.groupRightFailed)
                        }
                    }
                    11 -> {
                        binding?.progressSending?.visibility = View.INVISIBLE
                        binding?.ivResend?.visibility = View.VISIBLE
                        goneViews(binding?.ivRightPlay)
                        visibleViews(binding?.groupRightInfo)
                        goneViews(binding?.groupRightFailed)
                    }
                    // Unlike the full bind, this case does not consult attachStatus, so it always
                    // shows play and info.
                    12 -> {
                        binding?.progressSending?.visibility = View.INVISIBLE
                        binding?.ivResend?.visibility = View.INVISIBLE
                        visibleViews(binding?.ivRightPlay)
                        visibleViews(binding?.groupRightInfo)
                        goneViews(binding?.groupRightFailed)
                    }
                }
                refreshReceipt(position, message)
            }
        } else {
            super.refreshHolder(position, message, status)
        }
    }

    /**
     * 视频封面加载
     */
    private fun coverLoad(messageVideo: ShsMessageVideo, roundVideo: ImageView?) {
        // coverWidth is 120.dp() when the width is unknown or larger than 120.dp(), otherwise the
        // raw video width; coverHeight defaults to 120.dp() until real dimensions are known.
        var coverHeight = 0
        val videoWidth = messageVideo.width
        val videoHeight = messageVideo.height
        val coverWidth =
            if (videoWidth <= 0) 120.dp() else if (videoWidth > 120.dp()) 120.dp() else videoWidth
        coverHeight = 120.dp()
        if (videoWidth > 0 && videoHeight > 0) {
            // scale is height over width, clamped to the range 0.5 to 2. For example, 1920x1080
            // gives 0.5625 with FIT_CENTER, 1000x100 gives 0.1 clamped to 0.5 with CENTER_CROP,
            // and 100x1000 gives 10 clamped to 2 with CENTER_CROP.
            val scale = videoHeight / videoWidth.toFloat()
            val bili: Float // 比例
            if (scale < 0.5f) {
                bili = 0.5f
                roundVideo?.scaleType = ImageView.ScaleType.CENTER_CROP
            } else if (scale <= 2f) {
                bili = scale
                roundVideo?.scaleType = ImageView.ScaleType.FIT_CENTER
            } else if (scale > 2f) {
                bili = 2f
                roundVideo?.scaleType = ImageView.ScaleType.CENTER_CROP
            } else {
                bili = scale
                roundVideo?.scaleType = ImageView.ScaleType.CENTER_CROP
            }
            // The view height is UiUtils.dp2px(context, 120F) times the clamped ratio, so 0.5625
            // yields 56.25 percent of that base height.
            roundVideo?.layoutParams?.height = (UiUtils.dp2px(context, 120F) * bili).toInt()
            roundVideo?.requestLayout()
            // For wide videos, coverHeight follows the clamped ratio; otherwise it is the raw
            // video height. For example, a 100x1000 video with 100 not above 120.dp() requests a
            // 1000 high cover.
            coverHeight = if (videoWidth > 120.dp()) (bili * 120.dp()).toInt() else videoHeight
        }
        // An expired attachment on a status 12 message shows the timeout drawable without loading
        // anything.
        if (messageVideo.status == 12 && messageVideo.attachStatus == 4) {
            roundVideo?.setImageResource(R.drawable.ic_message_file_timeout)
        } else {
            val videoFile = messageVideo.videoFile
            // An existing local video file is preferred; if the factory returns null no image is
            // loaded, and a null view exits coverLoad through the elvis return.
            if (videoFile?.exists() == true) {
                val cover: VideoCover? = VideoCoverFactory.fromVideoFile(videoFile, coverWidth, coverHeight)
                cover?.let {
                    ImageLoader.videoCoverCreate(
                        cover, context,
                        roundVideo ?: return
                    )?.loadVideoCover(false)
                }
            } else {
                if (!messageVideo.videoCover.isNullOrEmpty()) {
                    // Covers of messages older than 604,800,000 ms (seven days, compared against
                    // createTime as epoch milliseconds) load with a listener that can detect a
                    // removed file; newer ones load without a listener.
                    if (System.currentTimeMillis() - messageVideo.createTime > 7 * 24 * 60 * 60 * 1000L) {
                        ImageEngine.loadOrigin(
                            context, ImageLoader.generateUrl(messageVideo.videoCover),
                            roundVideo,
                            coverWidth,
                            coverHeight,
                            object : RequestListener<Drawable> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>?,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // Only a first root cause of FileNotFoundException marks the
                                    // attachment as expired; the status change is made on the
                                    // in-memory message and the views are updated at once.
                                    e?.let {
                                        val rootCauses = it.rootCauses
                                        if (!rootCauses.isNullOrEmpty() && rootCauses[0] is FileNotFoundException) {
                                            messageVideo.attachStatus = 4
                                            this@VideoBubbleProvider.messageTimeOut(messageVideo)
                                        }
                                    }
                                    // Returning true tells Glide the failure is handled, so it
                                    // does not apply its own error handling to the target.
                                    return true
                                }

                                override fun onResourceReady(
                                    resource: Drawable?,
                                    model: Any?,
                                    target: Target<Drawable>?,
                                    dataSource: DataSource?,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // Returning false lets Glide set the loaded drawable on the
                                    // view as usual.
                                    return false
                                }
                            }
                        )
                    } else {
                        ImageEngine.loadExample(
                            context, ImageLoader.generateUrl(messageVideo.videoCover),
                            roundVideo,
                            coverWidth,
                            coverHeight,
                            null
                        )
                    }
                } else {
                    // With no local file and no cover URL, the timeout drawable is shown.
                    roundVideo?.setImageResource(R.drawable.ic_message_file_timeout)
                }
            }
        }
    }

    /**
     * 下载超时
     */
    private fun messageTimeOut(message: ShsMessage?) {
        // Acts only when attachStatus is 4, and writes to whichever binding this provider holds
        // when the Glide callback arrives.
        val videoMsg = message as ShsMessageVideo
        if (message.direct == 1) {
            if (videoMsg.attachStatus == 4) {
                visibleViews(binding?.leftExpired)
                goneViews(binding?.leftPlay)
                binding?.ivLeftCover?.setImageResource(R.drawable.ic_message_file_timeout)
            }
        } else {
            if (videoMsg.attachStatus == 4) {
                visibleViews(binding?.rightExpired)
                goneViews(binding?.ivRightPlay)
                goneViews(binding?.groupRightInfo)
                binding?.ivRightCover?.setImageResource(R.drawable.ic_message_file_timeout)
            }
        }
    }

    /**
     * Runs once per inflated view; both cover images share the same content click and long-click
     * handlers, and the avatar gets its own.
     */
    override fun createHolder(root: View) {
        setPhotoClickListener(binding?.ivPhoto)
        setContentClickListener(binding?.ivLeftCover, binding?.ivRightCover)
        setPhotoLongClickListener(binding?.ivPhoto)
        setContentLongClickListener(binding?.ivLeftCover, binding?.ivRightCover)
        setResend(binding?.ivResend)
        addAlphaAnimatorView(
            binding?.tvMessageTime,
            binding?.ivPhoto, binding?.progressSending, binding?.ivResend
        )
    }

    /**
     * These overrides expose the avatar, receipt and name views so the base classes can fill them.
     */
    override val ivPhoto: ImageView?
        get() = binding?.ivPhoto

    override val receiptBinding: ReceiptBinding?
        get() = binding?.receipt
    override val tvName: TextView?
        get() = binding?.tvName

}
