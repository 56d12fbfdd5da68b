/*
 * Drives a paged list of agreement sessions. It loads the first page and later pages through the
 * model, keeps the model's data list and the RecyclerView adapter in step, and prunes sessions
 * whose time window has passed. The model's data is the shared state, and each change to it is
 * followed by an adapter notification. A data index becomes an adapter position by adding one when
 * the inner list adapter shows a header. Event bus actions and the remind request update single
 * rows by session id, and a weak handler reruns the expiry sweep 500 ms after a row is opened.
 */
package agree.qa

import agree.list.AgreeListAdapter
import com.zendator.galnoto.agree.utils.AgreeTimeUtil
import android.content.Context
import android.os.Bundle
import android.os.Message
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.agree.AgreeListView
import app.analytics2.RemindEvents
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.format.TimeFormatter
import app.gesture.fling.IndexListener
import app.log.AppLog
import app.player.PlayerView
import app.util2.ResourceUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.agree.bean.AgreeContent
import com.zendator.galnoto.agree.bean.AgreeListBean
import com.zendator.galnoto.agree.bean.AgreeSessionBean
import com.zendator.galnoto.agree.model.AgreeFinishModel
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.library.views.loadmore.ILoadMoreModel
import loadmore.LoadMoreAdapter
import loadmore.LoadMoreHost2
import loadmore.LoadMoreHost2.LoadMoreHelper.attachLoadMore
import loadmore.LoadMoreHost2.LoadMoreHelper.showLoadFailed
import loadmore.LoadMoreHost2.LoadMoreHelper.startLoadMore
import loadmore.LoadMoreHost2.LoadMoreHelper.updateEndState
import loadmore.RetryLoadMoreAdapter
import weakhandler.WeakMainHandler

/**
 * Serves both as the load-more host for the list and as the event bus listener. The adapter field
 * stays null until bindLoadMoreAdapter runs, so most notifications below check it first.
 */
class AgreeFinishPresenter(context: Context, baseView: PlayerView, iView: AgreeListView) : BaseMvpPresenter<AgreeFinishModel?, AgreeListView?>(baseView, iView, AgreeFinishModel()), LoadMoreHost2, EventListener {
    private var adapter: LoadMoreAdapter? = null
    private val handler: PresenterHandler = PresenterHandler(this)
    /**
     * Null when no decorator is bound or its inner adapter is not an AgreeListAdapter, so each
     * `hasHeader() == true` check treats both cases as "no header".
     */
    private val listAdapter: AgreeListAdapter?
        get() = adapter?.innerAdapter as? AgreeListAdapter

    override fun bindArguments(arguments: Bundle) {
        super.bindArguments(arguments)
        // Subscribes to session removal and comment cancellation only when the model already holds
        // data once arguments are bound. An empty list does not receive these actions from here.
        if (!model!!.data.isEmpty()) {
            EventBus.register(arrayOf("session_removed", "comment_cancel"), this)
        }
    }

