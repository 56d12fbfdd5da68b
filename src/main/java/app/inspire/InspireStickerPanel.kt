/*
 * Controls a horizontal sticker strip and the rounded background behind it. The constructor wires
 * the list to an adapter that forwards taps to the caller's callback. showStickers sizes the list
 * and fills it before revealing both views, and hide removes both views from layout together.
 */
package app.inspire

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.BooleanCallback
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.views.AngelRoundRectView
import app.util.ScreenMetrics
import app.chat2.ImageListAdapter

class InspireStickerPanel(
    context: Context,
    vInspireStickerBg: AngelRoundRectView,
    rvInspireSticker: RecyclerView,
    onStickerClick: BooleanCallback
) {
    private val stickerBg: AngelRoundRectView = vInspireStickerBg
    private val stickerList: RecyclerView = rvInspireSticker
    /**
     * Each tap the adapter reports is handed straight to onStickerClick with the adapter's
     * argument unchanged.
     */
    private val stickerAdapter: ImageListAdapter = ImageListAdapter(context) { onStickerClick(it) }

    init {
        stickerList.setLayoutManager(
            LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        stickerList.setAdapter(stickerAdapter)
    }

    fun hide() {
        this.stickerBg.setVisibility(View.GONE)
        this.stickerList.setVisibility(View.GONE)
    }

    /**
     * The width check counts null ids, but the adapter never sees them: [a, null, b, c] has size
     * 4, so the list gets the 268dp width while showing three stickers.
     */
    fun showStickers(stickerIds: List<String?>) {
        // Up to three stickers wrap their content; more are shown in a fixed 268dp wide list
        if (stickerIds.size <= 3) {
            stickerList.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            stickerList.getLayoutParams().width =
                ScreenMetrics.dpToPx(GalnoToApplication.getInstance(), 268f)
        }
        stickerAdapter.setImages(stickerIds.filterNotNull())
        // Rebinds every row after the image list is replaced.
        stickerAdapter.notifyDataSetChanged()
        stickerList.setVisibility(View.VISIBLE)
        stickerBg.setVisibility(View.VISIBLE)
    }
}
