/*
 * Renders one chat message as either a sticker or a picture inside a receipt-style bubble, putting
 * it in firstImage when direct is 1 and in secondImage otherwise. bindMessage picks the view and
 * the loading path. Stickers load straight from a URL, while pictures go through loadImage, which
 * prefers the local full file, then the thumbnail, and otherwise starts a download and shows a
 * default drawable. The download callbacks call loadImage again once the file exists. boundUuid
 * holds the uuid of the message now shown, and a callback only loads while that uuid still matches
 * its image.
 */
package chat.bubble

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.binding.HeaderBinding
import app.binding.StatsTextBinding
import app.binding.ImageFilterBinding
import app.image4.ImageLoaderFactory
import app.image4.FileImageLoader
import app.log.AppLog
import app.util.ImageUtils
import app.util.ScreenMetrics
import app.util2.DensityUtils
import app.util2.ImageLoader
import app.util2.dropLoadAwaitingSize
import com.bumptech.glide.Glide
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageImage
import com.zendator.galnoto.im.beans.message.ShsMessageSticker
import com.zendator.galnoto.im.netease.MessageImageLoader
import com.zendator.galnoto.tools.ChatHelper
import java.io.File
import java.util.Locale

class ImageStickerBubble(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : ReceiptBubble<ImageFilterBinding>(context, messageBubbleProvider) {

    // uuid of the message this bubble currently shows
    private var boundUuid: String? = null

    /**
     * Picks a local file and its size, then sizes the view before loading. The view is always 120
     * dp times a height-to-width ratio tall. For example, an image 300 wide and 900 high gives
     * ratio 3, which is clamped to 2 with CENTER_CROP, so the view is dpToPx(120)*2 tall. An image
     * 400 wide and 100 high gives 0.25, which is clamped to 0.5.
     */
    private fun loadImage(image: ShsMessageImage, loadImage: ImageView?) {
        var file: File? = null
        var width = 0
        var height = 0
        if (image.imageFile != null && image.imageFile!!.exists()) {
            file = image.imageFile
            width = image.imageWidth
            height = image.imageHeight
        } else {
            if (image.imageType?.lowercase(Locale.ROOT) == "gif") {
                AppLog.debug(TAG, "image message gif file or not exist")
                loadImage?.setImageResource(R.drawable.stick_default)
                // A gif with no full file waits for this download and never falls back to the
                // thumbnail. When the download lands, ImageDownloadCallback re-enters this method,
                // which then finds imageFile.
                MessageImageLoader().downloadThumb(
                    image,
                    ImageDownloadCallback(image, this, loadImage)
                )
                return
            }
            if (image.thumbFile != null && image.thumbFile!!.exists()) {
                file = image.thumbFile
                width = image.imageWidth
                height = image.imageHeight
            } else {
                AppLog.debug(TAG, "image message file or thumb not exist")
                loadImage?.setImageResource(R.drawable.stick_default)
                // After this download, ThumbDownloadCallback re-enters this method, which then
                // takes the thumbnail branch. If the download fails, the default drawable set just
                // above stays.
                MessageImageLoader().downloadThumbIfMissing(
                    image,
                    ThumbDownloadCallback(image, this, loadImage)
                )
                return
            }
        }

        // Only load while the hosting activity is alive
        val activity = context as? Activity
        // Any context that is not an Activity also stops here, so no load is ever started from a
        // non-Activity context.
        if (activity == null || activity.isFinishing) return

        // A message that reports a zero dimension has both read from the file itself, with index 0
        // as width and index 1 as height. If either is still not positive, the block below is
        // skipped and nothing is loaded.
        if (width == 0 || height == 0) {
            if (file != null) {
                val path = file.path
                val size = ImageUtils.getImageSize(path)
                height = size[1]
                width = size[0]
            }
        }
        if (width > 0 && height > 0) {
            // Height-to-width ratio, clamped to [0.5, 2]
            var whrRatio = height.toFloat() / width
            val maxWidth = 120
            if (whrRatio < 0.5f) {
                loadImage?.scaleType = ImageView.ScaleType.CENTER_CROP
                whrRatio = 0.5f
            } else if (whrRatio <= 2.0f) {
                loadImage?.scaleType = ImageView.ScaleType.FIT_CENTER
            } else if (whrRatio > 2.0f) {
                loadImage?.scaleType = ImageView.ScaleType.CENTER_CROP
                whrRatio = 2.0f
            } else {
                loadImage?.scaleType = ImageView.ScaleType.CENTER_CROP
            }
            loadImage?.getLayoutParams()?.let {
                val height = ScreenMetrics.dpToPx(context, 120.0f)
                it.height = (height * whrRatio).toInt()
            }
            loadImage?.requestLayout()
            // Images wider than 120 dp in pixels are decoded at 120 dp wide, with the height
            // scaled by the clamped ratio. Smaller images load at their own pixel size.
            if (width > ScreenMetrics.dpToPx(context, 120.0f)) {
                val loader: FileImageLoader? = ImageLoaderFactory.fromFile(file, context, loadImage)
                loader?.loadInto(DensityUtils.toPixelInt(maxWidth), (DensityUtils.toPixelInt(maxWidth) * whrRatio).toInt())
            } else {
                val loader: FileImageLoader? = ImageLoaderFactory.fromFile(file, context, loadImage)
                loader?.loadInto(width, height)
            }
        }
    }

    /**
     * The message is cast to ShsMessageSticker unconditionally. contentType 3 takes the sticker
     * paths and contentType 1 goes through loadImage, while any other contentType leaves the image
     * views cleared. Base-class binding runs last, after the views and the time are set.
     */
    override fun bindMessage(position: Int, message: ShsMessage) {
        val messageSticker: ShsMessageSticker = message as ShsMessageSticker
        // This is set before any load starts, so callbacks from downloads begun for a previous
        // message see a different uuid and do nothing.
        boundUuid = message.uuid
        // A recycled bubble drops the loads of the message it showed before, so that their
        // picture never lands on this message's.
        for (image in listOf(binding?.firstImage, binding?.secondImage)) {
            image?.dropLoadAwaitingSize()
            image?.let { Glide.with(context).clear(it) }
        }
        // The direct 1 layout shows group and firstImage and hides the send-status views. Every
        // other direct value shows secondImage with the progress bar and icon driven by the send
        // status.
        if (message.direct == 1) {
            val group = binding?.group
            group?.visibility = View.VISIBLE
            val secondImage = binding?.secondImage
            secondImage?.visibility = View.GONE
            val progressBar = binding?.progressBar
            progressBar?.visibility = View.GONE
            val iconImage = binding?.iconImage
            iconImage?.visibility = View.GONE
            val firstImage = binding?.firstImage
            if (message.contentType == 3) {
                // WRAP_CONTENT undoes a fixed height that loadImage may have set when this view
                // last showed a picture.
                firstImage?.getLayoutParams()?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                firstImage?.requestLayout()
                firstImage?.scaleType = ImageView.ScaleType.FIT_CENTER
                // An own sticker is fetched by its id through ChatHelper's URL. If the id is
                // empty, the default drawable is shown without any request.
                if (messageSticker.isOwnSticker) {
                    if (!TextUtils.isEmpty(messageSticker.shsStickerId)) {
                        firstImage?.let {
                            ImageLoader.loadUrlImage(
                                it,
                                context,
                                ChatHelper.getStickerUrl(messageSticker.shsStickerId))
                        }
                    } else {
                        firstImage?.setImageResource(R.drawable.stick_default)
                    }
                } else {
                    if (messageSticker.url.isNullOrEmpty()) {
                        firstImage?.setImageResource(R.drawable.stick_default)
                    } else {
                        // A sticker carrying both dimensions is cropped to them. If either is 0,
                        // it is cropped to a 120 dp square.
                        if (messageSticker.imageWidth != 0 && messageSticker.imageHeight != 0) {
                            firstImage?.let {
                                ImageLoader.loadCroppedImage(
                                    it,
                                    context,
                                    messageSticker.url,
                                    messageSticker.imageWidth,
                                    messageSticker.imageHeight,
                                    R.drawable.sticker_placeholder,
                                    true)
                            }
                        } else {
                            firstImage?.let {
                                ImageLoader.loadCroppedImage(
                                    it,
                                    context,
                                    messageSticker.url,
                                    DensityUtils.toPixelInt(120),
                                    DensityUtils.toPixelInt(120),
                                    R.drawable.sticker_placeholder,
                                    true)
                            }
                        }
                    }
                }
            } else if (message.contentType == 1) {
                loadImage(messageSticker as ShsMessageImage, firstImage)
            }

            trackLongClickViews(firstImage)
        } else {
            binding?.group?.visibility = View.GONE
            binding?.iconImage?.visibility = View.GONE
            binding?.secondImage?.visibility = View.VISIBLE
            // Both calls run before the content load, so the status icon reflects message.status
            // even if the image is still downloading.
            updateSendStatus(message.status, binding?.progressBar, binding?.iconImage)
            updateBubbleState(position, message)
            if (message.contentType == 3) {
                binding?.secondImage?.getLayoutParams()?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding?.secondImage?.requestLayout()
                binding?.secondImage?.scaleType = ImageView.ScaleType.FIT_CENTER
                if (messageSticker.isOwnSticker) {
                    if (!TextUtils.isEmpty(messageSticker.shsStickerId)) {
                        binding?.secondImage?.let {
                            ImageLoader.loadUrlImage(
                                it,
                                context,
                                ChatHelper.getStickerUrl(messageSticker.shsStickerId))
                        }
                    } else {
                        binding?.secondImage?.setImageResource(R.drawable.stick_default)
                    }
                } else {
                    if (!TextUtils.isEmpty(messageSticker.url)) {
                        if (messageSticker.imageWidth != 0 && messageSticker.imageHeight != 0) {
                            binding?.secondImage?.let {
                                ImageLoader.loadCroppedImage(
                                    it,
                                    context,
                                    messageSticker.url,
                                    messageSticker.imageWidth,
                                    messageSticker.imageHeight,
                                    R.drawable.sticker_placeholder,
                                    true)
                            }
                        } else {
                            binding?.secondImage?.let {
                                ImageLoader.loadCroppedImage(
                                    it,
                                    context,
                                    messageSticker.url,
                                    DensityUtils.toPixelInt(120),
                                    DensityUtils.toPixelInt(120),
                                    R.drawable.sticker_placeholder,
                                    true)
                            }
                        }
                    } else {
                        binding?.secondImage?.setImageResource(R.drawable.stick_default)
                    }
                }
            } else if (message.contentType == 1) {
                // The same loadImage path used for firstImage, with only the target view changed.
                loadImage(messageSticker as ShsMessageImage, binding?.secondImage)
            }

        }
        // The time is bound for both directions.
        bindTime(binding?.secondText, message.uuid, message.createTime)

        // secondImage is registered for resend on every bind, including direct 1 bubbles where it
        // is hidden.
        trackResendViews(binding?.secondImage)

        super.bindMessage(position, message)
    }

    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {
        // refresh_status only updates outgoing (direct 0) messages. refresh_image reloads into
        // firstImage for direct 1 and into secondImage otherwise.
        if (status == "refresh_status") {
            if (message.direct == 0) {
                updateSendStatus(message.status, binding?.progressBar, binding?.iconImage)
                updateBubbleState(position, message)
            }
        } else if (status == "refresh_image") {
            if (message is ShsMessageImage) {
                loadImage(message, if (message.direct == 1) binding?.firstImage else binding?.secondImage)
            }
        } else {
            // Statuses other than the two handled above are left to the base bubble.
            super.onStatusChanged(position, message, status)
        }
    }

    /**
     * Only filterImage is returned as the photo view, regardless of direction.
     */
    override fun getPhotoView(): ImageView? {
        return binding?.filterImage
    }

    override fun getNameView(): TextView? {
        return binding?.firstText
    }

    /**
     * Listener for full-file (gif) downloads. It reloads only when the reported message, the
     * captured image and the bubble's current boundUuid all share one uuid, and only when
     * imageFile now exists on disk.
     */
    class ImageDownloadCallback(private val image: ShsMessageImage, private val adapter: ImageStickerBubble, private val loadImage: ImageView?) : MessageImageLoader.ImageDownloadListener {

        override fun onDownloaded(message: ShsMessageImage) {
            if (message.uuid.isNotEmpty()) {
                AppLog.debugFormat(TAG, "download thumb image success message id %s-%s", message.uuid, image.uuid)
                // The boundUuid check drops results for a bubble that has since been rebound to
                // another message, so the picture never lands on the wrong row.
                if (message.uuid == (image.uuid) && adapter.boundUuid == image.uuid) {
                    if (image.imageFile == null) return
                    if (image.imageFile?.exists() == true) {
                        adapter.loadImage(image, loadImage)
                    }
                }
            }
        }

        /**
         * A failure keeps the default drawable that loadImage set before the download started.
         */
        override fun onFailed(code: Int) {

        }
    }


    /**
     * Listener for thumbnail downloads, with the same uuid checks as ImageDownloadCallback, but it
     * tests thumbFile instead of imageFile before reloading.
     */
    class ThumbDownloadCallback(private val image: ShsMessageImage, private val adapter: ImageStickerBubble, private val loadImage: ImageView?) : MessageImageLoader.ImageDownloadListener {

        override fun onDownloaded(message: ShsMessageImage) {
            if (message.uuid.isNotEmpty()) {
                AppLog.debugFormat(TAG, "download thumb image success message id %s-%s", message.uuid, image.uuid)
                if (message.uuid == (image.uuid) && adapter.boundUuid == image.uuid) {
                    if (image.thumbFile == null) return
                    if (image.thumbFile?.exists() == true) {
                        adapter.loadImage(image, loadImage)
                    }
                }
            }
        }

        override fun onFailed(code: Int) {

        }

    }

    /**
     * TAG is shared by the bubble and both nested callbacks for their log lines.
     */
    companion object {

        private const val TAG = "message_adapter"
    }

    /**
     * Inflates without attaching to parent, leaving attachment to the caller.
     */
    override fun createBinding(parent: ViewGroup): ImageFilterBinding {
        return ImageFilterBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * Returns the header binding nested inside the bubble's own binding, or null before the
     * binding exists.
     */
    override fun createBinding(): StatsTextBinding? {
        return binding?.headerBinding
    }

    /**
     * Both image views get click and long-click listeners. filterImage serves as the click and
     * long-click view, iconImage is the resend trigger, and the time, photo and status views are
     * tracked for clicks.
     */
    override fun inflateViews(root: View) {
        setClickView(binding?.filterImage)
        setClickListeners(binding?.firstImage, binding?.secondImage)
        setLongClickView(binding?.filterImage)
        setLongClickListeners(binding?.firstImage, binding?.secondImage)
        setResendClickView(binding?.iconImage)
        trackClickViews(binding?.secondText, binding?.filterImage, binding?.progressBar, binding?.iconImage)
    }
}
