/*
 * Base RecyclerView adapter whose subclasses read their items from an IAdapterArrayData source
 * instead of a list of their own.
 */
package com.zendator.galnoto.base.mvp.apater

import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter基类
 */
abstract class BaseArrayMvpAdapter<T, VH : RecyclerView.ViewHolder> constructor(private var dataList: IAdapterArrayData<T>) :
    RecyclerView.Adapter<VH>() {

    protected fun getData(): MutableList<T> {
        return dataList.getData()
    }
}
