package com.zendator.galnoto.base.mvp.apater

interface IMultiAdapterData<T> {
    /**
     * Returns the list for one status, so one source can serve several adapters.
     */
    fun getData(status: Int): MutableList<T>
}
