/*
 * Per-RecyclerView store of whether loading has ended and of the latest timeline value, keyed by
 * view id.
 */
package com.zendator.library.views.loadmore

interface ILoadMoreModel {
    fun getTimeLine(rvId: Int): Long?
    fun isEnd(rvId: Int): Boolean
    fun updateEndTimeline(rvId: Int, end: Boolean, timeLine: Long?)
}
