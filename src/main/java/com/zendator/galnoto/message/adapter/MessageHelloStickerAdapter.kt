/*
 * Shows square sticker images chosen by id, each stickerWidth pixels on a side, with images loaded
 * from MessageUtils.getStickerUrl. Each bind writes size and margins onto the recycled item view
 * and sets a fresh click handler that reports that sticker's id through onStickerClick, wrapped in
 * SlowClickListener. Replacing stickerIds or changing the width rebinds every item.
 */
package com.zendator.galnoto.message.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendator.galnoto.tools.MessageUtils
import com.zendator.galnoto.tools.ext.loadThirdRect
import databinding.StickerItemBinding
import listener.SlowClickListener

class MessageHelloStickerAdapter(
    private var stickerWidth: Int,
    private val itemMarginH: Int,
    private val onStickerClick: (String) -> Unit
) : RecyclerView.Adapter<MessageHelloStickerAdapter.ViewHolder>() {

    /**
     * Each new list triggers a full rebind with notifyDataSetChanged, not a per-item diff.
     */
    var stickerIds: List<String> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            binding = StickerItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(
            stickerId = stickerIds[position],
            position = position,
            itemCount = itemCount,
            stickerWidth = stickerWidth,
            itemMarginH = itemMarginH,
            onStickerClick = onStickerClick
        )
    }

    override fun getItemCount() = stickerIds.size

    /**
     * Skips the full rebind when the width is unchanged.
     */
    fun updateStickerWidth(width: Int) {
        if (stickerWidth == width) {
            return
        }

        stickerWidth = width
        notifyDataSetChanged()
    }

    class ViewHolder(
        private val binding: StickerItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            stickerId: String,
            position: Int,
            itemCount: Int,
            stickerWidth: Int,
            itemMarginH: Int,
            onStickerClick: (String) -> Unit
        ) {
            // Reuses the recycled root's RecyclerView.LayoutParams when it has them and creates
            // new ones otherwise. Every field is then set, so nothing is left over from the view's
            // last position.
            val layoutParams = (binding.root.layoutParams as? RecyclerView.LayoutParams)
                ?: RecyclerView.LayoutParams(stickerWidth, stickerWidth)
            layoutParams.width = stickerWidth
            layoutParams.height = stickerWidth
            layoutParams.marginStart = itemMarginH
            // Only the last item gets an end margin, so each gap and both outer edges equal
            // itemMarginH: with 3 stickers and a margin of 8, each has start 8 and only the third
            // has end 8.
            layoutParams.marginEnd = if (position == itemCount - 1) itemMarginH else 0
            binding.root.layoutParams = layoutParams

            with(binding) {
                stickerImage.loadThirdRect(
                    root.context,
                    MessageUtils.getStickerUrl(stickerId),
                    width = stickerWidth,
                    height = stickerWidth
                )

                // The new listener replaces the one set at the last bind, so a recycled view
                // reports its current sticker id.
                root.setOnClickListener(SlowClickListener {
                    onStickerClick.invoke(stickerId)
                })

            }
        }

    }

}
