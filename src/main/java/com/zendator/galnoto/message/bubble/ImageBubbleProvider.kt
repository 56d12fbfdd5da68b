/*
 * Renders chat bubbles for image and sticker messages: received messages use the left image, and
 * sent ones use the right image with send status and receipt. createHolder wires listeners once
 * per holder, and every full bind goes through refreshHolder, which picks a loader by contentType;
 * partial updates arrive through the overload that takes a status string. Stickers and remote
 * images are drawn with loadThirdRect, while image messages go through imageLoad. imageLoad
 * prefers the local full file, falls back to the thumbnail, and otherwise shows a placeholder,
 * starts a download and calls itself again once the file exists. It then sizes the view from a
 * 120dp base, with the height-to-width ratio clamped between 0.5 and 2.
 */
package com.zendator.galnoto.message.bubble

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.library.shslog.Logger
import com.zendator.library.tools.BitmapMath
import com.zendator.library.tools.UiUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageImage
import com.zendator.galnoto.im.beans.message.ShsMessageSticker
import com.zendator.galnoto.im.netease.NimMessageService
import com.zendator.galnoto.tools.MessageUtils
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.loadThirdRect
import ra.ImageBubbleBinding
import databinding.ReceiptBinding
import java.io.File
import java.util.Locale

/**
 * Every view access goes through the nullable binding with safe calls, so while no binding exists
 * each step here is silently skipped.
 */
class ImageBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : MessageReceiptBubble<ImageBubbleBinding>(context, messageBubbleProvider) {

