/*
 * A RecyclerView adapter that shows a list of strings, one SuggestionViewHolder per row, and gives
 * every row the same click callback.
 */
package app.signup.fragment

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class LocationListAdapter : RecyclerView.Adapter<SuggestionViewHolder>() {

    private val items = arrayListOf<String>()
    private var listener: ((String) -> Unit)? = null

    override fun getItemCount() = items.size

    override fun getItemViewType(i: Int) = 0

    /**
     * getOrNull hands the holder null for an index past the list end instead of throwing, and the
     * listener is still null if setListener was never called.
     */
    fun bindItem(holder: SuggestionViewHolder, i: Int) {
        holder.bind(items.getOrNull(i))
        holder.setClickListener(listener)
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, i: Int) {
        bindItem(holder, i)
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        i: Int
    ) = SuggestionViewHolder(viewGroup.context, viewGroup)

    /**
     * The adapter keeps its own list, filled by clear then addAll, so later changes to the
     * caller's list do not reach it.
     */
    fun setItems(items: List<String>) {
        this.items.clear()
        this.items += items
    }

    fun setListener(listener: (String) -> Unit) {
        this.listener = listener
    }

}
