/*
 * Lists image paths as tiles. On each bind, every ImageTileViewHolder receives its path and the
 * adapter's current click callback.
 */
package app.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callback.BooleanCallback

class ImagePathAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<String>()
    private var listener: BooleanCallback? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // There is only one view type.
        return 0
    }

    /**
     * Replaces the contents in place. No change notification is sent from here.
     */
    fun replaceItems(newList: List<String>) {
        items.clear()
        items.addAll(newList)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val imageHolder = holder as? ImageTileViewHolder ?: return
        // getOrNull skips binding when the position is outside the list.
        items.getOrNull(position)?.let { path ->
            imageHolder.bind(path)
            imageHolder.setListener(listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ImageTileViewHolder(parent.context, parent)
    }

    /**
     * Only holders bound after this call receive the new callback.
     */
    fun setListener(listener: BooleanCallback) {
        this.listener = listener
    }
}
