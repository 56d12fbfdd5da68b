/*
 * Binds a list of card beans into a RecyclerView, using an empty-card layout for entries that lack
 * an image or topic or are expired, and a card layout otherwise. Full binds show an icon card for
 * MATCH, LOOK and DEFAULT types and a title card for the rest, dimming UNENABLE ones. The payload
 * bind redoes only the LOOK or UNENABLE layout for the "look_card" and "un_enable_card" payloads.
 * Taps report the holder's position to the IndexListener.
 */
package app.privatra

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import app.gesture.fling.DebouncedClickListener
import app.gesture.fling.IndexListener
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.user.privatra.bean.PrivaTraCardItemType
import dortelin.PrivaTraCardItemBean

/**
 * 灵魂测试卡片适配器
 */
class PrivaTraCardAdapter(
    private val arrayData: IAdapterArrayData<*>,
    private val onRecyclerItemClickListener: IndexListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1 comes from getItemViewType for empty entries; every other value gets the
        // card layout.
        return if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_soul_test_list_no_data, parent, false)
            EmptyCardViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_soul_test_list_card_enabled, parent, false)
            CardViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CardViewHolder) {
            // The cast assumes every element of arrayData is a PrivaTraCardItemBean. Any other
            // element throws ClassCastException here.
            val item = arrayData.getData()[position] as PrivaTraCardItemBean

            // Icon types are MATCH, LOOK and DEFAULT. Every view property the other branch touches
            // is set again here, because a holder can be reused from a dimmed title card.
            if (item.type == PrivaTraCardItemType.MATCH || item.type == PrivaTraCardItemType.LOOK || item.type == PrivaTraCardItemType.DEFAULT) {
                // 显示卡片图标
                holder.cardBackground.alpha = 1.0f
                holder.cardContent.alpha = 1.0f
                holder.titleText.alpha = 1.0f

                holder.cardContent.visibility = View.GONE
                holder.titleText.visibility = View.GONE
                holder.cardLayout.visibility = View.VISIBLE
                // imageRid is non-null here because getItemViewType sends entries with a null
                // imageRid to the empty layout, so their holders are never CardViewHolders.
                holder.cardIcon.setImageResource(item.imageRid!!)
                // Only MATCH shows the match label; LOOK and DEFAULT hide it.
                holder.matchLabel.visibility = if (item.type == PrivaTraCardItemType.MATCH) View.VISIBLE else View.GONE
                // The description is the your_soul_sycho_type_description string with the item's
                // topic as its format argument, read through the application instance rather than
                // the view's context.
                holder.descriptionText.setText(GalnoToApplication.getInstance().getString(R.string.your_soul_sycho_type_description, item.topic))
            } else {
                // 其他类型显示主题标题
                holder.cardContent.visibility = View.VISIBLE
                holder.titleText.visibility = View.VISIBLE
                holder.titleText.text = item.topic
                holder.cardLayout.visibility = View.GONE

                // 不可用的卡片半透明显示
                if (item.type == PrivaTraCardItemType.UNENABLE) {
                    holder.cardBackground.alpha = 0.56f
                    holder.cardContent.alpha = 0.56f
                    holder.titleText.alpha = 0.56f
                } else {
                    // Title cards that are not UNENABLE get full opacity, so a recycled dimmed
                    // holder does not stay faded.
                    holder.cardBackground.alpha = 1.0f
                    holder.cardContent.alpha = 1.0f
                    holder.titleText.alpha = 1.0f
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list falls back to super, which performs the full bind. A non-empty
        // list applies only the partial updates below, and payloads other than the two strings are
        // ignored.
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                if (payload is String && payload == "look_card") {
                    if (holder is CardViewHolder) {
                        val item = arrayData.getData()[position] as PrivaTraCardItemBean

                        // The "look_card" update takes effect only if the entry's type is now
                        // LOOK; it shows the icon card with the match label hidden, as the full
                        // bind would for LOOK.
                        if (item.type == PrivaTraCardItemType.LOOK) {
                            // 显示卡片图标
                            holder.cardBackground.alpha = 1.0f
                            holder.cardContent.alpha = 1.0f
                            holder.titleText.alpha = 1.0f
                            holder.cardContent.visibility = View.GONE
                            holder.titleText.visibility = View.GONE
                            holder.cardLayout.visibility = View.VISIBLE
                            holder.cardIcon.setImageResource(item.imageRid!!)
                            holder.matchLabel.visibility = View.GONE
                            holder.descriptionText.setText(GalnoToApplication.getInstance().getString(R.string.your_soul_sycho_type_description, item.topic))
                        }
                    }
                } else if (payload is String && payload == "un_enable_card") {
                    if (holder is CardViewHolder) {
                        val item = arrayData.getData()[position] as PrivaTraCardItemBean

                        // The "un_enable_card" update applies only to entries now typed UNENABLE,
                        // switching them to the title card at 0.56 opacity.
                        if (item.type == PrivaTraCardItemType.UNENABLE) {
                            // 卡片置灰显示标题
                            holder.cardContent.visibility = View.VISIBLE
                            holder.titleText.visibility = View.VISIBLE
                            holder.titleText.text = item.topic
                            holder.cardLayout.visibility = View.GONE
                            holder.cardBackground.alpha = 0.56f
                            holder.cardContent.alpha = 0.56f
                            holder.titleText.alpha = 0.56f
                        }
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount(): Int {
        return arrayData.getData().size
    }

    override fun getItemViewType(position: Int): Int {
        // Entries with a null imageRid or topic, or typed EXPIRED, use view type 1; for example, a
        // MATCH entry with a null topic still gets the empty layout.
        val data = arrayData.getData()[position] as PrivaTraCardItemBean
        return if (data.imageRid == null || data.topic == null || data.type == PrivaTraCardItemType.EXPIRED) {
            1
        } else {
            0
        }
    }

    /**
     * 卡片 ViewHolder
     */
    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once per holder and reused on every bind.
         */
        val cardBackground: View = itemView.findViewById(R.id.card_background)
        val cardContent: View = itemView.findViewById(R.id.card_content)
        val titleText: TextView = itemView.findViewById(R.id.title_text)
        val cardLayout: ConstraintLayout = itemView.findViewById(R.id.card_layout)
        val cardIcon: ImageView = itemView.findViewById(R.id.card_icon)
        val matchLabel: View = itemView.findViewById(R.id.match_label)
        val descriptionText: TextView = itemView.findViewById(R.id.description_text)

        init {
            // 卡片点击回调当前位置
            itemView.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View?) {
                    // adapterPosition is read at click time, so it reflects the holder's current
                    // position; when RecyclerView has no position for the holder it reports
                    // NO_POSITION (-1), and that value is passed on unchanged.
                    onRecyclerItemClickListener.onIndexSelected(adapterPosition)
                }
            })
        }
    }

    /**
     * 空数据 ViewHolder
     */
    class EmptyCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object
}
