/*
 * Shows a list of strings from the shared adapter data as tag rows, each with a delete icon that
 * appears only when hasRemove is set. Tapping the icon passes the row's current adapter position
 * to the listener. The adapter only reads adapterArrayData.data and never changes it, so any
 * removal has to happen in the caller, followed by a notify call.
 */
package com.zendator.galnoto.message.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.zendator.library.tools.extension.visibleOrGone
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import databinding.SessionFilterInputItemBinding
import listener.SlowClickListener

/**
 * @desc 会话筛选输入项适配器
 */
class SessionFilterInputAdapter(private val adapterArrayData: IAdapterArrayData<String>,private val hasRemove:Boolean=false,
    val onSessionFilterInputListener: OnSessionFilterInputListener?=null) :
    RecyclerView.Adapter<ViewHolder>() {

    override fun getItemCount(): Int {
        // The size is read on every call, so the count follows whatever the shared data object
        // holds at that moment.
        return adapterArrayData.data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is FilterInputViewHolder) {
            holder.binding.tagText.setText(adapterArrayData.data[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SessionFilterInputItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FilterInputViewHolder(binding)
    }

    inner class FilterInputViewHolder(val binding: SessionFilterInputItemBinding) : ViewHolder(binding.root) {
        init {
            // Without a listener ivDelete gets no click handler, yet it is still shown whenever hasRemove
            // is true.
            if (onSessionFilterInputListener!=null){
                binding.ivDelete.setOnClickListener(object : SlowClickListener {
                    override fun onSlowClick(v: View) {
                        // bindingAdapterPosition is read when the click happens, not captured when
                        // the holder is created, so a recycled holder reports the row it shows
                        // now. RecyclerView returns NO_POSITION when the holder is not bound to a
                        // position.
                        onSessionFilterInputListener.onRemove(bindingAdapterPosition)
                    }

                })
            }
            binding.ivDelete.visibleOrGone(hasRemove)
        }
    }

    interface OnSessionFilterInputListener{
        fun onRemove(index:Int)
    }

}
