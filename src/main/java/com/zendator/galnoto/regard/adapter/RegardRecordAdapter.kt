/*
 * Lists sent RegardRecordBean records followed by a single fixed footer row, reading the list from
 * adapterData on each call. getItemCount and getItemViewType together reserve the slot after the
 * last record for the footer, and onCreateViewHolder builds a BottomHolder or an ItemViewHolder
 * based on that type. Each record row shows the recipient's profile, which contact services are
 * enabled, a status line chosen from reply, services and how long ago the record was sent, and the
 * send date. Avatar taps report the position and status taps report the bean to the
 * RegardRecordAdapterListener.
 */
package com.zendator.galnoto.regard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.setDrawables
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleOrGone
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import com.zendator.galnoto.regard.bean.RegardRecordBean
import com.zendator.galnoto.tools.ProfileUtils
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.getString
import com.zendator.galnoto.tools.ext.loadRectAvatar
import databinding.RegardRecordItemBinding
import java.text.SimpleDateFormat

class RegardRecordAdapter(
    private val context: Context,
    private val adapterData: IAdapterArrayData<RegardRecordBean>,
    private val onRecyclerItemClickListener: RegardRecordAdapterListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * These are the view types: DATA for record rows and BOTTOM for the trailing footer.
         */
        private const val DATA = 0
        private const val BOTTOM = 1
    }

    override fun getItemCount(): Int {
        // The extra slot holds the footer, so an empty list still shows the footer on its own.
        return adapterData.data.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The footer sits at index data.size. With 3 records, positions 0 to 2 are DATA and
        // position 3 is BOTTOM.
        if (position == adapterData.data.size)
            return BOTTOM
        return DATA
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer holders need no binding, because their text and padding are set once in
        // BottomHolder's init.
        if (holder is ItemViewHolder) {
            val bean = adapterData.data[position]
            holder.binding.ivAvatar.loadRectAvatar(context, bean.avatar, bean.gender, 0, dp(59))
            // An age of 0 clears tvAge.
            holder.binding.tvAge.text = if (bean.age != 0) bean.age.toString() else ""

            holder.binding.tvName.text = bean.name

            val companyText = ProfileUtils.getCompanyText(bean.employer, bean.occupation)

            if (!companyText.isNullOrEmpty()) {
                holder.binding.tvCompany.text = companyText
                holder.binding.tvCompany.visible()
            } else if (!bean.education.isNullOrEmpty()) {
                holder.binding.tvCompany.text = bean.education
                holder.binding.tvCompany.visible()
            } else
                holder.binding.tvCompany.gone()

            // Each service flag shows or hides its own icon, and is set on every bind so recycled
            // rows do not keep an earlier row's icons.
            holder.binding.ivPush.visibleOrGone(bean.services.push)
            holder.binding.ivPhoneCall.visibleOrGone(bean.services.phonecall)
            holder.binding.ivSms.visibleOrGone(bean.services.sms)

            // Each branch sets or clears the right-hand drawable before returning the string
            // resource, so a recycled holder does not keep the icon from an earlier row. Reply 2
            // shows the send icon, while replies 3 and 4 clear it.
            holder.binding.tvStatus.setText(
                when (bean.reply) {
                    2 -> {
                        holder.binding.tvStatus.setDrawables(right = R.drawable.ic_hand_send)
                        R.string.nimen_yi_jingguole_zai_zhu_yi_ya
                    }
                    3 -> {
                        holder.binding.tvStatus.setDrawables(right = 0)
                        R.string.jie_shou_xue_cheng_wei_peng_you
                    }
                    4 -> {
                        holder.binding.tvStatus.setDrawables(right = 0)
                        R.string.yi_hui_tie_wan_jue
                    }
                    else -> {
                        // For any other reply value, an enabled phonecall service takes priority.
                        // Otherwise the text depends on whether sendAt, read as epoch
                        // milliseconds, is less than 86,400,000 ms old. For example, a record sent
                        // 23 hours ago gives xian_da_gei_ta, and one sent 25 hours ago gives
                        // gei_ta_yi_ge_shen_deng_ye_dai.
                        if (bean.services.phonecall) {
                            holder.binding.tvStatus.setDrawables(right = 0)
                            R.string.xu_yao_ni_de_zhu_dong
                        } else if ((System.currentTimeMillis() - bean.sendAt) < (24 * 60 * 60 * 1000) ) {
                            // sent within the last 24 hours
                            holder.binding.tvStatus.setDrawables(right = R.drawable.ic_hand_send)
                            R.string.xian_da_gei_ta
                        } else {
                            holder.binding.tvStatus.setDrawables(right = R.drawable.ic_hand_send)
                            R.string.gei_ta_yi_ge_shen_deng_ye_dai
                        }
                    }
                }
            )

            // The send date is formatted as year/month/day in the device's default time zone and
            // locale. A new formatter is created on each bind.
            holder.binding.tvSendTime.text =
                getString(R.string.qi_tou_song_shi_jian, SimpleDateFormat("yyyy/MM/dd").format(bean.sendAt))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == BOTTOM)
            BottomHolder(
                LayoutInflater.from(context).inflate(R.layout.layout_scroll_record_list_bottom,
                    parent,
                    false
                )
            )
        else  ItemViewHolder(
            RegardRecordItemBinding.inflate(
                LayoutInflater.from(
                    context
                ), parent, false
            )
        )
    }

    /**
     * The footer's tip text and padding (6dp top, 90dp bottom) are fixed at creation, because
     * onBindViewHolder skips this holder.
     */
    private inner class BottomHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<TextView>(R.id.tv_bottom_tip).setText(R.string.zai_jian_ya)
            itemView.setPadding(0, dp(6), 0, dp(90))
        }
    }

    private inner class ItemViewHolder(val binding: RegardRecordItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.ivAvatar.setOnClickListener {
                // The NO_POSITION check drops taps on rows that are being removed or are not yet
                // laid out. The listener receives the adapter position, not the bean.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) onRecyclerItemClickListener.onItemClick(bindingAdapterPosition)
            }

            binding.tvStatus.setOnClickListener {
                // getOrNull turns NO_POSITION or a stale index into a no-op. The help callback
                // receives the bean itself.
                adapterData.data.getOrNull(bindingAdapterPosition)?.let { onRecyclerItemClickListener.onClickHelp(it) }
            }

            // This caps the name at the row width left over after the age view, measured once
            // after the first layout. The age view's width at that moment is used for every later
            // bind of this holder.
            binding.layoutNameRow.post {
                binding.tvName.maxWidth = binding.layoutNameRow.width - binding.tvAge.width
            }
        }
    }
}
