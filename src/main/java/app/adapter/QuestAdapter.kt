/*
 * Binds UserQuestBean question and answer pairs into a single row type inflated from quest_item,
 * with no header, so adapter positions equal data indices. Each row also carries an add button
 * whose visibility follows the adapter-wide showAddButton flag. Each holder wires two listeners
 * once, at creation. A row tap goes to the listener field and an add-button tap goes to
 * OnAddClickListener, both with the holder's adapter position at click time.
 */
package app.adapter

import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.gesture.fling.DebouncedClickListener
import app.gesture.fling.IndexListener
import app.util.ScreenMetrics
import com.zendator.shared.data.user.UserQuestBean
import com.zendator.galnoto.R

internal class QuestAdapter(
    private val context: Context,
    private val adapterData: IAdapterArrayData<*>
) :
    Adapter<ViewHolder>() {
    private var listener: IndexListener? = null

    private var showAddButton = false
    private var addListener: OnAddClickListener? = null

    override fun getItemCount(): Int {
        // A null data list yields zero rows.
        return adapterData.data?.size?: 0
    }

    @Override
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.quest_item, parent, false)
        return QuestViewHolder(view)
    }

    @Override
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only QuestViewHolder is ever created, so the cast holds for every bound row.
        val qaViewHolder = holder as QuestViewHolder
        // 设置间距
        if (holder.itemView.layoutParams is RecyclerView.LayoutParams) {
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            // Position 0 gets a 20 dp top margin; all others are reset to 0 because recycled
            // holders keep margins from earlier positions.
            params.topMargin = if (position == 0) {
                ScreenMetrics.dpToPx(holder.itemView.context, 20f)
            } else {
                ScreenMetrics.dpToPx(holder.itemView.context, 0f)
            }
        }
        val data = adapterData.data?.get(position) as UserQuestBean
        qaViewHolder.getQuestionView().text = data.question
        qaViewHolder.getAnswerView().text = data.answer
        // GONE rather than INVISIBLE, so a hidden button takes no space in the row.
        qaViewHolder.getAddButton().visibility = if (showAddButton) View.VISIBLE else View.GONE
    }

    fun setShowAddButton(showAddButton: Boolean) {
        this.showAddButton = showAddButton
        // The flag applies to every row, so all rows are rebound.
        notifyDataSetChanged()
    }

    fun setOnAddClickListener(onOwnMakeQaAddListener: OnAddClickListener) {
        this.addListener = onOwnMakeQaAddListener
    }

    internal inner class QuestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val questionView: TextView
        private val answerView: TextView
        private val addButton: Button

        init {
            // Listeners are created once per holder; positions are read at click time through
            // adapterPosition, not captured at bind.
            itemView.setOnClickListener(QuestItemClickListener(this@QuestAdapter, this))
            questionView = itemView.findViewById<TextView>(R.id.content)
            answerView = itemView.findViewById<TextView>(R.id.comment)
            addButton = itemView.findViewById<Button>(R.id.addButton)
            addButton.setOnClickListener(QuestAddClickListener(this@QuestAdapter, this))
        }

        private inner class QuestItemClickListener(
            private val adapter: QuestAdapter,
            private val holder: QuestViewHolder
        ) : DebouncedClickListener {
            @Override
            override fun onDebouncedClick(v: View?) {
                if (adapter.listener != null) {
                    // The adapter position is used directly as the data index because this adapter
                    // has no extra rows; it is −1 (NO_POSITION) if the row has already been
                    // removed.
                    adapter.listener?.onIndexSelected(holder.adapterPosition)
                }
            }
        }

        private inner class QuestAddClickListener(
            private val adapter: QuestAdapter,
            private val holder: QuestViewHolder
        ) : DebouncedClickListener {
            override fun onDebouncedClick(v: View?) {
                if (adapter.addListener != null) {
                    // Same position rule as row taps: the adapter position is the index into
                    // adapterData.
                    adapter.addListener?.onAddClick(holder.adapterPosition)
                }
            }
        }

        fun getAnswerView(): TextView {
            return answerView
        }

        fun getQuestionView(): TextView {
            return questionView
        }

        fun getAddButton(): Button {
            return addButton
        }
    }

    interface OnAddClickListener {
        /**
         * pos is the adapter position of the row whose add button was tapped, equal to its data
         * index.
         */
        fun onAddClick(pos: Int)
    }
}
