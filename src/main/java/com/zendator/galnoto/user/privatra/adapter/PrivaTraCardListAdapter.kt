/*
 * Binds a list of PrivaTraCardItemBean cards from arrayData into a RecyclerView. Items lacking an
 * image or topic, or marked EXPIRED, get an empty placeholder layout, and the rest get a card
 * layout. A card shows either a cover image with a caption or a topic title that is dimmed for
 * UNENABLE items. The payload overload redraws single cells for the LOOK_CARD and UN_ENABLE_CARD
 * tokens without a full rebind, and taps on card cells report their position to the given click
 * listener.
 */
package com.zendator.galnoto.user.privatra.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zendator.library.views.listener.OnRecyclerItemClickListener
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import com.zendator.galnoto.user.privatra.bean.PrivaTraCardItemBean
import com.zendator.galnoto.user.privatra.bean.PrivaTraCardItemType
import listener.SlowClickListener

/**
 * arrayData.data is read on every call and is not copied, so the list must stay in step with the
 * notify calls made on this adapter.
 */
class PrivaTraCardListAdapter(
    private val arrayData: IAdapterArrayData<PrivaTraCardItemBean>,
    private val onRecyclerItemClickListener: OnRecyclerItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        // 真实数据
        const val DATA = 0
        /**
         * EMPTY_HOLDER rows get the empty layout and are never bound, because onBindViewHolder
         * returns early for any holder that is not a PrivaTraCardViewHolder.
         */
        const val EMPTY_HOLDER = 1

        // 显示卡片
        const val LOOK_CARD = "look_card"

        // 设置不可用卡片
        const val UN_ENABLE_CARD = "un_enable_card"
    }

    /**
     * In a full bind, MATCH, LOOK and DEFAULT items show the cover and caption, and only MATCH
     * shows the match marker; every other type shows the topic title, dimmed to 0.56 alpha only
     * for UNENABLE.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is PrivaTraCardViewHolder) return
        val item = arrayData.data[position]
        when {
            item.type == PrivaTraCardItemType.MATCH || item.type == PrivaTraCardItemType.LOOK ||
                    item.type == PrivaTraCardItemType.DEFAULT -> {
                (holder as PrivaTraCardViewHolder).apply { // 显示图片
                    // 重置父布局透明度
                    vBg.alpha = 1f
                    // Holders are recycled, so alpha left at 0.56 by an earlier UNENABLE bind must
                    // be reset here, or the image card would stay dimmed.
                    vDefault.alpha = 1f
                    tvSoulTopicTitle.alpha = 1f

                    vDefault.visibility = View.GONE
                    tvSoulTopicTitle.visibility = View.GONE
                    clShow.visibility = View.VISIBLE
                    // imageRid is non-null here because getItemViewType sends null-imageRid items
                    // to EMPTY_HOLDER, and this holder type is created only for DATA.
                    ivSoulTopicCover.setImageResource(item.imageRid!!)
                    vSoulTopicMatch.visibility =
                        if (item.type == PrivaTraCardItemType.MATCH) View.VISIBLE else View.GONE
                    // The caption is the soul_test_card_match string with the item's topic as its
                    // format argument.
                    tvSoulTopicText.text = GalnoToApplication.getInstance()
                        .getString(R.string.soul_test_card_match, item.topic)
                }
            }
            else -> {
                (holder as PrivaTraCardViewHolder).apply { // 默认主题
                    vDefault.visibility = View.VISIBLE
                    tvSoulTopicTitle.visibility = View.VISIBLE
                    tvSoulTopicTitle.text = item.topic
                    clShow.visibility = View.GONE

                    // Both alpha branches are set explicitly so that a recycled holder never keeps
                    // another item's dimming.
                    if (item.type == PrivaTraCardItemType.UNENABLE) {
                        vBg.alpha = 0.56f
                        vDefault.alpha = 0.56f
                        tvSoulTopicTitle.alpha = 0.56f
                    } else {
                        vBg.alpha = 1f
                        vDefault.alpha = 1f
                        tvSoulTopicTitle.alpha = 1f
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) { // 处理部分更新
        // An empty payload list goes to super, which runs the full two-argument bind; otherwise
        // each payload is applied in turn and the full bind is skipped.
        if (payloads.isNullOrEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach {
                // LOOK_CARD acts only when the item at position is now LOOK; it repeats the full
                // bind's image state with the match marker hidden, and leaves other types
                // untouched.
                if (it is String && it == LOOK_CARD) { // 仅显示图片
                    if (holder is PrivaTraCardViewHolder) {
                        val item = arrayData.data[position]
                        if (item.type == PrivaTraCardItemType.LOOK) {
                            (holder as PrivaTraCardViewHolder).apply { // 显示图片
                                // 重置父布局透明度
                                vBg.alpha = 1f
                                vDefault.alpha = 1f
                                tvSoulTopicTitle.alpha = 1f

                                vDefault.visibility = View.GONE
                                tvSoulTopicTitle.visibility = View.GONE
                                clShow.visibility = View.VISIBLE
                                ivSoulTopicCover.setImageResource(item.imageRid!!)
                                vSoulTopicMatch.visibility = View.GONE
                                tvSoulTopicText.text = GalnoToApplication.getInstance()
                                    .getString(R.string.soul_test_card_match, item.topic)
                            }
                        }
                    }
                } else if (it is String && it == UN_ENABLE_CARD) { // 设置卡片置灰
                    // UN_ENABLE_CARD redraws the dimmed topic-title state only when the item is
                    // UNENABLE; payloads of any other value are ignored.
                    if (holder is PrivaTraCardViewHolder) {
                        val item = arrayData.data[position]
                        if (item.type == PrivaTraCardItemType.UNENABLE) {
                            (holder as PrivaTraCardViewHolder).apply {
                                vDefault.visibility = View.VISIBLE
                                tvSoulTopicTitle.visibility = View.VISIBLE
                                tvSoulTopicTitle.text = item.topic
                                clShow.visibility = View.GONE

                                vBg.alpha = 0.56f
                                vDefault.alpha = 0.56f
                                tvSoulTopicTitle.alpha = 0.56f
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount() = arrayData.data.size

    /**
     * For example, an item with both imageRid and topic set but type EXPIRED returns EMPTY_HOLDER,
     * as does any item whose imageRid or topic is null; all others return DATA.
     */
    override fun getItemViewType(position: Int): Int {
        return if (arrayData.data[position].imageRid == null
            || arrayData.data[position].topic == null
        ) EMPTY_HOLDER else if (arrayData.data[position].type == PrivaTraCardItemType.EXPIRED) EMPTY_HOLDER
        else DATA
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == EMPTY_HOLDER) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_soul_test_card_empty, parent, false)
            PrivaTraCardEmptyHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_soul_test_card, parent, false)
            PrivaTraCardViewHolder(view)
        }
    }

    /**
     * The class is inner so that the click handler can reach the adapter's listener, and its view
     * lookups run once per holder rather than on each bind.
     */
    inner class PrivaTraCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val vBg: View = itemView.findViewById(R.id.vBg)
        val vDefault: View = itemView.findViewById(R.id.vDefault)
        val tvSoulTopicTitle: TextView = itemView.findViewById(R.id.tvSoulTopicTitle)
        val clShow: ConstraintLayout = itemView.findViewById(R.id.clShow)
        val ivSoulTopicCover: ImageView = itemView.findViewById(R.id.ivSoulTopicCover)
        val vSoulTopicMatch: View = itemView.findViewById(R.id.vSoulTopicMatch)
        val tvSoulTopicText: TextView = itemView.findViewById(R.id.tvSoulTopicText)

        init {
            // adapterPosition is read at click time, so it follows moves made after binding and
            // can be RecyclerView.NO_POSITION while the item is being removed.
            itemView.setOnClickListener(object : SlowClickListener {
                override fun onSlowClick(v: View) {
                    onRecyclerItemClickListener.onItemClick(adapterPosition)
                }
            })
        }
    }

    /**
     * This placeholder holder has no views to bind and no click handling.
     */
    class PrivaTraCardEmptyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
