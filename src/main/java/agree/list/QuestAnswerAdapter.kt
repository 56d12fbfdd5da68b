/*
 * Adapts adapterData.data into RecyclerView rows, with an optional header row before them and an
 * optional footer row after them. A header exists only when topText is non-empty and sits at
 * position 0; a footer exists only when bottomText is non-empty and sits at the last position.
 * Each data row's position maps back to its data index by subtracting one when a header is
 * present. answerMode makes every data row a question/answer row; otherwise the row layout follows
 * the runtime state reader's isShe flag. The setters only store state and call no notify method,
 * so the caller refreshes the list after changing them.
 */
package agree.list

import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.QuestAnswerControlBean
import app.binding.EmojiCardBinding
import app.binding.ImageTextBinding3
import app.gesture.fling.DebouncedClickListener
import app.gesture.fling.IndexListener
import app.gesture.fling.ViewIndexListener
import app.view3.gone
import app.view3.setDrawables
import app.util2.loadProfileImage
import app.util2.toPixelInt

class QuestAnswerAdapter(
    private val context: Context, private val adapterData: IAdapterArrayData<QuestAnswerControlBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type values; ITEM_BOTTOM (3) lives in the companion object and question/answer rows use
     * the literal 6, which onCreateViewHolder must match.
     */
    private val ITEM_TOP = 1
    private val ITEM_NORMAL = 4 //others
    private val ITEM_QUESTS = 5
    /**
     * When true, each question/answer row shows exactly one of expand or collapse, chosen by the
     * item's isShow flag; when false both stay hidden.
     */
    private var showAnswerToggle = false
    /**
     * Checked in getItemViewType after the header and footer checks, so it changes only data rows,
     * never the header or footer.
     */
    private var answerMode = false
    /**
     * Null and empty are treated alike: neither produces a header row.
     */
    private var topText: SpannableStringBuilder? = null
    private var bottomText: SpannableStringBuilder? = null
    private var itemLongClickListener: ViewIndexListener? = null
    private var itemClickListener: IndexListener? = null
    private var qaControlListener: OnQAControlListener? = null

    fun setQaControlListener(onQAControlListener: OnQAControlListener) {
        this.qaControlListener = onQAControlListener
    }

    fun setItemClickListener(onRecyclerItemClickListener: IndexListener) {
        this.itemClickListener = onRecyclerItemClickListener
    }

    fun setAnswerMode(answerMode: Boolean) {
        this.answerMode = answerMode
    }

    fun setShowAnswerToggle(showAnswerToggle: Boolean) {
        this.showAnswerToggle = showAnswerToggle
    }

    fun setTopText(topText: SpannableStringBuilder?) {
        this.topText = topText
    }

    fun setBottomText(bottomString: SpannableStringBuilder) {
        this.bottomText = bottomString
    }

    /**
     * Both getItemCount and getItemViewType call this, which keeps the row count and position 0's
     * type in agreement.
     */
    fun hasTopText(): Boolean {
        return !topText.isNullOrEmpty()
    }

    fun hasBottomText(): Boolean {
        return !bottomText.isNullOrEmpty()
    }

    /**
     * Example: 3 data items with both texts set gives 3 + 1 + 1 = 5 rows.
     */
    override fun getItemCount(): Int {
        var item_count = adapterData.data.size
        // TextUtils.isEmpty treats null and zero length as empty, the same test hasBottomText
        // makes, so the extra row counted here is the one typed as ITEM_BOTTOM.
        if (!TextUtils.isEmpty(bottomText)) {
            item_count++
        }
        if (hasTopText()) {
            item_count++
        }
        return item_count
    }

    /**
     * The order of checks decides overlaps. Example with 3 items and both texts: position 0 is
     * ITEM_TOP, position 4 is ITEM_BOTTOM, and positions 1 to 3 are data rows. With no data and
     * both texts, position 0 is the header and position 1 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        if (hasTopText() && position == 0) {
            return ITEM_TOP
        }
        // itemCount goes through getItemCount, so it already includes the header and footer rows.
        if (hasBottomText() && position == itemCount - 1) {
            return ITEM_BOTTOM
        }
        if (answerMode) {
            return 6
        }
        return ITEM_NORMAL
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch is by holder class, which onCreateViewHolder chose from the view type.
        if (holder is BottomViewHolder) {
            holder.label.setText(bottomText)
        } else if (holder is FooterViewHolder) {
            if (topText != null) {
                holder.title.setText(topText)
                // the bell is hidden in answer mode or when the header holds one of the status texts
                val shouldGone =
                    answerMode || topText!!.contains(GalnoToApplication.getInstance().getString(R.string.icp_reply_status)) || topText!!.contains(
                        GalnoToApplication.getInstance().getString(R.string.area_reply_status)
                    )
                if (shouldGone) {
                    holder.image.gone()
                } else {
                    holder.image.setVisibility(View.VISIBLE)
                }
            }
        } else if (holder is AddQuestViewHolder) {
        } else if (holder is QuestAnswerViewHolder) {
            // Removes the header offset. Example: with a header, position 1 reads data[0]; without
            // one, position 1 reads data[1].
            val indexX = if (hasTopText()) position - 1 else position
            val item: QuestAnswerControlBean = adapterData.data[indexX]
            holder.question.setText(item.sampleQuestAnswerBean.question)
            if (!TextUtils.isEmpty(item.sampleQuestAnswerBean.answer)) {
                holder.answer.setVisibility(View.VISIBLE)
                holder.answer.setText(item.sampleQuestAnswerBean.answer)
            } else {
                holder.answer.setVisibility(View.GONE)
            }
            if (showAnswerToggle) {
                if (item.isShow) {
                    holder.expandButton.setVisibility(View.GONE)
                    holder.collapseButton.setVisibility(View.VISIBLE)
                } else {
                    holder.expandButton.setVisibility(View.VISIBLE)
                    holder.collapseButton.setVisibility(View.GONE)
                }
            } else {
                holder.expandButton.setVisibility(View.GONE)
                holder.collapseButton.setVisibility(View.GONE)
            }
        } else if (holder is ProfileViewHolder) {
            val indexX = if (hasTopText()) position - 1 else position
            // The profile row shows only the question text; its avatar was loaded when the holder
            // was created.
            holder.binding.textLabel.setText(adapterData.data[indexX].sampleQuestAnswerBean.question)
        } else if (holder is AvatarViewHolder) {
            val indexX = if (hasTopText()) position - 1 else position
            // The avatar row shows the question and answer as given, with no hiding when the
            // answer is empty.
            holder.binding.emojiText1.text = adapterData.data[indexX].sampleQuestAnswerBean.question
            holder.binding.emojiText2.text = adapterData.data[indexX].sampleQuestAnswerBean.answer
        }
    }

    /**
     * ITEM_NORMAL and any other unmatched type fall into the last branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ITEM_TOP) {
            return FooterViewHolder(
                LayoutInflater.from(context).inflate(R.layout.quest_answer_header, parent, false)
            )
        } else if (viewType == ITEM_BOTTOM) {
            return BottomViewHolder(
                LayoutInflater.from(context).inflate(R.layout.quest_answer_footer, parent, false)
            )
        } else if (viewType == ITEM_QUESTS) {
            return AddQuestViewHolder(
                LayoutInflater.from(context).inflate(R.layout.quest_answer_add, parent, false)
            )
        } else if (viewType == 6) {
            return QuestAnswerViewHolder(
                LayoutInflater.from(context).inflate(R.layout.quest_answer_item, parent, false)
            )
        } else {
            // isShe is read when a holder is created. RecyclerView reuses holders by view type, so
            // a recycled data row keeps the layout chosen at its creation.
            return if (RuntimeRegistry.getLazyAccountId()
                    .getRuntimeStateReader()
                    .isShe
            ) {
                ProfileViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.quest_answer_profile, parent, false)
                )
            } else {
                AvatarViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.quest_answer_avatar, parent, false)
                )
            }
        }
    }

    /**
     * Binds no data; a debounced tap forwards to onAddQuestClick when a control listener is set.
     */
    private inner class AddQuestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View?) {
                    if (qaControlListener == null) {
                        return
                    }
                    qaControlListener!!.onAddQuestClick()
                }
            })
        }
    }

    /**
     * Created for the ITEM_TOP row at position 0; holds the header title and the bell image.
     */
    private class FooterViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var title: TextView
        var image: ImageView

        init {
            title = v.findViewById(R.id.title)
            image = v.findViewById(R.id.bell)
        }
    }

    private class BottomViewHolder(v: View) :
        RecyclerView.ViewHolder(v) {
        var label: TextView

        init {
            label = v.findViewById(R.id.label)
        }
    }

    /**
     * Every listener here computes the data index at click time from the current adapter position,
     * so it stays correct after the holder is rebound to another row.
     */
    inner class QuestAnswerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var question: TextView
        var answer: TextView
        var expandButton: TextView
        var collapseButton: TextView

        init {
            question = itemView.findViewById(R.id.question)
            answer = itemView.findViewById(R.id.answer)
            expandButton = itemView.findViewById(R.id.expand)
            collapseButton = itemView.findViewById(R.id.collapse)
            itemView.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View?) {
                    if (itemClickListener != null) {
                        val indexX = if (hasTopText()) getAdapterPosition() - 1 else getAdapterPosition()
                        itemClickListener!!.onIndexSelected(indexX)
                    }
                }
            })
            // Returns true, consuming the long press, only when a long-click listener is set and
            // receives the view and index.
            itemView.setOnLongClickListener { v ->
                if (v == null || itemLongClickListener == null) {
                    return@setOnLongClickListener false
                }
                val indexX =
                    if (hasTopText()) this.getAdapterPosition() - 1 else this.getAdapterPosition()
                itemLongClickListener!!.onViewIndex(v, indexX)
                true
            }
            // Restyling happens once in init, not on bind, so it depends on isShe at creation
            // time.
            if (RuntimeRegistry.getLazyAccountId()
                    .getRuntimeStateReader()
                    .isShe
            ) {
                question.setTextSize(13f)
                question.setTextColor(ContextCompat.getColor(itemView.context, R.color.questionDark))
                question.setDrawables(left = R.drawable.quest)
                answer.setTextSize(15f)
                answer.setTextColor(ContextCompat.getColor(itemView.context, R.color.answerDark))
                answer.setDrawables(left = R.drawable.icon_answer)
            }

            // The expand and collapse buttons send the same onAnswerClick(index); which of the two
            // is visible comes from item.isShow at the last bind.
            expandButton.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View?) {
                    if (qaControlListener != null) {
                        val indexX = if (hasTopText()) getAdapterPosition() - 1 else getAdapterPosition()
                        qaControlListener!!.onAnswerClick(indexX)
                    }
                }
            })
            collapseButton.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View?) {
                    if (qaControlListener != null) {
                        val indexX = if (hasTopText()) getAdapterPosition() - 1 else getAdapterPosition()
                        qaControlListener!!.onAnswerClick(indexX)
                    }
                }
            })
        }
    }

    private inner class AvatarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Built from the inflated quest_answer_avatar view.
         */
        val binding: EmojiCardBinding = EmojiCardBinding.bind(itemView)

        init {
            // The avatar and gender come from the control listener's session user when the holder
            // is created; if no listener is set by then, both are passed as null and nothing
            // reloads them later.
            binding.photo.loadProfileImage(
                itemView.context,
                qaControlListener?.getSessionUser()?.avatar,
                qaControlListener?.getSessionUser()?.gender,
                12.toPixelInt(),
                40.toPixelInt()
            )
            binding.photo.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View?) {
                    onClick(v)
                }
            })
        }

        /**
         * Forwards the debounced photo tap to onAvatarClick; does nothing when no control listener
         * is set.
         */
        private fun onClick(v: View?) {
            if (qaControlListener == null) {
                return
            }
            qaControlListener!!.onAvatarClick()
        }
    }

    private inner class ProfileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ImageTextBinding3 = ImageTextBinding3.bind(itemView)

        init {
            val session: RuntimeRegistry = RuntimeRegistry
            // Unlike the avatar row, the image comes from the runtime state reader's user preview
            // fields rather than from the control listener.
            binding.imageFilter.loadProfileImage(
                itemView.context,
                session.getLazyAccountId().getRuntimeStateReader().user.previewAvatar,
                session.getLazyAccountId().getRuntimeStateReader().user.previewGender,
                12.toPixelInt(),
                40.toPixelInt()
            )
        }
    }

    /**
     * Receives add-question, answer toggle and avatar taps, and supplies the session user shown in
     * avatar rows; answer indices are data indices with the header offset already removed.
     */
    interface OnQAControlListener {
        fun onAvatarClick()
        fun getSessionUser(): SessionUserBean?
        fun onAnswerClick(index: Int)
        fun onAddQuestClick()
    }

    companion object {
        private const val ITEM_BOTTOM = 3
    }
}
