/*
 * Drives the explore list screen: it builds the list adapter over the model's data and handles
 * card, super-like and refresh clicks coming back from that adapter. loadShowUsers fetches users
 * through the model, stores the returned ShowUserBean, refreshes the adapter and starts the
 * super-like countdown when the user may super-like. Event-bus actions and preview activity
 * results then change the stored list or individual rows. Row positions are always the list index
 * plus adapter.offset, while the countdown and timezone rows use adapter.headerCount. Events are
 * registered in init and removed again in cancelRequests.
 */
package com.zendator.galnoto.recommend.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Message
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.recommend.beans.ExploreInfoBean
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.recommend.beans.ShowUserBean
import com.zendator.galnoto.recommend.model.ExploreModel
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseTrigger
import com.zendator.galnoto.superlike.SuperLikeAction
import com.zendator.galnoto.superlike.SuperLikeResultHost
import app.today.view.ExploreView
import app.view4.MvpView
import app.view4.PageStateContract
import app.liked.LikedNumManager
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.format.TimeFormatter
import app.player.PlayerView
import app.verify.CountdownController
import sticker.PausableCountdownPresenter
import weakhandler.WeakMainHandler
import explore.ExploreAdapter
import com.zendator.galnoto.base.mvp.apater.IAdapterObjectData

