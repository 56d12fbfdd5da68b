/*
 * Lets a host run pull-up loading for several lists, each keyed by an int id. attachLoadMore wraps
 * a list's adapter, installs a scroll-end trigger and hands the wrapper back through
 * bindLoadMoreAdapter. startLoadMore, updateEndState and showLoadFailed later reach that wrapper
 * through getLoadMoreAdapter and move its footer between the loading, pull-up, loaded and failed
 * states.
 */
package loadmore

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendator.library.views.loadmore.ILoadMoreModel

interface LoadMoreHost2 {

    /**
     * 获取Timeline
     */
    fun getTimeline(subRecycler: Int): ILoadMoreModel

    fun getLoadMoreAdapter(subRecycler: Int): LoadMoreAdapter

    fun bindLoadMoreAdapter(subRecycler: Int, loadMoreAdapter: LoadMoreAdapter)

    /**
     * 请求加载更多
     */
    fun requestLoadMore(subRecycler: Int)

    /**
     * 加载更多，滚动到底部且可上拉加载时触发
     */
    fun loadMore2(subRecycler: Int)


    object LoadMoreHelper {
        /**
         * 描述：展示加载失败 UI
         */
        fun LoadMoreHost2.showLoadFailed(subRecycler: Int) {
            getLoadMoreAdapter(subRecycler).setFailed()
        }

        fun LoadMoreHost2.attachLoadMore(
            recyclerView: RecyclerView,
            originAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
            enablePullUp: Boolean,
            retryListener: RetryLoadMoreAdapter.RetryListener?,
        ) {
            // Only a LinearLayoutManager is accepted; any other manager, or none, throws
            // IllegalArgumentException before the adapter is replaced.
            val lm = recyclerView.layoutManager
            if (lm !is LinearLayoutManager) {
                throw IllegalArgumentException("recycler should have a LinearLayoutManager")
            }
            // The view id keys every later call, so two attached lists with the same id would
            // share one entry.
            val subRecycler = recyclerView.id
            // Horizontal lists get the progress-only footer and ignore retryListener; vertical
            // lists get the retry footer.
            val loadMoreAdapter = if (lm.orientation == LinearLayoutManager.HORIZONTAL) {
                SimpleLoadMoreAdapter(originAdapter).also { recyclerView.adapter = it }
            } else {
                RetryLoadMoreAdapter(originAdapter, retryListener).also {
                    recyclerView.adapter = it
                }
            }
            if (enablePullUp) {
                recyclerView.addOnScrollListener(object : ScrollEndListener(lm) {
                    override fun onScrollEnd() {
                        // Only LOAD_STATE_PULL_UP passes, so no further loads are requested while
                        // a load is running, has failed or has finished.
                        if (loadMoreAdapter.isPullUpState()) {
                            loadMore2(subRecycler)
                        }
                    }
                })
            }
            // Binding comes last, so getLoadMoreAdapter can return this wrapper only after
            // attachLoadMore has run.
            bindLoadMoreAdapter(subRecycler, loadMoreAdapter)
        }

        fun LoadMoreHost2.startLoadMore(subRecycler: Int) {
            if (!getTimeline(subRecycler).isEnd(subRecycler)) {
                // Setting the loading state before requesting leaves the pull-up state, so
                // scroll-end events during the request do not call loadMore2 again.
                getLoadMoreAdapter(subRecycler).setLoading()
                requestLoadMore(subRecycler)
            }
        }

        fun LoadMoreHost2.updateEndState(
            subRecycler: Int,
            usePage: Boolean,
            data: Long?,
        ) {
            // usePage is passed on as the end flag. true switches the footer to LOAD_STATE_LOADED,
            // and false switches it back to LOAD_STATE_PULL_UP.
            getTimeline(subRecycler).updateEndTimeline(
                rvId = subRecycler,
                end = usePage,
                timeLine = data
            )
            // 更新允许上拉加载条件.
            getLoadMoreAdapter(subRecycler).setPullUpEnabled(!usePage)
        }
    }

}
