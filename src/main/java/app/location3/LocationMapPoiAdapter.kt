/*
 * Shows POIs from a shared data source as rows with the name and the distance and address, and
 * marks one selected row with an icon. The selection lives only in selectedPosition. A full bind
 * and a partial bind with the select payload both compare the row's position against it to show or
 * hide the icon. Clicks on any row go to the index listener.
 */
package app.location3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import app.binding.EmojiRowBinding
import com.zendator.framework.data.location.PoiBean
import app.gesture.fling.DebouncedClickListener
import app.gesture.fling.IndexListener
import app.view3.gone
import app.view3.visible

class LocationMapPoiAdapter( private val adapterData: IAdapterArrayData<PoiBean>, private val onRecyclerItemClickListener: IndexListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {



    
 
    
    /**
     * Index of the row whose icon is shown; it starts at 0, so the first POI is marked until
     * another index is set.
     */
    private var selectedPosition = 0

    /**
     * Only stores the index; rows already on screen keep their icon until they are rebound.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * viewType is ignored, so every row, whatever its type, gets a PoiViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val   view = EmojiRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PoiViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // A position past the end of the data leaves the holder as it was instead of throwing.
        val pojo = adapterData.getData().getOrNull(position) ?: return
           if (holder is PoiViewHolder) {
               val itemView = holder.binding
               itemView.subtitleText.setText(pojo.name)
               itemView.titleText.setText(pojo.getDistanceAndAddress())
               if (selectedPosition == position) {
                   itemView.icon.visible()
               } else {
                  itemView.icon.gone()
               }

           }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any?>) {

        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (holder is PoiViewHolder) {
                // Tracks the last string handled, so consecutive identical payloads are processed
                // once; non-string payloads are skipped.
                var prePayload = ""
                var i = 0
                val size = payloads.size
                while (i < size) {
                    if (payloads[i] is String) {
                        val payload = (payloads[i] as String)
                        if (payload != prePayload) {

                            val pojo = adapterData.getData().getOrNull(position)

                            // Only the selection icon changes on this path, so the row's text
                            // stays as last bound; a position no longer in the data is left
                            // untouched.
                            if ( PAYLOAD_CHANGE_SELECT == (payload) && pojo != null) {
                                if(selectedPosition==position) {
                                    holder.binding.icon.visible()
                                }else{
                                    holder.binding.icon.gone()
                                }
                            }
                            prePayload = payload
                        }
                    }
                    i++
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return adapterData.getData().size
    }


    inner class PoiViewHolder(view: EmojiRowBinding) : RecyclerView.ViewHolder(view.root) {
        val binding: EmojiRowBinding;

        init {
            view.root.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View) {
                    // Passes the holder's adapter position at click time; RecyclerView reports -1
                    // when the row has no current position, and the listener receives that value
                    // unchanged.
                    onRecyclerItemClickListener.onIndexSelected(getAdapterPosition())
                }
            })
            this.binding = view;
        }
    }

    companion object {

        private const val PAYLOAD_CHANGE_SELECT = "payload_change_select"
    }
}
