/*
 * Records view bindings while a layout is inflated. As a LayoutInflater.Factory2 set on a cloned
 * inflater, it reads the bindFiled and bindAction attributes of each view that has an android:id.
 * It turns them into bind items, then lets the context's previous factory2 create the view. Items
 * collect in instance lists read by build(). With a non-null static cache key, they also go into
 * the shared companion maps, which build(key) hands out once. Inflate through getInflater() after
 * construction and before building.
 */
package com.zendator.library.recyclerview.bind

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import com.zendator.library.R

/**
 *
 * 因为是通过factory2创建View，不便于直接绑定id，所以采用该方式
 *
 */
class ViewItemBindFactory(context: Context, private val staticCacheKey: Any?) :
    LayoutInflater.Factory2 {

    companion object {
        /**
         * Shared across instances and keyed by staticCacheKey; an entry lives from a constructor
         * call with that key until build(key) removes it.
         */
        val cacheFiledList: MutableMap<Any, MutableList<ViewItemBindFiledItem>> = mutableMapOf()
        val cacheActionList: MutableMap<Any, MutableList<ViewItemBindActionItem>> = mutableMapOf()

        /**
         * Both entries are removed before the check, so a second call with the same key returns
         * null, as does a key never registered by a constructor.
         */
        fun build(key: Any): ViewItemBind? {
            val filedList = cacheFiledList[key]
            val actionList = cacheActionList[key]
            cacheActionList.remove(key)
            cacheFiledList.remove(key)
            return if (filedList != null && actionList != null) {
                ViewItemBind(filedList, actionList)
            } else {
                null
            }
        }
    }

    private val origin:LayoutInflater.Factory2?
    private val mInflater: LayoutInflater

    private val filedList: MutableList<ViewItemBindFiledItem> = mutableListOf()
    private val actionList: MutableList<ViewItemBindActionItem> = mutableListOf()

    init {
        val layoutInflater = LayoutInflater.from(context)
        origin = layoutInflater.factory2
        // Inflation runs through a clone so this factory is installed there, while the context's
        // own inflater keeps its factory, read just before as origin.
        mInflater = layoutInflater.cloneInContext(layoutInflater.context)
        mInflater.factory2 = this
        staticCacheKey?.let {
            cacheFiledList.remove(it)
            cacheActionList.remove(it)
            cacheFiledList[staticCacheKey] = mutableListOf()
            cacheActionList[staticCacheKey] = mutableListOf()
        }
    }

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        generateBind(context, attrs)
        // A null origin gives null, which lets LayoutInflater create the view its default way.
        return origin?.onCreateView(parent, name, context, attrs)
    }

    /**
     * This parentless variant records no binding.
     */
    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        return origin?.onCreateView(name, context, attrs)
    }

    private fun generateBind(context: Context, attributeSet: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ViewItemBindInject)
        val viewId = typedArray.getResourceId(R.styleable.ViewItemBindInject_android_id, 0)
        // A view without android:id resolves to 0 and gets no items, since every item is tied to a
        // view id.
        if (viewId != 0) {
            generateBindFiled(typedArray, viewId)
            generateBindAction(typedArray, viewId)
        }
        typedArray.recycle()
    }

    private fun generateBindAction(typedArray: TypedArray, viewId: Int) {
        val bindAction = typedArray.getString(R.styleable.ViewItemBindInject_bindAction)
        bindAction?.let { bindActionText ->
            val split = bindActionText.split(",")
            split.forEach {
                val filed = it.split("=")
                if (filed.isNotEmpty() && filed[0].isNotEmpty()) {
                    ViewItemBindActionItem(
                        viewId = viewId,
                        action = filed[0].trim(),
                        dataFiled = if (filed.size == 2) {
                            filed[1].trim().takeValueOfBind()
                        } else {
                            null
                        }
                    ).also { newItem ->
                        actionList.add(newItem)
                        staticCacheKey?.let { cacheActionList[it]?.add(newItem) }
                    }
                } else {
                    // An empty part, e.g. from a trailing comma in "a,", is logged and skipped.
                    Log.d("FastRecyclerView", "Parse error from: $it, ignore.")
                }
            }
        }
    }

    private fun generateBindFiled(typedArray: TypedArray, viewId: Int) {
        val bindFiled = typedArray.getString(R.styleable.ViewItemBindInject_bindFiled)
        bindFiled?.let { bindFiledText ->
            val split = bindFiledText.split(",")
            split.forEach {
                val filed = it.split("=")
                if (filed.isNotEmpty() && filed[0].isNotEmpty()) {
                    ViewItemBindFiledItem(
                        viewId = viewId,
                        behavior = filed[0].trim(),
                        dataFiled = (if (filed.size == 2) {
                            filed[1].trim().takeValueOfBind()
                        } else {
                            null
                        })
                    ).also { newItem ->
                        filedList.add(newItem)
                        staticCacheKey?.let { cacheFiledList[staticCacheKey]?.add(newItem) }
                    }
                } else {
                    Log.d("FastRecyclerView", "Parse error from: $it, ignore.")
                }
            }
        }
    }


    /**
     * Uses this instance's lists and needs no cache key, unlike the companion build.
     */
    fun build(): ViewItemBind{
        return ViewItemBind(filedList, actionList)
    }

    fun getInflater(): LayoutInflater{
        return mInflater
    }

}