    /**
     * Stores the decorator that every later notification goes through. The header text is picked
     * by list type: type 1 gets the third-type header, type 2 the reply text, and any other type
     * the finish header.
     */
    override fun bindLoadMoreAdapter(position: Int, adapterDecorator: LoadMoreAdapter) {
        adapter = adapterDecorator
        var headerText: SpannableString = SpannableString(ResourceUtils.getStringRes(R.string.text_agree_finish_header))
        if (isThirdType()) {
            headerText = SpannableString(ResourceUtils.getStringRes(R.string.text_agree_waiting_header_third))
        } else if (isAnswerType) {
            headerText = SpannableString(ResourceUtils.getStringRes(R.string.text_reply_takeon_coming))
        }
        if (adapter != null) {
            listAdapter?.setHeaderText(headerText)
        }
        // Only a retrying decorator gets the custom footer holder, which renders load-more states
        // from item_agree_load_more.
        if (adapter is RetryLoadMoreAdapter) {
            (adapter as RetryLoadMoreAdapter).setFootViewHolderProvider { parent ->
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_agree_load_more, parent, false)
                AgreeFinishViewHolder(view)
            }
        }
        // Pull-up loading is enabled only while the model has not reached its end.
        adapter!!.setPullUpEnabled(!model!!.isEnd())
    }

    /**
     * The same model serves as the timeline for every position.
     */
    override fun getTimeline(position: Int): ILoadMoreModel {
        return model as ILoadMoreModel
    }

    override fun requestLoadMore(position: Int) {
        model!!.loadMore(object : HttpCallback<AgreeListBean?> {
            public override fun onSuccess(value: AgreeListBean?) {
                appendContents(if (value == null) null else value.data)
                // A null response appends nothing and passes end = false with a null timeline, so
                // the footer stays able to load again.
                updateEndState(LOAD_MORE_LIST_ID, if (value == null) false else value.isEnd, if (value == null) null else value.timeline)
            }

            public override fun onFailure(code: Int, msg: String) {
                // Shows the server message, then puts the footer into its failed state; a tap
                // there reaches the retry listener set in setupRecyclerView.
                mvpView?.setTitle3(msg)
                showLoadFailed(LOAD_MORE_LIST_ID)
            }
        })
    }

    override fun loadMore2(subRecycler: Int) = startLoadMore(subRecycler)

    fun setupRecyclerView(recyclerView: RecyclerView?) {
        if (recyclerView != null) {
            // The retry listener restarts loading under the same id that updateEndState and
            // showLoadFailed use, so all three act on one footer.
            attachLoadMore(recyclerView, createAdapter() as RecyclerView.Adapter<RecyclerView.ViewHolder>, true, object : RetryLoadMoreAdapter.RetryListener {
                override fun onRetry() {
                    startLoadMore(LOAD_MORE_LIST_ID)
                }
            })
        }
    }

    private fun createAdapter(): AgreeListAdapter {
        val adapter = AgreeListAdapter(model!!)
        adapter.setItemClickListener(object : IndexListener {
            override fun onIndexSelected(`val`: Int) {
                // The selected index is an adapter position; removeExpiredAt subtracts the header
                // itself.
                removeExpiredAt(`val`)
            }
        })
        adapter.setActionListener(object : AgreeListAdapter.OnActionClickListener {
            override fun onActionClick(position: Int) {
                // Converts the adapter position to a data index: with a header, clicking position
                // 3 binds data[2].
                owner?.bindAgree(model!!.data[if (adapter.hasHeader()) position - 1 else position])
            }
        })
        return adapter
    }

    /**
     * Setting remind to 1 and stamping the current time moves this session onto the shorter remind
     * window in both expiry checks. A content not found in data is still updated but no row is
     * redrawn.
     */
    private fun markRemind(content: AgreeContent) {
        content.session.remind = 1
        content.session.updateAt = System.currentTimeMillis()
        val index = model!!.data.indexOf(content)
        if (index >= 0) {
            if (adapter != null) {
                var pos = index
                if (listAdapter?.hasHeader() == true) pos += 1
                adapter!!.notifyItemChanged(pos)
            }
        }
    }

    fun remindUser(agreeContent: AgreeContent) {
        // The player is released before the request and resumed in both callbacks, so every
        // outcome restores it.
        mvpView?.release()
        // Maps list type to the code sent with the remind: type 0 gives 1, type 2 gives 2, type 1
        // gives 3, and any other type gives 0.
        val transType: Int = if (isFirstType()) 1 else if (isAnswerType) 2 else if (isThirdType()) 3 else 0
        model!!.remind(transType, agreeContent.user.uid, object : HttpCallback<Int?> {
            public override fun onSuccess(value: Int?) {
                mvpView?.resume()

                markRemind(agreeContent)
                mvpView?.setTitle3("已成功重启问答")

                // Broadcasts "qa_remind" with the session as payload. This presenter's own
                // eventReceive handles it only after onPause4 has registered that action.
                val event: EventData = EventData(hashCode().toString())
                event.payload = agreeContent.session
                EventBus.dispatchWithData("qa_remind", event)
            }

            public override fun onFailure(code: Int, msg: String) {
                mvpView?.resume()
                when (code) {
                    // Code 1004 reports a removed item to the owner with the user's gender. Code
                    // 401 shows a fixed notice, and any other code shows the server message.
                    1004 -> owner?.onItemRemoved(agreeContent.user.gender)
                    401 -> mvpView?.setTitle3("已经被重启过")
                    else -> mvpView?.setTitle3(msg)
                }
            }
        })
    }

    fun appendContents(items: List<AgreeContent>?) {
        // The offset is taken before the add. With 5 rows and a header, 3 new items are announced
        // as inserted at position 6, count 3.
        var offset: Int = model!!.data.size
        if (adapter != null) {
            if (listAdapter?.hasHeader() == true) offset += 1
        }

        if (items != null) {
            model!!.addAgreeContentList(items)
            adapter?.notifyItemRangeInserted(offset, items.size)
        }
    }

    /**
     * pos arrives as an adapter position. position is the matching data index, while
     * notifyItemRemoved below takes the adapter position pos.
     */
    private fun removeExpiredAt(pos: Int) {
        val data: List<AgreeContent> = model!!.data

        var position = pos

        // 过滤掉header
        if (adapter != null) {
            if (listAdapter?.hasHeader() == true) position -= 1
        }

        val content: AgreeContent = data[position]
        val qa_expire_after_time: Long = 777600000L
        val qa_remind_after_time: Long = 172800000L

        // 提醒状态为1或2时，最大有效时间是2天
        var result: Boolean = true
        // Only sessions with remind 1 or 2 get the shorter check. For the rest, result starts as
        // true and control falls through to the longer check.
        if (content.session.remind == 1 || content.session.remind == 2) {
            result = TimeFormatter.isExpired(content.session.updateAt, qa_remind_after_time)
        }
        // When isExpired returns false, the row is removed from model and adapter. The owner
        // closes if that was the last row, a notice shows, and the row is not opened.
        if (!result) {
            model!!.removeAgreeContent(content)
            adapter!!.notifyItemRemoved(pos)
            if (model!!.data.isEmpty()) owner?.close()
            mvpView?.setTitle3("匹配超时已消失")
            return
        }

        // 最大有效时间是9天
        result = TimeFormatter.isExpired(content.session.updateAt, qa_expire_after_time)
        if (!result) {
            model!!.removeAgreeContent(content)
            adapter!!.notifyItemRemoved(pos)
            if (model!!.data.isEmpty()) owner?.close()
            mvpView?.setTitle3("匹配超时已消失")
            return
        }

        var statType: Int = 1
        // Maps list type to the stat code for the opened row: type 0 gives 1, type 2 gives 3, type
        // 1 gives 5, and any other type gives 0.
        if (isFirstType()) statType = 1 else if (isAnswerType) statType = 3 else if (isThirdType()) statType = 5 else statType = 0
        owner?.showContent(statType, content)

        // Schedules a full expiry sweep 500 ms after opening the row. If the presenter has been
        // collected by then, the weak handler drops the message.
        handler.sendEmptyMessageDelayed(0, 500)
    }

    fun getListType(): Int {
        return model!!.type
    }

    /**
     * Type codes used throughout: 0 is the first type, 1 the third type and 2 the answer type.
     */
    fun isFirstType(): Boolean {
        return model!!.type == 0
    }

    val isAnswerType: Boolean
        get() = model!!.type == 2

    fun isThirdType(): Boolean {
        return model!!.type == 1
    }

    override fun onPause4() {
        super.onPause4()
        // Each pause registers four more actions with the bus; cancelRequests is the only place
        // that unregisters this listener.
        EventBus.register(arrayOf("qa_remind", "leave_message_fail_for_remove", "leave_message_fail_for_expire", "agree_expiration"), this)
    }

    fun canLoadMore(): Boolean {
        // False only when the model has reached its end and its data is empty.
        return !model!!.isEnd() || !model!!.data.isEmpty()
    }

    override fun getLoadMoreAdapter(loadMoreType: Int): LoadMoreAdapter {
        // Valid only after bindLoadMoreAdapter has stored a decorator.
        return adapter!!
    }

    fun loadFirstPage() {
        // The loading controller shows its empty state while the first request runs and is hidden
        // on success.
        owner?.loadingController?.showEmpty()
        model!!.init(object : HttpCallback<AgreeListBean?> {
            public override fun onSuccess(value: AgreeListBean?) {
                owner?.loadingController?.hide()
                // Rows are added only when the response carries data, but the owner's status is
                // set in every success case, falling back to 0 without a total.
                if (value?.data != null) {
                    model!!.addAgreeContentList(value.data!!)
                    adapter?.notifyDataSetChanged()
                    updateEndState(LOAD_MORE_LIST_ID, value.isEnd, value.timeline)
                }
                owner?.setStatus(if (value?.total == null) 0 else value.total!!)
            }

            public override fun onFailure(code: Int, msg: String) {
                mvpView!!.setTitle3(msg)
                // The retry action calls loadFirstPage again, which reshows the empty state and
                // repeats the request.
                owner?.loadingController?.showRetryOnly { loadFirstPage() }
            }
        })
    }

    override fun cancelRequests() {
        super.cancelRequests()
        EventBus.unregister(this)
    }

    /**
     * Holds the presenter weakly so a pending delayed message does not keep it alive; message 0
     * triggers the expiry sweep.
     */
    private class PresenterHandler(presenter: AgreeFinishPresenter) : WeakMainHandler<AgreeFinishPresenter>(presenter) {
        public override fun handleMessage(msg: Message) {
            if (msg.what == 0) {
                val presenter: AgreeFinishPresenter? = get()
                presenter?.removeExpiredContents()
            }
        }
    }

    // 定时器删除过期记录
    private fun removeExpiredContents() {
        val data: List<AgreeContent> = model!!.data
        if (data.isEmpty()) return

        // Walks from the last index down so removeAgreeContentAt does not shift indices still to
        // be visited. A single notifyDataSetChanged follows instead of one notification per row.
        var index: Int = data.size - 1
        while (index >= 0) {
            val content: AgreeContent = data[index]
            val qa_expire_after_time: Long = 777600000L
            val qa_remind_after_time: Long = 172800000L

            // 提醒状态为1或2时，最大有效时间是2天
            var result: Boolean = false
            // Each session is checked against exactly one window: the remind window for remind 1
            // or 2, otherwise the longer one. It is dropped when isExpired returns false.
            if (content.session.remind == 1 || content.session.remind == 2) {
                result = TimeFormatter.isExpired(content.session.updateAt, qa_remind_after_time)
                if (!result) model!!.removeAgreeContentAt(index)
            } else {
                // 其它情况有效时间是9天
                result = TimeFormatter.isExpired(content.session.updateAt, qa_expire_after_time)
                if (!result) model!!.removeAgreeContentAt(index)
            }

            index -= 1
        }
        if (adapter != null) adapter!!.notifyDataSetChanged()
    }

    // 收到事件刷新
    override fun eventReceive(action: String, galnoToEventData: EventData) {
        // Counts loop steps in the branches that scan data by session id. It turns the current row
        // into a data index for the header-adjusted adapter position.
        var position: Int = 0
        when (action) {
            "session_removed" -> {
                val sid: String? = galnoToEventData.payload as? String
                AppLog.debug("session_removed", "agree finish receive notification delete status:" + galnoToEventData + ".arg sid:" + sid)
                if (sid != null && sid.length != 0) {
                    // Model type and event type must pair up as 0 with 1, 2 with 2, or 1 with 3.
                    // Any other pairing leaves the list untouched.
                    if (model!!.type == 0 && galnoToEventData.type == 1) {
                        refreshSessionItem(sid)
                    } else if (model!!.type == 2 && galnoToEventData.type == 2) {
                        refreshSessionItem(sid)
                    } else if (model!!.type == 1 && galnoToEventData.type == 3) {
                        refreshSessionItem(sid)
                    }
                }
            }
            "comment_cancel" -> if (galnoToEventData.payload is String) cancalComment((galnoToEventData.payload as String))
            "leave_message_fail_for_remove" -> removeItem((galnoToEventData.payload as String))
            "qa_remind" -> {
                AppLog.debug("event_receive", "receive remind action")
                val payload: AgreeSessionBean? = galnoToEventData.payload as? AgreeSessionBean
                // The sid comes from a session bean payload if present, else from RemindEvents.
                // updateAt falls back to the current time when the payload is not a session bean.
                val sid: String? = payload?.sid ?: RemindEvents.getSid(galnoToEventData)
                val updateAt: Long = if (payload != null) payload.updateAt else System.currentTimeMillis()
                if (sid != null && sid.length != 0 && !model!!.data.isEmpty()) {
                    // Every row with the matching sid is marked and redrawn; the loop has no
                    // break.
                    for (content in model!!.data) {
                        if (content.session.sid == sid) {
                            AppLog.debugFormat("event_receive", "remind action find session %s", sid)

                            // Indexes data by position, which equals the current loop row because
                            // position rises once per iteration.
                            model!!.data[position].session.remind = 1
                            model!!.data[position].session.updateAt = updateAt
                            if (adapter != null) {
                                var pos = position
                                if (listAdapter?.hasHeader() == true) pos = position + 1
                                adapter!!.notifyItemChanged(pos)
                            }
                        }
                        position++
                    }
                }
            }
            "agree_expiration" -> {
                val sid: String = galnoToEventData.payload as String
                for (content in model!!.data) {
                    if (content.session.sid == sid) {
                        // Expire type 1 only redraws the row. Any other type removes the row
                        // and sends a removal notice for it.
                        if (AgreeTimeUtil.calculateSessionStatus(content.session) == 1) {
                            if (adapter != null) {
                                var pos = position
                                if (listAdapter?.hasHeader() == true) pos = position + 1
                                adapter!!.notifyItemChanged(pos)
                            }
                        } else {
                            model!!.removeAgreeContent(content)
                            if (adapter != null) {
                                var pos = position
                                if (listAdapter?.hasHeader() == true) pos = position + 1
                                adapter!!.notifyItemRemoved(pos)
                            }
                            break
                        }
                    }
                    position++
                }
            }
            "leave_message_fail_for_expire" -> {
                // Handled the same way as "agree_expiration": status 1 redraws the row, while any
                // other status removes it and stops the scan.
                val sid: String = galnoToEventData.payload as String
                for (content in model!!.data) {
                    if (content.session.sid == sid) {
                        if (AgreeTimeUtil.calculateSessionStatus(content.session) == 1) {
                            if (adapter != null) {
                                var pos = position
                                if (listAdapter?.hasHeader() == true) pos = position + 1
                                adapter!!.notifyItemChanged(pos)
                            }
                        } else {
                            model!!.removeAgreeContent(content)
                            if (adapter != null) {
                                var pos = position
                                if (listAdapter?.hasHeader() == true) pos = position + 1
                                adapter!!.notifyItemRemoved(pos)
                            }
                            // Stops the scan right after the removal, so iteration never continues
                            // over the modified list.
                            break
                        }
                    }
                    position++
                }
            }
            else -> {}
        }
    }

    // 刷新会话
    private fun refreshSessionItem(sid: String) {
        // Redraws every row whose sid matches, not only the first. The data itself is left
        // unchanged.
        if (model!!.data.isEmpty()) return

        val size: Int = model!!.data.size
        for (i in 0 until size) {
            if (model!!.data[i].session.sid == sid) {
                if (null != adapter) {
                    var pos = i
                    if (listAdapter?.hasHeader() == true) {
                        pos += 1
                    }
                    adapter!!.notifyItemChanged(pos)
                }
            }
        }
    }

    private fun cancalComment(sid: String) {
        if (sid.isEmpty()) return
        if (model!!.data.isEmpty()) return

        // Scans from the end and removes only the last row with the sid, straight from model.data.
        // The owner closes only if that removal emptied the list, since an empty list returned
        // above.
        var i: Int = model!!.data.size - 1
        while (-1 < i) {
            if (model!!.data[i].session.sid == sid) {
                model!!.data.removeAt(i)
                if (adapter != null) {
                    var pos = i
                    if (listAdapter?.hasHeader() == true) pos = i + 1
                    adapter!!.notifyItemRemoved(pos)
                }
                break
            }
            --i
        }
        if (model!!.data.isEmpty()) owner?.close()
    }

    private fun removeItem(sid: String) {
        // If the sid occurs more than once, targetIndex ends on the last match. removeAgreeContent
        // then removes that object from the model.
        var target: AgreeContent? = null
        var targetIndex = 0
        var i = 0
        for (content in model!!.data) {
            if (content.session.sid == sid) {
                target = content
                targetIndex = i
            }
            i++
        }
        if (target != null) {
            model!!.removeAgreeContent(target)
            adapter!!.notifyItemRemoved(if (listAdapter?.hasHeader() == true) targetIndex + 1 else targetIndex)
            if (model!!.data.isEmpty()) owner?.close()
        }
    }

    /**
     * Footer holder that draws the load-more states inside the custom layout set in
     * bindLoadMoreAdapter.
     */
    private inner class AgreeFinishViewHolder(itemView: View) : LoadMoreAdapter.LoadMoreViewHolder(itemView) {
        private val loadMoreContainer: LinearLayout
        private val progressBar: ProgressBar
        private val loadMoreText: TextView

        init {
            loadMoreContainer = itemView.findViewById(R.id.load_more_container)
            progressBar = itemView.findViewById(R.id.progress_bar)
            loadMoreText = itemView.findViewById(R.id.load_more_text)
        }

        /**
         * Captured once from the inflated layout, so states 1 to 3 can restore the height that
         * state 0 collapses to 0.
         */
        private val containerHeight: Int = loadMoreContainer.getLayoutParams().height

        public override fun bindState(loadMoreState: Int) {
            // State 0 hides and collapses the footer. States 1 and 3 show text without progress,
            // state 2 shows progress with the text hidden, and any other value leaves the views as
            // they were.
            when (loadMoreState) {
                0 -> {
                    loadMoreContainer.setVisibility(View.GONE)
                    loadMoreContainer.getLayoutParams().height = 0
                }
                1 -> {
                    loadMoreContainer.getLayoutParams().height = containerHeight
                    loadMoreContainer.setVisibility(View.VISIBLE)
                    progressBar.setVisibility(View.GONE)
                    loadMoreText.setVisibility(View.VISIBLE)
                    loadMoreText.text = "下拉加载更多"
                }
                2 -> {
                    loadMoreContainer.getLayoutParams().height = containerHeight
                    loadMoreContainer.setVisibility(View.VISIBLE)
                    progressBar.setVisibility(View.VISIBLE)
                    loadMoreText.setVisibility(View.GONE)
                    loadMoreText.text = "加载中..."
                }
                3 -> {
                    loadMoreContainer.getLayoutParams().height = containerHeight
                    loadMoreContainer.setVisibility(View.VISIBLE)
                    progressBar.setVisibility(View.GONE)
                    loadMoreText.setVisibility(View.VISIBLE)
                    loadMoreText.text = "加载失败, 点击重试"
                }
            }
        }
    }

    companion object {
        // view id under which the load-more state of this list is tracked
        private const val LOAD_MORE_LIST_ID = 2131363955
    }
}
