/*
 * Binds sticker choices from an IAdapterArrayData into rows and keeps track of one selected
 * position. A full bind sets each row's photo, sticker image, name and progress outline from its
 * bean. A bind carrying the NOTIFY_SELECT payload refreshes only the outline and the sticker
 * image. Tapping a row moves selectPosition, asks for payload refreshes of the old and new rows,
 * and then reports the tapped position to the supplied click listener. selectPosition is public
 * and mutable, so code holding the adapter can read it after taps.
 */
package com.zendator.galnoto.user.vip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendator.library.views.listener.OnRecyclerItemClickListener
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import com.zendator.galnoto.user.vip.bean.BlackVipStickerSelectBean
import com.zendator.galnoto.user.vip.view.GradientTopBottomStrokeView

/**
 * selectPosition is the one row drawn as chosen; its starting value comes from the caller and is
 * not checked against the data size.
 */
class BlackVipStickerAdapter(private val adapterData: IAdapterArrayData<BlackVipStickerSelectBean>,
                             var selectPosition: Int,
                             private val onRecyclerItemClickListener: OnRecyclerItemClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val NOTIFY_SELECT = "notify_select"
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StickerViewHolder) {
            // A stickerPhotoId of 0 marks an entry without a photo: it gets the fixed self-info
            // drawable, and the block below hides its sticker overlay.
            if (adapterData.getData()[position].stickerPhotoId == 0) {
                holder.ivStickerPhoto.setImageResource(R.drawable.ic_black_vip_self_info)
            } else {
                holder.ivStickerPhoto.setImageResource(adapterData.getData()[position].stickerPhotoId)
            }
            if (adapterData.getData()[position].stickerPhotoId == 0) {
                holder.ivSticker.visibility = View.INVISIBLE
            } else {
                holder.ivSticker.visibility = View.VISIBLE
                // Selected rows use stickerId and other rows use unStickerId, so each entry swaps
                // between two drawables as the selection moves.
                if (position == selectPosition) {
                    holder.ivSticker.setImageResource(adapterData.getData()[position].stickerId)
                } else {
                    holder.ivSticker.setImageResource(adapterData.getData()[position].unStickerId)
                }
            }
            holder.tvStickerName.text = adapterData.getData()[position].stickerName
            if (position == selectPosition) {
                holder.spProgress.visibility = View.VISIBLE
            } else {
                holder.spProgress.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Payload binds come from the click handler's notifyItemChanged calls; only spProgress and
     * ivSticker change, and the photo and name keep their earlier binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            for (payload:Any in payloads) {
                if (payload is String && payload == NOTIFY_SELECT && holder is StickerViewHolder) {
                    if (position == selectPosition) {
                        holder.spProgress.visibility = View.VISIBLE
                        // Here position 0, not stickerPhotoId, decides whether the sticker image
                        // is left untouched.
                        if (position != 0) {
                            holder.ivSticker.setImageResource(adapterData.getData()[position].stickerId)
                        }
                    } else {
                        holder.spProgress.visibility = View.INVISIBLE
                        if (position != 0) {
                            holder.ivSticker.setImageResource(adapterData.getData()[position].unStickerId)
                        }
                    }
                }
            }
        } else {
            // An empty payload list means a plain change notification, so the full bind runs.
            onBindViewHolder(holder, position)
        }
    }

    override fun getItemCount(): Int {
        return adapterData.getData().size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_black_vip_sticker, parent, false)
        return StickerViewHolder(itemView)
    }

    inner class StickerViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        val ivStickerPhoto: ImageView = itemView.findViewById(R.id.ivStickerPhoto)
        val spProgress: GradientTopBottomStrokeView = itemView.findViewById(R.id.spProgress)
        val ivSticker: ImageView = itemView.findViewById(R.id.ivSticker)
        val tvStickerName: TextView = itemView.findViewById(R.id.tvStickerName)

        init {
            itemView.setOnClickListener {
                // The old position is saved before it is overwritten so both rows can be redrawn;
                // tapping the row that is already selected notifies the same position twice.
                val pastPosition: Int = selectPosition
                selectPosition = adapterPosition
                notifyItemChanged(pastPosition, NOTIFY_SELECT)
                notifyItemChanged(selectPosition, NOTIFY_SELECT)
                // The listener runs after the adapter state has changed, so selectPosition already
                // holds the tapped row.
                onRecyclerItemClickListener.onItemClick(adapterPosition)
            }
        }
    }
}
