/*
 * Lists conversation cards from adapterData, with an optional header tip at the top when
 * headerText is non-empty and an optional footer tip at the bottom when footerText is non-empty.
 * getItemViewType picks the row kind from those two texts, and onCreateViewHolder inflates either
 * the tip layout or a ProgressCardBinding card. onBindViewHolder maps positions back to data
 * indices by subtracting one when a header is present. Each card shows avatar, age, name, a job or
 * school line, a like marker and a countdown bar driven by SessionTimeUtil. Taps on the card go to
 * itemClickListener and taps on nameText go to actionListener.
 */
package agree.list

import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import agree.quest.SessionTimeUtil
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgressCardBinding
import app.gesture.fling.IndexListener
import app.util2.DensityUtils
import app.util2.ImageLoader
import app.view3.gone
import app.view3.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.agree.bean.AgreeContent
import com.zendator.galnoto.tools.ProfileTextHelper

/** 列表内容适配器 */
class AgreeListAdapter(private val adapterData: IAdapterArrayData<*>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    /** 点击名称操作事件【调接口类】 */
    interface OnActionClickListener {
        /**
         * Receives the adapter position of the tapped card, which counts the header row when one
         * is shown.
         */
        fun onActionClick(position: Int)
    }

    /* --- 定义变量 -------------------------------------------------------------------------- */
    private var headerText: SpannableString? = null
    /**
     * A null or empty value means there is no footer row; count, type and binding all test it the
     * same way.
     */
    private var footerText: String? = null

    private var itemClickListener: IndexListener? = null
    private var actionListener: OnActionClickListener? = null
    fun setItemClickListener(itemClickListener: IndexListener?) {
        this.itemClickListener = itemClickListener
    }

    fun setActionListener(actionListener: OnActionClickListener?) {
        this.actionListener = actionListener
    }

    fun setHeaderText(headerSequence: SpannableString?) {
        this.headerText = headerSequence
    }

    /* ---- 重写 RecyclerView.Adapter 类方法 ------------------------------------------------- */
    override fun getItemCount(): Int {
        var count = 0
        // Example: a header, no footer and 4 data items give 5 rows. TextUtils.isEmpty treats null
        // and empty alike, so an empty SpannableString adds no row.
        if (!TextUtils.isEmpty(headerText)) count++
        if (!TextUtils.isEmpty(footerText)) count++
        return count + adapterData.getData().size
    }

    override fun getItemViewType(position: Int): Int {
        // The header is tested first, so a list with only header text and no data has one row, the
        // header. The footer is always the last position, so only the header shifts the data
        // indices.
        if (position == 0 && !TextUtils.isEmpty(headerText)) {
            return TYPE_HEADER
        } else if (position == getItemCount() - 1 && !TextUtils.isEmpty(footerText)) {
            return TYPE_FOOTER
        } else {
            return TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Header and footer share the agree_item_tip layout and differ only in the text bound to
        // them. Any unknown type falls back to a card.
        when (viewType) {
            TYPE_HEADER -> {
                val headerView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.agree_item_tip, parent, false)
                return HeaderViewHolder(headerView)
            }

            TYPE_FOOTER -> {
                val footerView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.agree_item_tip, parent, false)
                return FooterViewHolder(footerView)
            }

            TYPE_ITEM -> {
                val binding = ProgressCardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return AgreeViewHolder(binding)
            }

            else -> {
                val binding1 = ProgressCardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return AgreeViewHolder(binding1)
            }
        }
    }

    /**
     * The data index is the position minus one when a header is shown. The footer sits after all
     * the data, so it needs no offset; for example, with a header, position 3 reads data index 2.
     * Every element is cast to AgreeContent, so adapterData must hold only that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.text.setText(headerText)
        } else if (holder is FooterViewHolder) {
            holder.text.setText(footerText)
        } else if (holder is AgreeViewHolder) {
            // 获取数据进行绑定
            val content = adapterData.getData()
                .get((if (headerText.isNullOrEmpty()) position else position - 1)) as AgreeContent

            // 1.加载头像
            ImageLoader.loadProfileImage(
                holder.binding.photo,  // 会话头像
                holder.binding.root.context,
                content.user.avatar,
                content.user.gender,
                0,
                DensityUtils.toPixelDp(72)
            )

            // 2.显示年龄
            holder.binding.progressLabel.text =
                if (content.user.age != 0) content.user.age.toString() else ""

            // 3.显示姓名
            holder.binding.emojiText.text = content.user.name

            // 4.显示工作信息，没有时显示学校信息
            val desc = ProfileTextHelper.joinWithDot(
                content.user.employer,
                content.user.occupation
            )
            // The job line is employer and occupation joined by ProfileTextHelper. When that is
            // null or empty, education is shown instead, and the line is hidden only when both are
            // missing. Each branch sets visibility explicitly because a recycled holder keeps the
            // state of the card it showed before.
            if (!desc.isNullOrEmpty()) {
                holder.binding.dateText.text = desc
                holder.binding.dateText.visible()
            } else {
                // 获取学校信息
                val education: String? = content.user.education
                if (!education.isNullOrEmpty()) {
                    holder.binding.dateText.text = content.user.education
                    holder.binding.dateText.visible()
                } else {
                    holder.binding.dateText.gone()
                }
            }

            // 标示是否是喜欢
            if (content.session.uLike == 2 || content.session.uLike == 3 || content.session.tLike == 2) {
                // Here avatar is the marker icon, not the photo. The like state is uLike 2 or 3 or
                // tLike 2, and the remind branch below can replace the icon with agree_done.
                holder.binding.avatar.visibility = View.VISIBLE
                holder.binding.avatar.setImageResource(R.drawable.lovely)
            } else {
                holder.binding.avatar.visibility = View.GONE
            }

            // 显示进度条
            holder.binding.progressBar.visible()

            // 计算经过时间占比
            if ((content.session.remind == 1) || (content.session.remind == 2)) {
                // There are three outcomes. Remind 1 or 2 hides the end label and shows
                // agree_done. A getRemindState of 0 hides the label and draws progress. Any other
                // state shows the agree_end_time label, fills the bar to 100 and shows icon. The
                // first two branches must hide nameText, because a recycled holder may still show
                // it.
                holder.binding.nameText.visibility = View.GONE
                SessionTimeUtil.updateProgress(content.session,
                    holder.binding.progressBar)
                holder.binding.icon.visibility = View.GONE
                holder.binding.avatar.visibility = View.VISIBLE
                holder.binding.avatar.setImageResource(R.drawable.agree_done)
            } else if (SessionTimeUtil.getRemindState(content.session) == 0) {
                holder.binding.nameText.visibility = View.GONE
                SessionTimeUtil.updateProgress(content.session,
                    holder.binding.progressBar)
                holder.binding.icon.visibility = View.GONE
            } else {
                // nameText is made visible only in this branch, and it is also the view whose taps
                // reach actionListener.
                holder.binding.nameText.visibility = View.VISIBLE
                holder.binding.nameText.setBackgroundResource(R.drawable.agree_end_time_bg)
                holder.binding.nameText.setText(R.string.agree_end_time)
                holder.binding.progressBar.progress = 100
                holder.binding.icon.visibility = View.VISIBLE
            }
        }
    }

    /* --- 定义 ViewHolder 类 ----------------------------------------------------------------- */
    /**
     * 适配头标签
     */
    private inner class HeaderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val text: TextView

        init {
            text = itemView.findViewById(R.id.tip_text)
        }
    }

    /**
     * 适配尾标签
     */
    private inner class FooterViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val text: TextView

        init {
            text = itemView.findViewById(R.id.tip_text)
        }
    }

    /**
     * 适配内容标签
     */
    private inner class AgreeViewHolder(val binding: ProgressCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // nameText 绑定点击事件
            binding.nameText.setOnClickListener(View.OnClickListener {
                if (actionListener != null) {
                    actionListener!!.onActionClick(getAdapterPosition())
                }
            })

            binding.root.setOnClickListener(View.OnClickListener {
                if (itemClickListener != null) {
                    itemClickListener!!.onIndexSelected(getAdapterPosition())
                }
            })

            // Posted so it runs after the row has been laid out and has a width. It runs only
            // once, when the holder is created, so the name's max width (row width minus 30dp)
            // follows the first layout and not later size changes.
            binding.infoRow.post(object : Runnable {
                override fun run() {
                    // 按所在行的宽度限制名称的最大宽度
                    binding.emojiText.setMaxWidth(binding.infoRow.width - DensityUtils.toPixelDp(30))
                }
            })
        }
    }

    /**
     * This is the same test the header checks above use: the text is non-null and non-empty.
     */
    fun hasHeader(): Boolean {
        return headerText != null && headerText!!.length != 0
    }

    companion object {
        /**
         * The header is 0, the footer 1 and a card 2. onCreateViewHolder also treats any other
         * value as a card.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_FOOTER = 1
        private const val TYPE_ITEM = 2
    }
}
