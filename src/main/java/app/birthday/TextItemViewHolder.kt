/*
 * Row holder that inflates item_candidate_text, shows one string in its title view and reports
 * taps with that string to a settable listener.
 */
package app.birthday

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.gesture.fling.DebouncedClickListener
import com.zendator.galnoto.R

class TextItemViewHolder(context: Context, viewGroup: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_candidate_text, viewGroup, false)) {

    private val titleTextView: TextView = itemView.findViewById(R.id.tv_username)

    private var context: Context

    private var mListener: ((String) -> Unit)? = null

    /**
     * The click lambda reads mListener when tapped, not when bound, so a listener set after bind
     * still fires. Tapping a row with a null item does nothing.
     */
    fun bind(item: String?) {
        titleTextView.text = item
        itemView.setOnClickListener(DebouncedClickListener {
            item?.let { mListener?.invoke(it) }
        })
    }

    init {
        this.context = context
    }

    fun setClickListener(listener: ((String) -> Unit)?) {
        mListener = listener
    }
}
