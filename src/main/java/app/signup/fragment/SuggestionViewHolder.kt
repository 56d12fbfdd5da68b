/*
 * A RecyclerView row that shows one suggestion text. bind sets the text and a debounced click
 * listener that passes that text to the callback given through setClickListener.
 */
package app.signup.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendator.galnoto.R
import app.gesture.fling.DebouncedClickListener

class SuggestionViewHolder(private var context: Context, viewGroup: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(context)
    .inflate(R.layout.item_suggestion, viewGroup, false)) {
    private val textView: TextView = itemView.findViewById(R.id.tag_name)
    private var clickListener: ((String) -> Unit)? = null

    // 设置数据和点击监听
    fun bind(tagName: String?) {
        textView.text = tagName
        // Each bind replaces the row's click listener, so a recycled row reports its current text.
        itemView.setOnClickListener(DebouncedClickListener { v: View ->
            notifyClick(
                tagName,
                v
            )
        })
    }

    private fun notifyClick(tagName: String?, v: View) {
        // The listener is read at click time, so one set after bind still receives the click.
        if (clickListener != null) {
            clickListener?.invoke(tagName!!)
        }
    }

    fun setClickListener(listener: ((String) -> Unit)?) {
        clickListener = listener
    }
}
