/*
 * In-memory ILoadMoreModel that keeps one LoadElement per RecyclerView id in a SparseArrayCompat.
 * The element is created on the first update and changed in place after that.
 */
package com.zendator.library.views.loadmore

import androidx.collection.SparseArrayCompat

//loadMoreDecorator回収:1 recyclerViewId、絶え間なく滑动加载更多状态
class LoadMoreRecorder : ILoadMoreModel {
    private val sparseArray = SparseArrayCompat<LoadElement>()

    override fun getTimeLine(rvId: Int): Long? {
        return sparseArray.get(rvId)?.timeLine
    }

    override fun isEnd(rvId: Int): Boolean {
        // Unknown ids report true, so a list counts as ended until its state has been recorded.
        return sparseArray.get(rvId)?.isEnd ?: true
    }

    override fun updateEndTimeline(rvId: Int, end: Boolean, timeLine: Long?) {
        val element = sparseArray.get(rvId)
        if (null == element) {
            sparseArray.put(rvId, LoadElement(end, timeLine))
        } else {
            element.isEnd = end
            element.timeLine = timeLine
        }
    }
}
