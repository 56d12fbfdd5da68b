/*
 * Shows each SpKeyDetail's desc from an IAdapterArrayData, graying the row at selectedPosition;
 * tapping a row moves the selection and passes the tapped element to the optional listener.
 */
package app.setting.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.zendator.galnoto.R
import com.zendator.galnoto.setting.bean.SpKeyDetail
import callback.BooleanCallback
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData

class SpKeyAdapter(
    private val adapterData: IAdapterArrayData<*>,
    var selectedPosition: Int,
    private val listener: BooleanCallback?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_sp_key_item, parent, false)
        return SpKeyViewHolder(itemView)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SpKeyViewHolder) {
            if (position == selectedPosition) {
                holder.itemView.setBackgroundColor(Color.GRAY)
            } else {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT)
            }
            // The cast requires every element of data to be a SpKeyDetail; any other element
            // throws ClassCastException.
            holder.textView.text = (adapterData.data[position] as SpKeyDetail).desc
        }

    }

    override fun getItemCount(): Int {
        return adapterData.data.size

    }

    //view holder for Recycle View
    inner class SpKeyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: AppCompatTextView = itemView.findViewById(R.id.tv_connection_item)

        init {
            // The click handler is set once per holder, and adapterPosition is read at tap time,
            // so it reflects the row the holder currently shows.
            itemView.setOnClickListener { view ->
                val previous = selectedPosition
                selectedPosition = adapterPosition
                // Both positions are notified so the old row loses its gray and the new one gains
                // it; tapping row 3 while row 1 is selected rebinds rows 1 and 3.
                notifyItemChanged(previous)
                notifyItemChanged(selectedPosition)
                listener?.invoke(adapterData.data[selectedPosition])
            }
        }
    }


}
