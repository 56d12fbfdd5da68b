/*
 * Wraps a background view and a horizontal RecyclerView that show a row of sticker ids, and passes
 * sticker clicks to the given callback through the adapter. The init block attaches the layout
 * manager and adapter once. After that, showStickers and hideStickers switch both views together.
 */
package com.zendator.galnoto.message.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendator.library.tools.UiUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.message.adapter.MessageInspireStickerAdapter
import com.zendator.galnoto.views.AngelRoundRectView

class MessageInspireStickersViewHolder(
    context: Context,
    private val vInspireStickerBg: AngelRoundRectView,
    private val rvInspireSticker: RecyclerView,
    onStickerClick: (String) -> Unit
) {
    private val stickerAdapter =
        MessageInspireStickerAdapter(context, onStickerClick)

    init {
        rvInspireSticker.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = stickerAdapter
        }
    }

    fun hideStickers() {
        vInspireStickerBg.visibility = View.GONE
        rvInspireSticker.visibility = View.GONE
    }

    fun showStickers(stickerIds: List<String>) {
        // Three or fewer stickers let the row shrink to its content. Four or more fix its width at
        // 268dp so the row does not grow past that.
        if (stickerIds.size <= 3) {
            rvInspireSticker.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            rvInspireSticker.layoutParams.width =
                UiUtils.dp2px(GalnoToApplication.getInstance(), 268f)
        }
        // The whole list is swapped at once, so the adapter is told to rebind every item instead
        // of specific positions.
        stickerAdapter.stickerList = stickerIds
        stickerAdapter.notifyDataSetChanged()
        rvInspireSticker.visibility = View.VISIBLE
        vInspireStickerBg.visibility = View.VISIBLE
    }
}
