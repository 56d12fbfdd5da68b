/*
 * Puts up to two header rows, a "no location" row and a region row, in front of the POI rows of a
 * wrapped LocationMapPoiAdapter. For POI rows it forwards creation, binding and view types to that
 * adapter. isHideLocation and whether currentPoi has a region decide how many headers exist.
 * toHeaderSlot maps a row to the header it would be, and toPoiPosition removes the header offset.
 * Header clicks go to OnPoiSelectListener, and the header icons follow the two checked flags,
 * refreshed through the select payload.
 */
package app.location3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemRegionBinding
import app.gesture.fling.DebouncedClickListener
import app.view3.gone
import app.view3.visible
import com.zendator.framework.data.location.PoiBean
import com.zendator.galnoto.R

class RegionHeaderAdapter(val onPoiSelectListener: OnPoiSelectListener, val locationMapPoiAdapter: LocationMapPoiAdapter) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    // 👇 点击事件接口
    interface OnPoiSelectListener {
        /**
         * @param type 0: 不展示位置 (No Location Header)
         * @param type 1: 区域 (Region Header)
         */
        fun onHeaderSelected(  type: Int) ;
    }

    /**
     * When true, the "no location" header takes row 0; toggling it changes getHeaderCount, so
     * every later row moves by one.
     */
    var isHideLocation = false
    /**
     * This flag and isRegionChecked only decide whether each header's icon is shown when
     * updateSelection runs; changing them redraws nothing by itself.
     */
    var isNoLocationChecked = false
    var isRegionChecked = false

    // 当先前选中的位置对象
    var currentPoi: PoiBean? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Both header types inflate the same layout, and the title and icon are chosen later
            // from the slot. Every other type goes to the POI adapter, so POI view types must not
            // be 1 or 2.
            1, 2 -> {
                val  view =  ItemRegionBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return HeaderViewHolder(view)
        }



            else -> locationMapPoiAdapter.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is HeaderViewHolder) {
            // Headers are told apart by slot, not by view type, because both slots can share type
            // 2.
            when (toHeaderSlot(position)) {
                POSITION_NO_LOCATION -> {
                    holder.binding.titleText.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.black))
                    holder.binding.titleText.setText("不展示位置")
                    holder.updateSelection(position)
                }


                POSITION_REGION -> {
                    holder.binding.titleText.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.poi_item_selected_bg_color))
                    holder.binding.titleText.setText(currentPoi?.region ?: "")
                    holder.updateSelection(position)
                }
            }
        } else {
            // POI rows are bound with the header count removed: with two headers, row 2 shows POI
            // 0.
            locationMapPoiAdapter.onBindViewHolder(holder, toPoiPosition(position))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any?>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {

            if (holder is HeaderViewHolder) {

                var prePayload = ""
                var i = 0
                val size = payloads.size
                while (i < size) {
                    if (payloads[i] is String) {
                        val payload = (payloads[i] as String)
                        if (payload != prePayload) {


                            if ("payload_change_select" == payload) {
                                holder.updateSelection(position)
                            }
                            prePayload = payload
                        }
                    }
                    i++
                }
            } else {
                // Non-header rows ignore the payload and are fully rebound through the POI
                // adapter.
                onBindViewHolder(holder, position)
            }
        }
    }

    override fun getItemCount(): Int {
        // Example: 5 POIs with isHideLocation true and a non-empty region give 7 rows.
        return locationMapPoiAdapter.getItemCount() + getHeaderCount()
    }
    override fun getItemViewType(position: Int): Int {
        // Examples: with isHideLocation false and a region, row 0 is slot 1 and gets type 2. With
        // isHideLocation true and an empty region, row 0 gets type 1, and row 1, though it is slot
        // 1, takes the type of POI 0.
        return when (toHeaderSlot(position)) {
            RegionHeaderAdapter.POSITION_NO_LOCATION -> {
                // 1️⃣ 不展示位置头的类型
                if (isHideLocation) {
                    1 // 优先级最高，如果隐藏，则显示此头
                } else if (currentPoi?.region.isNullOrEmpty()) {
                    // 如果区域为空，此项不应该显示。将其类型设置为POI列表，并让 toPoiPosition 将其映射到第一个 POI 项。
                    locationMapPoiAdapter.getItemViewType(toPoiPosition(position))
                } else {
                    2 // 正常显示 “不展示位置” 头
                }
            }

            POSITION_REGION -> {

                if (currentPoi?.region.isNullOrEmpty()) {
                    // 如果区域为空，此项不应该显示。将其类型设置为POI列表，并让 toPoiPosition 将其映射到第一个 POI 项。
                    locationMapPoiAdapter.getItemViewType(toPoiPosition(position))
                } else {
                    2 // 正常显示 “区域” 头
                }
            }
            else -> {
                // POI列表项的类型
                locationMapPoiAdapter.getItemViewType(toPoiPosition(position))
            }
        }
    }
    /**
     * Clamps to 0 so a header row never yields a negative POI index.
     */
    private fun toPoiPosition(position: Int): Int {
        val poiPosition = position - getHeaderCount()
        return if (poiPosition < 0) 0 else poiPosition
    }

    /**
     * Maps an adapter position to its header slot; without the first header, row 0 is the region slot.
     */
    private fun toHeaderSlot(position: Int): Int {
        return if (isHideLocation || position < 0) position else position + 1
    }

    // --- ViewHolder 定义 ---

    inner class HeaderViewHolder(val binding: ItemRegionBinding) : RecyclerView.ViewHolder(binding.root) {


        init {
            itemView.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View) {
                    // Uses the header slot of the position within this adapter, so the "no location"
                    // and region headers report listener types 0 and 1.
                    if (toHeaderSlot(getBindingAdapterPosition()) == POSITION_NO_LOCATION) {

                        onPoiSelectListener.onHeaderSelected(0);


                    } else if (toHeaderSlot(getBindingAdapterPosition()) == POSITION_REGION) { // 点击 “区域” 头

                        onPoiSelectListener.onHeaderSelected(1);

                    }
                }
            })
        }

        /**
         * Takes the adapter position and converts it to a slot here, so callers pass the row
         * position and not the slot.
         */
        public fun updateSelection(position: Int) {
            when (toHeaderSlot(position)) {
                POSITION_NO_LOCATION -> {

                    if(isNoLocationChecked){
                        binding.icon.visible()

                    }else{
                        binding.icon.gone()

                    }

                }
                POSITION_REGION -> {
                    if(isRegionChecked){
                        binding.icon.visible()
                    }else{
                        binding.icon.gone()
                    }

                }

            }
        }
    }

    // --- 工具方法 ---

    fun getHeaderCount(): Int {
        // Yields 0, 1 or 2, and every POI row in this adapter is offset by this count.
        var count = 0
        // 第一个头部：isHideLocation 时存在
        if (isHideLocation) {
            count++
        }

        // 第二个头部：区域非空时存在
        val hasRegion = !currentPoi?.region.isNullOrEmpty()

        if (hasRegion) {
            count++
        }

        return count
    }


    companion object {

        /**
         * Slot ids that the result of toHeaderSlot is compared against; they are not raw adapter
         * positions.
         */
        private const val POSITION_NO_LOCATION = 0
        private const val POSITION_REGION = 1

    }



}
