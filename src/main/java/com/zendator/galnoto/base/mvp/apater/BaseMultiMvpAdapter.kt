/*
 * Base RecyclerView adapter that reads its items from an IMultiAdapterData source, choosing the
 * list by the status passed at construction.
 */
package com.zendator.galnoto.base.mvp.apater

import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter基类
 */
abstract class BaseMultiMvpAdapter<T, VH : RecyclerView.ViewHolder> constructor(
    private var status: Int,
    private val dataList: IMultiAdapterData<T>
) :
    RecyclerView.Adapter<VH>() {

    /**
     * The source is queried on every read, so nothing is cached here.
     */
    protected val data: MutableList<T>
        get() = dataList.getData(status)
}
