/*
 * Drives a "liked you today" list: it fills a load-more RecyclerView adapter from a cached or
 * freshly fetched response, pages further results by timeline, and runs super-like requests on a
 * selected entry. Item clicks in the inner adapter record `cursorPosition` and `cursorBean`, and
 * `performSuperLike` and `restoreFromIntent` then read that pair, so the pair must be set before
 * either runs. The response lives both in the model and in the user session's service, and paging
 * merges into the session copy. Event bus messages about payment, greetings and session reminders
 * mark entries in place and redraw rows. Entries queued with `addTempInsertBean` stay pending
 * until `mergeTempInsertList` or `cancelRequests` prepends them.
 */
package com.zendator.galnoto.recommend.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.core.app.NotificationManagerCompat
import app.analytics.AnalyticsEvents
import app.binding.ProgressBinding
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.format.GenderFormatter
import app.format.TimeFormatter
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import app.analytics2.RemindEvents
import app.player.PlayerView
import app.preferences.PreferenceStoreProvider
import app.today.view.TodayLikeView
import app.view3.gone
import app.view3.visible
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.recommend.LikeTodayBean
import com.zendator.framework.data.recommend.LikeTodayResponseBean
import com.zendator.framework.data.recommend.LikeTodaySession
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.recommend.activity.RecommendHistoryActivity
import com.zendator.galnoto.recommend.model.LikeTodayModel
import com.zendator.galnoto.superlike.SuperLikeAction
import com.zendator.galnoto.superlike.SuperLikeResultHost
import explore.LikeTodayAdapter
import loadmore.LoadMoreAdapter
import loadmore.RetryLoadMoreAdapter
import java.text.SimpleDateFormat
import java.util.Date

