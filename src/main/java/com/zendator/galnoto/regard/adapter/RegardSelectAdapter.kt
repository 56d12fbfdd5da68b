/*
 * Shows a selectable list of users in a RecyclerView, framed by a header row above the data rows
 * and an optional footer row below them. Adapter position 0 is always the header, and data index i
 * sits at adapter position i + 1. getItemViewType, getItemCount and onBindViewHolder all rely on
 * that one-row offset. Clicks on a row are reported to OnNotifyListener as data indexes, not
 * adapter positions. The header text and footer visibility are kept in adapter state and changed
 * through setTopString and hideFooter.
 */
package com.zendator.galnoto.regard.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.visible
import com.zendator.library.views.SweepGradientRoundRectProgressBar
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import com.zendator.galnoto.regard.bean.RegardUserItemBean
import com.zendator.galnoto.tools.ProfileUtils
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.dpf
import com.zendator.galnoto.tools.ext.loadRectAvatar

class RegardSelectAdapter(private val context: Context,
                          private val adapterData: IAdapterArrayData<RegardUserItemBean>,
                          private val notifyListener: OnNotifyListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Header text, read only when the header row is bound.
     */
    private var topString: String? = null
    /**
     * Whether the footer row follows the last data row. It starts true and can only be turned off,
     * through hideFooter.
     */
    private var showBottom = true

    /**
     * With 3 items and the footer shown, 0 is TOP, 1 to 3 are DATA and 4 is BOTTOM. Once the
     * footer is hidden, position 4 no longer exists.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0)
            TOP
        else if (position == adapterData.data.size + 1 && showBottom)
            BOTTOM
        else DATA
    }

    override fun getItemCount(): Int {
        // 标签栏和底部栏显示的前提是有数据
        // 为空时，只显示空的布局
        val footerCount =  if (showBottom)2 else 1
        // With 3 items this gives 5 rows, or 4 with the footer hidden. Empty data gives 0, so the
        // header is not shown either.
        return if (adapterData.data.isNotEmpty())footerCount + adapterData.data.size else 0
    }

    fun hideFooter(){
        showBottom = false
        // A full refresh is needed because the row count shrinks by one.
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            TOP -> TopHolder(LayoutInflater.from(context).inflate(R.layout.list_agree_top_view, parent,false))
            BOTTOM -> BottomHolder(LayoutInflater.from(context).inflate(R.layout.layout_footer, parent,false))
            else -> ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_initiative_chat, parent,false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TopHolder) {
            holder.tvAgreeFinishTop.text = topString
        }
        else if (holder is ItemViewHolder){
            // Subtracts one to skip the header row at position 0.
            val bean = adapterData.data[position-1]
            holder.ivTargetPhoto.loadRectAvatar(
                context, bean.avatar, bean.gender, 0,
                height = 59.dp()
            )
            // An age of 0 is shown as blank text.
            if (bean.age!=0){
                holder.tvAge.text = bean.age.toString()
            } else {
                holder.tvAge.text = ""
            }
            holder.tvName.text = bean.name //昵称

            // The work line prefers the company text, then education, and hides the view when both
            // are empty.
            val company = ProfileUtils.getCompanyText(bean.employer, bean.occupation)
            if (!company.isNullOrEmpty()){
                holder.tvWork.text = company
                holder.tvWork.visible()
            }else{
                val school = bean.education
                if (!school.isNullOrEmpty()){
                    holder.tvWork.text = bean.education
                    holder.tvWork.visible()
                }else holder.tvWork.gone()
            }
            // Each branch sets the button's background and text color as a side effect, then
            // yields the string resource. Only status 1 gets the active background and white text;
            // 2 and every other value get the disabled look.
            holder.tvRegard.setText(when(bean.letterStatus){
                1 -> {
                    holder.tvRegard.setBackgroundResource(R.drawable.bg_btn_send_regard_selector)
                    holder.tvRegard.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.font_white))
                    R.string.select_regard_regarded
                }
                2 -> {
                    holder.tvRegard.setBackgroundResource(R.drawable.bg_btn_disable_regard_selector)
                    holder.tvRegard.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.text_999999))
                    R.string.select_regard_sent
                }
                else -> {
                    holder.tvRegard.setBackgroundResource(R.drawable.bg_btn_disable_regard_selector)
                    holder.tvRegard.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.text_999999))
                    R.string.select_regard_no_longer_available
                }
            })
        }

    }

    private inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivTargetPhoto: ImageView = view.findViewById(R.id.iv_target_photo)
        val spProgress: SweepGradientRoundRectProgressBar = view.findViewById(R.id.sp_progress)
        val ivStatusTag: ImageView = view.findViewById(R.id.iv_status_tag)
        val tvRegard: TextView = view.findViewById(R.id.tv_regard)
        val tvRemind: TextView = view.findViewById(R.id.tv_remind)
        val tvName:TextView = view.findViewById(R.id.tv_name)
        val tvAge:TextView = view.findViewById(R.id.tv_age) //年龄
        val tvWork: TextView = view.findViewById(R.id.tv_work) //职业
        val llTargetInfo:View = view.findViewById(R.id.ll_target_info)
        val ivUnAvailable:View = view.findViewById(R.id.iv_unavailable)

        /**
         * Runs once per created holder, not per bind. The hidden views and listeners therefore
         * stay the same for every item the holder is later reused for.
         */
        init {
            goneViews(tvRemind, spProgress, ivStatusTag,
                ivUnAvailable)
            tvRegard.visible()
            tvRegard.setOnClickListener {
                // The NO_POSITION check drops clicks on a row that is being removed or rebound.
                // The minus one turns the adapter position back into a data index.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) notifyListener.sendRegard(bindingAdapterPosition - 1)
            }
            ivTargetPhoto.setOnClickListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) notifyListener.onItemClick(bindingAdapterPosition - 1)
            }
            // Posted so the container has been laid out and has a real width. The name is then
            // limited to that width minus 30dp.
            llTargetInfo.post {
                tvName.maxWidth = (llTargetInfo.width - 30.dp())
            }
        }
    }

    private inner class BottomHolder(itemView: View):RecyclerView.ViewHolder(itemView)

    private inner class TopHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        val tvAgreeFinishTop: TextView = itemView.findViewById(R.id.tv_agree_finish_top)
        init {
            // Centers the header text and adds 5dp of extra line spacing, with the spacing
            // multiplier left at 1.
            tvAgreeFinishTop.gravity = Gravity.CENTER_HORIZONTAL
            tvAgreeFinishTop.setLineSpacing(5.dpf(), 1f)
        }
    }

    /**
     * Receives data indexes, already shifted past the header row.
     */
    interface OnNotifyListener{
        fun onItemClick(position: Int)
        fun sendRegard(position:Int)
    }

    /**
     * Stores the text without notifying. It appears the next time the header row is bound.
     */
    fun setTopString(topString: String) {
        this.topString = topString
    }

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    companion object{
        private const val TOP = 0
        private const val DATA = 1
        private const val BOTTOM = 2
    }
}
