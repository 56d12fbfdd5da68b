/*
 * Adapts a list of arbitrary items to RecyclerView, picking each item's view type from one of its
 * field values and building holders from a ViewHolderBind configuration. getItemViewType maps the
 * field value to a type, onCreateViewHolder turns that type into either an inflated layout with a
 * factory-built bind or a reflectively constructed holder class, and onBindViewHolder hands the
 * item plus its first payload to the holder. Click actions declared in the bind are wired once per
 * holder and reported through actionListener. actionListener and bindBehavior are copied into each
 * holder when it is created, so changing them later does not reach existing holders.
 */
package com.zendator.library.recyclerview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendator.library.recyclerview.behavior.BindBehaviorManager
import com.zendator.library.recyclerview.bind.ViewHolderBind
import com.zendator.library.recyclerview.bind.ViewItemBind
import com.zendator.library.recyclerview.bind.ViewItemBindFactory
import com.zendator.library.recyclerview.data.DataAnalyzer
import listener.SlowClickListener

/**
 * 通用的 RecyclerView 适配器
 * 根据 ViewHolderBind 加载相应的 view
 */
class FastRecyclerAdapter : RecyclerView.Adapter<FastViewHolder>() {

    /**
     * 数据
     */
    var data: List<Any>? = null

    /**
     *  bind 信息
     */
    var viewHolderBind: ViewHolderBind? = null

    var bindBehavior: BindBehaviorManager.BindBehavior? = null


    /**
     * 事件通知器
     */
    var actionListener: FastRecyclerView.ActionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FastViewHolder {
        // A configured layoutId takes precedence over a holder class. If neither produces a
        // holder, control falls through to the exception below.
        viewHolderBind?.valuesForType?.let { bindValues ->
            bindValues[viewType]?.let { value ->
                value.layoutId?.let { id ->
                    val layoutId = id.toInt()
                    // 根据布局自动构建 holder，创建 bind 信息，将其赋值给 holder
                    val factory = ViewItemBindFactory(parent.context, false)
                    val itemView = factory.inflater.inflate(layoutId, parent, false)
                    val holder: FastViewHolder = AutoBindViewHolder(itemView)
                    holder.bind = factory.build()
                    holder.actionListener = actionListener
                    holder.bindBehavior = bindBehavior
                    bindAction(holder.bind, itemView)
                    return holder
                }
                value.holder?.let {
                    // use the holder by user set, through its (Context, ViewGroup) constructor
                    for (constructor in it.constructors) {
                        val parameterTypes = constructor.parameterTypes
                        // The first constructor with exactly two parameters is used without
                        // checking their types, and it is always called with (Context, ViewGroup).
                        if (parameterTypes.size == 2) {
                            val holder = constructor.newInstance(parent.context, parent) as FastViewHolder
                            holder.actionListener = actionListener
                            holder.bindBehavior = bindBehavior
                            bindAction(holder.bind, holder.itemView)
                            return holder
                        }
                    }
                }
            }

        }
        // Reached when viewHolderBind, its type map or the entry for viewType is missing, or when
        // the entry has neither a layout nor a holder with a two-argument constructor. This
        // includes the -1 returned by getItemViewType when no entry is keyed -1.
        throw RuntimeException("没找到要创建的item，看看是不是配置错了")
    }

    /**
     * Left empty because binding happens in the payload overload below, which RecyclerView calls
     * instead of this one.
     */
    override fun onBindViewHolder(holder: FastViewHolder, position: Int) {
    }

    override fun onBindViewHolder(holder: FastViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is forwarded, and an empty payload list passes null. A null item
        // at the position is skipped.
        data?.get(position)?.let { holder.update(it, position, if (payloads.isNotEmpty()) payloads[0] else null) }
    }

    private fun bindAction(bind: ViewItemBind?, itemView: View) {
        if (bind?.viewItemBindActionList == null) {
            return
        }
        bind.viewItemBindActionList?.forEach { bindAction ->
            val view = itemView.findViewById<View>(bindAction.viewId)
            if (view == null) {
                return@forEach
            }
            view.setOnClickListener(SlowClickListener { v ->
                val position = (itemView.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@SlowClickListener
                var data = this.data?.get(position)
                // When dataFiled is set, the action receives the value DataAnalyzer extracts from
                // the item rather than the item itself.
                if (data != null && bindAction.dataFiled != null) {
                    data = DataAnalyzer.takeValue(data, bindAction.dataFiled)
                }
                runAction(v, bindAction.action, data, position)
            })
        }

    }

    override fun getItemViewType(position: Int): Int {

        viewHolderBind?.let {
            data?.let { data ->
                if (data.isNotEmpty()) {
                    // 如果只有一种view，跳过获取 type
                    it.valuesForType?.let { types ->
                        if (types.size == 1) {
                            // With a single configured type, the item is never inspected.
                            return types.values.first().type
                        }
                    }
                    val item = data[position]
                    // Only a String field value that is a key of valuesForFiled selects a type.
                    // Any other value, including null, yields -1.
                    val takeValue = DataAnalyzer.takeValue(item, it.filedName)
                    if (takeValue is String) {
                        val valuesForFiled = it.valuesForFiled
                        if (valuesForFiled.containsKey(takeValue)) {
                            return valuesForFiled.get(takeValue)!!.type
                        }
                    }

                }
            }
        }
        return -1
    }

    override fun getItemCount(): Int {
        // Null data counts as zero items.
        return data?.size ?: 0
    }

    fun runAction(view: View?, action: String, data: Any?, position: Int) {
        // Does nothing when no listener is set.
        actionListener?.onAction(view, action, data, position)
    }

    /**
     * auto bind holder, whose views are bound by ViewItemBindFactory
     */
    private class AutoBindViewHolder(view: View) : FastViewHolder(view) {
        override fun onViewCreated(itemView: View) {}
        override fun onRefresh(data: Any, position: Int, payloads: Any?) {}
    }

}
