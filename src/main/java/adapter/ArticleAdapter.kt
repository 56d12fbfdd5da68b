/*
 * Rows are built in code rather than from a layout: each is one TextView wrapped in ArticleHolder
 * and filled on bind with the title at that position of data. The click listener is set again on
 * every bind and reads the holder's position only when tapped, so a row that moved since binding
 * still reports where it is now.
 */
package adapter

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.gesture.fling.IndexListener
import com.zendator.galnoto.base.mvp.apater.BaseMultiMvpAdapter
import com.zendator.galnoto.base.mvp.apater.IMultiAdapterData
import com.zendator.galnoto.user.beans.ArticleLinkBean

/**
 * Shows one link title a row, read from the list that subType selects; a tap reports the row's
 * position to indexListener.
 */
class ArticleAdapter(
    private val context: Context,
    subType: Int,
    data: IMultiAdapterData<ArticleLinkBean>
) : BaseMultiMvpAdapter<ArticleLinkBean, RecyclerView.ViewHolder>(subType, data) {

    var indexListener: IndexListener? = null

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val text = TextView(context)
        text.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The size is in sp, so it follows the user's font scale; the padding below is 20 dp
        // across and 12 dp down turned into pixels and truncated, e.g. density 2.75 gives 55 and
        // 33 px.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        val density = context.resources.displayMetrics.density
        text.setPadding((20 * density).toInt(), (12 * density).toInt(), (20 * density).toInt(), (12 * density).toInt())
        return ArticleHolder(text)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val title = (holder as ArticleHolder).title
        title.text = data[position].title
        title.setOnClickListener { indexListener?.onIndexSelected(holder.bindingAdapterPosition) }
    }

    class ArticleHolder(val title: TextView) : RecyclerView.ViewHolder(title)
}
