/*
 * Recycler adapter that shows a list of strings, one view type, through TextItemViewHolder and
 * forwards row taps as the tapped string.
 */
package app.birthday

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class TextItemAdapter : RecyclerView.Adapter<TextItemViewHolder>() {

    /**
     * Stays null until setOnItemClickListener is called; until then, rows ignore taps.
     */
    private var listener: ((String) -> Unit)? = null

    private val items: MutableList<String?> = mutableListOf()

    override fun onBindViewHolder(holder: TextItemViewHolder, pos: Int) {
        // A position past the list yields null, which the holder shows as empty text.
        val item = items.getOrNull(pos)
        holder.bind(item)
        // The listener is handed over on every bind, so rows bound after a listener change pick up
        // the new one.
        holder.setClickListener(listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextItemViewHolder {
        return TextItemViewHolder(parent.context, parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    fun setItems(list: List<String?>) {
        this.items.clear()
        this.items.addAll(list)
    }

    fun setOnItemClickListener(listener: (String) -> Unit) {
        this.listener = listener
    }
}
