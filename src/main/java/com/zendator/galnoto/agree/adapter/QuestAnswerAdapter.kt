/*
 * Feeds a RecyclerView with question-and-answer entries from adapterData, optionally framed by a
 * header row built from topSpan and a footer row built from bottomString. getItemCount and
 * getItemViewType add one slot for each non-empty framing text. Every bind and click path
 * subtracts one from the adapter position when a header exists, so it can index adapterData.data.
 * Entry rows are history rows, with add/remove toggles when QA control is on, or preview rows
 * whose layout depends on the current profile's isShe flag. Taps are forwarded to the item-click,
 * long-click and OnQAControlListener callbacks registered through the setters.
 */
package com.zendator.galnoto.agree.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.setDrawables
import com.zendator.library.views.listener.OnRecyclerItemClickListener
import com.zendator.library.views.listener.OnRecyclerItemLongClickListener
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.QuestAnswerControlBean
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.loadRectAvatar
import listener.SlowClickListener
import databinding.QaAnswerItemBinding
import databinding.QaTestItemBinding

class QuestAnswerAdapter(private val context: Context, private val adapterData: IAdapterArrayData<QuestAnswerControlBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callbacks supplied by the host. targetUser is read when an isShe-false preview row is
     * created, and previewUser fires on that row's avatar tap. onQaVisibility fires from both
     * toggle buttons of a history row, and addQuest from a tap on an EmptyHolder row.
     */
    interface OnQAControlListener {
        val targetUser: SessionUserBean?
        fun previewUser()
        fun onQaVisibility(position: Int)
        fun addQuest()
    }

    /**
     * Decides the type of every entry position: true gives history rows, false gives preview rows.
     * Existing rows only switch type after the adapter is notified of a change.
     */
    var isHistory: Boolean = false
    /**
     * When true, history rows show either the add or the remove button depending on each entry's
     * isShow flag; when false, both buttons stay hidden.
     */
    private var isQaControl: Boolean = false
    /**
     * Header text; null or empty means no header row, and data positions are then not shifted.
     */
    var topSpan: SpannableStringBuilder? = null
    /**
     * Footer text, set through setBottomString; null or empty means no footer row.
     */
    private var bottomString: SpannableStringBuilder? = null
    private var onRecyclerItemClickListener: OnRecyclerItemClickListener? = null
    private var onRecyclerItemLongClickListener: OnRecyclerItemLongClickListener? = null
    /**
     * Must be set before isShe-false preview rows are created, because their init reads targetUser
     * only once.
     */
    private var onQAControlListener: OnQAControlListener? = null

    companion object {
        /**
         * Row type codes returned by getItemViewType and switched on in onCreateViewHolder; a DATA
         * code falls to the else branch there.
         */
        private const val QUEST_ANSWER_TOP = 1
        private const val QUEST_ANSWER_BOTTOM = 3
        private const val QUEST_ANSWER_DATA = 4
        private const val QUEST_ANSWER_EMPTY = 5
        private const val QUEST_ANSWER_HISTORY = 6
    }

    fun setOnRecyclerItemLongClickListener(onRecyclerItemLongClickListener: OnRecyclerItemLongClickListener) {
        this.onRecyclerItemLongClickListener = onRecyclerItemLongClickListener
    }

    fun setOnRecyclerItemClickListener(onRecyclerItemClickListener: OnRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener
    }

    fun setOnQAControlListener(onQAControlListener: OnQAControlListener) {
        this.onQAControlListener = onQAControlListener
    }

    fun setQaControl(qaControl: Boolean) {
        isQaControl = qaControl
    }

    /**
     * Adds one for a footer and one for a header to the entry count. Example: 3 entries with both
     * texts set gives 5 rows; an empty bottomString and null topSpan give 3.
     */
    override fun getItemCount(): Int {
        var count = adapterData.data.size
        if (!TextUtils.isEmpty(bottomString)) {
            count++
        }
        if (hasTop()) {
            count++
        }
        return count
    }

    /**
     * The header claims position 0 and the footer the last position; every other position is an
     * entry, typed by isHistory alone. With a header, a footer and 3 entries, positions 1 to 3 are
     * entries and 4 is the footer. With no entries and both texts, 0 is the header and 1 the
     * footer.
     */
    override fun getItemViewType(position: Int): Int {
        if (hasTop() && position == 0) {
            return QUEST_ANSWER_TOP
        }
        if (hasBottom() && position == itemCount - 1) {
            return QUEST_ANSWER_BOTTOM
        }
        return if (isHistory) QUEST_ANSWER_HISTORY else QUEST_ANSWER_DATA
    }

    fun hasBottom(): Boolean {
        return bottomString != null && !bottomString!!.isEmpty()
    }

    fun hasTop(): Boolean {
        return topSpan != null && !topSpan!!.isEmpty()
    }

    /**
     * Dispatches on the holder's class. Each entry branch maps pos back to a data index by
     * dropping the header slot, so pos 1 with a header reads adapterData.data[0].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        if (holder is BottomHolder) {
            holder.tvQABottom.text = bottomString
        } else if (holder is TopHolder) {
            // The early return keeps the startsWith checks below from dereferencing a null topSpan
            // with !!.
            if (topSpan == null) {
                return
            } else {
                holder.tvQATop.text = topSpan
            }
            // The header icon is hidden for history lists and for the two wild-card titles.
            // Otherwise it is shown.
            if ((isHistory) || (topSpan!!.startsWith(GalnoToApplication.getInstance().getString(R.string.chat_agree_wild_card_title)))
                || (topSpan!!.startsWith(GalnoToApplication.getInstance().getString(R.string.chat_agree_wild_card_title_she)))
            ) {
                holder.ivQATop.gone()
            } else {
                holder.ivQATop.visibility = View.VISIBLE
            }
        } else if (holder is EmptyHolder) {
        } else if (holder is QAViewHolderTest) {
            val position = if (hasTop()) pos - 1 else pos
            // This isShe layout binds only the question; no answer text is set.
            holder.binding.tvQuestion.setText(adapterData.data[position].sampleQuestAnswerBean.question)
        } else if (holder is QAViewAnswerHolderTest) {
            val position = if (hasTop()) pos - 1 else pos
            // This layout binds both question and answer on every bind, so a recycled row never
            // keeps the previous entry's texts.
            holder.binding.tvQuestion.setText(adapterData.data[position].sampleQuestAnswerBean.question)
            holder.binding.tvAnswer.setText(adapterData.data[position].sampleQuestAnswerBean.answer)
        } else if (holder is QAViewHolder) {
            val position = if (hasTop()) pos - 1 else pos
            // The dimension resource is read in pixels and truncated to Int.
            val vPadding = GalnoToApplication.getInstance().resources.getDimension(R.dimen.dp_6).toInt()
            holder.tvQAQuest.text = adapterData.data[position].sampleQuestAnswerBean.question
            // With an answer, the question gets top padding only and is released from the parent's
            // bottom so the answer can sit below it. Without one, the answer is hidden, the
            // question is padded on both sides and pinned to the parent's bottom. Both branches
            // set all three properties, so recycled views carry no stale state.
            if (!TextUtils.isEmpty(adapterData.data[position].sampleQuestAnswerBean.answer)) {
                holder.tvQAAnswer.visibility = View.VISIBLE
                holder.tvQAAnswer.text = adapterData.data[position].sampleQuestAnswerBean.answer
                holder.tvQAQuest.setPadding(0, vPadding, 0, 0)
                val layoutParams = holder.tvQAQuest.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.bottomToBottom = ConstraintSet.UNSET
            } else {
                holder.tvQAAnswer.visibility = View.GONE
                holder.tvQAQuest.setPadding(0, vPadding, 0, vPadding)
                val layoutParams = holder.tvQAQuest.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.bottomToBottom = ConstraintSet.PARENT_ID
            }
        } else if (holder is QAHistoryViewHolder) {
            val position = if (hasTop()) pos - 1 else pos
            holder.tvQAQuest.text = adapterData.data[position].sampleQuestAnswerBean.question
            // Answer visibility is reset on each bind because holders are reused for different
            // entries.
            if (!TextUtils.isEmpty(adapterData.data[position].sampleQuestAnswerBean.answer)) {
                holder.tvQAAnswer.visibility = View.VISIBLE
                holder.tvQAAnswer.text = adapterData.data[position].sampleQuestAnswerBean.answer
            } else {
                holder.tvQAAnswer.visibility = View.GONE
            }
            // isShow true offers the remove button and false offers the add button, so exactly one
            // of them is visible while QA control is on.
            if (isQaControl) {
                if (adapterData.data[position].isShow) {
                    holder.tvQAAdd.visibility = View.GONE
                    holder.tvQARemove.visibility = View.VISIBLE
                } else {
                    holder.tvQAAdd.visibility = View.VISIBLE
                    holder.tvQARemove.visibility = View.GONE
                }
            } else {
                holder.tvQAAdd.visibility = View.GONE
                holder.tvQARemove.visibility = View.GONE
            }
        }
    }

    /**
     * Entry layouts for non-history rows are chosen from the profile's isShe flag at creation
     * time. A profile change only affects rows inflated after it.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            QUEST_ANSWER_BOTTOM -> {
                val mBottomView = LayoutInflater.from(context).inflate(R.layout.layout_question_answer_bottom_item, viewGroup, false)
                BottomHolder(mBottomView)
            }

            QUEST_ANSWER_TOP -> {
                val mTopView = LayoutInflater.from(context).inflate(R.layout.layout_question_answer_top_item, viewGroup, false)
                TopHolder(mTopView)
            }

            QUEST_ANSWER_HISTORY -> {
                val mHistoryView = LayoutInflater.from(context).inflate(R.layout.layout_question_answer_history, viewGroup, false)
                QAHistoryViewHolder(mHistoryView)
            }

            QUEST_ANSWER_EMPTY -> {
                val mEmptyView = LayoutInflater.from(context).inflate(R.layout.layout_question_answer_empty, viewGroup, false)
                EmptyHolder(mEmptyView)
            }

            else -> {
                if (AccountRuntimeServices.myProfileStore.get().isShe) {
                    val mHisView = LayoutInflater.from(context).inflate(R.layout.qa_test_item, viewGroup, false)
                    QAViewHolderTest(mHisView)
                } else {
                    val mView = LayoutInflater.from(context).inflate(R.layout.qa_answer_item, viewGroup, false)
                    QAViewAnswerHolderTest(mView)
                }
            }
        }
    }


    /**
     * Footer row whose single text view is filled with bottomString on bind.
     */
    private class BottomHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvQABottom: TextView

        init {
            tvQABottom = itemView.findViewById(R.id.tv_qa_bottom)
        }
    }

    /**
     * Header row; its icon visibility is decided on every bind from isHistory and the header text.
     */
    private class TopHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvQATop: TextView
        val ivQATop: ImageView

        init {
            tvQATop = itemView.findViewById(R.id.tv_qa_top)
            ivQATop = itemView.findViewById(R.id.iv_qa_top)
        }
    }


    /**
     * Row whose tap asks the host to add a question; it binds no data.
     */
    private inner class EmptyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener(object : SlowClickListener {
                override fun onSlowClick(v: View) {
                    if (onQAControlListener != null) {
                        onQAControlListener!!.addQuest()
                    }
                }
            })
        }
    }

    /**
     * 历史
     */
    inner class QAHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvQAQuest: TextView
        val tvQAAnswer: TextView
        val tvQAAdd: TextView
        val tvQARemove: TextView


        init {
            // Converts adapterPosition to a data index. If the holder is not bound,
            // adapterPosition is RecyclerView.NO_POSITION (-1), and the value passed on becomes -1
            // without a header or -2 with one.
            itemView.setOnClickListener(object : SlowClickListener {
                override fun onSlowClick(v: View) {
                    if (onRecyclerItemClickListener != null) {
                        val position = adapterPosition
                        val realPosition = if (hasTop()) position - 1 else position
                        onRecyclerItemClickListener?.onItemClick(realPosition)
                    }
                }
            })
            // Returns false, leaving the long press unconsumed, when no long-click listener is
            // set. Otherwise it reports the data index and consumes the event.
            itemView.setOnLongClickListener { v ->
                if (v == null || onRecyclerItemLongClickListener == null) {
                    return@setOnLongClickListener false
                }
                val position = adapterPosition
                val realPosition = if (hasTop()) position - 1 else position
                onRecyclerItemLongClickListener!!.onItemLongClick(v, realPosition)
                true
            }

            // The views are looked up before the isShe styling below, which needs them.
            tvQAQuest = itemView.findViewById(R.id.tv_qa_history_quest)
            tvQAAnswer = itemView.findViewById(R.id.tv_qa_history_answer)
            tvQAAdd = itemView.findViewById(R.id.tv_qa_add)
            tvQARemove = itemView.findViewById(R.id.tv_qa_remove)

            //女士端
            if (AccountRuntimeServices.myProfileStore.get().isShe) {
                // Font sizes, colors and drawables are applied once per holder at creation and are
                // not reset on bind.
                tvQAQuest.setTextSize(13f)
                tvQAQuest.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_sub_target))
                tvQAQuest.setDrawables(R.drawable.ic_qa_add_left)
                tvQAAnswer.setTextSize(15f)
                tvQAAnswer.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_main))
                tvQAAnswer.setDrawables(R.drawable.ic_qa_decorate3)
            }
            // The add and remove buttons both call onQaVisibility with the data index. The host
            // decides the new isShow state, and the row only swaps its buttons after it is
            // rebound.
            tvQAAdd.setOnClickListener(object : SlowClickListener {
                override fun onSlowClick(v: View) {
                    if (onQAControlListener != null) {
                        val position = adapterPosition
                        val realPosition = if (hasTop()) position - 1 else position
                        onQAControlListener!!.onQaVisibility(realPosition)
                    }
                }
            })
            tvQARemove.setOnClickListener(object : SlowClickListener {
                override fun onSlowClick(v: View) {
                    if (onQAControlListener != null) {
                        val position = adapterPosition
                        val realPosition = if (hasTop()) position - 1 else position
                        onQAControlListener!!.onQaVisibility(realPosition)
                    }
                }
            })
        }
    }

    //用于预览的问题列表
    private inner class QAViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvQAQuest: TextView
        val tvQAAnswer: TextView

        init {
            // Same position mapping and NO_POSITION behavior as the history row's tap handler.
            itemView.setOnClickListener(object : SlowClickListener {
                override fun onSlowClick(v: View) {
                    if (onRecyclerItemClickListener != null) {
                        val position = adapterPosition
                        val realPosition = if (hasTop()) position - 1 else position
                        onRecyclerItemClickListener?.onItemClick(realPosition)
                    }
                }
            })
            // Same rule as the history row: unconsumed when no long-click listener is set.
            itemView.setOnLongClickListener { v ->
                if (v == null || onRecyclerItemLongClickListener == null) {
                    return@setOnLongClickListener false
                }
                val position = adapterPosition
                val realPosition = if (hasTop()) position - 1 else position
                onRecyclerItemLongClickListener!!.onItemLongClick(v, realPosition)
                true
            }

            // Uses the same view IDs as the history row, so its layout must provide them.
            tvQAQuest = itemView.findViewById(R.id.tv_qa_history_quest)
            tvQAAnswer = itemView.findViewById(R.id.tv_qa_history_answer)

        }
    }

    //用于预览的问题列表 男士端
    private inner class QAViewAnswerHolderTest(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = QaAnswerItemBinding.bind(itemView)

        init {

            // The avatar comes from the listener's targetUser when the holder is created. If no
            // listener is set yet, a null avatar and gender are passed, and rebinding does not
            // reload them.
            binding.ivAvatar.loadRectAvatar(
                itemView.context,
                onQAControlListener?.targetUser?.avatar,
                onQAControlListener?.targetUser?.gender,
                12.dp(), 40.dp()
            )

            // An avatar tap asks the host to preview the target user; nothing happens without a
            // listener.
            binding.ivAvatar.setOnClickListener(object : SlowClickListener {
                override fun onSlowClick(v: View) {
                    onQAControlListener?.previewUser()
                }
            })

        }
    }

    //用于预览的问题列表 女士端
    private inner class QAViewHolderTest(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = QaTestItemBinding.bind(itemView)

        init {
            // The avatar comes from the own profile's preview fields and is loaded once per
            // holder, not per bind.
            binding.ivAvatar.loadRectAvatar(
                itemView.context,
                AccountRuntimeServices.myProfileStore.get().user.previewAvatar,
                AccountRuntimeServices.myProfileStore.get().user.previewGender,
                12.dp(), 40.dp()
            )
        }
    }

    /**
     * Only stores the text. The caller must notify the adapter, because the item count and the
     * last position's type change.
     */
    fun setBottomString(bottomString: SpannableStringBuilder) {
        this.bottomString = bottomString
    }
}
