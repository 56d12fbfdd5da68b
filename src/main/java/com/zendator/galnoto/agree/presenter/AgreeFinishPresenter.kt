/*
 * Drives a paged RecyclerView of finished agree sessions: it loads the first page and later pages
 * through AgreeFinishModel, pushes the results into the adapter wrapped by a load-more decorator,
 * and keeps rows in step with events from OneToMoreEventServices. The model's type code (0, 1 or
 * 2) picks the header text for an empty list, the screen type passed when a row is opened and the
 * stat code sent with a remind request. Rows whose session has aged out are dropped when clicked,
 * and again by a sweep that runs 500 ms after a row is opened. When the adapter shows a top row,
 * each data index is shifted up by one before the decorator is notified, and each adapter position
 * is shifted back down before model.data is read. Most methods reach the decorator stored by
 * onConvertedAdapter through null-checked calls, while a few use !! and need it to be set first.
 */
package com.zendator.galnoto.agree.presenter

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.WorkerThread
import androidx.recyclerview.widget.RecyclerView
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.framework.utils.DateUtils
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.library.handler.UiHandler
import com.zendator.library.shslog.Logger
import com.zendator.library.views.listener.OnRecyclerItemClickListener
import com.zendator.library.views.loadmore.AdapterDecorator
import com.zendator.library.views.loadmore.AdapterDecorator.BaseFootViewHolder
import com.zendator.library.views.loadmore.ILoadMoreModel
import com.zendator.library.views.loadmore.ILoadMorePresenter
import com.zendator.library.views.loadmore.VerticalLoadMoreDecorator
import com.zendator.galnoto.R
import com.zendator.galnoto.agree.adapter.AgreeFinishAdapter
import com.zendator.galnoto.agree.bean.AgreeContent
import com.zendator.galnoto.agree.bean.AgreeListBean
import com.zendator.galnoto.agree.bean.AgreeSessionBean
import com.zendator.galnoto.agree.model.AgreeFinishModel
import com.zendator.galnoto.agree.utils.AgreeTimeUtil
import com.zendator.galnoto.agree.view.IAgreeFinishView
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.message.event.SessionRestoreEvent
import com.zendator.galnoto.tools.ext.getString

