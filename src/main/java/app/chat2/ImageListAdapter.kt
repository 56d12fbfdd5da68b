/*
 * Shows sticker ids as a row of 60dp rounded, center-cropped images and reports the tapped sticker
 * id through onStickerClick. A single click listener is shared by all item views, and it finds the
 * item from a position tag set during binding.
 */
package app.chat2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.ScreenMetrics
import app.util2.DensityUtils
import app.util2.ImageLoader
import app.view3.getOrNull
import com.zendator.library.views.RoundImageView
import com.zendator.galnoto.R
import com.zendator.galnoto.tools.ChatHelper

internal class ImageListAdapter(
    private val context: Context,
    private val onStickerClick: (String) -> Unit
) : RecyclerView.Adapter<ImageListAdapter.ImageViewHolder>(), View.OnClickListener {

    private var images: List<String>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val imageView = RoundImageView(context)
        // A fixed 60dp square; the image load below also requests 60 by 60 pixels after
        // conversion.
        imageView.layoutParams = RecyclerView.LayoutParams(ScreenMetrics.dpToPx(context, 60f), ScreenMetrics.dpToPx(context, 60f))
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setCornerRadius(6)
        imageView.setOnClickListener(this)
        return ImageViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // When no id is found for the position, the image is not loaded, but the tag and margin
        // are still set.
        val sticker = images.getOrNull(position)
        if (sticker != null) {
            val imageUrl = ChatHelper.getStickerUrl(sticker)
            ImageLoader.loadCroppedImage(holder.imageView, context, imageUrl, DensityUtils.toPixel(60), DensityUtils.toPixel(60))
        }
        holder.imageView.setTag(R.id.tag_sticker, position)
        // Every item except the last gets a 10dp gap to its right.
        if (position == itemCount - 1) {
            (holder.imageView.layoutParams as RecyclerView.LayoutParams).rightMargin = 0
        } else {
            (holder.imageView.layoutParams as RecyclerView.LayoutParams).rightMargin = ScreenMetrics.dpToPx(context, 10f)
        }
    }

    override fun getItemCount(): Int = images?.size ?: 0

    /**
     * Does not notify the adapter; the caller must trigger a refresh after changing the list.
     */
    fun setImages(images: List<String>?) {
        this.images = images
    }

    override fun onClick(v: View?) {
        val pos = v?.getTag(R.id.tag_sticker)
        // The tag is checked against the current list, so a stale position outside it is ignored.
        if (pos is Int && pos >= 0 && pos < (images?.size ?: 0)) {
            onStickerClick.invoke(images!![pos])
        }
    }

    internal inner class ImageViewHolder(val imageView: RoundImageView) : RecyclerView.ViewHolder(imageView)
}
