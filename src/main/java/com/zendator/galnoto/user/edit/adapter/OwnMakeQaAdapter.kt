/*
 * Lists the user's own question-and-answer items, one row per data entry with a single view type,
 * so the adapter position equals the data index. Each row has an add button that is visible only
 * while canAdd is set. Tapping a row reports its adapterPosition to the item click listener, and
 * tapping the add button reports it to the separate add listener.
 */
package com.zendator.galnoto.user.edit.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendator.library.tools.UiUtils
import com.zendator.library.views.listener.OnRecyclerItemClickListener
import com.zendator.shared.data.user.UserQuestBean
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import listener.SlowClickListener

/**
 * 自答问题适配器
 */
class OwnMakeQaAdapter(
    private val context: Context,
    private val adapterData: IAdapterArrayData<UserQuestBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Applies to every row at once, so the setter below refreshes the whole list.
     */
    private var canAdd = false
    private var onRecyclerItemClickListener: OnRecyclerItemClickListener? = null
    private var onOwnMakeQaAddListener: OnOwnMakeQaAddListener? = null

    fun setCanAdd(canAdd: Boolean) {
        this.canAdd = canAdd
        notifyDataSetChanged()
    }

    fun setOnOwnMakeQaAddListener(onOwnMakeQaAddListener: OnOwnMakeQaAddListener) {
        this.onOwnMakeQaAddListener = onOwnMakeQaAddListener
    }

    fun setOnRecyclerItemClickListener(onRecyclerItemClickListener: OnRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener
    }

    override fun getItemCount(): Int {
        // A null data list gives zero rows.
        return adapterData.data?.size ?: 0
    }


    override fun onBindViewHolder(holderParam: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates QaViewHolder.
        val holder = holderParam as QaViewHolder
        if (holder.itemView.layoutParams is RecyclerView.LayoutParams) {
            val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
            // Holders are recycled, so only row 0 gets the 20dp top margin and every other row is
            // reset to 0.
            layoutParams.topMargin = if (position == 0) UiUtils.dp2px(
                holder.itemView.context, 20f
            ) else UiUtils.dp2px(holder.itemView.context, 0f)
        }
        val data = adapterData.data[position]
        holder.tvQuestion.text = data.question
        holder.tvAnswer.text = data.answer
        // GONE removes the button from the row layout instead of leaving an empty gap.
        holder.btnAdd.visibility = if (canAdd) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val qaItemView = LayoutInflater.from(context).inflate(R.layout.item_add_my_qa, parent, false)
        return QaViewHolder(qaItemView)
    }

    interface OnOwnMakeQaAddListener {
        fun onOwnMakeQaAdd(position: Int)
    }

    inner class QaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvQuestion: TextView
        val tvAnswer: TextView
        val btnAdd: Button

        init {
            itemView.setOnClickListener(object : SlowClickListener {
                override fun onSlowClick(v: View) {
                    if (onRecyclerItemClickListener == null) return
                    // adapterPosition is read at tap time, so it follows any inserts or removals
                    // made since the bind.
                    onRecyclerItemClickListener?.onItemClick(adapterPosition)
                }
            })
            tvQuestion = itemView.findViewById(R.id.tv_question)
            tvAnswer = itemView.findViewById(R.id.tv_answer)
            btnAdd = itemView.findViewById(R.id.btn_add)
            btnAdd.setOnClickListener(object : SlowClickListener {
                override fun onSlowClick(v: View) {
                    if (onOwnMakeQaAddListener == null) return
                    // Given the row's current adapter position, which here is also its data index.
                    onOwnMakeQaAddListener?.onOwnMakeQaAdd(adapterPosition)
                }
            })
        }

    }
}
