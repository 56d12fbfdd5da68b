/*
 * Shows stickers as 60dp rounded, center-cropped images with a 10dp gap between them. Each image
 * view is built in code, and the adapter itself is the shared click listener. A position tag
 * stored at bind time lets onClick find the sticker id, which it passes to onStickerClick. Setting
 * stickerList does not notify the adapter, so the caller must do that.
 */
package com.zendator.galnoto.message.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zendator.library.tools.UiUtils
import com.zendator.library.tools.extension.getValueOrNull
import com.zendator.library.views.RoundImageView
import com.zendator.galnoto.R
import com.zendator.galnoto.tools.MessageUtils
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.loadThirdRect

class MessageInspireStickerAdapter(
    private val context: Context,
    private val onStickerClick: (String) -> Unit,
) : RecyclerView.Adapter<MessageInspireStickerAdapter.StickerViewHolder>(), View.OnClickListener {

    /**
     * Null and empty lists both count as zero items.
     */
    var stickerList: List<String>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        return StickerViewHolder(
            RoundImageView(context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    UiUtils.dp2px(context, 60F),
                    UiUtils.dp2px(context, 60F)
                )
                scaleType = ImageView.ScaleType.CENTER_CROP
                setCornerRadius(6)
                // One listener serves every item; the position it needs comes from the tag set in
                // onBindViewHolder.
                setOnClickListener(this@MessageInspireStickerAdapter)
            }
        )
    }

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        stickerList?.getValueOrNull(position)?.let {
            holder.imageView.loadThirdRect(context, MessageUtils.getStickerUrl(it), 60.dp(), 60.dp())
        }
        // Stores the bound position under R.id.tag_index for onClick to read.
        holder.imageView.setTag(R.id.tag_index, position)
        // The last item has no right margin, and every other item gets 10dp, so gaps sit only
        // between stickers.
        if (position == itemCount - 1) {
            (holder.imageView.layoutParams as RecyclerView.LayoutParams).rightMargin = 0
        } else {
            (holder.imageView.layoutParams as RecyclerView.LayoutParams).rightMargin =
                UiUtils.dp2px(context, 10F)
        }
    }

    override fun getItemCount() = stickerList?.takeIf { it.isNotEmpty() }?.size ?: 0

    /**
     * Ignores clicks whose tag is missing, negative or past the end of the current list.
     */
    override fun onClick(v: View?) {
        (v?.getTag(R.id.tag_index) as? Int)?.let { index ->
            if (index >= 0) {
                stickerList?.let { list ->
                    if (index < list.size) {
                        onStickerClick.invoke(list[index])
                    }
                }
            }
        }
    }

    inner class StickerViewHolder(val imageView: RoundImageView) :
        RecyclerView.ViewHolder(imageView)
}
