/*
 * Wraps another RecyclerView adapter and appends one footer row after its items, whose look
 * follows loadState. Positions below innerAdapter.itemCount map one-to-one to the inner adapter,
 * so creation, binding and change notices are forwarded with unchanged positions. The position
 * equal to the inner count is the footer. Subclasses supply the footer holder, which must be a
 * LoadMoreViewHolder to receive state.
 */
package loadmore

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 上拉加载
 */
abstract class LoadMoreAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every count, type and bind decision reads this adapter. Its changes reach the wrapper only
     * through the observer registered below.
     */
    val innerAdapter = adapter

    init {
        // The inner adapter's own notices are passed on; one that adds or drops the footer, as the
        // inner list fills from empty or empties, is passed on as a whole change.
        innerAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
                notifyItemRangeChanged(positionStart, itemCount)

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
                notifyItemRangeChanged(positionStart, itemCount, payload)

            // Inserting 5 items into an empty list gives itemCount 5 == 5, so a full refresh also
            // shows the new footer. Inserting 3 into 5 gives 8 != 3, so only the range insert is
            // sent and the footer moves down.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
                if (innerAdapter.itemCount == itemCount) notifyDataSetChanged() else notifyItemRangeInserted(positionStart, itemCount)

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
                if (innerAdapter.itemCount == 0) notifyDataSetChanged() else notifyItemRangeRemoved(positionStart, itemCount)

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) =
                notifyItemMoved(fromPosition, toPosition)
        })
    }

    companion object {
        /**
         * 底部加载项的 ViewType
         */
        const val FOOT_VIEW_TYPE = 2266

        /**
         * 不可上拉加载
         */
        const val LOAD_STATE_LOADED = 0

        /**
         * 可上拉加载
         */
        const val LOAD_STATE_PULL_UP = 1

        /**
         * 加载中
         */
        const val LOAD_STATE_LOADING = 2

        /**
         * 加载失败
         */
        const val LOAD_STATE_FAILED = 3
    }

    /**
     * 获取当前 Loading 状态
     * @see LoadMoreViewHolder.bindState
     */
    var loadState = 0
        private set

    /**
     * Footer holders are recognized by type, not position. Any other holder goes to the inner
     * adapter with the same position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LoadMoreViewHolder) {
            holder.bindState(loadState)
        } else {
            innerAdapter.onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (holder is LoadMoreViewHolder) {
            holder.bindState(loadState)
        } else {
            innerAdapter.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * An empty inner list shows no footer at all. For example, 5 inner items give 6 rows, with the
     * footer at position 5.
     */
    override fun getItemCount(): Int {
        return if (innerAdapter.itemCount == 0) 0 else innerAdapter.itemCount + 1
    }

    /**
     * Inner view types must differ from FOOT_VIEW_TYPE, because onCreateViewHolder sends that type
     * to createFootViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == innerAdapter.itemCount) {
            FOOT_VIEW_TYPE
        } else {
            innerAdapter.getItemViewType(position)
        }
    }

    /**
     * 是否可以上拉加载
     */
    fun isPullUpState(): Boolean = loadState == 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == FOOT_VIEW_TYPE) {
            createFootViewHolder(parent)
        } else {
            innerAdapter.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * 创建 LoadState ViewHolder
     * @see LoadMoreViewHolder.bindState
     * @see loadState
     */
    abstract fun createFootViewHolder(parent: ViewGroup): RecyclerView.ViewHolder


    /**
     * 是否处于加载中
     */
    fun isLoading(): Boolean {
        return loadState == 2
    }

    /**
     * 显示加载失败
     */
    fun setFailed() {
        setLoadState(3)
    }

    /**
     * 是否支持上拉加载
     */
    fun setPullUpEnabled(pullUpEnable: Boolean) {
        // Disabling pull-up sets LOAD_STATE_LOADED. That hides the retry footer, and the
        // scroll-end check in attachLoadMore no longer calls loadMore2.
        setLoadState(if (pullUpEnable) 1 else 0)
    }

    /**
     * 显示加载中
     */
    fun setLoading() {
        setLoadState(2)
    }

    /**
     * Setting the same state again does nothing; otherwise only the footer row, at index
     * innerAdapter.itemCount, is rebound.
     */
    fun setLoadState(state: Int) {
        if (loadState != state) {
            loadState = state
            notifyItemChanged(innerAdapter.itemCount)
        }
    }

    abstract class LoadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        abstract fun bindState(state: Int)
    }

}
