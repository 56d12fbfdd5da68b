/*
 * Shows one text string in a row and reports it to the listener on a debounced click on the whole
 * row; bind replaces the click handler so it carries the current text.
 */
package narrate.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.gesture.fling.DebouncedClickListener
import com.zendator.galnoto.R

class TextItemViewHolder(context: Context, viewGroup: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(
    context).inflate(2131558759, viewGroup, false)) {

    /**
     * Read at click time, so a listener set after bind still receives clicks.
     */
    private var clickListener: ((String?) -> Unit)? = null
    private val textView: TextView = itemView.findViewById(R.id.itemNarrateTv)


    fun bind(text: String?) {
        this.textView.text = text

        this.itemView.setOnClickListener(object : DebouncedClickListener {

            override fun onDebouncedClick(v: View) {
                clickListener?.invoke(text)
            }
        })
    }

    fun setOnItemClickListener(listener: ((String?) -> Unit)?) {
        clickListener = listener
    }
}
