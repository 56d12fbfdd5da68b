/*
 * Shows the list of canceled match sessions that can be restored, using a RenewActiveListModel it
 * creates itself and a load-more decorator wrapped around SessionAdapter. loadRenewActiveList
 * replaces the whole list, and loadMoreSession pages onward from model.timeLine. Both, along with
 * the click handlers and the footer, branch on the canceledMatchRecoveryEnabled A/B flag: when it
 * is on, paging stops and clicks become restore or send-regard actions. renewActive calls the
 * model and, depending on the result code, drops the session from the list and from run-time
 * caches. Event-bus events are received from construction until detachView.
 */
package com.zendator.galnoto.user.vip.presenter

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.MainThread
import androidx.core.content.ContextCompat

import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.RunCacheServices
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.library.views.listener.OnRecyclerCustomClickListener
import com.zendator.library.views.listener.OnRecyclerItemClickListener
import com.zendator.library.views.loadmore.AdapterDecorator
import com.zendator.library.views.loadmore.VerticalLoadMoreDecorator
import com.zendator.shared.data.message.MessageListBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.message.adapter.SessionAdapter
import com.zendator.galnoto.message.event.SessionRestoreEvent
import com.zendator.galnoto.message.model.CanceledMatchRecoveryAction
import com.zendator.galnoto.message.model.markCanceledMatchRegardSent
import com.zendator.galnoto.regard.activity.RegardIntroduceActivity
import com.zendator.galnoto.regard.bean.toCanceledRegardUserItemBean
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.tools.ext.getString
import com.zendator.galnoto.user.vip.model.RenewActiveListModel
import com.zendator.galnoto.user.vip.view.IRenewActiveListView