class AgreeFinishPresenter(context: Context, baseView: IBaseView, iView: IAgreeFinishView) :
    BaseMvpPresenter<AgreeFinishModel, IAgreeFinishView>(baseView, iView, AgreeFinishModel()),
    ILoadMorePresenter<AgreeFinishAdapter>, GalnoToEventReceiveListener {

    /**
     * Set only in onConvertedAdapter and null until then, so the !! uses in getAdapterDecorator,
     * onConvertedAdapter, onItemClick and the leave_message_fail_for_remove case throw if they run
     * before it.
     */
    private var verticalLoadMoreDecorator: AdapterDecorator<AgreeFinishAdapter>? = null

    /**
     * Runs updateSessionTime when message 0 arrives; onItemClick posts that message 500 ms after
     * opening a row.
     */
    private val handler: MyHandler = MyHandler(this)

    /**
     * True when the model reports no further pages; onConvertedAdapter passes its negation to
     * loadSuccess, and existData also reads it.
     */
    val isEnd: Boolean
        get() = model.isEnd()

    override fun getAdapterDecorator(rvId: Int): AdapterDecorator<*> {
        return verticalLoadMoreDecorator!!
    }

    override fun getLoadMoreModel(rvId: Int): ILoadMoreModel {
        return model
    }

    /**
     * Type code of the model: the three flags below read 0 as quest, 1 as review and 2 as answer,
     * and any other value makes all three false.
     */
    val type: Int
        get() = model.type

    val isAnswer: Boolean
        get() = model.type == 2

    val isQuest: Boolean
        get() = model.type == 0

    val isReview: Boolean
        get() = model.type == 1


    /**
     * Stores the decorator, picks the empty-list header text by type, installs a custom footer and
     * reports whether more pages can load. The quest text is the default, so an unknown type also
     * gets it.
     */
    override fun onConvertedAdapter(rvId: Int, adapterDecorator: AdapterDecorator<AgreeFinishAdapter>) {
        verticalLoadMoreDecorator = adapterDecorator
        var topString = SpannableString(getString(R.string.agree_finish_null_session_for_quest))
        if (isReview) {
            topString = SpannableString(getString(R.string.agree_finish_null_session_for_review))
        } else if (isAnswer) {
            topString = SpannableString(getString(R.string.agree_finish_null_session_for_response))
        }
        verticalLoadMoreDecorator?.adapter?.setTopString(topString)

        (verticalLoadMoreDecorator as? VerticalLoadMoreDecorator<AgreeFinishAdapter>)?.
                setCustomFootViewHolder(
                fun (parent: ViewGroup): BaseFootViewHolder
                {
                    // The footer is inflated without being attached to parent, so that
                    // RecyclerView can add it itself.
                    val inflate =
                            LayoutInflater.from(parent.context).inflate(R.layout.view_supper_list_load_more, parent, false)

                    val vh = object : BaseFootViewHolder(inflate)
                    {
                        private val progressBar: ProgressBar
                        private val tvLoad: TextView
                        private val llLoadMore: LinearLayout

                        // This block must stay above loadMoreHeight, because property initializers
                        // and init blocks run in source order and loadMoreHeight reads llLoadMore,
                        // which is assigned here.
                        init
                        {
                            llLoadMore = itemView.findViewById(R.id.ll_load_more)
                            progressBar = itemView.findViewById(R.id.progressBar)
                            tvLoad = itemView.findViewById(R.id.tv_load)
                        }

                        // Height taken from the layout params at construction, kept so that states
                        // 1 to 3 can restore it after state 0 has set it to 0.
                        private val loadMoreHeight: Int = llLoadMore.getLayoutParams().height

                        // Maps the decorator's footer status to views: 0 collapses the footer, 1
                        // shows the pull hint, 2 shows the progress bar and 3 shows the retry
                        // text. Any other value leaves the footer as it was.
                        override fun statusChange(status: Int)
                        {
                            when (status)
                            {
                                // The footer is both hidden and given zero height; the other
                                // states restore the saved height before showing it.
                                0 ->
                                {
                                    llLoadMore.setVisibility(View.GONE)
                                    llLoadMore.getLayoutParams()
                                            .height = 0
                                }

                                1 ->
                                {
                                    llLoadMore.getLayoutParams().height = loadMoreHeight
                                    llLoadMore.setVisibility(View.VISIBLE)
                                    progressBar.setVisibility(View.GONE)
                                    tvLoad.setVisibility(View.VISIBLE)
                                    tvLoad.setText("下拉加载更多")
                                }

                                2 ->
                                {
                                    llLoadMore.getLayoutParams().height = loadMoreHeight
                                    llLoadMore.setVisibility(View.VISIBLE)
                                    progressBar.setVisibility(View.VISIBLE)
                                    tvLoad.setVisibility(View.GONE)
                                    tvLoad.setText("加载中...")
                                }

                                3 ->
                                {
                                    llLoadMore.getLayoutParams().height = loadMoreHeight
                                    llLoadMore.setVisibility(View.VISIBLE)
                                    progressBar.setVisibility(View.GONE)
                                    tvLoad.setVisibility(View.VISIBLE)
                                    tvLoad.setText("加载失败, 点击重试")
                                }
                            }
                        }
                    }

                    return vh
                })

        // Tells the decorator whether more pages remain; for example, isEnd false gives
        // loadSuccess(true).
        verticalLoadMoreDecorator!!.loadSuccess(!isEnd)
    }

    /**
     * A null RecyclerView does nothing. The retry listener asks for the next page of
     * rv_agree_finish, the same id that the load callbacks below report to.
     */
    fun registerLoadMore(rvAgree: RecyclerView?)
    {
        if (rvAgree != null)
        {
            registerLoadMore(
                    rvAgree,
                    initAdapter(),
                    true,
                    object : VerticalLoadMoreDecorator.OnRetryClickListener
                    {
                        override fun onRetryClick()
                        {
                            tryLoadMore(R.id.rv_agree_finish)
                        }
                    })
        }
    }

    /**
     * Shows the page loader and requests the first page. On success the loader is hidden, items
     * are added only when data is non-null, and initSuccess is called every time with the total,
     * or 0 when there is no response. On failure a toast shows the message and the retry action
     * calls loadData again.
     */
    fun loadData()
    {
        iView?.getPageLoadingView()?.showPageLoading()
        model.init(
                object : HttpListener<AgreeListBean?>
                {
                    @WorkerThread
                    override fun requestSuccess(t: AgreeListBean?)
                    {
                        iView?.getPageLoadingView()?.hidePageLoading()
                        if (t?.data != null)
                        {
                            model.addAgreeContentList(t.data!!)
                            verticalLoadMoreDecorator?.notifyDataSetChanged()
                            // Unlike onLoadMore, this runs only when data is present, so a first
                            // page with null data leaves the end state and timeline untouched.
                            updateEndTimeline(R.id.rv_agree_finish, t.isEnd, t.timeline)
                        }
                        iView?.initSuccess(t?.total ?: 0)
                    }

                    override fun requestFailed(code: Int, msg: String)
                    {
                        baseView!!.showToast(msg)
                        iView?.getPageLoadingView()?.showPageRetry { loadData() }
                    }
                })
    }

    /**
     * Requests the next page. A null response adds nothing and counts as not ended, with a null
     * timeline. A failure shows a toast and marks the load-more for this list as failed.
     */
    override fun onLoadMore(rvId: Int)
    {
        model.loadMore(
                object : HttpListener<AgreeListBean?>
                {
                    override fun requestSuccess(t: AgreeListBean?)
                    {
                        addAgreeContentList(t?.data)
                        val end = t?.isEnd ?: false
                        updateEndTimeline(R.id.rv_agree_finish, end, t?.timeline)
                    }

                    override fun requestFailed(code: Int, msg: String)
                    {
                        baseView?.showToast(msg)
                        loadMoreFail(R.id.rv_agree_finish)
                    }
                })
    }


    /**
     * Redraws every row whose sid matches, without removing any; the loop does not stop at the
     * first hit. For example, data index 2 with a top row notifies position 3.
     */
    private fun canceled(sid: String)
    {
        if (!model.data.isEmpty())
        {
            val size = model.data.size
            for (index in 0 until size)
            {
                if (model.data.get(index).session.sid == sid)
                {
                    val adjustIndex = if (verticalLoadMoreDecorator?.adapter?.hasTop() == true) index + 1 else index
                    verticalLoadMoreDecorator?.notifyItemChanged(adjustIndex)
                }
            }
        }
    }

    /**
     * Builds the adapter over the model and routes its callbacks. Item clicks go to onItemClick
     * with the raw adapter position, and remind taps go to iView.clickRemind with the position
     * shifted back to a data index.
     */
    private fun initAdapter(): AgreeFinishAdapter
    {
        val adapter = AgreeFinishAdapter(model)

        adapter.setOnRecyclerItemClickListener(
            object :OnRecyclerItemClickListener
            {
                override fun onItemClick(position: Int)
                {
                    this@AgreeFinishPresenter.onItemClick(position)
                }
            }
        )

        adapter.setAgreeFinishNotifyListener(
                object : AgreeFinishAdapter.AgreeFinishNotifyListener
                {
                    override fun agreeFinishNotify(position: Int)
                    {
                        // Uses this adapter's own hasTop, so position 1 with a top row reads
                        // model.data[0].
                        iView?.clickRemind(model.data.get(if (adapter.hasTop()) position - 1 else position))
                    }
                })

        return adapter
    }

    /**
     * 消除adapter增加的占位view所带来的position影响
     *
     * @param position recyclerView adapter position
     */
    private fun onItemClick(position: Int)
    {
        val dataList: List<AgreeContent> = model.data

        // For example, adapter position 4 with a top row reads data index 3.
        val agreeContent = dataList[if (verticalLoadMoreDecorator?.adapter?.hasTop() == true) position - 1 else position]
        val status: Int? = agreeContent.session.remind
        // a reminded session times out after 48 hours, every session after 9 days
        if (status == 1 || status == 2)
        {
            val validInside = DateUtils.timeInsideNow(agreeContent.session.updateAt, 172800000L)
            if (!validInside)
            {
                model.removeAgreeContent(agreeContent)
                // Removal is notified at the adapter position as received, since that position
                // already counts the top row.
                verticalLoadMoreDecorator!!.notifyItemRemoved(position)
                if (model.data.isEmpty())
                {
                    iView?.showEmpty()
                }
                baseView?.showToast("匹配超时已消失")
                return
            }
        }
        // Reached by unreminded sessions and by reminded ones still inside their shorter window,
        // so reminded sessions are also held to the longer limit here.
        if (!DateUtils.timeInsideNow(agreeContent.session.updateAt, 777600000L))
        {
            model.removeAgreeContent(agreeContent)
            verticalLoadMoreDecorator!!.notifyItemRemoved(position)
            if (model.data.isEmpty())
            {
                iView?.showEmpty()
            }
            baseView?.showToast("匹配超时已消失")
            return
        }

        // Screen type for the jump: quest gives 1, answer 3, review 5, and any other model type 0.
        var type = 0
        if (isQuest)
        {
            type = 1
        }
        else if (isAnswer)
        {
            type = 3
        }
        else if (isReview)
        {
            type = 5
        }
        iView?.jumpQuestAnswerActivity(type, agreeContent)

        // Half a second after a row is opened, MyHandler removes every session that has aged out
        // by then, provided the presenter can still be reached.
        handler.sendEmptyMessageDelayed(0, 500)
    }

    /**
     * Marks the session as reminded at the current time, which restarts its shorter window, and
     * redraws its row if it is still in the list. An indexOf of -1 or a missing decorator skips
     * the redraw.
     */
    private fun remindUi(agreeContent: AgreeContent)
    {
        agreeContent.session.remind = 1
        agreeContent.session.updateAt = System.currentTimeMillis()
        val indexOf = model.data.indexOf(agreeContent)
        if (indexOf >= 0 && verticalLoadMoreDecorator != null)
        {
            val adjustIndex = if (verticalLoadMoreDecorator?.adapter?.hasTop() == true) indexOf  + 1 else indexOf
            verticalLoadMoreDecorator?.notifyItemChanged(adjustIndex)
        }
    }

    /**
     * Walks from the end so that removeAgreeContentAt does not shift indexes still to be visited.
     * Reminded sessions are checked only against the shorter window and all others only against
     * the longer one, then one notifyDataSetChanged follows.
     */
    private fun updateSessionTime()
    {
        val dataList: List<AgreeContent> = model.data
        if (dataList.isNotEmpty())
        {
            for (index in dataList.size - 1 downTo 0)
            {
                val agreeContent = dataList[index]
                val status: Int? = agreeContent.session.remind
                if (status == 1 || status == 2)
                {
                    val validInside = DateUtils.timeInsideNow(agreeContent.session.updateAt, 172800000L)
                    if (!validInside)
                    {
                        model.removeAgreeContentAt(index)
                    }
                }
                else if (!DateUtils.timeInsideNow(agreeContent.session.updateAt, 777600000L))
                {
                    model.removeAgreeContentAt(index)
                }
            }
            verticalLoadMoreDecorator?.notifyDataSetChanged()
        }
    }

    /**
     * The insert position is taken before adding: with 5 items and a top row, 3 new items are
     * notified at positions 6 to 8. A null list changes nothing.
     */
    fun addAgreeContentList(agreeContentList: List<AgreeContent>?)
    {
        val position = model.data.size + (if (verticalLoadMoreDecorator?.adapter?.hasTop() == true) 1 else 0)
        if (agreeContentList != null)
        {
            model.addAgreeContentList(agreeContentList)
            verticalLoadMoreDecorator?.notifyItemRangeInserted(position, agreeContentList.size)
        }
    }

    /**
     * Also unregisters from the events that onStop and bindArguments register for.
     */
    override fun detachView()
    {
        super.detachView()
        OneToMoreEventServices.unregister(this)
    }

    /**
     * Dispatches bus events by action. For most actions the entity carries a session id, and
     * actions not listed are ignored.
     */
    override fun eventReceive(action: String, galnoToEventData: GalnoToEventData)
    {

        when (action)
        {
            "session_removed" ->
            {
                val eventSid = galnoToEventData.entity as? String

                Logger.d(
                    "session_removed",
                    "agree finish receive notification delete status:" + galnoToEventData + ".arg sid:" + eventSid
                )

                if (eventSid.isNullOrEmpty())
                {
                    return
                }

                // Only an event whose arg matches this list's type counts: type 0 with arg 1, type
                // 2 with arg 2, and type 1 with arg 3. This is the same pairing that remind uses
                // for its stat code.
                if (model.type == 0 &&
                    galnoToEventData.arg == 1)
                {
                    canceled(eventSid)
                }
                else if (model.type == 2 && galnoToEventData.arg == 2)
                {
                    canceled(eventSid)
                }
                else if (model.type == 1 && galnoToEventData.arg == 3)
                {
                    canceled(eventSid)
                }
            }

            "comment_cancel" ->
            {
                val eventSid = galnoToEventData.entity as? String

                if (eventSid.isNullOrEmpty() || model.data.isEmpty())
                {
                    return
                }

                // Counts down to index 0 and stops at the first match from the end, so only one
                // row is removed even if sids repeat.
                for (index in (model.data.size - 1).downTo(-1 + 1))
                {
                    if (model.data[index].session.sid == eventSid)
                    {
                        model.data.removeAt(index)

                        val adjustIndex = if (verticalLoadMoreDecorator?.adapter?.hasTop() == true) index + 1 else index

                        verticalLoadMoreDecorator?.notifyItemRemoved(adjustIndex)
                        break
                    }
                }
                if (model.data.isEmpty())
                {
                    iView?.showEmpty()
                }
            }

            "agree_expiration", "leave_message_fail_for_expire" ->
            {
                // Hard cast: an entity that is not a String throws here, whereas the two cases
                // above return.
                val eventSid = galnoToEventData.entity as String
                // Iterates over a copy so that removeAgreeContent can change model.data inside the
                // loop; index is the row's position in that copy.
                model.data.toList().forEachIndexed(
                        fun(index: Int, agreeContent: AgreeContent)
                        {
                            if (agreeContent.session.sid == eventSid)
                            {
                                // With status 1 the row is redrawn; with any other status it is
                                // removed and a removal is notified for it.
                                val status: Int = AgreeTimeUtil.calculateSessionStatus(agreeContent.session)
                                if (status == 1)
                                {
                                    val adjustIndex = if (verticalLoadMoreDecorator?.adapter?.hasTop() == true) index + 1 else index
                                    verticalLoadMoreDecorator?.notifyItemChanged(adjustIndex)
                                }
                                else
                                {
                                    model.removeAgreeContent(agreeContent)
                                    val adjustIndex = if (verticalLoadMoreDecorator?.adapter?.hasTop() == true) index + 1 else index
                                    verticalLoadMoreDecorator?.notifyItemRemoved(adjustIndex)
                                }
                            }
                        })
            }

            "leave_message_fail_for_remove" ->
            {
                val eventSid = galnoToEventData.entity as String
                // Each match overwrites the target, so the last matching row is the one removed;
                // targetIndex is read only when a match was found.
                var targetIndex = 0
                var targetAgreeContent: AgreeContent? = null
                model.data.forEachIndexed(fun(index: Int, agreeContent: AgreeContent)
                {
                    if (agreeContent.session.sid == eventSid)
                    {
                        targetIndex = index
                        targetAgreeContent = agreeContent
                    }
                })

                if (targetAgreeContent != null)
                {
                    model.removeAgreeContent(targetAgreeContent!!)
                    verticalLoadMoreDecorator!!.notifyItemRemoved(if (verticalLoadMoreDecorator?.adapter?.hasTop() == true) targetIndex + 1 else targetIndex)
                    if (model.data.isEmpty())
                    {
                        iView?.showEmpty()
                    }
                }
            }


            "qa_remind" ->
            {
                Logger.d("event_receive", "receive remind action")

                // The entity may be a full session bean; otherwise SessionRestoreEvent.parseSid
                // supplies the sid. Without a bean, the reminder time falls back to now.
                val remindSessionBean = galnoToEventData.entity as? AgreeSessionBean
                val remindSid = remindSessionBean?.sid ?: SessionRestoreEvent.parseSid(galnoToEventData)
                val remindUpdateAt = remindSessionBean?.updateAt ?: System.currentTimeMillis()


                if (!remindSid.isNullOrEmpty() && model.data.isNotEmpty())
                {
                    // Every row with this sid is marked as reminded and redrawn.
                    model.data.forEachIndexed(fun(index: Int, agreeContent: AgreeContent)
                    {
                        if (agreeContent.session.sid == remindSid)
                        {
                            Logger.d("event_receive", "remind action find session %s", remindSid)
                            agreeContent.session.remind = 1
                            agreeContent.session.updateAt = remindUpdateAt
                            val adjustIndex = if (verticalLoadMoreDecorator?.adapter?.hasTop() == true) index + 1 else index
                            verticalLoadMoreDecorator?.notifyItemChanged(adjustIndex)
                        }
                    })
                }
            }
        }
    }


    /**
     * True while more pages can load or while any item is held; false only when the list is at its
     * end and empty.
     */
    fun existData(): Boolean = !model.isEnd() || model.data.isNotEmpty()

    /**
     * Registers for these four actions when stopping; detachView unregisters them.
     */
    override fun onStop()
    {
        super.onStop()
        OneToMoreEventServices.register(
            arrayOf(
                "qa_remind",
                "leave_message_fail_for_remove",
                "leave_message_fail_for_expire",
                "agree_expiration"
            ),
            this
        )

    }

    /**
     * Shows a progress indicator and sends the stat code for this list's type (quest 1, answer 2,
     * review 3, otherwise 0) with the user's uid. The progress is dismissed on either outcome.
     */
    fun remind(agreeContent: AgreeContent)
    {
        baseView?.showLoadingProgress()

        val stat = if (isQuest) 1 else if (isAnswer) 2 else if (isReview) 3 else 0


        model.remind(stat, agreeContent.user.uid,
                object : HttpListener<Int?>
                {
                    override fun requestSuccess(t: Int?)
                    {
                        baseView?.dismissLoadingProgress()
                        this@AgreeFinishPresenter.remindUi(agreeContent)
                        baseView?.showToast("已成功重启问答")

                        // After the local update, posts the reminded session under qa_remind,
                        // keyed by the listener's hash code; any registered presenter handles it
                        // in the qa_remind case above.
                        val data = GalnoToEventData(this.hashCode().toString())
                        data.entity = agreeContent.session
                        OneToMoreEventServices.postEvent("qa_remind", data)
                    }

                    override fun requestFailed(code: Int, msg: String)
                    {
                        baseView?.dismissLoadingProgress()
                        // Code 401 gets its own toast and 1004 opens the VIP purchase window for
                        // the user's gender; any other code shows the server message.
                        when (code)
                        {
                            401 -> baseView?.showToast("已经被重启过")
                            1004 -> iView?.showRemindVipPurchaseWindow(agreeContent.user.gender)
                            else -> baseView?.showToast(msg)
                        }
                    }
                })
    }

    /**
     * Listens for session_removed and comment_cancel only if the model already holds data once the
     * base class has bound the arguments.
     */
    override fun bindArguments(arguments: Bundle)
    {
        super.bindArguments(arguments)
        if (model.data.isNotEmpty())
        {
            OneToMoreEventServices.register(arrayOf("session_removed", "comment_cancel"), this)
        }
    }

    /**
     * Holds the presenter through UiHandler and reaches it with getWRef, which may yield null;
     * only message 0 is handled.
     */
    private class MyHandler(agreeFinishPresenter: AgreeFinishPresenter) : UiHandler<AgreeFinishPresenter>(agreeFinishPresenter)
    {
        override fun handleMessage(msg: Message)
        {
            if (msg.what == 0)
            {
                val f: AgreeFinishPresenter? = getWRef()
                f?.updateSessionTime()
            }
        }
    }
}