class LikeTodayPresenter(
    context: Context,
    baseView: PlayerView,
    iView: TodayLikeView
) : BaseMvpPresenter<LikeTodayModel, TodayLikeView>(
    baseView, iView, LikeTodayModel()
), EventListener {
    /**
     * Wraps the `LikeTodayAdapter` with a footer and retry handling; a tap on a failed footer
     * calls `loadMore` again.
     */
    val adapter: RetryLoadMoreAdapter

    /**
     * 当前正在被超级喜欢的条目索引
     */
    private var cursorPosition = 0

    /**
     * 当前正在被超级喜欢的用户数据
     */
    private var cursorBean: LikeTodayBean? = null

    /**
     * Built on first use from the application context, so the notification check never holds on to
     * an activity.
     */
    private val notificationManagerCompat: NotificationManagerCompat by lazy {
        NotificationManagerCompat.from(
            GalnoToApplication.instance
        )
    }

    /**
     * Still null while `init` runs, so the inner adapter starts with no history listener;
     * `setHistoryCallback` sets it later on both this field and the adapter.
     */
    var recommendHistoryListener: RecommendHistoryActivity.RecommendHistoryListener? = null
        private set

    /**
     * 超级喜欢控制器
     */
    var superLikeController: SuperLikeAction? = null
        private set

    /**
     * Listens for six broadcast actions until `cancelRequests` unregisters; `eventReceive` handles
     * them all.
     */
    init {
        EventBus.register(
            arrayOf(
                "pay_success",
                "send_regard_success",
                "edu_veri_status",
                "session_remind",
                "qa_remind",
                "session_renew_canceled"
            ), this
        )
        // The model doubles as the adapter's data source through the `IAdapterArrayData` cast, so
        // changes to the model's response show up in the adapter once it is notified.
        val likeTodayAdapter = LikeTodayAdapter(
            model as IAdapterArrayData<LikeTodayBean>,
            LikeTodayItemListener(iView, this@LikeTodayPresenter),
            recommendHistoryListener
        )
        adapter = RetryLoadMoreAdapter(likeTodayAdapter,
            object : RetryLoadMoreAdapter.RetryListener {
                override fun onRetry() {
                    loadMore()
                }
            })
        // Each footer is a `LikeTodayFooterViewHolder` inflated from `ProgressBinding` and shown
        // below the list.
        adapter.setFootViewHolderProvider { parent ->
            val viewBinding = ProgressBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
            LikeTodayFooterViewHolder(viewBinding)
        }
    }


    /**
     * 对当前选中的用户执行超级喜欢
     */
    @SuppressLint("SimpleDateFormat")
    fun performSuperLike() {
        // Requires `cursorBean` to be set first, which `onLikeClick` does just before calling
        // this; a null bean throws here.
        val maleBean = cursorBean
        val userId = maleBean!!.uid
        val userName = maleBean.name
        val userAvatar = maleBean.avatar
        val userGender = maleBean.gender
        // The analytics path is the model's `routeFrom` joined by a dash to the super-like label.
        val path = AnalyticsEvents.instance.joinWithDash(model!!.routeFrom, "点超喜欢")
        superLikeController = SuperLikeAction(
            userId,
            userName,
            userAvatar,
            userGender, path,
            2,
            mvpView!!,
            owner!! as SuperLikeResultHost
        )
        // On error only the message is shown; the bean is not changed.
        superLikeController!!.start(object : HttpCallback<SuperLikeAction.Result?> {
            override fun onError(code: Int, msg: String) {
                if (mvpView != null) {
                    mvpView!!.setTitle3(msg)
                }
            }

            override fun onSuccess(info: SuperLikeAction.Result?) {
                if (mvpView != null) {
                    val tipFormat =
                        GalnoToApplication.instance.getString(R.string.super_like_tip2)
                    val superLikeTip = String.format(
                        tipFormat, GenderFormatter.format(cursorBean!!.gender)
                    )
                    mvpView!!.setTitle3(superLikeTip)
                }
                // `judgeAt` is compared as text in the unpadded "year-month-day" form, so both
                // sides must use that same pattern. When the entry was judged on another day, the
                // session's daily state is reset.
                val currentDate =
                    SimpleDateFormat("yyyy-M-d").format(Date())
                if (!TextUtils.equals(cursorBean!!.judgeAt, currentDate)) {
                    GalnoToApplication.userSession
                        .sessionService.resetIfNewDay()
                }

                GalnoToApplication.userSession
                    .addRecentTag(cursorBean!!.avatar)
                // Redraws position 0 as well as the entry's own row further below.
                adapter.notifyItemChanged(0)
                if (recommendHistoryListener != null) {
                    recommendHistoryListener!!.onEmpty()
                }


                // 更新数据源缓存模型
                cursorBean!!.judge = if (info != null && info.hide) 3 else 2
                if (cursorBean != null) {
                    // Commenting stays open only when a result arrived with no comment; with a
                    // null result it becomes false.
                    cursorBean!!.canComment = (if (info != null) info.comment.isNullOrEmpty() else false)
                }
                // The "super_success" payload lets the adapter do a partial rebind of that row
                // rather than a full one.
                cursorBean!!.status = 1

                // 刷新最新一条超级喜欢
                adapter.notifyItemChanged(cursorPosition, "super_success")
                val match = info?.recommendMatchBean?.match

                // A non-empty match opens the chat and ends here, so neither the notification
                // prompt nor the bottom menu appears.
                if (!match.isNullOrEmpty()) {
                    if (owner != null) {
                        owner!!.openMatchChat(cursorBean!!, info?.recommendMatchBean!!)
                    }
                    return
                }
                // The bottom menu is skipped when the notification prompt was shown, so the user
                // sees at most one of them after a given super-like.
                val isPeriodTips = maybeNotifyGenderChange(
                    GenderFormatter.format(cursorBean!!.gender)
                )
                if (!isPeriodTips && owner != null) {
                    owner!!.showBottomMenu(
                        cursorBean!!.gender,
                        info != null && info.hide,
                        info?.comment
                    )
                }
            }
        })
    }


    /**
     * False when no super-like has run yet.
     */
    val isSuperLikeInProgress: Boolean
        get() = superLikeController?.isMessageDialogShowing() ?: false


    /**
     * Re-syncs the selected entry from a returned result. The uid comes from the "user_id" extra,
     * or else from the current `cursorBean`. The bean and its adapter position are looked up again
     * by that uid, and the method stops if either is missing.
     */
    fun restoreFromIntent(intent: Intent?) {
        if (recommendHistoryListener != null) {
            recommendHistoryListener!!.onEmpty()
        }
        var userId = intent?.getStringExtra("user_id")
        if (userId == null) {
            if (cursorBean == null) {
                return
            }
            userId = cursorBean!!.uid
        }
        cursorBean = model!!.data
            .firstOrNull { likeTodayBean -> likeTodayBean.uid == userId }
            ?: return
        cursorPosition = (adapter.innerAdapter as LikeTodayAdapter).findPositionByUid(userId)
            ?: return
        applyIntentExtras(intent)

        // With a null intent, judge is 0 and comment is null, so `canComment` becomes true and the
        // entry is not marked.
        val judge = if (intent != null) intent.getIntExtra("judge", 0) else 0
        val comment = if (intent != null) intent.getStringExtra("recommend_super_like_comment") else null
        if (cursorBean != null) {
            cursorBean!!.canComment = comment == null || comment.isEmpty()
        }
        // Any judge above 1 is stored as 2, with status 1, in the same way a plain super-like
        // success is stored.
        if (judge > 1 && cursorBean != null) {
            cursorBean!!.judge = 2
            cursorBean!!.status = 1

            // 刷新最新一条超级喜欢
            adapter.notifyItemChanged(cursorPosition, "super_success")
        }
        // The bottom menu appears only when the intent carries the quiet flag; its presence alone
        // decides this, whatever its value.
        if (intent != null && intent.hasExtra("recommend_super_like_quiet")) {
            val quiet = intent.getBooleanExtra("recommend_super_like_quiet", false)
            val commentValue =
                intent.getStringExtra("recommend_super_like_comment")
            if (cursorBean == null) {
                return
            }
            if (owner != null) {
                owner!!.showBottomMenu(cursorBean!!.gender, quiet, commentValue)
            }
        }
    }


    /**
     * Applies each of three optional extras only if its key is present, so an absent key never
     * overwrites a field with a default. A missing status extra leaves `status` as it was, because
     * the current value is the fallback.
     */
    private fun applyIntentExtras(data: Intent?) {
        if (data == null) {
            return
        }
        val remind = data.hasExtra("like_today_can_remind")
        val renew = data.hasExtra("like_today_can_renew")
        val status = data.hasExtra("like_today_item_status")
        if (!remind && !renew && !status) {
            return
        }
        val maleBean = cursorBean ?: return
        if (remind || renew) {
            // A session object is created on demand, so the remind or renew flags have somewhere
            // to be stored.
            if (maleBean.session == null) {
                maleBean.session = LikeTodaySession()
            }
        }
        if (remind) {
            val session = maleBean.session
            session?.canRemind =
                data.getBooleanExtra("like_today_can_remind", false)
        }
        if (renew) {
            val session = maleBean.session
            session?.canRenew =
                data.getBooleanExtra("like_today_can_renew", false)
        }
        if (status) {
            maleBean.status =
                data.getIntExtra("like_today_item_status", maleBean.status)
        }

        // Redraws only the remembered row, so `cursorPosition` must still match `cursorBean`,
        // which `restoreFromIntent` ensures before calling this.
        adapter.notifyItemChanged(cursorPosition)
    }


    /**
     * The listener is copied into the inner adapter too, since it was built before any listener
     * existed.
     */
    fun setHistoryCallback(listener: RecommendHistoryActivity.RecommendHistoryListener?) {
        recommendHistoryListener = listener
        (adapter.innerAdapter as LikeTodayAdapter).historyListener = listener
    }

    /**
     * Uses the session's cached response while it is active, and otherwise fetches the first page.
     * In both cases the model is filled, the headers are rebuilt, the history listener gets the
     * tab metrics, the list is redrawn and the owner is told.
     */
    fun loadLikeToday() {
        if (GalnoToApplication.userSession.sessionService.isActive()) {
            val response =
                GalnoToApplication.userSession.sessionService.getResponse()!!
            // The cache records the privilege state from when it was fetched. If the current state
            // differs, the cache is cleared and loading restarts, so the entries match the current
            // privilege state.
            if (RuntimeRegistry.lazyAccountId.runtimeStateReader
                    .inSuperPrivilege() != response.isLastTimeVip
            ) {
                GalnoToApplication.userSession.sessionService.clearData()
                loadLikeToday()
                return
            }
            model!!.likeTodayResponseBean = response
            (adapter.innerAdapter as LikeTodayAdapter).rebuildHeaders()
            if (recommendHistoryListener != null) {
                recommendHistoryListener!!.onTabMetricsChanged(
                    response.viewMonth, response.canSuper, response.superNum
                )
            }
            adapter.notifyDataSetChanged()
            if (owner != null) {
                owner!!.onLikeTodayLoaded(response)
            }
            return
        }
        model!!.getLikeToday(object : HttpCallback<LikeTodayResponseBean?> {
            // Failures only hand the owner its loading view; the model keeps whatever it held.
            override fun onError(code: Int, msg: String) {
                if (owner != null) {
                    owner!!.bindLoadingView()
                }
            }

            @SuppressLint("SimpleDateFormat")
            override fun onSuccess(info: LikeTodayResponseBean?) {
                if (info != null) {
                    // Stamps the current privilege state so that a later cached load can detect a
                    // change.
                    info.isLastTimeVip =
                        RuntimeRegistry.lazyAccountId.runtimeStateReader
                            .inSuperPrivilege()
                    GalnoToApplication.userSession.sessionService.setResponse(info)
                    if (recommendHistoryListener != null) {
                        recommendHistoryListener!!.onTabMetricsChanged(
                            info.viewMonth, info.canSuper, info.superNum
                        )
                    }
                    model!!.likeTodayResponseBean = info
                    (adapter.innerAdapter as LikeTodayAdapter).rebuildHeaders()
                    // After a first-page load, pull-up stays on only while more pages remain.
                    adapter.setPullUpEnabled(!info.isEnd)
                    adapter.notifyDataSetChanged()
                    if (owner != null) {
                        owner!!.onLikeTodayLoaded(info)
                    }
                    // Counts the entries at the head of the list that were judged today, stops at
                    // the first older entry, then saves the count and broadcasts
                    // "like_today_changed". For example, today, today, yesterday, today gives 2.
                    // An empty list saves 0 and still broadcasts. A null list saves and broadcasts
                    // nothing.
                    var todayCount = 0
                    val judgeAt = SimpleDateFormat("yyyy-M-d").format(Date())
                    val userList = info.userList
                    if (userList != null) {
                        // 统计列表开头当天的条数，遇到非当天的条目时保存并通知
                        for (bean in userList) {
                            if (bean.judgeAt == judgeAt) {
                                todayCount++
                                continue
                            }
                            GalnoToApplication.userSession
                                .sessionService.setDailyCount(todayCount)
                            EventBus.dispatch(
                                "like_today_changed", hashCode().toString()
                            )
                            return
                        }
                        GalnoToApplication.userSession
                            .sessionService.setDailyCount(todayCount)
                        EventBus.dispatch(
                            "like_today_changed", hashCode().toString()
                        )
                    }
                } else {
                    if (owner != null) {
                        owner!!.bindLoadingView()
                    }
                }
            }
        })
    }


    /**
     * Fetches the next page after the cached response's timeline, sending the uids already held.
     * Without a cached response it falls back to a first load. A null timeline ends quietly, and
     * an ended list turns pull-up off.
     */
    fun loadMore() {
        if (GalnoToApplication.userSession.sessionService.getResponse() == null) {
            loadLikeToday()
            return
        }
        if (GalnoToApplication.userSession.sessionService.getResponse()!!.timeLine == null) {
            return
        }
        if (GalnoToApplication.userSession.sessionService.getResponse()!!.isEnd) {
            adapter.setPullUpEnabled(false)
            return
        }
        (model as LikeTodayModel?)!!.getLikeToday(
            GalnoToApplication.userSession.sessionService.getResponse()!!.timeLine!!,
            GalnoToApplication.userSession.sessionService.getResponse()!!.uidList,
            object : HttpCallback<LikeTodayResponseBean?> {
                override fun onError(code: Int, msg: String) {
                    // Puts the footer into its failed state; tapping it retries through `onRetry`.
                    adapter.setFailed()
                }

                @SuppressLint("SimpleDateFormat")
                override fun onSuccess(info: LikeTodayResponseBean?) {
                    if (info != null) {
                        // `star` is the inner item count and `size` the cached user count, both
                        // read before merging. The new rows are inserted from `star`: with 10
                        // items and 5 new users, the range is from 10 with count 5, provided
                        // `appendData` adds one item per user.
                        val star =
                            (adapter.innerAdapter as LikeTodayAdapter).itemCount
                        val size =
                            GalnoToApplication.userSession.sessionService.getResponse()
                                ?.userList?.size ?: 0
                        // The merge must come before `appendData` and before the day count below,
                        // because both read the merged session list.
                        GalnoToApplication.userSession.sessionService.mergeResponse(info)
                        adapter.setPullUpEnabled(!info.isEnd)
                        (adapter.innerAdapter as LikeTodayAdapter).appendData(info.userList, size)
                        adapter.notifyItemRangeInserted(
                            star,
                            (adapter.innerAdapter as LikeTodayAdapter).itemCount - star
                        )
                        // Same leading same-day count as in the first-page load, here run over the
                        // whole merged list.
                        var todayCount = 0
                        val judgeAt = SimpleDateFormat("yyyy-M-d").format(Date())
                        val userList =
                            GalnoToApplication.userSession.sessionService.getResponse()?.userList
                        if (userList != null) {
                            // 统计列表开头当天的条数，遇到非当天的条目时保存并通知
                            for (bean in userList) {
                                if ((bean.judgeAt == judgeAt)) {
                                    todayCount++
                                    continue
                                }
                                GalnoToApplication.userSession
                                    .sessionService.setDailyCount(todayCount)
                                EventBus.dispatch(
                                    "like_today_changed",
                                    hashCode().toString()
                                )
                                return
                            }
                            GalnoToApplication.userSession
                                .sessionService.setDailyCount(todayCount)
                            EventBus.dispatch(
                                "like_today_changed", hashCode().toString()
                            )
                        }
                    } else {
                        // A null page turns off further pull-up loading.
                        adapter.setPullUpEnabled(false)
                    }
                }
            })
    }


    /**
     * Queues an entry at the front so the newest comes first. It is dropped when no response has
     * loaded yet, and it stays off screen until merged.
     */
    fun addTempInsertBean(bean: LikeTodayBean) {
        if ((model != null) && (model!!.likeTodayResponseBean != null)) {
            if (model!!.tempInsertList == null) model!!.tempInsertList = ArrayList()
            model!!.tempInsertList?.add(0, bean)
        }
    }


    /**
     * Null until a response is in the model.
     */
    fun maxNum(): Int? {
        return model!!.likeTodayResponseBean?.maxNum
    }


    /**
     * Events sent by this same instance are ignored.
     */
    override fun eventReceive(action: String, data: EventData) {
        if (data.from == instanceId) {
            return
        }
        if ("pay_success" == action) {
            if (recommendHistoryListener != null) {
                recommendHistoryListener!!.onEmpty()
            }
            // Only payloads 2 and 3 clear the cache and reload; every payment event still calls
            // `onEmpty`.
            when (data.payload) {
                2, 3 -> {
                    GalnoToApplication.userSession
                        .sessionService.clearData()
                    loadLikeToday()
                }
            }
        } else if ("send_regard_success" == action) { //问候成功
            // The payload is taken as the greeted uid. It is marked in both the model's response
            // and the session's cached response, since paging merges into the cached one and a
            // later load reads it.
            if (model!!.likeTodayResponseBean != null && model!!.likeTodayResponseBean!!.userList != null) {
                for (bean in model!!.likeTodayResponseBean!!.userList!!) {
                    if (data.payload as String == bean.uid) {
                        bean.regard = 2
                    }
                }
            }
            val likeTodayResponseBean = GalnoToApplication.userSession
                .sessionService.getResponse()
            if ((likeTodayResponseBean != null) && likeTodayResponseBean.userList != null) {
                for (responseBean in likeTodayResponseBean.userList!!) {
                    if (data.payload as String == responseBean.uid) {
                        responseBean.regard = 2
                    }
                }
            }
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        } else if ("edu_veri_status" == action) {
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        } else if ("session_remind" == action || "qa_remind" == action || "session_renew_canceled" == action) {
            val targetUid = resolveSessionId(data)
            if (targetUid == null) {
                return
            }
            markUserUnavailable(targetUid)
        }
    }

    /**
     * Tries the uid from the remind event first (used only if non-empty), then a String payload as
     * is, then a message's chat session id, and returns null for any other payload.
     */
    private fun resolveSessionId(data: EventData): String? {
        val uid = RemindEvents.getUid(data)
        if (uid != null && uid.isNotEmpty()) {
            return uid
        }
        val payload = data.payload
        if (payload is String) {
            return payload
        }
        if (payload is MessageContent) {
            return payload.chatSessionId()
        }
        return null
    }

    /**
     * Only the first entry with a matching uid is changed, to status 2 with reminding and renewing
     * turned off. The list is then redrawn in full, since the row position is not known.
     */
    private fun markUserUnavailable(targetUid: String?) {
        val responseBean = model!!.likeTodayResponseBean
        if (responseBean == null) {
            return
        }
        val users = responseBean.userList ?: return
        val like = users.firstOrNull { it.uid == targetUid } ?: return
        like.status = 2
        like.session?.canRemind = false
        like.session?.canRenew = false
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
    }

    /**
     * 通知未开启且当前周期未提示过时，提示视图并记录本次周期
     */
    fun maybeNotifyGenderChange(gender: String): Boolean {
        if (notificationManagerCompat.areNotificationsEnabled()) {
            return false
        }
        val current = TimeFormatter.dayOfYearAdjusted()
        val store = PreferenceStoreProvider.getStore()
        val keys = AppStateStore
        if (current != store.getInt(keys.superNotificationTip, -1)) {
            if (owner != null) {
                owner?.showNoNotificationWindow(gender)
            }
            PreferenceStoreProvider.getStore().putInt(keys.superNotificationTip, current)
            return true
        }
        return false
    }

    /**
     * Prepends the pending entries to the loaded list, creating the list and hiding the empty hint
     * if it was empty, then rebuilds the headers and redraws. The history listener receives the
     * pending list before it is cleared, so nothing is merged twice.
     */
    fun mergeTempInsertList() {
        model!!.apply {
            if (tempInsertList?.isNotEmpty() == true
                && likeTodayResponseBean != null
            ) {
                if (likeTodayResponseBean!!.userList?.isNotEmpty() == true) {
                    if (tempInsertList!![0]
                            .judgeAt
                        == likeTodayResponseBean!!.userList!![0].judgeAt
                    ) {
                        likeTodayResponseBean!!.userList?.addAll(0, tempInsertList!!)
                    } else {
                        likeTodayResponseBean!!.userList?.addAll(0, tempInsertList!!)
                    }
                } else {
                    likeTodayResponseBean!!.userList = ArrayList()
                    likeTodayResponseBean!!.userList?.addAll(0, tempInsertList!!)
                    owner?.hideEmptyHint()
                }
                (adapter.innerAdapter as LikeTodayAdapter).rebuildHeaders()
                adapter.notifyDataSetChanged()
                if (recommendHistoryListener != null) {
                    recommendHistoryListener!!.onItemsLoaded(tempInsertList!!)
                }
                tempInsertList?.clear()
            }
        }
    }


    /**
     * Unregisters from the event bus, then folds any pending entries into the response in the same
     * way as `mergeTempInsertList` but without redrawing, so a cached response keeps them.
     */
    override fun cancelRequests() {
        super.cancelRequests()
        EventBus.unregister(this)
        model?.apply {
            if ((tempInsertList?.isNotEmpty() == true && likeTodayResponseBean != null)) {
                if (likeTodayResponseBean!!.userList?.isNotEmpty() == true) {
                    likeTodayResponseBean!!.userList?.addAll(0, tempInsertList!!)
                } else {
                    likeTodayResponseBean!!.userList = (ArrayList())
                    likeTodayResponseBean?.userList?.addAll(0, tempInsertList!!)
                }
                if (recommendHistoryListener != null) {
                    recommendHistoryListener?.onItemsLoaded(tempInsertList!!)
                }
                tempInsertList?.clear()
            }
        }

    }

    /**
     * Turns item clicks into presenter state; it writes the presenter's private cursor fields
     * directly.
     */
    private class LikeTodayItemListener(
        private val uiView: TodayLikeView,
        private val presenter: LikeTodayPresenter
    ) : LikeTodayAdapter.OnLikeTodayClickListener {
        override fun onLikeClick(position: Int, bean: LikeTodayBean) {
            // When `ensurePermission` returns true, the click is dropped.
            if (uiView.ensurePermission()) {
                return
            }

            // 不允许重复超级喜欢；非会员不允许超级喜欢
            if (bean.judge >= 2) {
                return
            }
            if (!RuntimeRegistry.lazyAccountId
                    .runtimeStateReader.inSuperPrivilege()
            ) {
                // 会员通道
                uiView.openVipPurchase(false)
                return
            }
            // The cursor must be set before `performSuperLike`, which reads `cursorBean` at once.
            presenter.cursorPosition = position
            presenter.cursorBean = bean
            presenter.performSuperLike()
        }

        /**
         * Opens the detail screen and remembers the entry, so that `restoreFromIntent` can fall
         * back to its uid when that screen returns without a "user_id" extra.
         */
        override fun onPassClick(position: Int, bean: LikeTodayBean) {
            uiView.openLikeDetail(bean)
            presenter.cursorPosition = position
            presenter.cursorBean = bean
        }
    }

    /**
     * Footer for the load-more adapter; the title is set once at creation and `bindState` switches
     * between the title and the progress/subtitle block.
     */
    class LikeTodayFooterViewHolder(private val viewBinding: ProgressBinding) :
        LoadMoreAdapter.LoadMoreViewHolder(viewBinding.root) {
        init {
            viewBinding.titleView.setText(R.string.msg_recommend_like_today)
        }


        /**
         * State 0 shows only the title. State 1 shows the hint "Pull down to load more". State 2
         * shows only the spinner. State 3 shows "Load failed, tap to retry". Other states leave
         * the views as they were.
         */
        override fun bindState(state: Int) {
            when (state) {
                0 -> {
                    viewBinding.titleView.visible()
                    viewBinding.contentLayout.setVisibility(View.GONE)
                }

                1 -> {
                    viewBinding.titleView.gone()
                    viewBinding.contentLayout.setVisibility(View.VISIBLE)
                    viewBinding.progressBar.setVisibility(View.GONE)
                    viewBinding.subtitleView.setVisibility(View.VISIBLE)
                    viewBinding.subtitleView.setText("下拉加载更多")
                }

                2 -> {
                    viewBinding.titleView.gone()
                    viewBinding.contentLayout.setVisibility(View.VISIBLE)
                    viewBinding.progressBar.setVisibility(View.VISIBLE)
                    viewBinding.subtitleView.setVisibility(View.GONE)
                    viewBinding.subtitleView.setText("")
                }

                3 -> {
                    viewBinding.titleView.gone()
                    viewBinding.contentLayout.setVisibility(View.VISIBLE)
                    viewBinding.progressBar.setVisibility(View.GONE)
                    viewBinding.subtitleView.setVisibility(View.VISIBLE)
                    viewBinding.subtitleView.setText("加载失败, 点击重试")
                }
            }
        }
    }
}
