package com.zendator.galnoto.base.mvp.apater

interface IAdapterObjectData<T> {
    /**
     * May return null when there is no object to show.
     */
    fun getData(): T?
}
