/*
 * Wraps a LocationMapPoiAdapter as the RecyclerView's adapter and puts up to two header rows
 * before the POI list: a no-select row and a city row. Item count, view types and binding all use
 * decoratorOffset to tell header positions apart and to shift the remaining positions onto the
 * inner adapter. Header selection comes from the selectNoSelect and selectCity flags, while POI
 * rows keep using the inner adapter's selectPosition. A header click reports 0 for the no-select
 * row and 1 for the city row through OnPoiSelectListener.
 */
package com.zendator.galnoto.location.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zendator.framework.data.location.PoiBean
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible

import listener.SlowClickListener
import databinding.LocationHeaderItemBinding

class LocationSelectDecorator(
    val onPoiSelectListener: OnPoiSelectListener,
    val locationMapPoiAdapter: LocationMapPoiAdapter
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    //地理位置
    var city: PoiBean? = null
    /**
     * Together with a non-empty city region this sets decoratorOffset, so changing either one
     * shifts every row below the headers and the RecyclerView must be told of the new count and
     * positions.
     */
    var showNoSelect = false;
    /**
     * Read only by showSelect, so a change becomes visible only after the header row is rebound,
     * for example by notifyItemChanged with PAYLOAD_CHANGE_SELECT.
     */
    var selectCity = false;
    var selectNoSelect = false;
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderHolder) {
            when (headerIndex(position)) {
                0 -> {
                    //不展示用户的地理位置相关的东西

                    holder.binding.titleText.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            2131100303
                        )
                    )
                    holder.binding.titleText.text = "不展示位置"
                    holder.showSelect(position)
                }

                1 -> {
                    holder.binding.titleText.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            2131100621
                        )
                    )
                    holder.binding.titleText.text = city?.region ?: ""
                    holder.showSelect(position)
                }
            }
        } else {
            // Non-header rows are bound by the inner adapter at the shifted index: with both
            // headers shown, decoratorOffset is 2 and position 5 binds POI 3.
            locationMapPoiAdapter.onBindViewHolder(holder, getAdapterPosition(position))
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (holder is HeaderHolder) {
                // 连续重复的payload只处理一次
                var lastPayload = ""
                for (i in payloads.indices) {
                    val any = payloads[i]
                    if (any is String) {
                        if (any != lastPayload) {
                            if (LocationMapPoiAdapter.PAYLOAD_CHANGE_SELECT == any) {
                                holder.showSelect(position)
                            }
                            lastPayload = any
                        }
                    }
                }
            } else {
                // Non-header rows ignore the payload and are fully rebound through the inner
                // adapter, so its own payload overload is never reached from here.
                onBindViewHolder(holder, position)
            }
        }
    }

    inner class HeaderHolder(val binding: LocationHeaderItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener(object : SlowClickListener {
                override fun onSlowClick(v: View) {
                    // The position in this adapter is mapped to the header it shows. Only 0 and 1
                    // are passed on, and any other value, including NO_POSITION, is ignored.
                    when (headerIndex(bindingAdapterPosition)) {
                        0 -> {
                            onPoiSelectListener.onPoiSelect(0)
                        }

                        1 -> {
                            onPoiSelectListener.onPoiSelect(1)
                        }
                    }

                }
            })
        }

        /**
         * Takes this adapter's position, and headerIndex turns it into the row kind, so the city
         * flag is still used when the no-select row is hidden and the city sits at position 0.
         */
        fun showSelect(position: Int) {
            when (headerIndex(position)) {
                0 -> {
                    if (selectNoSelect) {
                        binding.selectIcon.visible()
                    } else {
                        binding.selectIcon.gone()
                    }
                }

                1 -> {
                    if (selectCity) {
                        binding.selectIcon.visible()
                    } else {
                        binding.selectIcon.gone()
                    }
                }
            }
        }
    }

    fun interface OnPoiSelectListener {
        fun onPoiSelect(type: Int)
    }

    /**
     * Maps a position to the header it shows; without the no-select row, position 0 is the city.
     */
    private fun headerIndex(position: Int): Int {
        return if (showNoSelect || position < 0) position else position + 1
    }

    private fun getAdapterPosition(position: Int): Int {
        val offset = position - decoratorOffset
        // A result below 0 is clamped to 0, so a header position maps to the first POI instead of
        // a negative index.
        return if (offset < 0) 0 else offset
    }

    val decoratorOffset: Int
        get() {
            // showNoSelect adds 1 and a city with a non-empty region adds 1, so the offset is 0, 1
            // or 2, and a null city adds nothing.
            return (if (showNoSelect) 1 else 0) + (if (!city?.region.isNullOrEmpty()) {
                1
            } else {
                0
            })
        }

    override fun getItemCount(): Int {
        return locationMapPoiAdapter.itemCount + decoratorOffset
    }

    /**
     * Header rows get types 1 and 2. LocationMapPoiAdapter does not override getItemViewType, so
     * its rows get RecyclerView's default of 0 and never collide with the header types.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> {
                if (showNoSelect) {
                    LOCATION_NO_SELECT
                } else if (!city?.region.isNullOrEmpty()) {
                    LOCATION_CITY_SELECT
                } else {
                    locationMapPoiAdapter.getItemViewType(getAdapterPosition(position))
                }
            }

            1 -> {
                // Position 1 is the city row only below the no-select row.
                if (showNoSelect && !city?.region.isNullOrEmpty()) {
                    LOCATION_CITY_SELECT
                } else {
                    locationMapPoiAdapter.getItemViewType(getAdapterPosition(position))
                }
            }

            else -> {
                locationMapPoiAdapter.getItemViewType(getAdapterPosition(position))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Both header types inflate the same layout; the type only keeps headers and POI rows
            // apart for recycling, while the header kind is worked out later from the position.
            LOCATION_NO_SELECT -> {
                val binding =
                    LocationHeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderHolder(binding)
            }

            LOCATION_CITY_SELECT -> {
                val binding =
                    LocationHeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderHolder(binding)
            }

            else -> {
                // Any other type is created by the inner adapter, so onBindViewHolder can hand
                // those holders straight back to it.
                locationMapPoiAdapter.onCreateViewHolder(parent, viewType)
            }
        }
    }


    companion object {
        private const val LOCATION_NO_SELECT = 1
        private const val LOCATION_CITY_SELECT = 2
    }
}
