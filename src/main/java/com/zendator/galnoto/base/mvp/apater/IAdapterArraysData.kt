package com.zendator.galnoto.base.mvp.apater

/**
 * Adds section titles, each paired with the index it applies to.
 */
interface IAdapterArraysData<T> : IAdapterArrayData<T> {
    /**
     * @return first -> index
     * @return second -> title
     */
    fun getTitles(): MutableList<Pair<Int, String>>
}
