/*
 * Lists LocalQaV1Bean question and answer pairs, optionally preceded by one static header row
 * inflated from qa_public_header. The showHeader flag drives the item count, the view type and the
 * shift from adapter position to data index in both binding and click handling. setShowHeader
 * therefore forces a full refresh. Row taps reach the IndexListener as data indices, 200 ms after
 * the click.
 */
package app.adapter

import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.gesture.fling.DebouncedClickListener
import app.gesture.fling.IndexListener
import app.util.ScreenMetrics
import com.zendator.galnoto.R
import com.zendator.galnoto.user.edit.beans.LocalQaV1Bean

internal class QaAdapter(private val context: Context, private val adapterData: IAdapterArrayData<*>) :
    Adapter<ViewHolder>() {
    private var listener: IndexListener? = null
    /**
     * When true, position 0 is the header and data index = adapter position − 1.
     */
    private var showHeader = false

    override fun getItemCount(): Int {
        val headerCount = if (showHeader) 1 else 0
        val dataCount = adapterData.data?.size ?: 0
        // E.g. header shown and 5 questions gives 6; a null data list counts as 0, so a header
        // alone still yields 1 row.
        return headerCount + dataCount
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is the header only while showHeader is set; otherwise every position,
        // including 0, is a QA row.
        if (position == 0 && showHeader) {
            return TYPE_HEADER
        }
        return TYPE_QA
    }

    @Override
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == TYPE_HEADER) {
            val view = LayoutInflater.from(context).inflate(R.layout.qa_public_header, parent, false)
            return HeaderViewHolder(view)
        }
        val view = LayoutInflater.from(context).inflate(R.layout.qa_item, parent, false)
        return QaViewHolder(view)
    }

    @Override
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) return // Header 不需要额外绑定数据

        if (holder is QaViewHolder) {
            // 设置间距
            if (holder.itemView.layoutParams is RecyclerView.LayoutParams) {
                val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
                // Only adapter position 0 gets the ITEM_SPACING top margin; every other row is set
                // back to 0 explicitly because recycled holders keep the margin from their
                // previous position.
                params.topMargin = if (position == 0) {
                    ScreenMetrics.dpToPx(holder.itemView.context, ITEM_SPACING.toFloat())
                } else {
                    ScreenMetrics.dpToPx(holder.itemView.context, 0f)
                }
            }
            // 计算真实数据索引
            val realPosition = if (showHeader) position - 1 else position
            
            // With the header shown, adapter position 1 reads data index 0.
            val data = adapterData.data?.get(realPosition) as LocalQaV1Bean
            holder.getQuestionView().text = data.question
            holder.getAnswerView().text = data.answer
        }
    }

    fun setShowHeader(show: Boolean) {
        this.showHeader = show
        // The count and every index shift when the header toggles, so all rows are rebound rather
        // than one row inserted or removed.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onRecyclerItemClickListener: IndexListener) {
        this.listener = onRecyclerItemClickListener
    }

    // Header ViewHolder
    private inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Content ViewHolder
    inner class QaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val questionView: TextView
        private val answerView: TextView

        init {
            // The click listener is attached once per holder, not per bind, and reads the position
            // only when it fires.
            itemView.setOnClickListener(QaItemClickListener(this@QaAdapter, this))
            questionView = itemView.findViewById(R.id.content)
            answerView = itemView.findViewById(R.id.comment)
        }

        inner class QaItemClickListener(
            private val adapter: QaAdapter,
            private val qaViewHolder: QaViewHolder
        ) :
            DebouncedClickListener {
            @Override
            override fun onDebouncedClick(v: View?) {
                // Dispatch is posted on the clicked view to run 200 ms later, so the position is
                // read at that later time.
                v?.postDelayed({
                    dispatchClick(adapter, qaViewHolder)
                }, 200)
            }

            private fun dispatchClick(adapter: QaAdapter, qaViewHolder: QaViewHolder) {
                if (adapter.listener != null) {
                    // 如果有 Header，要减 1
                    val realPosition =
                        if (adapter.showHeader) qaViewHolder.adapterPosition - 1 else qaViewHolder.adapterPosition
                    // Example: header shown and adapterPosition 3 gives index 2. If the row is no
                    // longer bound, adapterPosition is RecyclerView.NO_POSITION (−1), giving −1 or
                    // −2 here.
                    adapter.listener?.onIndexSelected(realPosition)
                }
            }
        }

        fun getQuestionView(): TextView {
            return questionView
        }

        fun getAnswerView(): TextView {
            return answerView
        }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_QA = 2

        private const val ITEM_SPACING = 20 // 首项顶部间距（dp）
    }
}
