/*
 * Shows the list of users who liked the current user, backed by the model's likedMeUsersCache
 * store and a RetryLoadMoreAdapter that wraps a LikedMeAdapter. getLikeMeForNet uses the cached
 * list when the store reports data, and otherwise fetches it through the model. loadMore appends
 * further pages, and refreshLikedMe clears the cache and fetches again. The loading and refreshing
 * flags guard against overlapping requests and block taps while a refresh runs. EventBus events
 * queue uids in pendingUids until applyPendingUpdates removes or redraws those rows, and
 * AnimHandler later redraws rows whose isFirst is 1. The EventBus registration made in init is
 * undone in detachView, while subscribeLikedSmooth and unsubscribeLikedSmooth form a separate
 * pair.
 */
package com.zendator.galnoto.user.liked.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.preferences.PreferenceStoreProvider
import com.zendator.library.subscribe.IPublisher
import com.zendator.library.subscribe.SubscribeManager
import com.zendator.library.views.loading.IPageLoadingPresenter
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.screen.liked.bean.LikedMeUsersBean
import com.zendator.galnoto.screen.liked.bean.LikedMeUsersListBean
import com.zendator.galnoto.user.liked.model.LikedMeModel
import com.zendator.shared.data.liked.LikedMeUserInfo
import rf.LikedMeView
import likedadapter.LikedMeAdapter
import loadmore.LoadMoreAdapter
import loadmore.RetryLoadMoreAdapter
import weakhandler.WeakMainHandler as WeakHandler
import com.zendator.galnoto.base.mvp.IBaseView

/**
 * Also acts as the event listener and the subscribe publisher for its own adapter rows, so clicks,
 * bus events and publish requests all end in this class.
 */
