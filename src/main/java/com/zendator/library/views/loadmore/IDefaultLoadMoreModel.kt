/*
 * Mix-in that implements ILoadMoreModel by forwarding every call to loadMoreProxy, so an
 * implementer only supplies that object, for example a LoadMoreRecorder.
 */
package com.zendator.library.views.loadmore

interface IDefaultLoadMoreModel : ILoadMoreModel {
    val loadMoreProxy:ILoadMoreModel
    override fun getTimeLine(rvId: Int): Long? {
        return loadMoreProxy.getTimeLine(rvId)
    }
    override fun isEnd(rvId: Int): Boolean {
        return loadMoreProxy.isEnd(rvId)
    }
    override fun updateEndTimeline(rvId: Int, end: Boolean, timeLine: Long?) {
        loadMoreProxy.updateEndTimeline(rvId,end,timeLine)
    }
}
