/*
 * Presenter mix-in that adds load-more paging to a RecyclerView, keyed by its view id.
 * registerLoadMore wraps the adapter in a decorator and passes it to onConvertedAdapter. The
 * implementer must keep that decorator so getAdapterDecorator can return it later. tryLoadMore
 * sets the footer to loading and calls onLoadMore. The implementer then reports back through
 * updateEndTimeline or loadMoreFail, which record the result and move the footer status.
 */
package com.zendator.library.views.loadmore

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

interface ILoadMorePresenter<T : RecyclerView.Adapter<*>> {
    /**
     * Despite its name, this requests the next page without changing the footer status, and only
     * when the model has not marked the list as ended.
     */
    fun isEnd(rvId: Int) {
        if (getLoadMoreModel(rvId).isEnd(rvId)) return
        onLoadMore(rvId)
    }

    fun loadMoreFail(rvId: Int) {
        val decorator = getAdapterDecorator(rvId)
        decorator.loadMoreFail()
    }

    fun updateEndTimeline(rvId: Int, end: Boolean, timeLine: Long?) {
        getLoadMoreModel(rvId).updateEndTimeline(rvId, end, timeLine)
        val adapter = getAdapterDecorator(rvId)
        // An end value of true gives STATE_NO_MORE; false gives STATE_HAS_MORE, so the next scroll
        // can load again.
        adapter.loadSuccess(!end)
    }

    fun tryLoadMore(rvId: Int) {
        // With LoadMoreRecorder as the model, an id never passed to updateEndTimeline counts as
        // ended, so nothing loads until a first result is recorded.
        if (getLoadMoreModel(rvId).isEnd(rvId)) {
            return
        }
        val decorator = getAdapterDecorator(rvId)
        decorator.loading()
        onLoadMore(rvId)
    }

    /**
     * recyclerViewの向きに合わせたアダプタデコレータで元のアダプタを包み、
     * 末尾にLoadMoreHolderViewを追加する
     */
    fun registerLoadMore(
        recyclerView: RecyclerView,
        originAdapter: T,//原recycler数据适配器
        listenerScroll: Boolean,//set scroll listen(必要ではない)
        onRetryClickListener: VerticalLoadMoreDecorator.OnRetryClickListener?
    ) {
        val manager = recyclerView.layoutManager
        if (manager is LinearLayoutManager) {
            val id = recyclerView.id//recyclerView id
            // The decorator is chosen by orientation and becomes the RecyclerView's adapter at
            // once; only the vertical one receives the retry listener.
            val decorator: AdapterDecorator<T> = if (manager.orientation == RecyclerView.HORIZONTAL) {
                HorizontalLoadMoreDecorator(originAdapter).also {
                    recyclerView.adapter = it
                }
            } else {
                VerticalLoadMoreDecorator(originAdapter, onRetryClickListener).also {
                    recyclerView.adapter = it
                }
            }
            //装饰者recyclerView
            if (listenerScroll) {
                recyclerView.addOnScrollListener(object : OnRecyclerScrollLoadMoreListener(manager) {
                    override fun onLoadMore() {
                        // The canLoadMore check stops repeated edge events from starting another
                        // load while the footer is loading, failed or finished.
                        if (decorator.canLoadMore()) {
                            tryLoadMore(id)
                        }
                    }
                })
            }
            onConvertedAdapter(id, decorator)
        } else {
            // Any other layout manager, or none at all, is rejected, even though the scroll
            // listener also handles StaggeredGridLayoutManager.
            throw IllegalArgumentException("recycler should have a LinearLayoutManager")
        }
    }

    fun getLoadMoreModel(rvId: Int): ILoadMoreModel
    fun getAdapterDecorator(rvId: Int): AdapterDecorator<*>
    fun onConvertedAdapter(rvId: Int, adapterDecorator: AdapterDecorator<T>)
    fun onLoadMore(rvId: Int)
}
