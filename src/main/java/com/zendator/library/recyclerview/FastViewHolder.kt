/*
 * Base for list rows that copy fields of a data object into views. update walks the bind list,
 * reads each field by reflection, lets bindBehavior take over a view if it wants, otherwise
 * applies the configured behaviour, and finally calls onRefresh. Subclasses are built either from
 * a ready view or from a layout id whose bind data comes from FastRecyclerViewInflater.
 */
package com.zendator.library.recyclerview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.annotation.FastRecyclerViewInflater
import app.annotation.ViewItemBind
import app.annotation.ViewItemBindFiledItem
import app.view.ViewBehaviorHub
import app.view.applyBehavior
import reflect.ReflectUtil

/**
 * recyclerview 用的时候 需要主动在构造函数中 构造与之类型对应的构造函数 比如 constructor(context: Context, parent: ViewGroup)
 */
abstract class FastViewHolder : RecyclerView.ViewHolder {
    var actionListener: FastRecyclerView.ActionListener? = null
    var bindBehavior: ViewBehaviorHub.BehaviorInterceptor? = null
    var bind: ViewItemBind? = null

    constructor(itemView: View) : super(itemView) {
        // Called from the base constructor, so subclass properties with initializers are not yet
        // set when onViewCreated runs.
        onViewCreated(itemView)
    }

    constructor(context: Context, parent: ViewGroup, layoutId: Int) : this(
        FastRecyclerViewInflater(context, layoutId)
            .getInflater().inflate(layoutId, parent, false)
    ) {
        // Taken after inflation, since the inflater is what collects the bind data for this layout
        // id.
        this.bind = FastRecyclerViewInflater.take(layoutId)
    }

    fun runAction(action: String, data: Any?, view: View? = null) {
        // Uses the position at the time of the call, which is NO_POSITION once the row has left
        // the adapter.
        actionListener?.onAction(view, action, data, adapterPosition)
    }

    fun update(
        data: Any, position: Int, payload: Any?
    ) {
        bind?.let {
            it.viewItemBindFiledList.forEach { filed: ViewItemBindFiledItem ->
                if (null == filed.view) {
                    // The found view is stored on the bind item, so the lookup happens once rather
                    // than on every update.
                    filed.view = itemView.findViewById(filed.viewId)
                }
                // Fields whose value is null are skipped, leaving the view showing whatever the
                // recycled row last had.
                ReflectUtil.getFieldValue(data, filed.dataFiled)?.let { value ->
                    filed.view?.let { view ->
                        bindBehavior?.let { behaviors ->
                            if (behaviors.intercept(view, filed.behavior, value)) {//拦截了
                                // An interceptor returning true has handled this view, so the
                                // default behaviour is skipped for this field only.
                                return@forEach
                            }
                        }
                        filed.view?.let { fieldView ->
                            fieldView.applyBehavior(filed.behavior, value)
                        }
                    }
                }
            }
        }
        // Runs on every update, even when there is no bind data.
        onRefresh(data, position, payload)
    }

    protected abstract fun onViewCreated(itemView: View)

    protected abstract fun onRefresh(
        data: Any, position: Int, payload: Any?
    )
}