class ExplorePresenter(
    baseView: PlayerView,
    iView: ExploreView
) : BaseMvpPresenter<ExploreModel, ExploreView>(baseView, iView, ExploreModel()),
    ExploreAdapter.ExploreListener, PageStateContract, EventListener {

    // 当前的超喜欢操作
    private var superLikeAction: SuperLikeAction? = null

    /**
     * Built on first access, which can come from the countdown listener, the handler or any click,
     * so nothing depends on construction order; the model is cast to
     * IAdapterObjectData<ShowUserBean> in createAdapter.
     */
    private val adapter by lazy {
        createAdapter(this)
    }

    // 被点击的位置
    private var selectedPosition = -1

    // 喜欢我的人数据加载器
    private val likedMeCounter = LikedNumManager()

    // 用于延迟刷新对应条目
    private val handler = ExploreHandler(this)

    // 用于统一控制超级喜欢倒计时
    private val countdownTimer = PausableCountdownPresenter(object : CountdownController.CountdownListener {
        // Only the row at headerCount is refreshed, and only when that index exists: with
        // headerCount 1 and itemCount 1 the range 0..0 does not contain 1, so no notify is sent.
        override fun onTick(finished: Boolean) {
            with(adapter) {
                if ((0 until itemCount).contains(headerCount)) {
                    notifyItemChanged(headerCount, "payload_countdown")
                }
            }
        }
    }, true)

    /**
     * Recorded at construction and compared in onResume2 to detect that the device timezone
     * changed while the screen was away.
     */
    private var timezoneOffset: Float = TimeFormatter.timezoneOffsetHours()

    init {
        EventBus.shared.register(
            arrayOf(
                "liked_me_ctrl",
                "recently_visit_match",
                "user_super_like",
                "match_talk",
                "face_status",
                "match_setting",
                "match_blind_box"
            ),
            this
        )
        // 注册倒计时管理器
        setView(countdownTimer)
    }

    /**
     * The third argument is true only when featureFlags is present and feature 378 is enabled; a
     * null featureFlags gives false.
     */
    private fun createAdapter(presenter: ExplorePresenter) = ExploreAdapter(
        presenter.model as IAdapterObjectData<ShowUserBean>,
        presenter,
        GalnoToApplication.appComponents.featureFlags?.isFeature378Enabled() == true
    )

    fun getRecyclerAdapter(): RecyclerView.Adapter<*> = adapter

    fun getSuperLikeAction() = superLikeAction

    /**
     * Returns an adapter position, not a list index: with offset 1 and a matching uid at index 2
     * the result is 3. Returns null for a null or empty uid or when no item matches, and the first
     * match wins.
     */
    private fun findPositionByUid(uid: String?): Int? {
        if (uid.isNullOrEmpty()) return null
        for ((index, item) in model.data.showedInfo.withIndex()) {
            if (uid == item.uid) return index + adapter.offset
        }
        return null
    }

    /**
     * Holds the presenter weakly, so a queued message does nothing once the presenter is gone.
     * arg2 carries the adapter position and arg1 the payload.
     */
    class ExploreHandler constructor(explorePresenter: ExplorePresenter) :
        WeakMainHandler<ExplorePresenter>(explorePresenter) {

        override fun handleMessage(msg: Message) {
            // 大于-1为对应的条目更新一下数据
            if (msg.arg2 >= 0) {
                with(getTarget()) {
                    // arg1 is passed on as the change payload, so the adapter receives the judge
                    // number itself.
                    this?.notifyItemPayload(msg.arg2, msg.arg1)
                }
            }
        }
    }

    /**
     * Only a Fragment view whose context is still attached gets the themed colour. Any other view
     * type, or a detached fragment, falls back to white.
     */
    private fun ExplorePresenter.getHighlightColor(): Int {
        return when (val view = mvpView) {
            is Fragment -> {
                if (view.context != null)
                    ContextCompat.getColor(view.context!!, R.color.lightColorPrimary)
                else
                    Color.WHITE
            }
            else -> {
                Color.WHITE
            }
        }
    }

    /**
     * @param uid   对应条目的uid
     * @param judge 刷新条目时使用的 payload
     */
    private fun sendDelayedJudge(uid: String?, judge: Int) {
        // Nothing is queued when the uid is not in the list. The 200 ms delay sends the row update
        // after control returns from the activity result.
        findPositionByUid(uid)?.let { position ->
            val message = handler.obtainMessage(0)
            message.arg1 = judge
            message.arg2 = position
            handler.sendMessageDelayed(message, 200L)
        }
    }

    /**
     * Expects onSuperClick to have set selectedPosition first. The offset is subtracted to turn
     * that adapter position back into an index into showedInfo. A card without a uid ends the call
     * silently.
     */
    private fun performSuperLike() {
        val position = selectedPosition
        val explore = model.data.showedInfo[position - adapter.offset]
        val receiverUserId = explore.uid ?: return
        val action = SuperLikeAction(
            receiverUserId,
            explore.name,
            explore.avatar,
            explore.gender,
            "精选页-点超喜欢",
            4,
            mvpView!!,
            owner!! as SuperLikeResultHost
        )
        superLikeAction = action
        // The VIP check is turned off here because onSuperClick has already asked
        // isSuperLikeAllowed before reaching this point.
        action.disableCheckVip()
        superLikeAction?.setNetListener(object : SuperLikeAction.NetListener {
            override fun onRequestStart() {
                // The owner is told about the click only once the request actually starts, not
                // when the button is tapped.
                owner?.onSuperClick(position)
            }
        })
        superLikeAction?.start(SuperLikeCallback(explore, this, position))
    }

    /**
     * 超喜欢请求的回调
     */
    private class SuperLikeCallback(
        private val bean: ExploreInfoBean,
        private val presenter: ExplorePresenter,
        private val position: Int
    ) : HttpCallback<Any?> {

        override fun onSuccess(data: Any?) {
            onLikeSuccess(data as SuperLikeAction.Result?)
        }

        override fun onFailure(code: Int, msg: String) {
            // Setting judge back to -1 makes the card eligible again, since onSuperClick ignores
            // every card whose judge is not -1.
            bean.judge = -1
            presenter.owner?.onUnsuperClick(position)
            presenter.mvpView?.showToast(msg)
        }

        /**
         * 超喜欢成功
         */
        fun onLikeSuccess(result: SuperLikeAction.Result?) {
            // The liked-me cache is cleared and today's like count increased before the owner is
            // told. judge 2 marks the card as super-liked, the same value the preview screen
            // returns.
            GalnoToApplication.getAppRunCache().likedMeUsersCache.clearUserData()
            GalnoToApplication.getAppRunCache().likeTodayCache.increaseLikeToday()
            bean.judge = 2
            presenter.owner?.onExploreItemClick(
                position,
                bean,
                result?.recommendMatchBean,
                result?.hide == true,
                result?.comment
            )
            GalnoToApplication.getAppRunCache().likeTodayCache.unAvailability()
            GalnoToApplication.getAppRunCache().cacheAvatarForLiked(bean.avatar)
            // The sender id is the callback's hashCode, so this presenter's own eventReceive does
            // not filter it out as its own event.
            EventBus.shared.dispatch("like_today_changed", hashCode().toString())
        }
    }

    fun notifyItemPayload(position: Int, payload: Any?) {
        // Called by ExploreHandler from the delayed message.
        getRecyclerAdapter().notifyItemChanged(position, payload)
    }

    override fun onCardClick(position: Int, explore: ExploreInfoBean) {
        // The position is stored even for greyed cards. A null uid means a greyed-out user, whose
        // click opens a purchase prompt instead of a preview.
        selectedPosition = position
        if (explore.uid != null) {
            // 点击用户卡片
            owner?.openPreview(explore)
        } else {
            // 点击的是置灰用户
            owner?.onPurchaseRequested(
                "精选页点击置灰用户卡片",
                null,
                ExploreTodayPurchaseTrigger.General
            )
        }
    }

    /**
     * The guards run in order: an important window blocks everything, then an already judged card,
     * then missing super-like rights lead to a purchase prompt. Only after all of them is
     * selectedPosition updated and the request sent.
     */
    override fun onSuperClick(position: Int, explore: ExploreInfoBean) {
        if (owner?.shouldShowImportantWindow() == true) return
        // 已点击过喜欢(超级喜欢)
        if (explore.judge != -1) {
            return
        }
        // 没有超喜欢权益时弹出购买
        if (!isSuperLikeAllowed()) {
            owner?.onPurchaseRequested(
                "精选页点卡片超喜欢按钮",
                ProfileAvatar(explore.avatar, explore.gender),
                ExploreTodayPurchaseTrigger.SpecificPerson
            )
            return
        }
        // 正常校验，可以使用超喜欢
        selectedPosition = position
        performSuperLike()
    }

    override fun onRefreshClick() {
        owner?.onVipEntryClick()
    }

    @Suppress("unused")
    fun refreshLikedMe() {
        // Row 0 is refreshed right away and again when the fetch returns. Both steps are skipped
        // while isAdapterLoading is true.
        if (!isAdapterLoading()) {
            adapter.notifyItemChanged(0, "payload_refresh_liked_me_number")
            likedMeCounter.fetch(httpTag) {
                refreshLikedMeNumber(it)
            }
        }
    }

    private fun refreshLikedMeNumber(likedNum: Int?) {
        if (!isAdapterLoading()) {
            adapter.notifyItemChanged(0, "payload_refresh_liked_me_number")
        }
    }

    fun isShowUserEmpty(): Boolean {
        // False before the first successful load because showUserBean is still null. It is true
        // only for a loaded response whose list is empty.
        return model.showUserBean != null && model.data.showedInfo.isEmpty()
    }

    /**
     * 用户是否可以使用超喜欢权益
     */
    fun isSuperLikeAllowed(): Boolean {
        // Mode 2 decides only by the account's black privilege, even for VIP users. Otherwise VIP
        // or selected status allows it. With no bean loaded, the result is false.
        val canSuperLike = when {
            model.showUserBean?.mode == 2 -> {
                val accountInfo = RuntimeRegistry.lazyAccountId()
                with(accountInfo) { getAccount().inBlackPrivilege() }
            }
            model.showUserBean?.isVIP == true || model.showUserBean?.selected == true -> true
            else -> false
        }
        return canSuperLike
    }

    fun isAdapterLoading(): Boolean {
        // Reports the squareAvatars flag that handleShowUsers sets from the feature flag.
        return adapter.squareAvatars
    }

    /**
     * 当前Tab是否VIP可见用户或后台精选用户
     */
    fun isVipOrSelected(): Boolean = model.data.isVIP || model.data.selected

    override fun onDetach() {
        super.onDetach()
        EventBus.shared.register(
            arrayOf(
                "user_super_like"
            ), this
        )
    }

    override fun onResume2() {
        super.onResume2()
        // 时区变化时刷新对应条目
        with(TimeFormatter) {
            // The header row gets a timezone payload only when it exists. The stored offset is
            // then updated so the refresh happens once per change.
            if (timezoneOffset != timezoneOffsetHours()) {
                if ((0 until adapter.itemCount).contains(adapter.headerCount)) {
                    adapter.notifyItemChanged(adapter.headerCount, "payload_update_timezone")
                }
                timezoneOffset = timezoneOffsetHours()
            }
        }
    }

    override fun eventReceive(action: String, data: EventData) {
        // Events sent by this same instance are ignored.
        if (data.from == instanceId) return
        when (action) {
            "liked_me_ctrl", "recently_visit_match", "match_talk" -> {
                // The list is replaced with a new empty list and the whole adapter redrawn,
                // instead of being edited in place.
                model.data.showedInfo = mutableListOf()
                getRecyclerAdapter().notifyDataSetChanged()
            }
            "user_super_like" -> {
                val userId = data.payload as String
                // 列表中是否存在该用户
                var existedUser: ExploreInfoBean? = null
                if (model.data.showedInfo.isNotEmpty()) {
                    for (byUser in model.data.showedInfo) {
                        if (byUser.uid == userId) {
                            existedUser = byUser
                            break
                        }
                    }
                    // 用户存在
                    if (existedUser != null) {
                        // The list is cleared only when the super-liked user is among the shown
                        // cards; the payload must be a String or the cast throws.
                        model.data.showedInfo = mutableListOf()
                        getRecyclerAdapter().notifyDataSetChanged()
                    }
                }
            }
            "face_status" -> {
                adapter.notifyItemRangeChanged(0, adapter.itemCount)
            }
            "match_setting" -> {
                owner?.refreshContent()
            }
            "match_blind_box" -> {
                // The uid is the first element of an array payload. Any other payload shape yields
                // null and nothing changes.
                val userId = (data.payload as? Array<*>)?.getOrNull(0) as? String
                if (userId != null && !userId.isNullOrEmpty() && model.data.showedInfo.isNotEmpty()) {
                    // 将对应用户标记为已喜欢
                    val index = model.data.showedInfo.indexOfFirst {
                        it.uid == userId
                    }
                    // Only cards with no judgement yet (-1) become 1, so an existing super-like
                    // (2) is kept. The notify adds offset to turn the index into a row position.
                    if (index >= 0 && model.data.showedInfo[index].judge == -1) {
                        model.data.showedInfo[index].judge = 1
                        getRecyclerAdapter().notifyItemChanged(index + adapter.offset)
                    }
                }
            }
        }
    }

    override fun showPageRetry(
        pageView: MvpView?,
        title: Int?,
        subtitle: Int?,
        buttonText: Int?,
        onRetryClick: (View) -> Unit
    ) {
        // The title, subtitle and button text are not used; only a retry control is shown. Every
        // page state reports the highlight colour to the owner, and resetLoadingState reports 0.
        pageView?.loadingController?.showRetryOnly(onRetryClick)
        owner?.onTabSelected(getHighlightColor())
    }

    override fun showPageLoading(pageView: MvpView?, title: Int?) {
        super.showPageLoading(pageView, title)
        owner?.onTabSelected(getHighlightColor())
    }

    override fun showPageFail(pageView: MvpView?, message: String?) {
        pageView?.loadingController?.showError(message)
        owner?.onTabSelected(getHighlightColor())
    }

    /**
     * 请求用户
     */
    fun loadShowUsers() {
        showPageLoading(owner)
        model.getShowUsers(object : HttpCallback<Any?> {

            override fun onFailure(code: Int, msg: String) {
                // For code 1004, a retry page appears only if nothing has loaded yet; when earlier
                // data exists it stays on screen and the loading state is cleared. Any other code
                // shows a retry page and a toast.
                if (code == 1004) {
                    if (model.showUserBean == null) {
                        showPageRetry(owner, onRetryClick = {
                            this@ExplorePresenter.loadShowUsers()
                        })
                    } else {
                        resetLoadingState(owner)
                    }
                } else {
                    showPageRetry(owner, onRetryClick = {
                        loadShowUsers()
                    })
                    mvpView?.showToast(msg)
                }
            }

            override fun onSuccess(data: Any?) {
                handleShowUsers(data as ShowUserBean?)
            }

            fun handleShowUsers(bean: ShowUserBean?) {
                // The order matters: the bean is stored before the adapter is redrawn and before
                // isSuperLikeAllowed runs, because both read model.showUserBean. The owner
                // receives the card count, or 0 for a null bean.
                resetLoadingState(owner)
                // 缓存显示的用户信息
                model.showUserBean = bean
                adapter.squareAvatars =
                    GalnoToApplication.appComponents.featureFlags?.isFeature378Enabled() ?: false
                owner?.onPageSelected(bean?.showedInfo?.size ?: 0)
                // 数据更新显示后
                owner?.updateRecyclerLayout()
                getRecyclerAdapter().notifyDataSetChanged()
                // 可以使用超喜欢时启动倒计时
                if (isSuperLikeAllowed()) {
                    countdownTimer.start()
                }
            }

        })

    }

    fun resetLoadingState(view: MvpView?) {
        view?.loadingController?.hide()
        owner?.onTabSelected(0)
    }

    override fun cancelRequests() {
        super.cancelRequests()
        // Removes every action this presenter registered, while unregisterSuperLikeEvent below
        // removes only "user_super_like".
        EventBus.shared.unregister(this)
    }

    fun unregisterSuperLikeEvent() {
        EventBus.shared.unregisterActions(
            arrayOf(
                "user_super_like"
            ), this
        )
    }

    override fun onActivityResult3(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult3(context, requestCode, resultCode, data)
        // Only request code 1011 with RESULT_OK is handled. A missing "preview_ctrl" extra reads
        // as 0.
        if (resultCode == Activity.RESULT_OK &&
            1011 == requestCode
        ) {
            val userId = data?.getStringExtra("user_id")
            val judge = data?.getIntExtra("preview_ctrl", 0)
            val recommend = data?.getParcelableExtra<RecommendMatchBean>("recommend_match_matchbean")
            val received = data?.hasExtra("recommend_match_matchbean") == true
            // Applies when the preview returned judge 2 together with a match bean. If that bean
            // carries no match and a uid came back, the local card's non-blank avatar is sent to
            // the owner; a blank or missing avatar sends nothing.
            if (judge != null && judge == 2 && received) {
                // 返回结果中没有match时，根据uid在本地查找被点的用户
                val isGranted = recommend?.match.isNullOrEmpty() && !userId.isNullOrEmpty()
                if (isGranted) {
                    model.data.showedInfo.firstOrNull { it.uid == userId }?.let {
                        // 取条目的头像，有头像对应上，没有就算了
                        val firstAvatar = it.avatar?.takeIf { string -> string.isNotBlank() }
                        firstAvatar?.let { avatar ->
                            owner?.updateAvatar(avatar)
                        }
                    }
                }
            }
            if (judge != null) {
                // Any returned judge, including the default 0, becomes the delayed row payload for
                // that user.
                sendDelayedJudge(userId, judge)
            }
            if (data != null && data.hasExtra("recommend_super_like_quiet")) {
                // 是否为秘密
                val isQuiet = data.getBooleanExtra("recommend_super_like_quiet", false)
                // 性别
                val gender = data.getIntExtra("recommend_super_like_gender", 0)
                // 用户输入的评论
                val reason = data.getStringExtra("recommend_super_like_comment")
                // The menu is shown only when the quiet flag extra is present. Gender defaults to
                // 0, and the comment may be null.
                owner?.showBottomMenu(gender, isQuiet, reason)
            }
        }
    }
}