    override fun generateViewBinding(parent: ViewGroup): ImageBubbleBinding {
        // attachToParent is false, so the returned root is not added to parent here.
        return ImageBubbleBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun createHolder(root: View) {
        // Listeners are set on both leftImage and rightImage because either one may be shown,
        // depending on the message's direction.
        ivPhoto.let { setPhotoClickListener(it) }
        setContentClickListener(binding?.leftImage, binding?.rightImage)
        ivPhoto.let { setPhotoLongClickListener(it) }
        setContentLongClickListener(binding?.leftImage, binding?.rightImage)
        setResend(binding?.resend)
        addAlphaAnimatorView(binding?.time, ivPhoto, binding?.progressBar, binding?.resend)
    }

    override fun refreshHolder(position: Int, message: ShsMessage) {
        // The sticker cast comes first so that sticker fields such as isOwnSticker and
        // shsStickerId can be read in both direction branches.
        message as ShsMessageSticker
        // 1: received message, shown on the left
        if (message.direct == 1) {
            // Received bubbles never show send progress or resend, so both are hidden and the
            // right image is removed from layout.
            binding?.group?.visibility = View.VISIBLE
            binding?.rightImage?.visibility = View.GONE
            binding?.progressBar?.visibility = View.GONE
            binding?.resend?.visibility = View.GONE

            // 3: sticker, 1: image
            if (message.contentType == 3) {
                // Stickers keep their natural height and are fitted without cropping, which undoes
                // any fixed height that imageLoad set earlier on the same view.
                binding?.leftImage?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding?.leftImage?.requestLayout()
                binding?.leftImage?.scaleType = ImageView.ScaleType.FIT_CENTER
                // Own stickers are drawn from a URL built from shsStickerId; an empty id shows the
                // loading placeholder instead.
                if (message.isOwnSticker) {
                    if (!TextUtils.isEmpty(message.shsStickerId)) {
                        binding?.leftImage?.loadThirdRect(
                            this@ImageBubbleProvider.context,
                            MessageUtils.getStickerUrl(message.shsStickerId)
                        )
                    } else {
                        binding?.leftImage?.setImageResource(R.drawable.ic_bg_picture_loading)
                    }
                } else {
                    if (message.url.isNullOrEmpty()) {
                        binding?.leftImage?.setImageResource(R.drawable.ic_bg_picture_loading)
                    } else {
                        // The stored size is used only when both sides are nonzero; a size like
                        // 0x480 falls back to a 120dp by 120dp request.
                        if (message.imageWidth != 0 && message.imageHeight != 0) {
                            binding?.leftImage?.loadThirdRect(
                                this@ImageBubbleProvider.context,
                                message.url,
                                message.imageWidth,
                                message.imageHeight, R.drawable.bg_image_loading,
                                true
                            )
                        } else {
                            binding?.leftImage?.loadThirdRect(
                                this@ImageBubbleProvider.context,
                                message.url,
                                120.dp(),
                                120.dp(),
                                R.drawable.bg_image_loading,
                                true
                            )
                        }
                    }
                }
            } else if (message.contentType == 1) {
                // Image messages take the local-file path in imageLoad instead of loading from a
                // URL.
                imageLoad(message as ShsMessageImage, binding?.leftImage)
            }

            addLeftScaleAnimatorView(binding?.leftImage)
        } else {
            // Sent branch: group is hidden, and resend stays hidden until showStatus decides
            // otherwise from message.status.
            binding?.group?.visibility = View.GONE
            binding?.resend?.visibility = View.GONE
            binding?.rightImage?.visibility = View.VISIBLE

            showStatus(
                message.status,
                binding?.progressBar,
                binding?.resend
            )
            // The receipt is refreshed on every full bind of a sent message, so it matches this
            // position.
            refreshReceipt(position, message)

            if (message.contentType == 3) {
                binding?.rightImage?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding?.rightImage?.requestLayout()
                binding?.rightImage?.scaleType = ImageView.ScaleType.FIT_CENTER
                // This repeats the received-branch sticker logic, but targets rightImage.
                if ((message as ShsMessageSticker).isOwnSticker) {
                    if (!TextUtils.isEmpty(message.shsStickerId)) {
                        binding?.rightImage?.loadThirdRect(
                            this@ImageBubbleProvider.context,
                            MessageUtils.getStickerUrl(message.shsStickerId)
                        )
                    } else {
                        binding?.rightImage?.setImageResource(R.drawable.ic_bg_picture_loading)
                    }
                } else {
                    if (TextUtils.isEmpty(message.url)) {
                        binding?.rightImage?.setImageResource(R.drawable.ic_bg_picture_loading)
                    } else {
                        if (message.imageWidth != 0 && message.imageHeight != 0) {
                            binding?.rightImage?.loadThirdRect(
                                this@ImageBubbleProvider.context,
                                message.url,
                                message.imageWidth,
                                message.imageHeight, R.drawable.bg_image_loading,
                                true
                            )
                        } else {
                            binding?.rightImage?.loadThirdRect(
                                this@ImageBubbleProvider.context,
                                message.url,
                                120.dp(),
                                120.dp(),
                                R.drawable.bg_image_loading,
                                true
                            )
                        }
                    }
                }
            } else if (message.contentType == 1) {
                imageLoad(message as ShsMessageImage, binding?.rightImage)
            }
        }
        // The time label gets the uuid together with createTime, passed in this order, on every
        // bind in both directions.
        message.createTime.let { showMessageTime(binding?.time, message.uuid, it) }

        addRightScaleAnimatorView(binding?.rightImage)
        // The base class refresh runs last, after this bubble's own views are set.
        super.refreshHolder(position, message)
    }

    /**
     * Partial refresh: only the parts named by status are updated, so the bubble is not fully
     * rebound.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        if (status == "refresh_status") {
            // 0: sent message
            if (message.direct == 0) {
                showStatus(
                    message.status,
                    binding?.progressBar,
                    binding?.resend
                )
                refreshReceipt(position, message)
            }
        } else if (status == "refresh_image") {
            if (message is ShsMessageImage) imageLoad(message, binding?.leftImage)
        } else {
            // Any other status string is handled by the base class.
            super.refreshHolder(position, message, status)
        }
    }

    /**
     * Returns null while no binding exists, like the other view accessors below.
     */
    override val ivPhoto: ImageView?
        get() {
        return binding?.photo
    }

    override val tvName: TextView?
        get() {
        return binding?.name
    }

    override fun getReceiptBinding(): ReceiptBinding? {
        return binding?.receipt
    }

    /**
     * Chooses a local file and its pixel size, then sizes imageView and loads the file into it; it
     * returns early when no usable file or size is available.
     */
    private fun imageLoad(
        messageImage: ShsMessageImage,
        imageView: ImageView?
    ) {
        var imageFile: File? = null
        var imageWidth = 0
        var imageHeight = 0

        messageImage.apply {
            // The full image file wins whenever it exists on disk; the thumbnail is only the
            // fallback.
            if (messageImage.imageFile == null
                || !messageImage.imageFile!!.exists()
            ) {
                // GIFs are never drawn from the thumbnail: without the full file, they show a
                // placeholder and wait for the full download.
                if (imageType?.lowercase(Locale.ROOT) == "gif") { // gif
                    Logger.d(
                        "message_adapter",
                        "image message gif file or not exist"
                    )
                    imageView?.setImageResource(R.drawable.ic_bg_picture_loading)
                    GalnoToApplication.getInstance().imServices.messageService.downloadMessageImage(
                        this,
                        object : NimMessageService.OnDownloadMessageImageListener {
                            override fun onFailed(code: Int) {
                            }

                            override fun onSuccess(message: ShsMessageImage) {
                                // Inside this callback, unqualified uuid is the bound message's
                                // uuid, so the comparison ignores downloads that finished for a
                                // different message.
                                if (message.uuid.isNotEmpty()) {
                                    Logger.d(
                                        "message_adapter",
                                        "download thumb image success message id %s-%s",
                                        message.uuid,
                                        uuid
                                    )
                                    // The file is checked again on the bound message before
                                    // recursing, so if it is still missing the chain stops instead
                                    // of looping.
                                    if (message.uuid == uuid
                                        && this@apply.imageFile != null
                                        && this@apply.imageFile!!.exists()
                                    ) {
                                        imageLoad(this@apply, imageView)
                                    }
                                }
                            }
                        })
                    return
                } else { // not gif
                    // For non-GIFs, an existing thumbnail is enough; only when it is also missing
                    // does a thumbnail download start.
                    if (messageImage.thumbFile == null
                        || !messageImage.thumbFile!!.exists()
                    ) {
                        Logger.d(
                            "message_adapter",
                            "image message file or thumb not exist"
                        )
                        imageView?.setImageResource(R.drawable.ic_bg_picture_loading)
                        GalnoToApplication.getInstance().imServices.messageService.downloadMessageImageThumb(
                            this,
                            object : NimMessageService.OnDownloadMessageImageListener {
                                // Failures leave the placeholder shown; no retry is made here.
                                override fun onFailed(code: Int) {
                                }

                                override fun onSuccess(message: ShsMessageImage) {
                                    if (message.uuid.isNotEmpty()) {
                                        Logger.d(
                                            "message_adapter",
                                            "download thumb image success message id %s-%s",
                                            message.uuid,
                                            uuid
                                        )
                                        if (message.uuid == uuid
                                            && this@apply.thumbFile != null
                                            && this@apply.thumbFile!!.exists()
                                        ) {
                                            imageLoad(this@apply, imageView)
                                        }
                                    }
                                }

                            })
                        return
                    } else {
                        // The thumbnail is paired with the message's stored width and height, not
                        // with the thumbnail's own size.
                        imageFile = this.thumbFile
                        imageWidth = this.imageWidth
                        imageHeight = this.imageHeight
                    }
                }
            } else {
                imageFile = this.imageFile
                imageWidth = this.imageWidth
                imageHeight = this.imageHeight
            }
        }

        //check is finish
        val activity: Activity? = context as? Activity
        // Loading is skipped when context is not an Activity or the Activity is finishing.
        if (activity == null || activity.isFinishing) return

        // When the stored size is unknown, it is read from the file, with index 0 as width and
        // index 1 as height.
        if ((imageWidth == 0 || imageHeight == 0) && imageFile != null) {
            val bitmapSize = BitmapMath.getBitmapSize(imageFile.getPath())
            imageHeight = bitmapSize[1]
            imageWidth = bitmapSize[0]
        }
        // If the size is still not positive, nothing is loaded and the placeholder or previous
        // image stays.
        if (imageWidth <= 0 || imageHeight <= 0)
            return

        // For example, 400x300 gives a ratio of 0.75, 1000x200 gives 0.2, and 300x900 gives 3.0.
        val ratio = imageHeight / imageWidth.toFloat()

        var scale = ratio
        // Very wide images (0.2) are clamped to scale 0.5 and cropped, very tall ones (3.0) to 2.0
        // and cropped, and anything from 0.5 to 2 (0.75) is fitted uncropped at its own ratio.
        if (ratio < 0.5f) {
            scale = 0.5f
            imageView?.scaleType = ImageView.ScaleType.CENTER_CROP
        } else if (ratio <= 2.0f) {
            imageView?.scaleType = ImageView.ScaleType.FIT_CENTER
        } else if (ratio > 2.0f) {
            scale = 2.0f
            imageView?.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            imageView?.scaleType = ImageView.ScaleType.CENTER_CROP
        }
        // Height is 120dp times scale: 0.75 gives 90dp, 0.5 gives 60dp and 2.0 gives 240dp. Width
        // is not set here.
        val imageHeigth = (UiUtils.dp2px(context, 120f) * scale).toInt()
        imageView?.layoutParams?.height = imageHeigth
        imageView?.requestLayout()
        // Images wider than 120dp are decoded at 120dp by 120dp times scale, for example 120x90dp
        // at ratio 0.75; smaller ones are decoded at their own pixel size.
        if (imageWidth > UiUtils.dp2px(context, 120f)) {
            ImageLoader.fileCreate(imageFile, context, imageView)
                ?.loadFile(120.dp(), (120.dp() * scale).toInt())
        } else {
            ImageLoader.fileCreate(imageFile, context, imageView)
                ?.loadFile(imageWidth, imageHeight)
        }
    }
}
