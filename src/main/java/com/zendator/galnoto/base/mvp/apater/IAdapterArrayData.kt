package com.zendator.galnoto.base.mvp.apater

/**
 * Supplies the mutable list that adapters read on each getData call.
 */
interface IAdapterArrayData<T> {
    fun getData(): MutableList<T>
}