class LikedMeSomePresenter(baseView: IBaseView, iLikedMeView: LikedMeView) :
    BaseMvpPresenter<LikedMeModel, LikedMeView>(
        baseView,
        iLikedMeView,
        LikedMeModel()
    ), IPageLoadingPresenter, EventListener,
    IPublisher {

    /**
     * Set to true only when getLikeMeForNet runs with isReplace false, and cleared by either
     * callback; while it is true, all three click handlers show a toast and stop.
     */
    private var refreshing: Boolean = false

    /**
     * True while a request from getLikeMeForNet or loadMore is pending, but only loadMore checks
     * it and returns early.
     */
    private var loading: Boolean = false

    /**
     * Uids from liked_me_ctrl events wait here until applyPendingUpdates consumes and clears them;
     * getPendingUids hands out this same mutable list.
     */
    private var pendingUids: MutableList<String> = mutableListOf()

    val adapter: RetryLoadMoreAdapter

    /**
     * The handler holds the presenter weakly, so a delayed message that arrives after the
     * presenter is gone does nothing.
     */
    private val handler: AnimHandler = AnimHandler(this)

    private val store = model.likedMeUsersCache

    init {
        EventBus.register(
            arrayOf("edit_info", "face_status",
                "liked_me_ctrl", "pay_success"),
            this
        )
        // The LikedMeAdapter reads model.data through a lambda on every access, so it sees a
        // reassigned userList, such as the one applyPendingUpdates writes, without being bound
        // again.
        adapter = RetryLoadMoreAdapter(LikedMeAdapter({ model.data?.userList.orEmpty() }, store, object : LikedMeAdapter.Listener {
            override fun onLikeClicked(position: Int) {
                val bean = model.data!!.userList[position]
                // A row with an empty uid never acts on the user and opens the pay dialog instead;
                // the same check starts onSuperLikeClicked and onPhotoClicked.
                if (bean.uid.isNotEmpty()) {
                    if (refreshing) {
                        baseView?.showToast("正在刷新")
                        return
                    }
                    // Privilege is checked when the row is tapped; if it has lapsed, a toast is
                    // shown and the whole list is reloaded before anything else happens.
                    if (!GalnoToApplication.getMyProfile().inBlackPrivilege()) {
                        baseView?.showToast("特权已过期")
                        refreshLikedMe()
                        return
                    }
                    // getOrNull may return null for a stale position, and likeUser ignores null.
                    likeUser(position, model.data!!.userList.getOrNull(position))
                } else {
                    iView?.showPayDialog("看喜页 - 点击资料卡")
                }
            }

            override fun onCommentClicked(position: Int) {
                // The detail view opens only for a non-empty comment, and the row's name is passed
                // along with it.
                val comment = model.data!!.userList[position].comment
                if (!comment.isNullOrEmpty()) {
                    iView?.openSuperMessageDetail(comment, model.data!!.userList[position].name)
                }
            }

            override fun onSuperLikeClicked(position: Int) {
                val bean = model.data!!.userList[position]
                if (bean.uid.isNotEmpty()) {
                    if (refreshing) {
                        baseView?.showToast("正在刷新")
                        return
                    }
                    if (!GalnoToApplication.getMyProfile().inBlackPrivilege()) {
                        baseView?.showToast("特权已过期")
                        refreshLikedMe()
                        return
                    }
                    // Both super-like and photo taps end in onUserClicked with the position and
                    // uid; only onLikeClicked sends a like request.
                    iView?.onUserClicked(position, model.data!!.userList[position].uid)
                } else {
                    iView?.showPayDialog("看喜页 - 点击资料卡")
                }
            }

            override fun onPhotoClicked(position: Int) {
                val bean = model.data!!.userList[position]
                if (bean.uid.isNotEmpty()) {
                    if (refreshing) {
                        baseView?.showToast("正在刷新")
                        return
                    }
                    if (!GalnoToApplication.getMyProfile().inBlackPrivilege()) {
                        baseView?.showToast("特权已过期")
                        refreshLikedMe()
                        return
                    }
                    iView?.onUserClicked(position, model.data!!.userList[position].uid)
                } else {
                    iView?.showPayDialog("看喜页 - 点击资料卡")
                }
            }
        }), object : RetryLoadMoreAdapter.RetryListener {
            override fun onRetry() {
                // Retry passes false, so a page loaded this way is not published to the subscribe
                // key.
                loadMore(false)
            }
        })
    }

    override fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(context, requestCode, resultCode, data)
        // Only result 1011 with data is handled. The lock flag triggers a reset.
        if (resultCode == Activity.RESULT_OK && requestCode == 1011 && data != null) {
            if (data.getBooleanExtra("liked_control_lock", false)) {
                refreshLikedMe()
            }
        }
    }

    /**
     * After the base class binds the arguments, a non-empty highlightUid is marked as selected;
     * the cast relies on innerAdapter being the LikedMeAdapter built in init.
     */
    override fun bindArguments(arguments: Bundle) {
        super.bindArguments(arguments)
        if (!model.highlightUid.isNullOrEmpty()) {
            (adapter.innerAdapter as LikedMeAdapter).setSelectedUid(model.highlightUid)
        }
    }

    fun getSearchKeyword(): String? {
        return model.highlightUid
    }

    /**
     * loadMore and likeUser use distinct payloads: likeUser passes 1, and AnimHandler passes
     * "anim".
     */
    private fun notifyAdapterItemChanged(index: Int, payload: Int) {
        adapter.notifyItemChanged(index, payload)
    }

    /**
     * 喜欢我的数据显示出来
     */
    fun getLikeMeForNet(isReplace: Boolean = true) {
        // isReplace true shows the full-page loader; false only sets refreshing, so the current
        // list stays visible while taps are blocked.
        if (store.dataAvailability()) {
            val data = store.getUsersList()
            if (!data!!.userList.isEmpty()) {
                adapter.notifyDataSetChanged()
                if (!GalnoToApplication.getMyProfile().inBlackPrivilege() && !model.highlightUid.isNullOrEmpty()) {
                    // Message 0 goes to AnimHandler after 100 ms. On this cached path it is sent
                    // only to users without privilege who have a highlight uid.
                    handler.sendEmptyMessageDelayed(0, 100)
                }
                // Pull-up loading is enabled only with privilege and while the stored list is not
                // at its end.
                adapter.setPullUpEnabled(GalnoToApplication.getMyProfile().inBlackPrivilege()
                        && !store.getUsersList()!!.isEnd)
                val data1 = store.getUsersList()
                val userList = data1!!.userList
                showEmpty(userList == null || userList.isEmpty())
                //如果服务器返回消息就是isEnd了且本地数量和服务器的不相同，则同步一下
                if (store.getUsersList()!!.isEnd && store.likedMeNum != userList.size) {
                    store.updateLikedMeNum(userList.size)
                }
                iView?.refreshLikedCount()
            } else {
                val data1 = store.getUsersList()
                val userList = data1!!.userList
                showEmpty(userList == null || userList.isEmpty())
            }
        } else {
            // This does not check loading, so this call can start a request while loadMore is
            // already waiting.
            loading = true
            if (isReplace) {
                showPageLoading(iView)
            } else {
                refreshing = true
            }
            // The two flags passed here differ from loadMore's (true, true); the model decides
            // what they mean.
            model.requestLikeMeInfo(false, false,
                object : HttpCallback<LikedMeUsersListBean?> {
                    override fun onError(code: Int, msg: String) {
                        loading = false
                        // Both flags are cleared before branching, so a failed request never
                        // leaves taps or loadMore blocked.
                        refreshing = false
                        baseView?.dismissLoadingProgress()
                        when (code) {
                            // Codes 300, 301 and 302 hide the loader and pass the code to the
                            // view; any other code shows a retry page whose action calls
                            // getLikeMeForNet with isReplace true.
                            300, 301, 302 -> {
                                hidePageLoading(iView)
                                iView!!.showLoadStatus(code)
                            }

                            else -> showPageRetry(iView) {
                                getLikeMeForNet()
                            }
                        }
                    }

                    override fun onSuccess(data: LikedMeUsersListBean?) {
                        loading = false
                        refreshing = false
                        baseView?.dismissLoadingProgress()
                        if (data != null) {
                            //如果第一个是匹配的用户
                            pinMatchedUserToTop(data)
                            // The count first takes blackLikedNum and is corrected below once the
                            // list ends: for example, blackLikedNum 12 with isEnd true and 9 rows
                            // leaves the count at 9.
                            store.updateLikedMeNum(data.blackLikedNum)
                            store.likedMeUsers = data
                            val likedNumBean = store.likedUserInfo
                            // Once the list is fetched, the stored liker info is reset with an
                            // empty user.
                            if (likedNumBean != null) {
                                store.updateLikedMeUserInfo(
                                    LikedMeUserInfo("", "", ""), true
                                )
                            }
                            hidePageLoading(iView)
                            val bean = store.getUsersList()
                            if (!bean!!.userList.isEmpty()) {
                                adapter.notifyDataSetChanged()
                                if (!GalnoToApplication.getMyProfile().inBlackPrivilege()) {
                                    val firstData = data.userList.getOrNull(0)
                                    // The animation message is sent only to users without
                                    // privilege, and only when the first fetched row has isFirst
                                    // 1.
                                    if (firstData != null && firstData.isFirst == 1) {
                                        handler.sendEmptyMessageDelayed(
                                            0,
                                            100
                                        )
                                    }
                                }
                                // With a highlight uid and a non-empty list, the unread flag is
                                // cleared.
                                if (!getSearchKeyword().isNullOrEmpty()) {
                                    store.likedMeUnRead = false
                                }
                            }
                            adapter.setPullUpEnabled(
                                GalnoToApplication.getMyProfile().inBlackPrivilege()
                                        && !store.getUsersList()!!.isEnd
                            )
                            val data1 = store.getUsersList()
                            val userList = data1!!.userList
                            showEmpty(userList.isEmpty())
                            //如果服务器返回消息就是isEnd了且本地数量和服务器的不相同，则同步一下
                            if (data.isEnd && store.likedMeNum != userList.size) {
                                store.updateLikedMeNum(userList.size)
                            }
                            iView?.refreshLikedCount()
                            val currentTime = System.currentTimeMillis()
                            // The fetch time is saved only on success, both here and in loadMore;
                            // errors leave the previous value.
                            PreferenceStoreProvider.store().putLong("last_get_black_liked", currentTime)
                        } else {
                            // A successful response with null data is treated like an error and
                            // shows the retry page.
                            showPageRetry(iView) {
                                getLikeMeForNet()
                            }
                        }
                    }
                })
        }
    }

    /**
     * 喜欢我的数据加载更多
     */
    fun loadMore(scrollUpdate: Boolean) {
        // Only one request runs at a time; a second call returns while the first is pending,
        // including calls that come through requestPublish.
        if (loading) {
            return
        }
        // `?.isEnd != false` is true both when there is no stored list and when it has ended, so
        // either case turns pull-up off without a request.
        if (!GalnoToApplication.getMyProfile().inBlackPrivilege() || store.getUsersList()?.isEnd != false) {
            adapter.setPullUpEnabled(false)
            return
        }
        loading = true
        // The footer shows loading now and shows failure on an error or null data; the retry
        // footer leads back here through onRetry.
        adapter.setLoading()
        model.requestLikeMeInfo(true, true,
            object : HttpCallback<LikedMeUsersListBean?> {
                override fun onError(code: Int, msg: String) {
                    loading = false
                    adapter.setFailed()
                }

                override fun onSuccess(data: LikedMeUsersListBean?) {
                    loading = false
                    if (data != null) {
                        store.loadMoreLiked(data)
                        val data1 = data.userList
                        if (!(data1 == null || data1.isEmpty())) {
                            val bean = store.getUsersList()
                            // The insert range assumes loadMoreLiked put the new rows at the end:
                            // 20 rows after the merge with 5 new gives notifyItemRangeInserted(15,
                            // 5).
                            adapter.notifyItemRangeInserted(
                                bean!!.userList.size - data.userList.size,
                                data.userList.size
                            )
                            // scrollUpdate is true only when the call comes from requestPublish,
                            // which sends the new uids back to the "subscribe_key_liked_smooth"
                            // element.
                            if (scrollUpdate) {
                                SubscribeManager.INSTANCE.getSubscribeElement("subscribe_key_liked_smooth")
                                    ?.publisher(
                                        "subscribe_key_post_cycle_load_more_data",
                                        data.userList.map { it.uid }.toMutableList()
                                    )
                            }
                        }
                        adapter.setPullUpEnabled(
                            GalnoToApplication.getMyProfile().inBlackPrivilege()
                                    && !store.getUsersList()!!.isEnd
                        )
                        // When the last page arrives, the count is matched to the real number of
                        // rows, and the view is refreshed only if the count changed.
                        if (data.isEnd) {
                            val likedList = store.getUsersList()
                            val userList = likedList!!.userList
                            if (store.likedMeNum != userList.size) {
                                store.updateLikedMeNum(userList.size)
                                iView?.refreshLikedCount()
                            }
                        }
                        val currentTime = System.currentTimeMillis()
                        PreferenceStoreProvider.store().putLong("last_get_black_liked", currentTime)
                    } else {
                        adapter.setFailed()
                    }
                }
            })
    }

    /**
     * 重置看喜页
     */
    fun refreshLikedMe(isReplace: Boolean = true) {
        // The cached list is cleared, so the fetch below does not reuse stale rows.
        store.likedMeUsers = null
        getLikeMeForNet(isReplace)
        // The view mode and scroll listener are updated as soon as the request starts, not after
        // it returns.
        iView?.setBlackPrivilegeMode(GalnoToApplication.getMyProfile().inBlackPrivilege())
        iView?.updateScrollListener()
    }

    /**
     * 关闭隐私模式
     */
    fun disablePrivateMode() {
        model.hideToWechat(object : HttpCallback<Any?> {
            override fun onError(code: Int, msg: String) {
                // Code 1004 and success both call updateDradeVex; only success also sets the
                // profile's hideToWechat to false and shows a success toast.
                if (code == 1004) {
                    iView?.updateDradeVex()
                } else {
                    baseView?.showToast("关闭隐私模式失败，请稍后再试~")
                }
            }

            override fun onSuccess(data: Any?) {
                baseView?.showToast("已关闭定制隐私模式")
                GalnoToApplication.getMyProfile()?.settings?.hideToWechat = false
                iView?.updateDradeVex()
            }
        })
    }

    /**
     * getTarget can return null once the presenter is collected, so each access is null-checked
     * and nothing happens if the target is gone.
     */
    class AnimHandler(likedMeSomePresenter: LikedMeSomePresenter) :
        WeakHandler<LikedMeSomePresenter>(likedMeSomePresenter) {
        override fun handleMessage(msg: Message) {
            val matchUsers = getTarget()?.model?.data?.userList
            if (!matchUsers.isNullOrEmpty()) {
                var index = 0
                // Each row with isFirst 1 is redrawn with the "anim" payload, using list indices
                // as adapter positions.
                for (userBean in getTarget()!!.model.data!!.userList) {
                    if (userBean.isFirst == 1) {
                        getTarget()?.getAdapterProperty()?.notifyItemChanged(index, "anim")
                    }
                    index++
                }
            }
        }
    }

    private fun likeUser(position: Int, matched: LikedMeUsersBean?) {
        // 已经喜欢过的用户就不在喜欢了
        if (matched == null) return
        // A judge value of -1 means no decision has been stored yet; any other value stops a
        // second like request.
        if (store.getJudge(matched.uid) != -1) {
            return
        }
        model.toLike(matched.uid, null, object : HttpCallback<RecommendMatchBean?> {
            override fun onError(code: Int, msg: String) {
                // Code 1004 shows a toast and reloads the list; any other error shows the server
                // message.
                if (code == 1004) {
                    baseView?.showToast("特权已过期")
                    refreshLikedMe()
                } else {
                    baseView?.showToast(msg)
                }
            }

            override fun onSuccess(bean: RecommendMatchBean?) {
                // After a like, the state becomes 1 and the unread flag is cleared.
                store.userJudge(matched.uid, 1)
                store.likedMeUnRead = false
                //发送事件
                EventBus.dispatchWithData("liked_me_ctrl", EventData(httpTag).apply { payload = matched.uid })

                val unlockedPhotos = mutableListOf<String>()
                if (!matched.avatar.isNullOrEmpty()) {
                    unlockedPhotos.add(matched.avatar!!)
                }
                // Payload 1 asks the adapter to rebind this row in part instead of in full.
                notifyAdapterItemChanged(position, 1)
                iView?.onMatchReceived(matched.uid, matched, bean)
                //发送事件，召回逻辑
                EventBus.dispatchWithData("check_recover", EventData(httpTag).apply { payload = matched.uid })
            }
        })
    }

    /**
     * A queued uid is removed only if its judge is 0. Rows that change before the first removal
     * get single notifications, and everything from the first removal on gets one range change.
     */
    fun applyPendingUpdates() {
        if (pendingUids.isEmpty()) {
            return
        }
        val pendingUsers = mutableListOf<LikedMeUsersBean>()
        val removePendingUsers = mutableListOf<Int>()
        val useHeadersChange = mutableListOf<Int>()
        val data = model.data
        var firstRemovedIndex = -1
        data?.userList?.apply {
            // Example: rows [a,b,c,d], pending {b,c}, judge b=1 and c=0. b is notified at index 1,
            // c is removed at index 2, and firstRemovedIndex becomes 2.
            forEachIndexed { index, user ->
                if (pendingUids.contains(user.uid)) {
                    if (store.getJudge(user.uid) == 0) {
                        if (firstRemovedIndex == -1) {
                            firstRemovedIndex = index
                        }
                        pendingUsers.add(user)
                        removePendingUsers.add(index)
                    } else if (firstRemovedIndex == -1) {
                        useHeadersChange.add(index)
                    }
                }
            }
            // The queue is cleared even for uids that matched no row, so those uids are dropped.
            // When model.data has no list, this block is skipped and the queue is kept.
            pendingUids.clear()
            // Continuing the example, the list becomes [a,b,d].
            data.userList = data.userList - pendingUsers.toSet()
            useHeadersChange.forEach {
                adapter.notifyItemChanged(it)
            }
            // The indices come from before the removal; going from highest to lowest keeps each
            // smaller index valid when its notification is sent.
            removePendingUsers.asReversed().forEach {
                adapter.notifyItemRemoved(it)
            }
            // In the example, count is 3 - 2 = 1, so notifyItemRangeChanged(2, 1) redraws d at its
            // new position.
            val count = data.userList.size - firstRemovedIndex
            if (firstRemovedIndex != -1 && count > 0) {
                adapter.notifyItemRangeChanged(firstRemovedIndex, count)
            }
            // When every row has been removed, showContent switches the view to its empty page.
            if (data.userList != null && data.userList.isEmpty()) {
                iView?.showContent()
            }
        }
    }

    override fun eventReceive(key: String, eventBuilder: EventData) {
        if ("liked_me_ctrl" == key) {
            // A payload that is not a String ends handling here, so no uid is queued.
            val uid: String? = eventBuilder.payload as? String? ?: return
            model.data?.userList?.apply {
                for (user in this) {
                    if (user.uid == uid) {
                        break
                    }
                }
                // This presenter posts liked_me_ctrl itself after a like, so its own likes land
                // here too. A uid is queued only while a user list exists.
                pendingUids.add(uid!!)
            }
        } else if ("pay_success" == key) {
            // Only a payload of 3 reloads the list; other pay_success payloads are ignored.
            if (eventBuilder.payload == 3) {
                refreshLikedMe()
            }
        } else {
            // edit_info and face_status, and any other key, only refresh the liked count.
            iView?.refreshLikedCount()
        }
    }

    override fun <T> requestPublish(key: String, value: MutableList<T>?) {
        // Only this action key causes a load, and it passes true so the loaded uids are published
        // back.
        if ("subscribe_key_post_cycle_load_more_action" == key) {
            //订阅后，加载更多
            loadMore(true)
        }
    }

    override fun detachView() {
        // Only the EventBus registration is removed here; the publisher registration stays until
        // unsubscribeLikedSmooth is called.
        super.detachView()
        EventBus.unregister(this)
    }

    private fun pinMatchedUserToTop(bean:  LikedMeUsersListBean) {
        val searchKeyword = model.highlightUid
        // Pinning runs only when there is a highlight uid. The first row that matches it, or that
        // has isFirst 1, moves to the front: [x,y,z] with y matching becomes [y,x,z].
        if (searchKeyword.isNullOrEmpty()){
            return
        }
        var i = 0
        for (item in bean.userList){
            if (item.uid == model.highlightUid || item.isFirst == 1) {
                //置顶匹配的用户
                if (i != 0){
                    bean.userList = listOf(item) + (bean.userList - item)
                }
                break
            }
            i += 1
        }

    }

    fun subscribeLikedSmooth() {
        SubscribeManager.INSTANCE.registerPublisher("subscribe_key_liked_smooth", this)
    }

    fun unsubscribeLikedSmooth() {
        SubscribeManager.INSTANCE.unregisterPublisher("subscribe_key_liked_smooth")
    }

    /**
     * Returns the uids from position to the end whose judge is still -1: position 3 in five rows
     * checks indices 3 and 4, and a position at or past the end returns an empty list.
     */
    fun collectUnfetchedUids(position: Int): List<String> {
        val pendingViewedUsers = mutableListOf<String>()
        model.data?.userList?.apply {
            val endOffset = size
            for (index in position until endOffset) {
                if (store.getJudge(get(index).uid) == -1) {
                    pendingViewedUsers.add(get(index).uid)
                }
            }
        }
        return pendingViewedUsers
    }

    fun hasEnoughUsers(): Boolean {
        // The result is true only for more than six rows, so exactly six returns false, and so
        // does an empty or missing list.
        return (model.data?.userList?.size ?: 0) > 6
    }

    fun getAdapterProperty(): LoadMoreAdapter {
        return adapter
    }

    /**
     * The live queue is returned, so callers that change it change what applyPendingUpdates will
     * process.
     */
    fun getPendingUids(): MutableList<String> {
        return pendingUids
    }

    // The view's showContent shows the empty page; onContentLoaded hides it and redraws the header.
    private fun showEmpty(empty: Boolean) {
        if (empty) iView?.showContent() else iView?.onContentLoaded()
    }
}
