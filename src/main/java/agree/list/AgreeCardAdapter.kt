/*
 * Renders conversation cards from the inherited items list; when that list is null or empty it
 * hands count, view type, holder creation and binding to the ScreenFillAdapter, so placeholder
 * cells appear instead. A full bind loads the avatar, like marker, unread dot and time progress
 * bar. A payload bind redoes only the unread dot or the progress part, keyed by the strings
 * "payload_un_read" and "payload_available_time". Taps reach the listener set through
 * setItemClickListener as the holder's binding-adapter position.
 */
package agree.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import agree.quest.SessionTimeUtil
import adapter.AgreeDataSource
import adapter.BaseAgreeAdapter
import app.binding.FilterProgressBinding
import app.gesture.fling.DebouncedClickListener
import app.gesture.fling.IndexListener
import app.util2.DensityUtils
import app.util2.ImageLoader
import app.view3.setVisible
import app.view3.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.agree.bean.AgreeContent

/** 列表内容适配器 */
open class AgreeCardAdapter(
    private val agreeAdapter: ScreenFillAdapter,
    viewType: Int,
    adapterData: AgreeDataSource,
) : BaseAgreeAdapter(viewType, adapterData) {
    /* --- 定义变量 -------------------------------------------------------------------------- */
    private var itemClickListener: IndexListener? = null

    fun setItemClickListener(onItemAgreeClickListener: IndexListener) {
        this.itemClickListener = onItemAgreeClickListener
    }

    /* ---- 重写 RecyclerView.Adapter 类方法 ------------------------------------------------- */
    override fun getItemCount(): Int {
        // Example: three items give a count of 3, while a null or empty list gives the placeholder
        // count from ScreenFillAdapter. The adapter is in one mode or the other, never both at
        // once.
        return if (!items.isNullOrEmpty()) items!!.size else agreeAdapter.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        // Every position gets ITEM_TYPE_AGREE while items exist. Otherwise the placeholder
        // adapter's own type is returned, and onCreateViewHolder uses that type to route creation
        // back to it.
        return if (!items.isNullOrEmpty()) ITEM_TYPE_AGREE else agreeAdapter.getItemViewType(
            position
        )
    }

    /**
     * 修改 ViewHolder 的类型
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // ScreenFillAdapter does not override getItemViewType, so its rows report 0, which differs
        // from 100 and falls to the else branch.
        return if (viewType == ITEM_TYPE_AGREE) {
            val binding = FilterProgressBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            AgreeViewHolder(binding)
        } else {
            agreeAdapter.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * 部分刷新函数
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // An empty payload list means a full rebind. A non-empty one only touches AgreeViewHolder
        // rows, so placeholder holders are left untouched.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else if (holder is AgreeViewHolder) {
            // Remembers the last string payload handled, so a repeat of it is skipped until a
            // different string arrives. Non-string payloads are ignored and do not reset it.
            var lastPayload = ""
            for (idx in payloads.indices) {
                if (payloads[idx] is String) {
                    val payload = payloads[idx] as String
                    if (payload != lastPayload) {
                        // When items is null the whole payload bind stops here and leaves the
                        // views as they were.
                        val content = getContent(position) ?: return
                        // 更新未读消息标记
                        if ("payload_un_read" == payload) {
                            holder.binding.divider
                                .setVisibility(if (content.session.unReadDot()) View.VISIBLE else View.GONE)
                        } else if ("payload_available_time" == payload) {
                            // 计算经过时间占比
                            holder.binding.progressBar.visible()
                            // Mirrors the three-way branch in the full bind. If one copy is
                            // changed without the other, a partial refresh will look different
                            // from a full one.
                            if ((content.session.remind == 1) || (content.session.remind == 2)) {
                                SessionTimeUtil.updateProgress(content.session,
                                    holder.binding.progressBar)
                                holder.binding.imageView2.setVisibility(View.GONE)
                                holder.binding.imageView1.setVisibility(View.VISIBLE)
                                holder.binding.imageView1.setImageResource(R.drawable.agree_done)
                            } else if (SessionTimeUtil.isTimeRemaining(content.session)) {
                                SessionTimeUtil.updateProgress(content.session,
                                    holder.binding.progressBar)
                                holder.binding.imageView2.setVisibility(View.GONE)
                            } else {
                                holder.binding.progressBar.progress = 100
                                holder.binding.imageView2.setVisibility(View.VISIBLE)
                            }
                        }
                        lastPayload = payload
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AgreeViewHolder) {
            // Only real cards reach here. If items is null, the bind returns without touching the
            // views.
            val content = getContent(position) ?: return
            // 加载头像
            ImageLoader.loadProfileImage(holder.binding.filterImage,
                holder.itemView.context,
                content.user.avatar,
                content.user.gender,
                DensityUtils.toPixelDp(18),
                DensityUtils.toPixelDp(60))

            // 标示是否是喜欢
            if ((content.session.uLike == 2) || (content.session.uLike == 3) || (content.session.tLike == 2)) {
                // The marker shows when uLike is 2 or 3 or tLike is 2. The remind branch below may
                // overwrite imageView1 with agree_done, so the order of these two steps decides
                // which icon wins.
                holder.binding.imageView1.setVisibility(View.VISIBLE)
                holder.binding.imageView1.setImageResource(R.drawable.lovely)
            } else {
                holder.binding.imageView1.setVisibility(View.GONE)
            }

            // 是否有未读消息
            holder.binding.divider.setVisible(content.session.unReadDot())

            // 计算经过时间占比
            holder.binding.progressBar.visible()
            // Example: remind 2 draws the bar and shows agree_done even if the like icon was set
            // above. Remind 0 with time left only draws the bar. Remind 0 with no time left pins
            // the bar at 100 and shows imageView2.
            if ((content.session.remind == 1) || (content.session.remind == 2)) {
                SessionTimeUtil.updateProgress(content.session,
                    holder.binding.progressBar)
                holder.binding.imageView2.setVisibility(View.GONE)
                holder.binding.imageView1.setVisibility(View.VISIBLE)
                holder.binding.imageView1.setImageResource(R.drawable.agree_done)
            } else if (SessionTimeUtil.isTimeRemaining(content.session)) {
                SessionTimeUtil.updateProgress(content.session,
                    holder.binding.progressBar)
                holder.binding.imageView2.setVisibility(View.GONE)
            } else {
                holder.binding.progressBar.progress = 100
                holder.binding.imageView2.setVisibility(View.VISIBLE)
            }
        } else {
            // Any other holder came from ScreenFillAdapter and is bound there with the same
            // position.
            agreeAdapter.onBindViewHolder(holder, position)
        }
    }

    /**
     * Returns null only when items is null. The position is used as the list index with no offset.
     */
    private fun getContent(position: Int): AgreeContent? {
        val list = items
        if (list != null) {
            val content: AgreeContent? = list.get(position)
            return content
        } else {
            return null
        }
    }

    /* --- 定义 ViewHolder 类 ----------------------------------------------------------------- */
    /**
     * 适配内容标签
     */
    inner class AgreeViewHolder(val binding: FilterProgressBinding) :
        RecyclerView.ViewHolder(binding.root),
        DebouncedClickListener {
        /**
         * The holder registers itself, as a DebouncedClickListener, for taps on the whole row.
         */
        init {
            // 条目点击
            itemView.setOnClickListener(this)
        }

        override fun onDebouncedClick(view: View) {
            if (itemClickListener != null) {
                // This is the position within the adapter that bound the holder. It is NO_POSITION
                // while the holder is detached or waiting to be removed, and then the tap is
                // dropped.
                val currentPosition = getBindingAdapterPosition()
                if (currentPosition == RecyclerView.NO_POSITION) return
                itemClickListener!!.onIndexSelected(currentPosition)
            }
        }
    }

    /* ----------------------------------------------------------------------------------------- */
    companion object {
        /**
         * This must differ from any view type ScreenFillAdapter returns, because
         * onCreateViewHolder routes on this value alone.
         */
        private const val ITEM_TYPE_AGREE: Int = 100
    }
}
