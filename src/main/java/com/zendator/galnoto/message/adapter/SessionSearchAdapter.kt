/*
 * Renders chat-session search results as a list with one header row of explanatory text at the
 * top. An empty result shows nothing, not even the header. Each result row shows avatar, name,
 * age, last-chat time, company and education, and colors the first occurrence of keyword in the
 * name, company and education. A status icon and an alpha of 1 or 0.5 are chosen from the bean's
 * like, progress, reminder and update-time fields. keyword and fromZalnoRen are plain fields read
 * during binding and holder creation, so a change reaches only rows bound or created afterwards.
 */
package com.zendator.galnoto.message.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zendator.framework.utils.DateUtils
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.library.views.NotFontScaleTextView
import com.zendator.library.views.listener.OnRecyclerItemClickListener
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import com.zendator.galnoto.message.beans.SessionSearchBean
import com.zendator.galnoto.tools.ProfileUtils
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.loadRectAvatar
import java.text.ParseException
import databinding.SessionSearchItemBinding
import listener.SlowClickListener

/**
 * @desc 会话搜索列表
 */
class SessionSearchAdapter(
    private val adapterData: IAdapterArrayData<SessionSearchBean>,
    val onRecyclerItemClickListener: OnRecyclerItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the text to highlight, and null or empty turns highlighting off.
     */
    var keyword: String? = null
    private fun getSpannableString(context: Context, content: String?): SpannableString {
        val s = SpannableString(content ?: "")
        // Only the first match is colored, because the span is placed with indexOf, and matching
        // is case-sensitive. For example, keyword "ab" in "xabyab" colors indices 1 up to 3, end
        // exclusive.
        if (!keyword.isNullOrEmpty() && !content.isNullOrEmpty() && content.contains(keyword!!)) {
            val span = ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            s.setSpan(
                span, content.indexOf(keyword!!), content.indexOf(keyword!!)
                        + keyword!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return s
    }

    override fun getItemCount(): Int {
        return if (adapterData.data.isNotEmpty()) {
            // One extra row holds the header at position 0. For example, 5 beans give 6 rows,
            // while zero beans give 0, so the header never appears alone.
            adapterData.data.size + 1
        } else {
            0
        }
    }

    // 第 0 项为搜索结果说明
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            1
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SessionSearchViewHolder) {
            // position - 1 skips the header row, so list position 1 binds bean 0.
            val sessionBean = adapterData.data[position - 1]
            holder.binding.ivAvatar.loadRectAvatar(holder.binding.root.context, sessionBean.avatar, sessionBean.gender, 0, GalnoToApplication.getInstance().resources.getDimension(R.dimen.normal_mid).toInt())
            holder.binding.tvName.text =
                getSpannableString(holder.binding.root.context, sessionBean.name)
            holder.binding.tvAge.text = sessionBean.age.toString()
            // When lastChat is null the time label is hidden; otherwise the label shows a fixed
            // prefix before the time that DateUtils formats.
            if (sessionBean.lastChat != null) {
                var timeStr = ""
                try {                   
                    timeStr = DateUtils.getSessionSearchTime(sessionBean.lastChat)
                } catch (e: ParseException) {
                    holder.binding.tvTime.gone()
                }
                holder.binding.tvTime.visible()
                holder.binding.tvTime.text = "上次聊天：" + timeStr
            } else {
                holder.binding.tvTime.gone()
            }
            // When fromZalnoRen is set, company and education are always hidden and never
            // highlighted.
            if (fromZalnoRen) {
                holder.binding.tvCompany.gone()
                holder.binding.tvEducation.gone()
            } else {
                // Company text is built from employer and occupation, and an empty result hides
                // the label rather than leaving a blank line.
                val company =
                    ProfileUtils.getCompanyText(sessionBean.employer, sessionBean.occupation)
                if (!company.isNullOrEmpty()) {
                    holder.binding.tvCompany.visible()
                    holder.binding.tvCompany.text =
                        getSpannableString(holder.binding.root.context, company)
                } else {
                    holder.binding.tvCompany.gone()
                }
                val education = sessionBean.education
                if (!education.isNullOrEmpty()) {
                    holder.binding.tvEducation.visible()
                    holder.binding.tvEducation.text =
                        getSpannableString(holder.binding.root.context, sessionBean.education)
                } else {
                    holder.binding.tvEducation.gone()
                }
            }
            // The checks run in order and the first match wins. uLike 2 or 3, then tLike 2, share
            // one icon; uLike 4 and 5 each have their own; anything else hides ivStatus. Every
            // branch sets visibility explicitly, because a recycled holder would otherwise keep
            // the previous row's icon state.
            if (sessionBean.uLike == 2) {
                holder.binding.ivStatus.visibility = View.VISIBLE
                holder.binding.ivStatus.setImageResource(R.mipmap.icon_paolu_female)
            } else if (sessionBean.uLike == 3) {
                holder.binding.ivStatus.visibility = View.VISIBLE
                holder.binding.ivStatus.setImageResource(R.mipmap.icon_paolu_female)
            } else if (sessionBean.tLike == 2) {
                holder.binding.ivStatus.setVisibility(View.VISIBLE)
                holder.binding.ivStatus.setImageResource(R.mipmap.icon_paolu_female)
            } else if (sessionBean.uLike == 4) {
                holder.binding.ivStatus.setVisibility(View.VISIBLE)
                holder.binding.ivStatus.setImageResource(R.mipmap.icon_unliked)
            } else if (sessionBean.uLike == 5) {
                holder.binding.ivStatus.setVisibility(View.VISIBLE)
                holder.binding.ivStatus.setImageResource(R.mipmap.icon_card_disappear)
            } else {
                holder.binding.ivStatus.setVisibility(View.GONE)
            }
            // A row can be dimmed only when progress is below 3 and not -1. A null progress, -1,
            // or any value of 3 or more always shows the row at full opacity.
            if (sessionBean.progress == null || sessionBean.progress == -1 || sessionBean.progress!! >= 3) {
                holder.available(true)
            } else {
                // A reminder keeps the row opaque and replaces any status icon chosen above with
                // the red sun icon.
                if (sessionBean.hasRemind == true) {
                    holder.available(true)
                    holder.binding.ivStatus.setVisibility(View.VISIBLE)
                    holder.binding.ivStatus.setImageResource(R.mipmap.icon_red_sun)
                } else {
                    if (sessionBean.updateAt != null) {
                        // This is two days in milliseconds: 1000 * 60 * 60 * 24 * 2 = 172,800,000.
                        // The row stays opaque when timeInsideNow reports updateAt within this
                        // interval, and is drawn at half alpha otherwise.
                        val interval = 1000L * 60 * 60 * 24 * 2
                        if (DateUtils.timeInsideNow(sessionBean.updateAt, interval)) {
                            holder.available(true)
                        } else {
                            holder.available(false)
                        }
                    } else {
                        // A missing updateAt leaves the row opaque.
                        holder.available(true)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1 is the header, built in code rather than inflated. fromZalnoRen is read
        // only here when the holder is created, so changing it later does not update an existing
        // header holder.
        return if (viewType == 1) {
            val textView = NotFontScaleTextView(parent.context)
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            layoutParams.topMargin = 24.dp()
            layoutParams.bottomMargin = 16.dp()
            textView.layoutParams = layoutParams
            if (fromZalnoRen) {
                textView.text = "搜索结果不包含已删除/已失效的匹配/已注销的账号"
            } else {
                textView.text =
                    "搜索结果不包含已删除/已失效的匹配"
            }
            textView.textSize = 12f
            textView.setTextColor(
                ContextCompat.getColor(
                    parent.context,
                    R.color.cd_text_disabled
                )
            )
            textView.gravity = Gravity.CENTER_HORIZONTAL
            SessionSearchTopViewHolder(textView)
        } else {
            val binding = SessionSearchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            SessionSearchViewHolder(binding)
        }
    }

    class SessionSearchTopViewHolder(textView: NotFontScaleTextView) :
        RecyclerView.ViewHolder(textView)

    /**
     * The value is read when a header holder is created and on every bind of a result row.
     */
    var fromZalnoRen = false

    inner class SessionSearchViewHolder(val binding: SessionSearchItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // The background and the click listener are set once per holder, not on each bind.
            binding.root.setBackgroundResource(R.drawable.shape_white_8_bg)
            binding.root.setOnClickListener(object : SlowClickListener {
                override fun onSlowClick(v: View) {
                    // bindingAdapterPosition counts the header, so the first bean arrives as 1.
                    // This is the same offset that onBindViewHolder removes with position - 1.
                    onRecyclerItemClickListener.onItemClick(bindingAdapterPosition)
                }
            })
        }

        /**
         * Sets alpha to 1 or 0.5 on the row's views. onBindViewHolder calls it on every path, so a
         * recycled holder does not keep the alpha of the row it showed before.
         */
        fun available(isAvailable: Boolean) {
            binding.ivAvatar.setAlpha(if (isAvailable) 1f else 0.5f)
            binding.ivStatus.setAlpha(if (isAvailable) 1f else 0.5f)
            binding.tvTime.setAlpha(if (isAvailable) 1f else 0.5f)
            binding.age.setAlpha(if (isAvailable) 1f else 0.5f)
            binding.tvCompany.setAlpha(if (isAvailable) 1f else 0.5f)
            binding.tvEducation.setAlpha(if (isAvailable) 1f else 0.5f)
            binding.ivStatus.setAlpha(if (isAvailable) 1f else 0.5f)
        }

    }

}
