/*
 * Lets a RecyclerView be set up from XML or code around its own FastAdapter. Attributes can give a
 * default vertical list and a row layout or holder class, and the setters forward items, the
 * action listener, behaviour hooks and the view config to that adapter.
 */
package com.zendator.library.recyclerview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.annotation.ViewHolderBind
import app.annotation.ViewHolderBindBuilder
import app.view.ViewBehaviorHub
import com.zendator.library.R

open class FastRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    private val adapter = FastAdapter()

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.FastRecyclerView)
            val layoutManager = a.getString(R.styleable.FastRecyclerView_layoutManager)
            // A vertical LinearLayoutManager is set only when the attribute is empty; a non-empty
            // value is not handled here.
            if (TextUtils.isEmpty(layoutManager)) {
                setLayoutManager(LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false))
            }
            if (a.hasValue(R.styleable.FastRecyclerView_viewHolder)) {
                // A resource reference is treated as a row layout; otherwise the value is taken as
                // a fully qualified holder class name and loaded by reflection, which throws if no
                // such class exists.
                val id = a.getResourceId(R.styleable.FastRecyclerView_viewHolder, 0)
                if (id != 0) {
                    setViewHolder(id)
                } else { //class
                    val value = a.getString(R.styleable.FastRecyclerView_viewHolder)
                    if (value != null) {
                        val cls = Class.forName(value)
                        setViewHolder(cls as Class<out FastViewHolder>)
                    }
                }
            }
            a.recycle()
        }
        // The adapter is attached even without attributes, so every setter below reaches the same
        // adapter.
        setAdapter(adapter)
    }

    /**
     * Wraps one layout in a ViewHolderBind with an empty field name, replacing any config set
     * before.
     */
    fun setViewHolder(layoutId: Int) {
        setViewHolders(
            ViewHolderBindBuilder().setFieldName("")
                .addValue("", layoutId)
                .build()
        )
    }

    fun setViewHolder(viewHolder: Class<out FastViewHolder>) {
        setViewHolders(
            ViewHolderBindBuilder().setFieldName("")
                .addViewHolder(viewHolder)
                .build()
        )
    }

    /**
     * A null list is ignored and keeps the current rows; any other list redraws every row.
     */
    fun setItems(items: List<Any>?) {
        items?.let {
            adapter.setItems(it)
            adapter.notifyDataSetChanged()
        }
    }

    fun setActionListener(listener: ActionListener) {
        adapter.setActionListener(listener)
    }

    fun setBehavior(bindBehavior: ViewBehaviorHub.BehaviorInterceptor) {
        adapter.setBindBehavior(bindBehavior)
    }

    fun setViewHolders(bind: ViewHolderBind) {
        adapter.setViewConfig(bind)
    }

    interface ActionListener {
        fun onAction(view: View?, action: String, itemData: Any?, position: Int)
    }
}
