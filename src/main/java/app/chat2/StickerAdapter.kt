/*
 * Binds sticker ids into square image cells of itemSize and reports taps with the sticker id.
 * Layout sizing and margins are set again on every bind, so a change of size or list takes effect
 * through notifyDataSetChanged.
 */
package app.chat2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ShapeImageBinding
import app.gesture.fling.DebouncedClickListener
import app.util2.ImageLoader
import com.zendator.galnoto.tools.ChatHelper

internal class StickerAdapter(
    private var itemSize: Int,
    private val itemMargin: Int,
    private val onStickerClick: (String) -> Unit
) : RecyclerView.Adapter<StickerAdapter.StickerViewHolder>() {

    private var stickers: List<String> = emptyList()

    override fun getItemCount(): Int {
        return stickers.size
    }

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        holder.bind(stickers[position], position, itemCount, itemSize, itemMargin, onStickerClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        val binding = ShapeImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StickerViewHolder(binding)
    }

    fun setStickers(value: List<String>) {
        this.stickers = value
        notifyDataSetChanged()
    }

    fun setItemSize(size: Int) {
        // An unchanged size skips the full rebind.
        if (this.itemSize == size) return
        this.itemSize = size
        notifyDataSetChanged()
    }

    internal class StickerViewHolder(private val binding: ShapeImageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            stickerId: String,
            position: Int,
            itemCount: Int,
            itemSize: Int,
            itemMargin: Int,
            onStickerClick: (String) -> Unit
        ) {
            // Reuses the params set by the parent when it has them, or builds new square ones.
            val lp = binding.root.layoutParams as? RecyclerView.LayoutParams
                ?: RecyclerView.LayoutParams(itemSize, itemSize)
            lp.width = itemSize
            lp.height = itemSize
            lp.marginStart = itemMargin
            // Each cell has a start margin, and the last one also has an end margin, so the gaps
            // are even; for example, 3 cells with margin 8 give 8 before each cell and 8 after the
            // last.
            lp.marginEnd = if (position == itemCount - 1) itemMargin else 0
            binding.root.layoutParams = lp

            val imageUrl = ChatHelper.getStickerUrl(stickerId)
            ImageLoader.loadCroppedImage(binding.image, binding.root.context, imageUrl, itemSize, itemSize)
            // The listener is replaced on every bind so a recycled holder reports its current
            // sticker id, and DebouncedClickListener wraps the tap.
            binding.root.setOnClickListener(DebouncedClickListener { onStickerClick.invoke(stickerId) })
        }
    }
}
