/*
 * RecyclerView adapter that lists SpKeyDetail descriptions from an IAdapterArrayData source and
 * paints one selected row gray. Tapping a row moves the highlight and passes the tapped item to an
 * optional callback. The selection lives only in selectPosition, which outside code can also
 * assign; assigning it that way does not trigger a rebind.
 */
package com.zendator.galnoto.setting.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import com.zendator.galnoto.setting.bean.SpKeyDetail

class TestSpAdapter(private val adapterData: IAdapterArrayData<SpKeyDetail>,
                    selectPosition: Int,
                    private val itemSelectEvent: ((SpKeyDetail) -> Unit)?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The initial selection comes from the constructor. A value outside 0 until itemCount
     * highlights no row.
     */
    var selectPosition = selectPosition

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_test_sp_layout, parent, false)
        return TestSpItemHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TestSpItemHolder) {
            // Every bound row gets an explicit background, so a recycled view never keeps another
            // row's gray.
            if (position == selectPosition) {
                holder.itemView.setBackgroundColor(Color.GRAY)
            } else {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT)
            }
            holder.spContentDescView.text = adapterData.getData()[position].desc
        }
    }

    override fun getItemCount(): Int {
        // The count and the bound items are both read from adapterData each time, so changes to
        // that data appear only after a notify call.
        return adapterData.getData().size
    }

    internal inner class TestSpItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val spContentDescView: AppCompatTextView = itemView.findViewById(R.id.search_helper_uname_tv)

        init {
            itemView.setOnClickListener {
                // Both the old and the new row are rebound, so the old highlight is cleared and
                // the new one drawn. For example, moving the selection from 2 to 5 refreshes items
                // 2 and 5.
                val oldPosition = selectPosition
                selectPosition = adapterPosition
                notifyItemChanged(oldPosition)
                notifyItemChanged(selectPosition)
                itemSelectEvent?.invoke(adapterData.getData()[selectPosition])
            }
        }
    }

}
