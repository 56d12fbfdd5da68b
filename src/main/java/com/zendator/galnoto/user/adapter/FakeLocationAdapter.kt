/*
 * Lists candidate locations from a shared IAdapterArrayData and draws the row whose address equals
 * selectLocation's address in a highlight color. Row clicks are forwarded as an adapter position
 * to the OnRecyclerItemClickListener. Nothing here changes selectLocation, so whoever owns the
 * adapter sets it and notifies the adapter to redraw the highlight.
 */
package com.zendator.galnoto.user.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendator.library.views.listener.OnRecyclerItemClickListener
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import com.zendator.galnoto.user.beans.ShowLocationInfoBean

class FakeLocationAdapter(
    private val arrayData: IAdapterArrayData<ShowLocationInfoBean>,
    private val recyclerItemClickListener: OnRecyclerItemClickListener
) : RecyclerView.Adapter<FakeLocationAdapter.FakeLocationHolder>() {

    /**
     * Rows are matched by address string, not by object identity, so every row whose address
     * equals this bean's address is highlighted.
     */
    var selectLocation: ShowLocationInfoBean? = null

    override fun onBindViewHolder(holder: FakeLocationHolder, position: Int) {
        val showLocationInfoBean = arrayData.data[position]
        holder.tvFakeLocation.text = showLocationInfoBean.address
        // A selected row gets the color_FF5252 resource. Every other row is reset to color_333333,
        // so a recycled row never keeps a stale highlight.
        if (showLocationInfoBean.address == selectLocation?.address) {
            holder.tvFakeLocation.setTextColor(
                holder.tvFakeLocation.context.resources.getColor(
                    R.color.color_FF5252
                )
            )
        } else {
            holder.tvFakeLocation.setTextColor(
                holder.tvFakeLocation.context.resources.getColor(
                    R.color.color_333333
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FakeLocationHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_fake_location, null)
        return FakeLocationHolder(view)
    }

    /**
     * The count is read live from arrayData.data, so the owner must call a notify method after
     * changing that list.
     */
    override fun getItemCount(): Int = arrayData.data.size

    inner class FakeLocationHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvFakeLocation: TextView = itemView.findViewById(R.id.tv_fake_location)
        val ivFakeLocationSelect: ImageView = itemView.findViewById(R.id.iv_fake_location_select)

        init {
            // adapterPosition can be RecyclerView.NO_POSITION (-1) while an item is being removed
            // or laid out. That value reaches the listener unchanged.
            itemView.setOnClickListener {
                recyclerItemClickListener.onItemClick(adapterPosition)
            }
        }
    }
}
