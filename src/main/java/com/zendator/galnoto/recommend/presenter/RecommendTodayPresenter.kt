/*
 * Presents today's pass list: it loads the day's PassTodayResponseBean, caches it in
 * AppSessionState for reuse on the same day, and binds it through a PassTodayAdapter built over
 * the model. Item clicks go to RecommendItemListener, which records the tapped position and bean
 * in selectedPosition and selectedBean; like and onMatchResult then act on that shared selection.
 * A successful like marks the item as judged, reports it to the history listener and broadcasts
 * like_today_changed, check_recover and POST_REFRESH on the EventBus. Payment and
 * education-verification events reload or rebind the list, and cancelRequests ends event delivery.
 */
package com.zendator.galnoto.recommend.presenter

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.core.app.NotificationManagerCompat
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.player.PlayerView
import app.today.view.TodayPassView
import com.zendator.framework.data.recommend.LikeTodayBean
import com.zendator.framework.data.recommend.PassTodayBean
import com.zendator.framework.data.recommend.PassTodayResponseBean
import com.zendator.core.runtime.AppSessionState
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.recommend.activity.RecommendHistoryActivity
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.recommend.model.PassTodayModel
import explore.PassTodayAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class RecommendTodayPresenter(context: Context, baseView: PlayerView, iView: TodayPassView) :
    BaseMvpPresenter<PassTodayModel, TodayPassView>(baseView, iView, PassTodayModel()), EventListener {
    /**
     * Together with selectedBean this holds the item last tapped by avatar or like button; like
     * and onMatchResult read both, so a tap must set them before either runs.
     */
    private var selectedPosition = 0
    private var selectedBean: PassTodayBean? = null
    private val adapter: PassTodayAdapter
    /**
     * Starts null; setHistoryListener replaces it and forwards it to the adapter.
     */
    private var historyListener: RecommendHistoryActivity.RecommendHistoryListener? = null
    private val notificationManager: NotificationManagerCompat by lazy {
        NotificationManagerCompat.from(GalnoToApplication.getInstance())
    }

    init {
        // The adapter receives historyListener's value at this moment, which is still null, so
        // later listeners reach it only through setHistoryListener.
        adapter = PassTodayAdapter(
            context, model as IAdapterArrayData<PassTodayBean>,
            RecommendItemListener(
                iView, this
            ),
            historyListener
        )
        EventBus.register(
            arrayOf(
                "pay_success",
                "edu_veri_status"
            ), this
        )
    }

    /**
     * Reads selectedBean with !!, so it must only run after onLikeClicked has stored a bean. The
     * callback uses the selectedBean and selectedPosition held when the request was sent.
     */
    private fun like() {
        val likedBean = selectedBean
        val likedPosition = selectedPosition
        (model as PassTodayModel?)!!.like(
            selectedBean!!.uid,
            AppSessionState.userInfoHolder.getScore(selectedBean!!.uid),
            object : HttpCallback<Any?> {
                override fun onFailure(statusCode: Int, returnCode: String) {
                    mvpView?.setTitle3(returnCode)
                }

                override fun onSuccess(data: Any?) {
                    val selectedBean = likedBean
                    val selectedPosition = likedPosition
                    // A non-empty match field in the response means the like became a match; it
                    // sets matched, makes status 2 instead of 0, and triggers onPassMatch at the
                    // end.
                    val bean = data as RecommendMatchBean?
                    AppSessionState.userInfoHolder.remove(selectedBean!!.uid)
                    // A judge of 1 marks the item as liked, so the click listener's judge >= 1
                    // check blocks a second like on it.
                    selectedBean!!.judge = 1
                    selectedBean!!.matched = bean != null && !bean.match.isNullOrEmpty()
                    // Passing a payload asks RecyclerView for a partial rebind of this row instead
                    // of a full one.
                    adapter.notifyItemChanged(
                        selectedPosition,
                        "super_success"
                    )
                    val likeTodayBean = LikeTodayBean()
                    // The yyyy-M-d pattern writes month and day without zero padding.
                    likeTodayBean.judgeAt = SimpleDateFormat(
                        "yyyy-M-d",
                        Locale.getDefault()
                    ).format(Date())
                    likeTodayBean.matched = bean != null && !bean.match.isNullOrEmpty()
                    likeTodayBean.judge = selectedBean!!.judge
                    likeTodayBean.gender = selectedBean!!.gender
                    likeTodayBean.age = selectedBean!!.age
                    likeTodayBean.education = selectedBean!!.education
                    likeTodayBean.employer = selectedBean!!.employer
                    likeTodayBean.occupation = selectedBean!!.occupation
                    likeTodayBean.uid = selectedBean!!.uid
                    likeTodayBean.name = selectedBean!!.name
                    likeTodayBean.avatar = selectedBean!!.avatar
                    likeTodayBean.origin = selectedBean!!.origin
                    likeTodayBean.status =
                        if (bean != null && !bean.match.isNullOrEmpty()) 2 else 0
                    if (historyListener != null) {
                        historyListener!!.onLikeToday(likeTodayBean)
                    }
                    // Refreshed before like_today_changed is sent, because RecommendEmptyPresenter
                    // reads the like-today count when it receives that event.
                    GalnoToApplication.getAppRunCache().likeTodayCache.increaseLikeToday()
                    GalnoToApplication.getAppRunCache().cacheAvatarForLiked(likeTodayBean.avatar)
                    val eventBus: EventBus = EventBus
                    eventBus.dispatch("like_today_changed", instanceId)
                    // check_recover carries the liked uid as its payload, while POST_REFRESH is
                    // sent with an empty string.
                    val eventData = EventData(instanceId)
                    eventData.payload = selectedBean!!.uid
                    eventBus.dispatchWithData("check_recover", eventData)
                    eventBus.dispatch("POST_REFRESH", "")
                    if (bean != null && !bean.match.isNullOrEmpty()) {
                        val view = owner as TodayPassView?
                        view?.onPassMatch(selectedBean!!, bean)
                    }
                }
            })
    }

    fun onMatchResult(data: Intent?) {
        // A successful report ends handling at once, leaving the list and the history untouched.
        if (data != null && data.getBooleanExtra(
                "report_succeed",
                false
            )
        ) {
            return
        }
        // With a null intent, userBean, isQuiet and likeComment are all null, so the code below
        // treats the result as unmatched with judge 2.
        val userBean = data?.getParcelableExtra<Parcelable>("recommend_match_matchbean") as RecommendMatchBean?
        val isQuiet = data?.getBooleanExtra(
            "recommend_super_like_quiet", false
        )
        val likeComment = data?.getStringExtra("recommend_super_like_comment")
        if (selectedBean != null) {
            val oldPosition = (model as PassTodayModel?)!!.data.indexOf(selectedBean)
            // Liked beans are taken out of the list; when that empties it, a full refresh and the
            // empty state replace the per-item notifications.
            if (selectedBean != null && selectedBean!!.isLiked) {
                (model as PassTodayModel?)!!.data.remove(selectedBean)
                if ((model as PassTodayModel?)!!.data.isEmpty()) {
                    adapter.notifyDataSetChanged()
                    val owner = owner as TodayPassView?
                    owner?.showEmptyState()
                } else {
                    adapter.notifyItemRemoved(selectedPosition) //刷新被删除的地方
                    adapter.notifyItemRangeChanged(
                        selectedPosition,
                        adapter.itemCount - selectedPosition
                    ) //刷新被删除数据，以及其后面的数据
                    adapter.notifyItemChanged(0)
                }
            } else {
                // The judge extra defaults to 2 when it is absent or when data is null.
                selectedBean!!.judge = data?.getIntExtra("judge", 2) ?: 2
                selectedBean!!.matched =
                    userBean != null && !userBean.match.isNullOrEmpty()
                adapter.notifyItemChanged(selectedPosition, "super_success")
                adapter.notifyItemChanged(0)
            }
            //查看历史
            val likeTodayBean = LikeTodayBean()
            likeTodayBean.judgeAt = SimpleDateFormat(
                "yyyy-M-d",
                Locale.getDefault()
            ).format(Date())
            likeTodayBean.matched = userBean != null && !userBean.match.isNullOrEmpty()
            likeTodayBean.judge = selectedBean!!.judge
            // Example: an unmatched result with judge 3 gives status 1, an unmatched one with
            // judge 0 or 1 gives 0, and any match gives 2 whatever the judge.
            likeTodayBean.status = if (likeTodayBean.matched) 2 else if (likeTodayBean.judge == 2 || likeTodayBean.judge == 3) 1 else 0
            likeTodayBean.origin = selectedBean!!.origin
            likeTodayBean.gender = selectedBean!!.gender
            likeTodayBean.age = selectedBean!!.age
            likeTodayBean.education = selectedBean!!.education
            likeTodayBean.employer = selectedBean!!.employer
            likeTodayBean.occupation = selectedBean!!.occupation
            likeTodayBean.uid = selectedBean!!.uid
            likeTodayBean.name = selectedBean!!.name
            likeTodayBean.avatar = selectedBean!!.avatar
            if (historyListener != null) {
                // onEmpty is sent for every handled result, but onLikeToday only for beans that
                // were not removed as liked.
                historyListener!!.onEmpty()
            }
            if (historyListener != null && !selectedBean!!.isLiked) {
                historyListener!!.onLikeToday(likeTodayBean)
            }
            // A match takes priority; otherwise a judge of 2 or more, such as the default 2, shows
            // the ad-limit view, with a null isQuiet passed as false.
            if (userBean != null && !userBean.match.isNullOrEmpty()) {
                val view = owner as TodayPassView?
                view?.onPassMatch(selectedBean!!, userBean)
            } else if (likeTodayBean.judge >= 2) {
                val view = owner as TodayPassView?
                view?.showAdLimitView(likeTodayBean.gender, isQuiet == true,likeComment)
            }
        }
    }

    fun removeLikedUsers(likes: MutableList<Any>) {
        // Returns early when no response, no user list or an empty user list is loaded.
        val data = (model as PassTodayModel?)!!.passTodayResponseBean ?: return
        val userBeans = data.userList ?: return
        if (userBeans.size <= 0) {
            return
        }
        // Walking the indices downward means removing userBeans[index] never shifts an entry that
        // is still to be visited.
        for (index in userBeans.size-1 downTo 0 ) {
            val userBean = userBeans[index]
            // Each user removes at most one matching like; the break leaves the inner loop right
            // after removeAt, so the shifted indices of likes are never used.
            for (i in likes.indices) {
                val bean = likes[i] as LikeTodayBean
                if (userBean.uid == bean.uid) {
                    likes.removeAt(i)
                    userBeans.removeAt(index)
                    break
                }
            }
        }
        // One full refresh covers all removals, and the empty state follows only if every user was
        // removed.
        adapter.notifyDataSetChanged()
        if (userBeans.size == 0) {
            val iView = owner as TodayPassView? ?: return
            iView.showEmptyState()
        }
    }

    fun loadPassToday() {
        val passTodayResponse = AppSessionState.passTodayResponse

        //看一下当前的dayInYear和以前的是不是一样的

        if (passTodayResponse != null) {
            // The cached response is reused only when its dayInYear equals today's day of the
            // year; otherwise it is dropped and fetched again.
            if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) ==
                passTodayResponse.dayInYear) {
                (model as PassTodayModel?)!!.passTodayResponseBean = passTodayResponse
                adapter.notifyDataSetChanged()
                val iView = owner as TodayPassView?
                iView?.onPassTodayLoaded(passTodayResponse)
                return
            } else {
                AppSessionState.passTodayResponse = null
            }
        }
        (model as PassTodayModel?)!!.getPassToday(object : HttpCallback<Any?> {
            override fun onFailure(statusCode: Int, returnCode: String) {
                val iView = owner as TodayPassView?
                iView?.showRetryState()
            }

            override fun onSuccess(data: Any?) {

                // A null body is handled like a failure and shows the retry state; only a non-null
                // bean is cached for later calls.
                val bean = data as PassTodayResponseBean?
                if (bean != null) {
                    AppSessionState.passTodayResponse = bean
                    (model as PassTodayModel?)!!.passTodayResponseBean = bean
                    adapter.notifyDataSetChanged()
                    val iView = owner as TodayPassView?
                    iView?.onPassTodayLoaded(bean)
                } else {
                    val iView = owner as TodayPassView?
                    iView?.showRetryState()
                }
            }
        })
    }

    fun getAdapter(): PassTodayAdapter {
        return adapter
    }

    fun getHistoryListener(): RecommendHistoryActivity.RecommendHistoryListener? {
        return historyListener
    }

    fun setHistoryListener(listener: RecommendHistoryActivity.RecommendHistoryListener?) {
        historyListener = listener
        adapter.updateHistoryListener(listener)
    }

    private class RecommendItemListener internal constructor(
        internal var iView: TodayPassView,
        internal var presenter: RecommendTodayPresenter
    ) :
        PassTodayAdapter.OnPassTodayClickListener {

        override fun onAvatarClicked(position: Int, bean: PassTodayBean) {
            iView.onPassTodayClick(bean)
            //记录当前的信息，为喜欢后续操作
            presenter.selectedPosition = position
            presenter.selectedBean = bean
        }

        override fun onLikeClicked(position: Int, bean: PassTodayBean) {
            // When checkAuthorization returns true the click stops before the selection is
            // recorded.
            if (iView.checkAuthorization()) {
                return
            }
            //记录当前的信息，为喜欢后续操作
            presenter.selectedPosition = position
            presenter.selectedBean = bean
            //已点赞或者反点赞，不进行更多的操作
            if (bean.judge >= 1) {
                return
            }
            // Only super-privileged users like directly; others get the VIP purchase view and no
            // request is sent.
            if (RuntimeRegistry.getLazyAccountId().getRuntimeStateReader().inSuperPrivilege()) {//sup_vip
                presenter.like()
            } else {
                iView.showVipPurchase()
            }
        }
    }

    override fun eventReceive(code: String, data: EventData) {
        when (code) {
            "pay_success" -> {
                // Payload 1 only tells the history listener onEmpty; payload 2 or 3 drops the
                // cached response so that loadPassToday has to fetch instead of reusing it.
                if (data.payload == 1) {
                    if (historyListener != null) {
                        historyListener!!.onEmpty()
                    }
                } else if (data.payload == 2 ||
                    data.payload == 3) {
                    //重新加载卡片数据
                    AppSessionState.passTodayResponse = null
                    loadPassToday()
                }
            }

            "edu_veri_status" -> {
                // Rebinds every row without changing the data, so each item is drawn again.
                adapter.notifyItemRangeChanged(0, adapter.itemCount)
            }
        }
    }

    override fun cancelRequests() {
        super.cancelRequests()
        // Ends the event delivery that began with the registration in init.
        EventBus.unregister(this)
    }
}
