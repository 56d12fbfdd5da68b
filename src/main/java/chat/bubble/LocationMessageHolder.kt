/*
 * Binds a chat message carrying a shared location to a bubble with two layouts: one is used when
 * the message's direct value is 1, the other for every other value. Each layout gets a static map
 * image built from the coordinates, the location name and address, and a group of views whose
 * visibility the image loader's callback switches. Send-status and resend views are wired only for
 * the second layout, and onStatusChanged refreshes them only when direct is 0. A relative creation
 * time is shown according to the provider's visible-uid set, and every message, location or not,
 * is then passed to the parent bubble.
 */
package chat.bubble

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.binding.ContentPanelBinding
import app.binding.HeaderBinding
import app.binding.StatsTextBinding
import app.format.TimeFormatter
import app.image4.ImageLoaderFactory
import app.image4.ProgressListener
import app.log.AppLog
import app.util2.DensityUtils
import app.view3.gone
import app.view3.goneAll
import app.view3.visible
import app.view3.visibleAll
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageLocation
import java.text.ParseException

class LocationMessageHolder(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : ReceiptBubble<ContentPanelBinding>(context, messageBubbleProvider) {

    /**
     * Non-location messages skip all of the binding here and only reach super.bindMessage at the
     * end.
     */
    override fun bindMessage(position: Int, message: ShsMessage) {
        if (message is ShsMessageLocation) {
            // The view size passed to the loader is 240 by 86.5 density units in pixels, while the
            // URL requests a 480 by 173 image, twice that size in units.
            val width = DensityUtils.toPixelInt(240)
            val height = DensityUtils.toPixelInt(86.5)
            val location = message as ShsMessageLocation
            // Static map image centred on the shared location, with a marker on it
            val url = "https://api.map.baidu.com/staticimage/v2?ak=YOUR_BAIDU_MAP_AK&copyright=1&coordtype=wgs84ll&center=" + location.lng + ',' + location.lat + "&width=480&height=173&zoom=16&markers=" + location.lng + "," + location.lat + "&markerStyles=-1,https://static.example/public/pivot.png"

            // Direct 1 shows the first layout and hides the second along with its progress and
            // resend icon. The separator, image and subtitle start hidden so that only the load
            // callback decides which of them appear.
            if (message.direct == 1) {
                visibleAll(binding?.filterImage, binding?.layoutFirst)
                binding?.layoutSecond?.let { goneAll(it) }
                binding?.progress?.let { goneAll(it) }
                binding?.playIcon?.let { goneAll(it) }
                trackLongClickViews(binding?.layoutFirst)
                goneAll(binding?.separatorTop, binding?.image, binding?.subtitleText)
                ImageLoaderFactory.forUrl(url, context, binding?.avatar)
                        ?.loadWithCache(R.drawable.user_default_icon, width, height, object : ProgressListener {
                            // Code 506 reveals separatorTop and image and hides the subtitle. Any
                            // other code shows the subtitle, puts the default icon back in the
                            // avatar and hides the separator and image. The changes are posted to
                            // the root view, so they run on the UI thread.
                            override fun onProgress(errorCode: Int) {
                                AppLog.debug("location_map", "load status map fail:" + errorCode)
                                if (errorCode == 506) {
                                    binding?.root?.post {
                                        binding?.subtitleText?.let { goneAll(it) }
                                        visibleAll(binding?.separatorTop, binding?.image)
                                    }
                                } else {
                                    binding?.root?.post {
                                        binding?.subtitleText?.let { visibleAll(it) }
                                        binding?.avatar?.setImageResource(R.drawable.user_default_icon)
                                        goneAll(binding?.separatorTop, binding?.image)
                                    }
                                }
                            }
                        })
                binding?.infoText?.text = location.name
                binding?.titleText?.text = location.address
            } else {
                // Any direct value other than 1 lands here, so the send status and bubble state
                // come from message.status, and the second layout is registered for resend
                // handling.
                goneAll(binding?.filterImage, binding?.layoutFirst)
                binding?.layoutSecond?.let { visibleAll(it) }
                val status = message.status
                updateSendStatus(status, binding?.progress, binding?.playIcon)
                updateBubbleState(position, message)
                trackResendViews(binding?.layoutSecond)
                goneAll(binding?.separatorBottom, binding?.badgeImage, binding?.nameText)
                ImageLoaderFactory.forUrl(url, context, binding?.thumbnail)
                        ?.loadWithCache(R.drawable.user_default_icon, width, height, object : ProgressListener {
                            override fun onProgress(errorCode: Int) {
                                AppLog.debug("location_map", "load status map fail:" + errorCode)
                                // Mirrors the first layout's callback with the second layout's
                                // views: 506 shows separatorBottom and badgeImage, and any other
                                // code shows nameText and restores the default thumbnail.
                                if (errorCode == 506) {
                                    binding?.root?.post {
                                        binding?.nameText?.let { goneAll(it) }
                                        visibleAll(binding?.separatorBottom, binding?.badgeImage)
                                    }
                                } else {
                                    binding?.root?.post {
                                        binding?.nameText?.let { visibleAll(it) }
                                        binding?.thumbnail?.setImageResource(R.drawable.user_default_icon)
                                        goneAll(binding?.separatorBottom, binding?.badgeImage)
                                    }
                                }
                            }
                        })
                binding?.countText?.text = location.name
                binding?.timeText?.text = location.address
            }

            // An empty visibleUids set means no filter, so every message shows its time; otherwise
            // only messages whose uuid is in the set do. For example, if visibleUids holds only
            // "a", a message with uuid "b" has its status text hidden.
            if (bubbleProvider.visibleUids.isEmpty() || bubbleProvider.visibleUids.contains(message.uuid)) {
                binding?.statusText?.visibility = View.VISIBLE
                try {
                    binding?.statusText?.text = TimeFormatter.formatRelativeDate(message.createTime)
                } catch (e: ParseException) {
                    binding?.statusText?.visibility = View.GONE
                }
            } else {
                binding?.statusText?.visibility = View.GONE
            }
        }
        super.bindMessage(position, message)
    }

    /**
     * Only the "refresh_status" action is handled here, and only for direct 0; for any other
     * direct value it does nothing. Every other action goes to the parent.
     */
    override fun onStatusChanged(position: Int, message: ShsMessage, action: String) {
        if ("refresh_status" == action) {
            if (message.direct == 0) {
                val status = message.status
                updateSendStatus(status, binding?.progress, binding?.playIcon)
                updateBubbleState(position, message)
            }
        } else {
            super.onStatusChanged(position, message, action)
        }

    }

    /**
     * Returns the panel nested inside the main binding, so it is null whenever binding is null.
     */
    override fun createBinding(): StatsTextBinding? {
        return binding?.includedPanel
    }

    override fun createBinding(parent: ViewGroup): ContentPanelBinding {
        val mBinding = ContentPanelBinding.inflate(LayoutInflater.from(context), parent, false)
        return mBinding
    }

    /**
     * Both layouts get click and long-click listeners, and filterImage takes the click and
     * long-click view roles, while only playIcon is set as the resend trigger.
     */
    override fun inflateViews(root: View) {
        setClickView(binding?.filterImage)
        setClickListeners(binding?.layoutFirst, binding?.layoutSecond)
        setLongClickView(binding?.filterImage)
        setLongClickListeners(binding?.layoutFirst, binding?.layoutSecond)
        setResendClickView(binding?.playIcon)

        trackClickViews(binding?.statusText, binding?.filterImage, binding?.progress, binding?.playIcon)
    }

    override fun getPhotoView(): ImageView? {
        return binding?.filterImage
    }

    override fun getNameView(): TextView? {
        return binding?.emojiText
    }


}
