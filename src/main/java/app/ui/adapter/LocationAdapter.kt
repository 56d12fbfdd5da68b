/*
 * Lists locations from a shared data source and highlights the one whose address matches
 * selectedLocation. Item data is read from arrayData on every count and every bind. Clicks are
 * reported by row index through the IndexListener passed to the constructor.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.gesture.fling.IndexListener
import com.zendator.galnoto.R
import com.zendator.galnoto.user.beans.ShowLocationInfoBean
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData

class LocationAdapter(
    private val arrayData: IAdapterArrayData<*>,
    private val recyclerItemClickListener: IndexListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Setting this does not rebind anything. A row shows the new highlight only the next time it
     * is bound.
     */
    var selectedLocation: ShowLocationInfoBean? = null

    override fun getItemCount(): Int {
        return arrayData.getData().size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast assumes every holder comes from onCreateViewHolder below.
        bindItem(holder as LocationViewHolder, position)
    }

    fun bindItem(holder: LocationViewHolder, position: Int) {
        // Every element of the data list must be a ShowLocationInfoBean, or this cast throws.
        val bean = arrayData.getData()[position] as ShowLocationInfoBean
        holder.addressView.text = bean.address
        // The match is by address text, so every entry with the selected address is highlighted.
        // With no selection, the address is compared against null.
        if (bean.address == selectedLocation?.address) {
            holder.addressView.setTextColor(holder.addressView.context.resources.getColor(R.color.line_color_e9659b))
        } else {
            holder.addressView.setTextColor(holder.addressView.context.resources.getColor(R.color.color_363636))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
        // Inflating with no parent means the root's layout params from the XML are not applied.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_location_item, null)
        return LocationViewHolder(view)
    }

    inner class LocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val addressView: TextView = itemView.findViewById(R.id.address)
        private val iconView: ImageView = itemView.findViewById(R.id.ic_location)

        init {
            // adapterPosition is read when the click happens, so it reflects the row's current
            // index rather than its index at creation.
            itemView.setOnClickListener { _ ->
                recyclerItemClickListener.onIndexSelected(adapterPosition)
            }
        }
    }
}
