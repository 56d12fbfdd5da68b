/*
 * Binds PoiBean items from an IAdapterArrayData source into rows showing a name, a
 * distance-and-address line and a select icon. The icon is visible only on the row whose position
 * equals selectPosition. A selection change can be redrawn by notifying with
 * PAYLOAD_CHANGE_SELECT, which updates just the icon. Row clicks are reported as positions to the
 * supplied OnRecyclerItemClickListener.
 */
package com.zendator.galnoto.location.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zendator.framework.data.location.PoiBean
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.library.views.listener.OnRecyclerItemClickListener
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData

import listener.SlowClickListener
import databinding.LocationPoiItemBinding

class LocationMapPoiAdapter(
    private val adapterData: IAdapterArrayData<PoiBean>,
    private val onRecyclerItemClickListener: OnRecyclerItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set by the caller; it starts at 0, so the first item shows as selected until it is changed,
     * and a value outside the list marks no row.
     */
    var selectPosition = 0;
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getOrNull leaves the holder unbound when the position is past the end of the data, for
        // example if the list shrank before a rebind.
        val data = adapterData.data.getOrNull(position)
        if (holder is MessageLocationPoiViewHolder && data != null) {
            holder.binding.nameText.text = data.name
            holder.binding.addressText.text = data.getDistanceAndAddress()
            if (selectPosition == position) {
                holder.binding.selectIcon.visible()
            } else {
                holder.binding.selectIcon.gone()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (holder is MessageLocationPoiViewHolder) {
                // 连续重复的payload只处理一次
                var lastPayload = ""
                // Only String payloads are looked at, and PAYLOAD_CHANGE_SELECT toggles the icon
                // without rebinding the name or address text.
                for (i in payloads.indices) {
                    val any = payloads[i]
                    if (any is String) {
                        if (any != lastPayload) {
                            val data = adapterData.data.getOrNull(position)
                            if (PAYLOAD_CHANGE_SELECT == any && data != null) {
                                if (selectPosition == position) {
                                    holder.binding.selectIcon.visible()
                                } else {
                                    holder.binding.selectIcon.gone()
                                }
                            }
                            lastPayload = any
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return adapterData.data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            LocationPoiItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MessageLocationPoiViewHolder(binding)
    }

    inner class MessageLocationPoiViewHolder(val binding: LocationPoiItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener(object : SlowClickListener {
                override fun onSlowClick(v: View) {
                    // adapterPosition is counted in the adapter attached to the RecyclerView, so
                    // when this adapter is wrapped by LocationSelectDecorator the reported index
                    // includes the header rows; it may also be RecyclerView.NO_POSITION, which is
                    // passed on unchanged.
                    onRecyclerItemClickListener.onItemClick(adapterPosition)
                }
            })
        }
    }

    companion object {
        const val PAYLOAD_CHANGE_SELECT = "payload_change_select"
    }
}
