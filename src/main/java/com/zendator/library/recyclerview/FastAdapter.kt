/*
 * Adapts a list of arbitrary objects to rows whose layout or holder class comes from a
 * ViewHolderBind config. getItemViewType reads a named field of each item by reflection to pick a
 * type, onCreateViewHolder builds a holder from that type's layout id or holder class, and
 * onBindViewHolder hands the item to the holder's update. Clicks on views listed in a holder's
 * bind data go back through dispatchAction to the shared ActionListener. setViewConfig must be
 * called before rows are created, because creating a holder with no matching config throws.
 */
package com.zendator.library.recyclerview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.annotation.FastRecyclerViewInflater
import app.annotation.ViewHolderBind
import app.annotation.ViewItemBind
import app.annotation.ViewItemBindActionItem
import app.gesture.fling.DebouncedClickListener
import app.view.ViewBehaviorHub
import reflect.ReflectUtil

class FastAdapter : RecyclerView.Adapter<FastViewHolder>() {
    private var viewConfig: ViewHolderBind? = null //多种类型 需要配置
    private var items: List<Any>? = null
    private var actionListener: FastRecyclerView.ActionListener? = null
    private var bindBehavior: ViewBehaviorHub.BehaviorInterceptor? = null

    /**
     * Gives each configured view id in the row a debounced click listener; ids missing from the
     * row are skipped, and a null config adds none.
     */
    private fun bindClickListeners(cfg: ViewItemBind?, itemView: View) {
        cfg?.viewItemBindActionList?.forEach {
            itemView.findViewById<View>(it.viewId)?.let { itemView1 ->
                itemView1.setOnClickListener(DebouncedClickListener { view ->
                    onItemClick(itemView, this, it, view)
                })
            }
        }
    }

    private fun onItemClick(
        itemView: View,
        adapter: FastAdapter,
        action: ViewItemBindActionItem,
        view: View?
    ) {
        // Reads the position at click time instead of capturing it at bind time, because rows are
        // recycled; a removed row reports NO_POSITION and the click is dropped.
        val position = (itemView.layoutParams as RecyclerView.LayoutParams).bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        var itemData = adapter.items?.get(position)
        val dataField = action.dataFiled
        // When the action names a data field, the listener gets only that field's value read from
        // the item instead of the whole item.
        if (itemData != null && dataField != null) {
            itemData = ReflectUtil.getFieldValue(itemData, dataField)
        }
        adapter.dispatchAction(
            view,
            action.action,
            itemData,
            position
        )
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * With one configured type every row uses it; otherwise the item's field named by filedName
     * must be a String that is a key in valuesForFiled, so a field holding "text" maps to that
     * entry's type. No config, an empty list, a non-String value or an unknown key all give -1.
     */
    override fun getItemViewType(position: Int): Int {
        if (viewConfig != null && items != null && items!!.isNotEmpty()) {
            if (viewConfig?.valuesForType?.size == 1) {
                return viewConfig!!.valuesForType.values.first().type
            }
            // 多个 拿点
            val itemData = items!![position]
            ReflectUtil.getFieldValue(itemData, viewConfig!!.filedName)?.let {
                if (it is String) {
                    val valuesForFiled = viewConfig!!.valuesForFiled
                    if (valuesForFiled.containsKey(it)) {
                        return valuesForFiled[it]!!.type
                    }
                }
            }
        }
        return -1
    }

    /**
     * Left empty because the payload overload below is overridden, and RecyclerView binds through
     * that one instead of this.
     */
    override fun onBindViewHolder(holder: FastViewHolder, position: Int) {
    }

    override fun onBindViewHolder(
        holder: FastViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        // Only the first payload is passed on; a full rebind arrives with an empty list and passes
        // null.
        items?.get(position)?.let {
            holder.update(
                it, position,
                if (payloads.isNotEmpty()) payloads[0] else null
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FastViewHolder {
        viewConfig?.let { cfg ->
            cfg.valuesForType?.get(viewType)?.let {
                // A layout id is tried before a holder class; the inflater also collects the row's
                // bind data, which is put on a plain holder whose own hooks do nothing.
                it.layoutId?.let { layoutId ->
                    val inflater = FastRecyclerViewInflater(parent.context, false)
                    val itemView = inflater.getInflater().inflate(layoutId, parent, false)
                    val viewHolder: FastViewHolder = SimpleViewHolder(itemView)
                    viewHolder.bind = inflater.getViewItemBind()
                    viewHolder.actionListener = this.actionListener
                    viewHolder.bindBehavior = bindBehavior
                    bindClickListeners(viewHolder.bind, itemView)
                    return viewHolder
                }
                // Only a two-argument constructor is used, called with the context and the parent,
                // so holder classes need one taking those two in that order.
                it.holder?.let { holder ->
                    for (t in holder.constructors) {
                        if (t.parameterTypes.size == 2) {
                            val viewHolder = t.newInstance(parent.context, parent) as FastViewHolder
                            viewHolder.actionListener = this.actionListener
                            viewHolder.bindBehavior = bindBehavior
                            bindClickListeners(viewHolder.bind, viewHolder.itemView)
                            return viewHolder
                        }
                    }
                }
            }
        }
        // Reached when the view type has no entry, or the entry has neither a layout id nor a
        // usable holder class.
        throw RuntimeException("没找到要创建的item，看看是不是配置错了")
    }

    fun dispatchAction(view: View?, action: String, itemData: Any?, position: Int) {
        actionListener?.onAction(view, action, itemData, position)
    }

    fun setViewConfig(viewConfig: ViewHolderBind?) {
        this.viewConfig = viewConfig
    }

    fun setItems(items: List<Any>?) {
        this.items = items
    }

    fun setActionListener(actionListener: FastRecyclerView.ActionListener?) {
        this.actionListener = actionListener
    }

    fun setBindBehavior(bindBehavior: ViewBehaviorHub.BehaviorInterceptor?) {
        this.bindBehavior = bindBehavior
    }

    private class SimpleViewHolder(itemView: View) : FastViewHolder(itemView) {
        override fun onViewCreated(itemView: View) {

        }

        override fun onRefresh(data: Any, position: Int, payload: Any?) {

        }
    }
}
