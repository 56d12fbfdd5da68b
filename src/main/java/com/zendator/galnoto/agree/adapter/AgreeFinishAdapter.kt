/*
 * Lists sessions from adapterData, optionally framed by a header row holding topString and a
 * footer row holding bottomString, each shown only when its text is non-empty. getItemCount,
 * getItemViewType and onBindViewHolder all derive the layout from those two strings, so a data
 * index is the position minus one when a header exists. Data rows show avatar, age, name, company
 * or education, a session mark and a progress bar whose state comes from the session's remind
 * value or from AgreeTimeUtil.calculateSessionStatus. Taps on a row or on its finish label are
 * reported by adapter position to listeners set through the setters.
 */
package com.zendator.galnoto.agree.adapter

import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.library.views.listener.OnRecyclerItemClickListener
import com.zendator.galnoto.R
import com.zendator.galnoto.agree.bean.AgreeContent
import com.zendator.galnoto.agree.utils.AgreeTimeUtil
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import com.zendator.galnoto.tools.ProfileUtils
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.loadRectAvatar

import databinding.AgreeFinishItemBinding

class AgreeFinishAdapter(private val adapterData: IAdapterArrayData<AgreeContent>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Header text; null or empty means there is no header row.
     */
    private var topString: SpannableString? = null
    private var bottomString: String? = null

    private var onRecyclerItemClickListener: OnRecyclerItemClickListener? = null

    private var agreeFinishNotifyListener: AgreeFinishNotifyListener? = null


    /**
     * Three sessions with both strings set give 5 rows: the header at 0, data at 1 to 3, and the
     * footer at 4.
     */
    override fun getItemCount(): Int {
        var count = adapterData.data.size
        if (!TextUtils.isEmpty(topString)) {
            count++
        }
        if (!TextUtils.isEmpty(bottomString)) {
            count++
        }
        return count
    }

    /**
     * Same emptiness test as the TextUtils checks, used to offset data indices past the header.
     */
    fun hasTop(): Boolean {
        return !(topString == null || topString!!.isEmpty())
    }

    fun hasBottom(): Boolean {
        return !TextUtils.isEmpty(bottomString)
    }

    override fun getItemViewType(position: Int): Int {
        // The header takes position 0. If the data is empty and both strings are set, the count is
        // 2, so position 1 is the footer.
        return if (position == 0 && !TextUtils.isEmpty(topString)) {
            QUEST_FINISH_TOP
        } else if (position == itemCount - 1 && !TextUtils.isEmpty(bottomString)) {
            QUEST_FINISH_BOTTOM
        } else {
            QUEST_FINISH_DATA
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            QUEST_FINISH_TOP -> {
                // The header and footer inflate the same layout and read the same
                // tv_agree_finish_top view; only the holder class differs.
                val view = LayoutInflater.from(parent.context).inflate(2131558505, parent, false)
                holder = TopHolder(view)
            }
            QUEST_FINISH_BOTTOM -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558505, parent, false)
                holder = BottomHolder(view)
            }
            QUEST_FINISH_DATA -> {
                val binding = AgreeFinishItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                holder = AgreeFinishViewHolder(binding)
            }
            else -> {
                // Unknown types fall back to a data row.
                val binding = AgreeFinishItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                holder = AgreeFinishViewHolder(binding)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AgreeFinishAdapter.TopHolder -> {
                holder.tvAgreeFinishTop.text = topString
            }
            is AgreeFinishAdapter.BottomHolder -> {
                holder.tvAgreeFinishTop.text = bottomString
            }
            is AgreeFinishViewHolder -> {
                // Skips the header slot; footer positions never reach here because they bind
                // through BottomHolder.
                val itemChatInfo = adapterData.data[if (hasTop()) position - 1 else position]
                holder.binding.ivAvatar.loadRectAvatar(holder.binding.root.context, itemChatInfo.user.avatar,
                        itemChatInfo.user.gender, 0, 72.dp())
                // An age of 0 clears tvAge.
                if (itemChatInfo.user.age != 0) {
                    holder.binding.tvAge.text = itemChatInfo.user.age.toString()
                } else {
                    holder.binding.tvAge.text = ""
                }

                holder.binding.tvName.text = itemChatInfo.user.name
                // Company text is preferred and education is the fallback; the line is hidden when
                // both are empty.
                val companyText = ProfileUtils.getCompanyText(itemChatInfo.user.employer, itemChatInfo.user.occupation)
                if (!companyText.isNullOrEmpty()) {
                    holder.binding.tvCompany.text = companyText
                    holder.binding.tvCompany.visible()
                } else if (!itemChatInfo.user.education.isNullOrEmpty()) {
                    holder.binding.tvCompany.text = itemChatInfo.user.education
                    holder.binding.tvCompany.visible()
                } else {
                    holder.binding.tvCompany.gone()
                }
                // The mark shows when uLike is 2 or 3 or tLike is 2; the remind branch below can
                // still force it visible with another image.
                if (itemChatInfo.session.uLike == 2 || itemChatInfo.session.uLike == 3
                        || itemChatInfo.session.tLike == 2) {
                    holder.binding.ivSessionMark.visibility = View.VISIBLE
                    holder.binding.ivSessionMark.setImageResource(2131232658)
                } else {
                    holder.binding.ivSessionMark.visibility = View.GONE
                }


                // Always made visible here, then filled either by AgreeTimeUtil or set to 100
                // below.
                holder.binding.spProgress.visible()

                val session = itemChatInfo.session
                // A remind of 1 or 2 skips calculateSessionStatus: the row gets live progress and
                // no mask, and the mark is forced on with its own image.
                if (session.remind != null && session.remind == 1 || session.remind != null && session.remind == 2) {
                    holder.binding.tvFinish.visibility = View.GONE
                    AgreeTimeUtil.agreeSessionTimeProgress(session, holder.binding.spProgress)
                    holder.binding.vFinishMask.visibility = View.GONE
                    holder.binding.ivSessionMark.visibility = View.VISIBLE
                    holder.binding.ivSessionMark.setImageResource(2131232656)
                } else {
                    // A status of 0 is drawn like a reminded row but leaves the mark as set above.
                    // Any other value shows the finish label, a full bar at 100 and the mask.
                    val indexSession = AgreeTimeUtil.calculateSessionStatus(session)
                    if (indexSession == 0) {
                        holder.binding.tvFinish.visibility = View.GONE
                        AgreeTimeUtil.agreeSessionTimeProgress(session, holder.binding.spProgress)
                        holder.binding.vFinishMask.visibility = View.GONE
                    } else {
                        holder.binding.tvFinish.visibility = View.VISIBLE
                        holder.binding.tvFinish.setBackgroundResource(2131232850)
                        holder.binding.tvFinish.setText(2131823204)
                        holder.binding.spProgress.setProgress(100)
                        holder.binding.vFinishMask.visibility = View.VISIBLE
                    }
                }


            }
        }


    }


   /**
    * Listeners are attached once per holder and read the adapter's fields at click time, so
    * listeners set later still apply. adapterPosition includes the header, and it can be
    * RecyclerView.NO_POSITION while the layout is changing.
    */
   private inner class AgreeFinishViewHolder(val binding: AgreeFinishItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.tvFinish.setOnClickListener {
                agreeFinishNotifyListener?.agreeFinishNotify(adapterPosition)
            }
            binding.root.setOnClickListener {
                if (onRecyclerItemClickListener != null) {
                    onRecyclerItemClickListener!!.onItemClick(adapterPosition)
                }
            }
            // Posted so the container has been laid out and has a width; the name is then capped
            // at 30dp less than that width.
            binding.nameContainer.post {
                val containerWidth = binding.nameContainer.width
                binding.tvName.setMaxWidth(containerWidth - 30.dp())
            }
        }
    }

    /**
     * Header holder; BottomHolder looks up the same view id.
     */
    private inner class TopHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvAgreeFinishTop: TextView

        init {
            tvAgreeFinishTop = itemView.findViewById(R.id.tv_agree_finish_top)
        }
    }


    private inner class BottomHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvAgreeFinishTop: TextView

        init {
            tvAgreeFinishTop = itemView.findViewById(R.id.tv_agree_finish_top)
        }
    }


    /**
     * The setters only store values and do not notify, so a change in the row count shows only
     * after the caller notifies the adapter.
     */
    fun setTopString(topString: SpannableString?) {
        this.topString = topString
    }

    fun setBottomString(bottomString: String?) {
        this.bottomString = bottomString
    }

    fun setOnRecyclerItemClickListener(onRecyclerItemClickListener: OnRecyclerItemClickListener?) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener
    }

    fun setAgreeFinishNotifyListener(agreeFinishNotifyListener: AgreeFinishNotifyListener?) {
        this.agreeFinishNotifyListener = agreeFinishNotifyListener
    }

    interface AgreeFinishNotifyListener {

        /**
         * Receives the raw adapter position, which includes the header, so subtract one when
         * hasTop() is true.
         */
        fun agreeFinishNotify(position: Int)
    }

    companion object {
        /**
         * Private type ids that only need to differ from each other.
         */
        private const val QUEST_FINISH_TOP = 0
        private const val QUEST_FINISH_BOTTOM = 1
        private const val QUEST_FINISH_DATA = 2
    }
}
