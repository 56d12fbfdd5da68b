/*
 * Drives a list of canceled message sessions that can be renewed or recovered. Init wraps a
 * MessageSessionAdapter in a RetryLoadMoreAdapter with a custom footer; refreshList reloads the
 * model's data, and loadMore pages it by the model's timeLine cursor. The isShe feature flag
 * switches modes: when set, paging is off, row clicks open a profile and the recover button
 * chooses between restore and sending a regard; otherwise the button offers renewal. renewSession
 * calls the server, and on success or on codes 1005 and 1007 removeSession drops the row and
 * clears its local caches. Listening for send_regard_success starts at construction and for
 * pay_success after registerEvents.
 */
package app.vip

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.analytics2.RemindEvents
import app.chat2.MessageSessionAdapter
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.gesture.fling.IndexListener
import app.gesture.fling.IndexedViewListener
import com.zendator.galnoto.message.model.markCanceledMatchRegardSent
import app.player.PlayerView
import com.zendator.galnoto.regard.bean.toCanceledRegardUserItemBean
import app.util2.ResourceUtils
import app.view3.gone
import app.view3.visible
import com.zendator.core.runtime.AppSessionState
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.message.MessageListBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.message.model.CanceledMatchRecoveryAction
import com.zendator.galnoto.regard.activity.RegardIntroduceActivity
import com.zendator.galnoto.user.vip.model.RenewActiveListModel
import com.zendator.galnoto.user.vip.view.IRenewActiveListView
import loadmore.LoadMoreAdapter
import loadmore.RetryLoadMoreAdapter

