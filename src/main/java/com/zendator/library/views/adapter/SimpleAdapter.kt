/*
 * Base list adapter in which subclasses supply a row layout and bindView. Each bind stores the row
 * position in a view tag. The adapter itself is handed to every SimpleHolder as the row click
 * listener, so onSlowClick reads that tag and forwards the position to the item listener. Partial
 * binds dispatch each payload to onNotifyPayload.
 */
package com.zendator.library.views.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.zendator.library.R
import com.zendator.library.views.listener.OnRecyclerItemClickListener
import listener.SlowClickListener

/**
 * desc 数据为List的Adapter实现类
 *
 * @param data 列表数据集合
 * @param context 上下文
 *
 */
abstract class SimpleAdapter<T>(
    private val context: Context,
    var data: List<T>,
    private val onRecyclerItemClickListener: OnRecyclerItemClickListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SlowClickListener {

    @LayoutRes
    abstract fun getItemLayoutId(): Int

    abstract fun bindView(holder: SimpleHolder, t: T, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SimpleHolder(
            LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false),
            this
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The tag is the only link from a clicked row view back to its position; onSlowClick reads
        // it.
        holder.itemView.setTag(R.id.tag_adapter_position,position)
        bindView(holder as SimpleHolder, data[position], position)
    }

    override fun getItemCount() = data.size

    /**
     * 部分刷新
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, the base implementation falls through to the full two-argument bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Each payload is delivered separately, so several queued changes produce several
            // onNotifyPayload calls; holders that are not SimpleHolder are skipped.
            for (key in payloads) {
                if (holder is SimpleHolder) {
                    onNotifyPayload(key, holder, data[position], position)
                }
            }
        }
    }

    /**
     * The default does nothing, so payload notifications change nothing unless a subclass
     * overrides this.
     */
    open fun onNotifyPayload(
        payload: Any,
        holder: SimpleHolder,
        t: T,
        position: Int
    ) {
    }

    /**
     * Clicks are ignored when the tag is not an Int or when no item listener was given.
     */
    override fun onSlowClick(v: View) {
        val p = v?.getTag(R.id.tag_adapter_position)
        if(p is Int){
            onRecyclerItemClickListener?.onItemClick(p)
        }
    }
}