class RenewActiveListPresenter(context: Context, iBaseView: IBaseView, iRenewActiveListView: IRenewActiveListView) :
    BaseMvpPresenter<RenewActiveListModel, IRenewActiveListView>(iBaseView, iRenewActiveListView, RenewActiveListModel()),
    GalnoToEventReceiveListener {

    /**
     * Built once when the presenter is constructed. Adapter positions include decorator rows, so
     * each click handler maps them through dataPosition and reads with getOrNull, returning
     * quietly on a stale or out-of-range position.
     */
    val sessionDecorator = run {
        val sessionAdapter = SessionAdapter(model).apply {
            renewActive = true
            // The style is copied once here, while the click handlers below read the flag again on
            // every click.
            canceledMatchRecoveryStyle = canceledMatchRecoveryEnabled
            setOnRecyclerItemClickListener(object : OnRecyclerItemClickListener {
                override fun onItemClick(position: Int) {
                    // Row clicks do nothing while the flag is off. When it is on, they open the
                    // profile of the session's user, and a session with no user is ignored.
                    if (!canceledMatchRecoveryEnabled) return
                    val messageContent = model.data.getOrNull(dataPosition(position)) ?: return
                    val uid = messageContent.user?.uid ?: return
                    iView?.jumpCanceledMatchProfile(uid)
                }
            })
            setOnRecyclerCustomClickListener(object : OnRecyclerCustomClickListener {
                override fun onCustomClick(type: Int, view: View, position: Int) {
                    val messageContent = model.data.getOrNull(dataPosition(position)) ?: return
                    val user = messageContent.user ?: return
                    // With the flag off, every custom click opens the restore prompt, whatever its
                    // type.
                    if (!canceledMatchRecoveryEnabled) {
                        iView?.showRenewActive(user.uid, messageContent.session.sid)
                        return
                    }
                    // The click type decides the action. RESTORE records a statistics event and
                    // opens the restore prompt, SEND_REGARD records one and opens the regard
                    // screen, and NONE is ignored.
                    when (CanceledMatchRecoveryAction.fromClickType(type)) {
                        CanceledMatchRecoveryAction.RESTORE -> {
                            StatisticsManager.instance.postEvent(
                                PointConstants.canceled_matches_click,
                                PointConstants.TYPE,
                                CANCELED_MATCH_CLICK_RESTORE
                            )
                            iView?.showRenewActive(user.uid, messageContent.session.sid)
                        }
                        CanceledMatchRecoveryAction.SEND_REGARD -> {
                            StatisticsManager.instance.postEvent(
                                PointConstants.canceled_matches_click,
                                PointConstants.TYPE,
                                CANCELED_MATCH_CLICK_SEND_REGARD
                            )
                            iView?.jumpCanceledMatchRegard(user.toCanceledRegardUserItemBean())
                        }
                        CanceledMatchRecoveryAction.NONE -> Unit
                    }
                }
            })
        }
        VerticalLoadMoreDecorator(sessionAdapter, object : VerticalLoadMoreDecorator.OnRetryClickListener {
            override fun onRetryClick() {
                // listEnd is also true while a page request is running, so a retry can't start a
                // second request or page past the end.
                if (!model.listEnd) loadMoreSession()
            }
        }).apply {
            // The footer uses the canceled-match layout, and its statusChange below decides what
            // the footer shows.
            setCustomFootViewHolder {
                SessionHolder(LayoutInflater.from(context).inflate(R.layout.item_msg_session_canceled_match_list, it, false))
            }
        }
    }

    init {
        // Registered for regard-sent events at construction. This lasts until detachView
        // unregisters the presenter.
        OneToMoreEventServices.register(arrayOf("send_regard_success"), this)
    }

    override fun detachView() {
        super.detachView()
        OneToMoreEventServices.unregister(this)
    }

    /**
     * Runs on the main thread because it updates the adapter directly.
     */
    @MainThread
    override fun eventReceive(action: String, galnoToEventData: GalnoToEventData) {
        if ("pay_success" == action) {
            if (galnoToEventData.entity == 3) {
                // Payment results need no handling on this list
            }
        } else if ("send_regard_success" == action) {
            if (!canceledMatchRecoveryEnabled) return
            // The entity must be the recipient's uid as a String, and any other payload is
            // ignored. markCanceledMatchRegardSent returns a position, and a negative one means
            // nothing matched, so only a matched row is refreshed.
            val recipientUid = galnoToEventData.entity as? String ?: return
            val updatePosition = markCanceledMatchRegardSent(model.data, recipientUid)
            if (updatePosition >= 0) {
                sessionDecorator.notifyItemChanged(updatePosition)
            }
        }
    }

    val sessionListEmpty: Boolean
        get() = model.data.isEmpty()

    val listEnd: Boolean
        get() = model.listEnd

    /**
     * Read fresh on each access. A missing A/B kit counts as disabled.
     */
    val canceledMatchRecoveryEnabled: Boolean
        get() = GalnoToApplication.getAbTestKit()?.canceledMatchRecovery358 == true

    /**
     * With the flag on there is no paging: the list is marked ended and the footer is told there
     * is nothing more to load. Otherwise listEnd is set to true before the request, so scroll
     * triggers that fire while it is running return at the check above.
     */
    fun loadMoreSession() {
        if (canceledMatchRecoveryEnabled) {
            model.listEnd = true
            sessionDecorator.loadSuccess(false)
            return
        }
        if (model.listEnd) return
        model.listEnd = true
        sessionDecorator.loading()
        model.loadSessionCanceled(model.timeLine, object :
            HttpListener<MessageListBean> {
            @MainThread
            override fun requestSuccess(t: MessageListBean?) {
                // The in-flight guard is released first, and the end state is then taken from the
                // response. A null body or empty data also ends the list.
                model.listEnd = false
                val beforeCount = sessionDecorator.itemCount
                if (t == null) {
                    model.listEnd = true
                } else {
                    model.listEnd = t.isEnd
                    model.timeLine = t.timeline
                    if (t.data.isNullOrEmpty()) {
                        model.listEnd = true
                    } else {
                        model.addMessageContentList(t.data)
                    }
                }
                sessionDecorator.loadSuccess(!model.listEnd)
                // If itemCount includes one footer row, then with 10 rows plus the footer
                // beforeCount is 11. Adding 5 gives 16, so positions 10 to 14 are reported as
                // inserted and position 15, the footer, is refreshed.
                sessionDecorator.notifyItemRangeInserted(beforeCount - 1, sessionDecorator.itemCount - beforeCount)
                sessionDecorator.notifyItemChanged(sessionDecorator.itemCount - 1)
            }

            override fun requestFailed(code: Int, msg: String) {
                // The guard is released so the footer's retry can call loadMoreSession again.
                model.listEnd = false
                sessionDecorator.loadMoreFail()
            }
        })
    }

    /**
     * 加载续聊session
     */
    fun loadRenewActiveList() {
        //加载session
        model.loadSessionCanceled(if (canceledMatchRecoveryEnabled) null else 0L, object : HttpListener<MessageListBean> {
            @MainThread
            override fun requestSuccess(t: MessageListBean?) {
                // Replaces the list as a whole. Empty or null data sets listEnd, resets timeLine
                // to 0 and clears the list. With the flag on, a non-empty result is a single page:
                // listEnd is true and timeLine is null. The t!! calls are reached only when data
                // is non-empty, which means t is non-null.
                model.messageContentList = if (t?.data.isNullOrEmpty()) {
                    model.listEnd = true
                    model.timeLine = 0L
                    null
                } else {
                    model.listEnd = if (canceledMatchRecoveryEnabled) true else t!!.isEnd
                    model.timeLine = if (canceledMatchRecoveryEnabled) null else t!!.timeline
                    t!!.data
                }
                sessionDecorator.notifyDataSetChanged()
                sessionDecorator.loadSuccess(!model.listEnd)
                // Lets the view update its empty or filled state after the adapter has been
                // refreshed.
                iView!!.sessionList()
            }

            override fun requestFailed(code: Int, msg: String) {
                // On failure only the message is shown, and the current list is kept.
                baseView!!.showToast(msg)
            }
        })

    }

    /**
     * The payment event is registered only when this is called, in addition to the regard event
     * registered at construction.
     */
    fun registerPayEventReceiver() {
        OneToMoreEventServices.register(arrayOf("pay_success"), this)
    }


    /**
     * On success, the session is removed with reset true. Code 1004 shows a fixed message and
     * reopens the restore prompt for the same session. Codes 1005 and 1007 remove the session with
     * reset false. Any other code shows the server's message.
     */
    fun renewActive(uid: String, sid: String) {
        model.renewActive(sid, object : HttpListener<String> {
            override fun requestSuccess(t: String?) {
                baseView?.showToast(R.string.renew_success)
                renewActiveRemoveSession(uid, sid, true)
            }

            override fun requestFailed(code: Int, msg: String) {
                when (code) {
                    1004 -> {
                        baseView?.showToast("黑金VIP已过期，无法恢复")
                        iView?.showRenewActive(uid, sid)
                    }
                    1005 -> {
                        baseView?.showToast(R.string.renew_remove)
                        renewActiveRemoveSession(uid, sid, false)
                    }
                    1007 -> {
                        baseView?.showToast(R.string.renew_not_recoverable)
                        renewActiveRemoveSession(uid, sid, false)
                    }
                    else -> baseView?.showToast(msg)
                }
            }
        })
    }

    /**
     * A blank sid is ignored. The SessionRestoreEvent is posted before any list change, and with
     * reset true the sid is also added to renewCanceledList and marked unread in the app run
     * cache.
     */
    private fun renewActiveRemoveSession(uid: String, sid: String, reset: Boolean) {
        if (sid.isEmpty()) return

        SessionRestoreEvent.postRenewCanceled(tag, uid, sid, reset)

        if (reset) {
            GalnoToApplication.getAppRunCache().apply {
                renewCanceledList.add(sid)
                sessionUnReadCache.addUnRead(sid)
            }
        }

        // Only the first session with a matching sid is removed, and the method returns right
        // after, so the loop never continues over the changed list. The sid and uid are also taken
        // out of the RunCacheServices removal lists.
        for ((index, content) in model.data.withIndex()) {
            if (content.session.sid == sid) {
                model.data.removeAt(index)
                RunCacheServices.apply {
                    sessionRemoveList.remove(sid)
                    sessionRemovedCache.remove(sid)
                    if (!content.user?.uid.isNullOrBlank()) {
                        sessionRemovedUidList.remove(content.user!!.uid)
                        sessionRemoveUidList.remove(content.user!!.uid)
                    }
                }
                sessionDecorator.notifyItemRemoved(index)
                // Rows after the removed one are rebound so that they pick up their new positions.
                if (index < sessionDecorator.itemCount) {
                    sessionDecorator.notifyItemRangeChanged(index, sessionDecorator.itemCount - index)
                }
                if (sessionListEmpty) {
                    iView?.sessionList()
                }
                return
            }
        }

    }

    /**
     * The load-more footer. It is an inner class so it can read the presenter's flag.
     */
    inner class SessionHolder(view: View) : AdapterDecorator.BaseFootViewHolder(view) {
        private val llLoadMore: LinearLayout = itemView.findViewById(R.id.ll_load_more)
        private val progressBar: ProgressBar = itemView.findViewById(R.id.progress_load)
        private val tvLoad: TextView = itemView.findViewById(R.id.tv_load_more)
        private val tvSessionCancelBottom: TextView = itemView.findViewById(R.id.tv_session_cancel_bottom)

        init {
            // The link is added only when blockRegard is not true. The span runs from the 「
            // bracket through the 」 bracket, and tapping that phrase opens
            // RegardIntroduceActivity.
            if (AccountRuntimeServices.myProfileStore.get().blockRegard != true) {
                val sentence = getString(R.string.bolg_cancel_regard)
                val styledString = SpannableStringBuilder(sentence)
                styledString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val intent = Intent(view.context, RegardIntroduceActivity::class.java)
                        view.context.startActivity(intent)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Draws the link in the app's accent color and without the default
                        // underline.
                        ds.color = ContextCompat.getColor(view.context, R.color.color_ff174B)
                        ds.isUnderlineText = false
                    }
                }, sentence.indexOf("「"), sentence.indexOf("」") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)//需要点击的字串
                //必须
                tvSessionCancelBottom.movementMethod = LinkMovementMethod.getInstance()
                // The link movement method set above is what routes taps to the ClickableSpan, and
                // without it the span would not respond.
                tvSessionCancelBottom.text = styledString
            }

        }

        /**
         * With the flag on, the footer hides both the bottom text and the loader whatever the
         * status. Otherwise status 2 shows only the progress bar, statuses 1 and 3 show only the
         * text with their messages, and status 0 shows the bottom text in place of the loader. Any
         * other value leaves the views as they are.
         */
        override fun statusChange(status: Int) {
            if (canceledMatchRecoveryEnabled) {
                tvSessionCancelBottom.gone()
                llLoadMore.gone()
                return
            }
            when (status) {
                2 -> {
                    tvSessionCancelBottom.gone()
                    llLoadMore.visibility = View.VISIBLE
                    progressBar.visibility = View.VISIBLE
                    tvLoad.visibility = View.GONE
                    tvLoad.text = ""
                }
                1 -> {
                    tvSessionCancelBottom.gone()
                    llLoadMore.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    tvLoad.visibility = View.VISIBLE
                    tvLoad.text = "下拉加载更多"
                }
                3 -> {
                    tvSessionCancelBottom.gone()
                    llLoadMore.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    tvLoad.visibility = View.VISIBLE
                    tvLoad.text = "加载失败, 点击重试"
                }
                0 -> {
                    tvSessionCancelBottom.visible()
                    llLoadMore.visibility = View.GONE
                }
            }
        }
    }

    private companion object {
        /**
         * These values are posted as the TYPE parameter of the canceled-match click statistics
         * event, one for each action.
         */
        const val CANCELED_MATCH_CLICK_RESTORE: String = "\u6062\u590d"
        const val CANCELED_MATCH_CLICK_SEND_REGARD: String = "\u4e0d\u53ef\u6062\u590d"
    }

}