class RenewActiveListPresenter(context: Context, iBaseView: PlayerView, iRenewActiveListView: IRenewActiveListView) :
    BaseMvpPresenter<RenewActiveListModel?, IRenewActiveListView?>(
        iBaseView,
        iRenewActiveListView,
        RenewActiveListModel()
    ), EventListener {
    /**
     * loadMore inserts new rows at count - 1 and then redraws the last item, treating the final
     * position as the footer.
     */
    val adapter: RetryLoadMoreAdapter
    val isDataEmpty: Boolean
        get() = model!!.data.isEmpty()
    val isListEnd: Boolean
        get() = model!!.listEnd

    fun loadMore() {
        // With the flag set the list has a single page, so paging is switched off instead of
        // requested.
        if (isShe()) {
            model!!.listEnd = true
            adapter.setPullUpEnabled(false)
            return
        }
        if (model!!.listEnd) return
        // listEnd doubles as an in-flight guard: it is set before the request so repeated calls
        // return early, and each callback clears it before applying the real end state.
        model!!.listEnd = true
        adapter.setLoading()
        model!!.loadSessionCanceled(
            model!!.timeLine,
            object : HttpCallback<MessageListBean?> {
                override fun onFailure(code: Int, msg: String) {
                    model!!.listEnd = false
                    adapter.setFailed()
                }

                override fun onSuccess(`object`: MessageListBean?) {
                    model!!.listEnd = false
                    // count is read before the model grows; e.g. count 11 and 20 new rows gives
                    // notifyItemRangeInserted(10, 20), then the last item is redrawn to show the
                    // new footer state.
                    val count = adapter.itemCount
                    if (`object` != null) {
                        model!!.listEnd = `object`.isEnd
                        model!!.timeLine = `object`.timeline
                        val contents = `object`.data
                        // An empty or null page ends the list even if the server's isEnd says
                        // otherwise.
                        if (contents != null && !contents.isEmpty())
                            model!!.addMessageContentList(contents)
                        else model!!.listEnd = true
                    } else model!!.listEnd = true
                    adapter.setPullUpEnabled(!model!!.listEnd)
                    adapter.notifyItemRangeInserted(count - 1, adapter.itemCount - count)
                    adapter.notifyItemChanged(adapter.itemCount - 1)
                }
            })
    }

    fun refreshList() {
        model!!.loadSessionCanceled(
            if (isShe()) null else 0L,
            object : HttpCallback<MessageListBean?> {
                override fun onFailure(code: Int, msg: String) {
                    mvpView!!.setTitle3(msg)
                }

                override fun onSuccess(`object`: MessageListBean?) {
                    // listEnd is forced true for empty data or with the flag set; timeLine becomes
                    // 0 for empty data, null with the flag, else the server's timeline cursor.
                    model!!.listEnd = if (`object`?.data.isNullOrEmpty()) true
                    else if (isShe()) true else `object`!!.isEnd
                    model!!.timeLine =
                        if (`object`?.data.isNullOrEmpty()) 0L else if (isShe()) null else `object`!!.timeline
                    model!!.setMessageContentList(
                        if (`object`?.data.isNullOrEmpty()) null else `object`!!.data!!
                    )
                    adapter.notifyDataSetChanged()
                    adapter.setPullUpEnabled(!model!!.listEnd)
                    //空列表页面
                    (owner as IRenewActiveListView).sessionList()
                }
            })
    }

    fun registerEvents() {
        // pay_success is received only after this call; send_regard_success is registered in init.
        EventBus.shared.register(arrayOf("pay_success"), this)
    }

    fun renewSession(uid: String, sid: String) {
        model!!.renewActive(sid, object : HttpCallback<String?> {
            override fun onFailure(code: Int, msg: String) {
                // 1005 and 1007 show a message and drop the row without marking it renewed; 1004
                // keeps the row and reopens the renew prompt for the same uid and sid.
                when (code) {
                    1005 -> {
                        mvpView?.setProgress4(R.string.message_renew_out_renew)
                        removeSession(uid, sid, false)
                    }
                    1007 -> {
                        mvpView?.setProgress4(R.string.message_renew_count_none)
                        removeSession(uid, sid, false)
                    }
                    1004 -> {
                        mvpView?.setTitle3("黑金VIP已过期，无法恢复")
                        owner?.showRenewActive(uid, sid)
                    }
                    else -> mvpView?.setTitle3(msg)
                }
            }

            override fun onSuccess(`object`: String?) {
                mvpView?.setProgress4(R.string.message_renew_scuaaess_renew)
                removeSession(uid, sid, true)
            }
        })
    }

    fun isShe(): Boolean {
        // A null featureFlags counts as off.
        return GalnoToApplication.appComponents.featureFlags?.isFeature358Enabled() == true
    }

    override fun eventReceive(action: String, galnoToEventData: EventData) {
        if ("pay_success" == action) {
            when (galnoToEventData.payload) {
                3 -> {
                }
            }
        } else if ("send_regard_success" == action) { //心动邀请恢复处理
            // Regard sends update rows only in recovery mode; a non-String payload is ignored.
            if (!isShe()) return
            val uid = galnoToEventData.payload as? String ?: return
            // A negative result means no row was marked, so nothing is redrawn.
            val recover = model!!.data.markCanceledMatchRegardSent(uid)
            if (recover >= 0) {
                adapter.notifyItemChanged(recover)
            }
        }
    }

    override fun cancelRequests() {
        super.cancelRequests()
        EventBus.shared.unregister(this)
    }

    private fun removeSession(uid: String, sid: String, isRenew: Boolean) {
        // An empty sid returns before posting the remind event or touching any cache.
        if (sid.isEmpty()) return
        RemindEvents.postSessionRenewCanceled(instanceId, uid, sid, isRenew)
        // Only a successful renewal records the sid in the app run cache and marks it unread.
        if (isRenew) {
            GalnoToApplication.getAppRunCache().renewCanceledList.add(sid)
            GalnoToApplication.getAppRunCache().sessionUnReadCache.addUnRead(sid)
        }
        // i tracks the data index beside the iterator; the loop returns right after removeAt, so
        // the iterator is never advanced over the changed list.
        var i = 0
        val l = model!!.data.iterator()
        while (l.hasNext()) {
            val content = l.next()
            if (content.session.sid == sid) {
                model!!.data.removeAt(i)
                //清理本地
                val appState = AppSessionState.instance
                appState.historyList.remove(sid)
                appState.primaryCache.removeMarks(sid)
                appState.secondaryCache.removeMarks(sid)
                // Pending and selected ids are keyed by user uid and cleared only when one is
                // present.
                if (content.user?.uid.isNullOrBlank().not()) {
                    appState.pendingIds.remove(content.user!!.uid)
                    appState.selectedIds.remove(content.user!!.uid)
                }
                adapter.notifyItemRemoved(i)
                // Positions after the removed row shift down and are rebound; e.g. with 5 items
                // left after removing index 2, items 2 to 4 are rebound.
                if (i < adapter.itemCount) {
                    adapter.notifyItemRangeChanged(i, adapter.itemCount - i)
                }
                if (isDataEmpty) {
                    //空列表页面
                    owner?.sessionList()
                }
                return
            }
            ++i
        }
    }

    /**
     * Footer row whose bindState maps the adapter's load state to which of the link text, spinner
     * and status text are shown.
     */
    inner class RenewActiveViewHolder(view: View) :
        LoadMoreAdapter.LoadMoreViewHolder(view) {
        private val loadingContainer: LinearLayout
        private val progressBar: ProgressBar
        private val statusText: TextView
        private val linkText: TextView

        inner class IntroduceLinkSpan(private val view: View):ClickableSpan(){
            override fun onClick(widget: View) {
                val intent = Intent(view.context, RegardIntroduceActivity::class.java)
                view.context.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Draws the link in a fixed colour without underline instead of the default link
                // style.
                ds.color = ContextCompat.getColor(view.context, R.color.color_3ACEC3)
                ds.isUnderlineText = false
            }

        }


        init {
            loadingContainer = itemView.findViewById(R.id.ll_loading)
            progressBar = itemView.findViewById(R.id.pb_footLoading)
            statusText = itemView.findViewById(R.id.tv_footLoadingInfo)
            linkText = itemView.findViewById(R.id.tv_linkConnect)
            // The link is built only when blockRegard is not true; the span runs from the first
            // opening corner bracket through the closing one inclusive, and a tap opens
            // RegardIntroduceActivity.
            if (RuntimeRegistry.account().profile().blockRegard != true){
                val tips = ResourceUtils.getStringRes(R.string.restore_tips)
                val text = SpannableStringBuilder(tips)
                val start = tips.indexOf("「")
                val end = tips.indexOf("」") + 1
                text.setSpan(IntroduceLinkSpan(view), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                linkText.movementMethod =  LinkMovementMethod.getInstance()
                linkText.text = text
            }
        }

        override fun bindState(state: Int) {
            // With the flag set the footer shows nothing whatever the state, matching the disabled
            // paging.
            if (isShe()) {
                linkText.gone()
                loadingContainer.gone()
                return
            }
            // 0 shows only the link text, 1 a text prompt, 2 the spinner alone, 3 a retry message;
            // other values leave the views as last bound.
            when (state) {
                0 -> {
                    linkText.visible()
                    loadingContainer.visibility = View.GONE
                }
                1 -> {
                    linkText.gone()
                    loadingContainer.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    statusText.visibility = View.VISIBLE
                    statusText.text = "下拉加载更多"
                }
                2 -> {
                    linkText.gone()
                    loadingContainer.visibility = View.VISIBLE
                    progressBar.visibility = View.VISIBLE
                    statusText.visibility = View.GONE
                    statusText.text = ""
                }
                3 -> {
                    linkText.gone()
                    loadingContainer.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    statusText.visibility = View.VISIBLE
                    statusText.text = "加载失败, 点击重试"
                }
            }
        }
    }


    init {
        val messageAdapter = MessageSessionAdapter(model!!)
        messageAdapter.showActions = true
        // isShe is read once here for isRecoveryEnabled, but the listeners below re-read it on
        // each click.
        messageAdapter.isRecoveryEnabled = isShe()
        messageAdapter.clickListener = object : IndexListener{
            override fun onIndexSelected(position: Int) {
                if (isShe()){
                    val contents = model!!.data
                    // Adapter positions go through toDataPosition before indexing the model;
                    // getOrNull returns null for an out-of-range index, so nothing happens.
                    val userInfo = contents.getOrNull(messageAdapter.toDataPosition(position))
                    val uid1 = userInfo?. user?.uid
                    uid1?.let { owner?.jumpCanceledMatchProfile(it) }
                }
            }
        }
        messageAdapter.recoverClickListener = object : IndexedViewListener{
            override fun onIndexedView(actionCode: Int, v: View, position: Int) {
                val contents = model!!.data
                val messageContent = contents.getOrNull(messageAdapter.toDataPosition(position))
                if (messageContent == null) return
                val user = messageContent.user
                if (user == null) return
                // Outside recovery mode every recover click offers renewal, ignoring actionCode.
                if (!isShe()){
                    owner?.showRenewActive(user.uid, messageContent.session.sid)
                    return
                }
                // RESTORE and SEND_REGARD each log the click with a type label before opening
                // their page; NONE ignores it.
                when(CanceledMatchRecoveryAction.findByClickType(actionCode)){
                    CanceledMatchRecoveryAction.RESTORE -> {
                        StatisticsReporter.getInstance().trackPointWithParam(
                            AnalyticsEvents.instance.canceledMatchesClick,
                            AnalyticsEvents.instance.typeKey,"恢复")
                        owner?.showRenewActive(user.uid, messageContent.session.sid)
                    }
                    CanceledMatchRecoveryAction.SEND_REGARD -> {
                        StatisticsReporter.getInstance().trackPointWithParam(
                            AnalyticsEvents.instance.canceledMatchesClick,
                            AnalyticsEvents.instance.typeKey,"不可恢复")
                        owner?.jumpCanceledMatchRegard(user.toCanceledRegardUserItemBean())
                    }
                    CanceledMatchRecoveryAction.NONE -> {}
                }
            }
        }
        adapter = RetryLoadMoreAdapter(messageAdapter, object :RetryLoadMoreAdapter.RetryListener{
            override fun onRetry() {
                // Retry does nothing while listEnd is set, which also covers a load already in
                // flight.
                if (model!!.listEnd){
                    return
                }
                loadMore()
            }

        })

        //加入尾部布局
        adapter.setFootViewHolderProvider { parent: ViewGroup ->
            RenewActiveViewHolder(
                LayoutInflater.from(context).inflate(R.layout.foot_common_layout, parent,false)
            )
        }
        // cancelRequests removes this listener from the event bus.
        EventBus.shared.register(arrayOf("send_regard_success"), this)
    }

    private companion object
}
