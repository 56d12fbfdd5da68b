/*
 * Lists plain strings in TextItemViewHolder rows with a single view type and forwards each row's
 * click to one BooleanCallback, read when the click happens.
 */
package app.narrate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback.BooleanCallback
import narrate.adapter.TextItemViewHolder

class StringListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = arrayListOf<String>()
    private var listener: BooleanCallback? = null

    override fun getItemViewType(position: Int): Int = 0

    /**
     * Replaces the whole list: the old contents are dropped first, and later changes to models do
     * not reach the adapter's own list.
     */
    fun setItems(models: List<String>) {
        items.clear()
        items.addAll(models)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TextItemViewHolder(parent.context, parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? TextItemViewHolder)?.apply {
            // Out-of-range positions bind null rather than throwing, since getOrNull is used.
            bind(items.getOrNull(position))
            setOnItemClickListener { listener?.invoke(it) }
        }
    }

    fun setListener(listener: BooleanCallback) {
        this.listener = listener
    }
}
