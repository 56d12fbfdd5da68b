/*
 * Shows question-and-answer rows in a RecyclerView, optionally preceded by one header row. Item
 * count, view type and data lookup all depend on hasTop, so the data index is the adapter position
 * minus one while the header is on. Binding fills the question and answer text and sets the first
 * row's top margin. Row taps are reported after a 200ms delay, with the header offset removed, to
 * the item click listener.
 */
package com.zendator.galnoto.user.edit.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendator.library.tools.UiUtils
import com.zendator.library.views.listener.OnRecyclerItemClickListener
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import com.zendator.galnoto.user.edit.beans.LocalQaV1Bean
import listener.SlowClickListener

class DefaultQaAdapter(
    private val context: Context,
    private val adapterData: IAdapterArrayData<LocalQaV1Bean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    //是否在列表顶部显示头部
    private var hasTop = false
    private var onRecyclerItemClickListener: OnRecyclerItemClickListener? = null

    /**
     * Adding or removing the header shifts every position, so the whole list is refreshed.
     */
    fun setHasTop(hasTop: Boolean) {
        this.hasTop = hasTop
        notifyDataSetChanged()
    }

    fun setOnRecyclerItemClickListener(onRecyclerItemClickListener: OnRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener
    }

    override fun getItemCount(): Int {
        var count = 0
        if (hasTop) count ++
        if (adapterData.data != null) count += adapterData.data.size
        return count
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 can be the header, and only while hasTop is set.
        if (position == 0 && hasTop) return DEFAULT_QA_TOP
        return DEFAULT_QA_DATA
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TopHolder) return
        if (holder is QaViewHolder) {
            if (holder.itemView.layoutParams is RecyclerView.LayoutParams) {
                val layoutParams =
                    holder.itemView.layoutParams as RecyclerView.LayoutParams
                // Holders are recycled, so the margin is set on every bind. When hasTop is on,
                // position 0 is the header, which returns early, so no question row receives the
                // 20dp.
                layoutParams.topMargin =
                    if (position == 0) {
                        UiUtils.dp2px(holder.itemView.context, 20f)
                    } else {
                        UiUtils.dp2px(holder.itemView.context, 0f)
                    }
            }
            // Header offset: with hasTop, position 3 reads data index 2.
            val data = adapterData.data[if (hasTop) position - 1 else position]
            holder.tvQuestion.text = data.question
            holder.tvAnswer.text = data.answer
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == DEFAULT_QA_TOP) {
            val topView = LayoutInflater.from(context).inflate(R.layout.item_top_default_qa, parent, false)
            holder = TopHolder(topView)
        } else {
            val qaItemView = LayoutInflater.from(context).inflate(R.layout.item_profile_qa, parent, false)
            holder = QaViewHolder(qaItemView)
        }
        return holder
    }

    private inner class TopHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class QaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvQuestion: TextView
        val tvAnswer: TextView

        init {
            itemView.setOnClickListener(object : SlowClickListener {
                override fun onSlowClick(v: View) {
                    // The listener and adapterPosition are read when the delayed action runs, not
                    // at the moment of the tap.
                    v?.postDelayed({
                        if (onRecyclerItemClickListener == null) return@postDelayed
                        // Removes the header row so the listener receives a data index.
                        val position = if (hasTop) adapterPosition - 1 else adapterPosition
                        onRecyclerItemClickListener!!.onItemClick(position)
                    }, 200)
                }
            })
            tvQuestion = itemView.findViewById(R.id.tv_question)
            tvAnswer = itemView.findViewById(R.id.tv_answer)
        }
    }

    companion object {
        /**
         * View type values compared in getItemViewType and onCreateViewHolder.
         */
        private const val DEFAULT_QA_TOP = 0
        private const val DEFAULT_QA_DATA = 2
    }
}
