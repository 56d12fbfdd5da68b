/*
 * Drives a paged feed of group posts: the first page comes from the network or, for non-main lists
 * of type 1 or 3, from the app-wide group cache, and later pages are appended by loadMore. Model
 * callbacks fill model.data, loadMoreDecorator is notified with per-row payloads, and pages of
 * type 1 and 3 are written back into the shared cache. Successful likes and deletions are
 * broadcast through OneToMoreEventServices, and eventReceive applies the same kinds of change
 * posted by other instances, so separate feeds showing one post stay in step. The listener is
 * registered at construction, gets group_update in bindArguments for the main page, and is
 * unregistered in detachView.
 */
package com.zendator.galnoto.group.feed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Message
import androidx.annotation.MainThread
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AppActivityLifecycleObserver
import com.zendator.core.runtime.AppLifecycleServices
import com.zendator.framework.data.group.GroupInfoBean
import com.zendator.framework.data.group.GroupInfoListBean
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.library.handler.UiHandler
import com.zendator.library.views.loadmore.VerticalLoadMoreDecorator
import com.zendator.shared.data.message.MessageContent
import com.zendator.shared.data.message.MessageListBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.session.ReadMessageApi
import com.zendator.galnoto.message.activity.MessageActivity
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.user.beans.MatchSettingEventBean

class GroupListPresenter(context: Context, baseView: IBaseView, iView: IGroupListView) :
    BaseMvpPresenter<GroupListModel, IGroupListView>(baseView, iView, GroupListModel()),
    GalnoToEventReceiveListener {
    /**
     * Passed to GroupListAdapter when loadMoreDecorator is first built.
     */
    var context: Context = context

    /**
     * Used only to post what 0 with a 200 ms delay; MyHandler reloads the first page and scrolls
     * to the top when it fires.
     */
    private val myHandler = MyHandler(this)

    init {
        // Registers for every action eventReceive handles except group_update, which bindArguments
        // adds for the main page only, once the arguments that decide isMainPage are bound.
        OneToMoreEventServices.register(
            arrayOf(
                "comment_cancel", "qa_match", "qa_quest", "qa_answer",
                "qa_review", "qa_talk", "match_gay", "match_flash", "match_talk", "session_remove", "match_group",
                "match_blind_box", "session_renew_canceled", "group_delete_item", "edit_info", "group_add_item",
                "group_like", "match_update", "match_setting"
            ), this
        )
    }

    /**
     * Built lazily on first access, so the adapter is created from a model whose arguments are
     * already bound. The decorator wraps the adapter, and every row update in this presenter goes
     * through it with a payload string that the adapter can use for a partial rebind.
     */
    val loadMoreDecorator: VerticalLoadMoreDecorator<GroupListAdapter> by lazy {
        val adapter = GroupListAdapter(this.context,
            model,
            model.showMessage,
            !model.isMainPage,
            object : GroupListAdapter.OnGroupClickListener {
                // Tapping the avatar on the current user's own post does nothing.
                override fun onAvatarClick(position: Int, group: GroupInfoBean) {
                    if (!isMineGroup(group)) {
                        iView.jumpUserPreview(group)
                    }
                }

                override fun onImageClick(positionImage: Int, group: GroupInfoBean) {
                    iView.jumpDetail(positionImage, group)
                }

                override fun onLikeClick(position: Int, group: GroupInfoBean) {
                    // While a like request for this gId is in flight, further taps are ignored;
                    // likeDoing marks the start and each callback path calls likeDone, or the post
                    // is dropped on code 1007.
                    if (GalnoToApplication.getAppRunCache().groupCache.checkLikeDoing(group.gId)) {
                        return
                    }
                    // Unlike is applied optimistically: flag, count and cache change and the row
                    // is rebound before the request is sent. For example, likeNum 12 shows 11 at
                    // once and returns to 12 if the request fails.
                    if (group.stared == true) { //已赞过，取消点赞
                        GalnoToApplication.getAppRunCache().groupCache.likeDoing(group.gId)
                        group.stared = false
                        group.likeNum = group.likeNum - 1
                        GalnoToApplication.getAppRunCache().groupCache.removeLikeGroup(group)
                        loadMoreDecorator.notifyItemChanged(position, "group_like")
                        model.likeGroup(group.gId, false, object : HttpCallback<String?> {
                            override fun onSuccess(t: String?) {
                                GalnoToApplication.getAppRunCache().groupCache.likeDone(group.gId)
                                // The event is broadcast only after the server accepts the change;
                                // arg 0 tells receivers to clear stared and decrement likeNum.
                                val eventData = GalnoToEventData(instanceId)
                                eventData.entity = group.gId
                                eventData.arg = 0
                                OneToMoreEventServices.postEvent(
                                    "group_like",
                                    eventData
                                )
                            }

                            override fun onFailure(code: Int, msg: String) {
                                // Code 1007 is handled by removing the post everywhere: from this
                                // list, from both cache lists, and from other feeds through
                                // group_delete_item.
                                if (code == 1007) {
                                    baseView.showToast("帖子已被删除")
                                    // position can be stale by the time the response arrives, so
                                    // the row is looked up again and removed only if still present.
                                    val index = model.data.indexOf(group)
                                    if (index >= 0) {
                                        deleteGroup(index)
                                    }
                                    GalnoToApplication.getAppRunCache().groupCache.removeCreateGroup(group)
                                    GalnoToApplication.getAppRunCache().groupCache.removeLikeGroup(group)
                                    val eventData = GalnoToEventData(instanceId)
                                    eventData.entity = group.gId
                                    OneToMoreEventServices.postEvent(
                                        "group_delete_item",
                                        eventData
                                    )
                                } else {
                                    // Any other failure reverts the optimistic unlike and rebinds
                                    // the row captured at tap time before the in-flight mark is
                                    // cleared.
                                    group.stared = true
                                    group.likeNum = group.likeNum + 1
                                    GalnoToApplication.getAppRunCache().groupCache.addLikeGroup(group)
                                    loadMoreDecorator.notifyItemChanged(
                                        position,
                                        "group_like"
                                    )
                                    GalnoToApplication.getAppRunCache().groupCache.likeDone(group.gId)
                                    baseView.showToast(msg)
                                }
                            }
                        })
                    } else {
                        //增加一个like.
                        StatisticsManager.getInstance()
                            .postEvent(PointConstants.playmates_like_click)
                        // The like is applied optimistically in the same way, but with the
                        // group_like_animation payload so the row can animate rather than just
                        // refresh.
                        group.stared = true
                        group.likeNum = group.likeNum + 1
                        GalnoToApplication.getAppRunCache().groupCache.addLikeGroup(group)

                        loadMoreDecorator.notifyItemChanged(
                            position,
                            "group_like_animation"
                        )
                        iView.newLike()
                        // The in-flight mark is set only after the view callbacks run, and both
                        // callbacks for this request clear it or drop the post.
                        GalnoToApplication.getAppRunCache().groupCache.likeDoing(group.gId)
                        iView.createOfFavorite()
                        model.likeGroup(group.gId, true, object : HttpCallback<String?> {
                            override fun onSuccess(t: String?) {
                                GalnoToApplication.getAppRunCache().groupCache.likeDone(group.gId)
                                val eventData = GalnoToEventData(instanceId)
                                eventData.entity = group.gId
                                // arg 1 tells receivers to set stared and increment likeNum.
                                eventData.arg = 1
                                OneToMoreEventServices.postEvent(
                                    "group_like",
                                    eventData
                                )
                            }

                            override fun onFailure(code: Int, msg: String) {
                                if (code == 1007) {
                                    baseView.showToast("帖子已被删除")
                                    // Looked up again for the same reason as in the unlike branch.
                                    val index = model.data.indexOf(group)
                                    if (index >= 0) {
                                        deleteGroup(index)
                                    }
                                    GalnoToApplication.getAppRunCache().groupCache.removeCreateGroup(group)
                                    GalnoToApplication.getAppRunCache().groupCache.removeLikeGroup(group)
                                    val eventData = GalnoToEventData(instanceId)
                                    eventData.entity = group.gId
                                    OneToMoreEventServices.postEvent(
                                        "group_delete_item",
                                        eventData
                                    )
                                } else {
                                    // A failed like is undone: count back by one, removed from the
                                    // like cache, row rebound, and the server message shown.
                                    group.stared = false
                                    group.likeNum = group.likeNum - 1
                                    GalnoToApplication.getAppRunCache().groupCache.removeLikeGroup(group)
                                    GalnoToApplication.getAppRunCache().groupCache.likeDone(group.gId)
                                    loadMoreDecorator.notifyItemChanged(
                                        position,
                                        "group_like"
                                    )
                                    baseView.showToast(msg)
                                }
                            }
                        })
                    }
                }

                override fun onMessageClick(position: Int, group: GroupInfoBean) {
                    // The statistics event carries a different source label for the main feed and
                    // for the liked-posts list.
                    if (isMainPage) {
                        StatisticsManager.getInstance()
                            .postSourceEvent(PointConstants.playmates_message_click, "广场页")
                    } else {
                        StatisticsManager.getInstance().postSourceEvent(
                            PointConstants.playmates_message_click,
                            "我赞过的列表"
                        )
                    }
                    // An existing match opens the conversation directly; otherwise sending is
                    // gated by checkJump.
                    if (group.hasMatch == true) {
                        iView.jumpMessage(group.uid)
                    } else {
                        // Run only if iView.checkJump invokes it. The daily per-user limit is
                        // checked first, then the account-wide block flag that netGroup stores for
                        // the main page, and only then is the message content fetched.
                        val success = {
                            if (!GalnoToApplication.getAppRunCache().groupCache
                                    .canSendGroupMessage(group.uid)
                            ) {
                                baseView.showToast("今日私信次数已达上限，请明日再发")
                            } else if (GalnoToApplication.getAppRunCache().groupCache.block) {
                                baseView.showToast("你因违规行为，已被限制发送私信")
                            } else {
                                getMessageContent(group.gId, group) //开始发
                            }
                        }
                        iView.checkJump(false, success)
                    }
                }

                override fun onMoreClick(position: Int, group: GroupInfoBean) {
                    // Own posts get the delete sheet; other posts get the report sheet with the
                    // post's uid and gId.
                    if (isMineGroup(group)) {
                        //删除逻辑
                        iView.showBottomDelete(position, group)
                    } else { //举报
                        iView.showBottomReport(position, 1, group.uid, group.gId)
                    }
                }

                override fun onScrollWhenHideAll(scrollY: Int) {
                    iView.onScrollWhenHideAll(scrollY)
                }

                override fun onToggleAllWords(position: Int) {
                    // Rebinds only the text part of the row through the toggle_all_words payload.
                    loadMoreDecorator.notifyItemChanged(position, ("toggle_all_words"))
                }
            })
        // The retry button on the footer simply calls loadMore again, which keeps its own end and
        // loading guards.
        VerticalLoadMoreDecorator(
            adapter,
            object : VerticalLoadMoreDecorator.OnRetryClickListener {
                override fun onRetryClick() {
                    loadMore()
                }

            })
    }

    /**
     * Removes the row at position from the model and the list. The caller must pass an index that
     * is valid now; callbacks look it up again with indexOf or findPositionByGid first.
     */
    fun deleteGroup(position: Int) {
        model.removeGroupAt(position)
        loadMoreDecorator.notifyItemRemoved(position)
        // On the main page, when the first row is removed, the row that moved up to index 0 is
        // rebound so it can render as the first item.
        if (isMainPage && position == 0 && model.data.isNotEmpty()) {
            loadMoreDecorator.notifyItemChanged(0)
        }
        // Keeps the list from running dry: with 4 or fewer rows left another page is requested if
        // possible. For example, 5 rows minus 1 leaves 4 and starts loadMore; at the end of paging
        // an empty list shows the empty view instead.
        if (model.data.size <= 4) {
            if (loadMoreDecorator.canLoadMore() && !isEnd) {
                if (!loadMoreDecorator.isLoading()) {
                    loadMore()
                }
            } else if (isEnd) {
                if (model.data.isEmpty()) {
                    iView?.updateEmptyView(true)
                }
            }
        }
    }

    /**
     * Returns true only when a non-main list of type 1 or 3 has a non-null cached list; model
     * data, requestId and isEnd are then replaced from the cache. A null list means nothing
     * cached, so the caller goes to the network; an empty, non-null list is still a hit and yields
     * an empty feed.
     */
    private fun fetchCache(): Boolean {
        if (!isMainPage) {
            if (type == 1) {
                if (GalnoToApplication.getAppRunCache().groupCache.createGroupList != null) {
                    model.clearGroup()
                    if (GalnoToApplication.getAppRunCache().groupCache.createGroupList!!.isNotEmpty()) {
                        model.addGroups(GalnoToApplication.getAppRunCache().groupCache.createGroupList!!)
                    }
                    model.requestId = GalnoToApplication.getAppRunCache().groupCache.createRequestId
                    model.isEnd = GalnoToApplication.getAppRunCache().groupCache.createIsEnd
                    return true
                }
            } else if (type == 3) {
                if (GalnoToApplication.getAppRunCache().groupCache.likeGroupList != null) {
                    model.clearGroup()
                    if (GalnoToApplication.getAppRunCache().groupCache.likeGroupList!!.isNotEmpty()) {
                        model.addGroups(GalnoToApplication.getAppRunCache().groupCache.likeGroupList!!)
                    }
                    model.requestId = GalnoToApplication.getAppRunCache().groupCache.likeRequestId
                    model.isEnd = GalnoToApplication.getAppRunCache().groupCache.likeIsEnd
                    return true
                }
            }
        }
        return false
    }

    /**
     * Replaces the whole feed with a freshly loaded first page. The text expansion state is reset
     * before notifyDataSetChanged so rows are not shown expanded from the old data.
     */
    private fun groupDataNet(groupInfoListBean: GroupInfoListBean) {
        model.clearGroup()
        if (groupInfoListBean.data.isNotEmpty()) {
            model.addGroups(groupInfoListBean.data)
            (loadMoreDecorator.adapter as GroupListAdapter).resetWordState()
            loadMoreDecorator.notifyDataSetChanged()
            // A missing isEnd counts as false, so paging continues.
            model.isEnd = groupInfoListBean.isEnd == true
            val eventData = GalnoToEventData(instanceId)
            eventData.entity = groupInfoListBean.data
            // Lets other feeds take stared and likeNum from this fresh page; receivers match rows
            // by gId and uid.
            OneToMoreEventServices.postEvent("group_update", eventData)
        } else {
            // An empty first page always ends paging.
            model.isEnd = true
            loadMoreDecorator.notifyDataSetChanged()
        }
        // requestId is stored before the cache is initialized, because the cache calls read it
        // back through the requestId getter, along with isEnd.
        model.requestId = groupInfoListBean.requestId
        if (type == 1) {
            GalnoToApplication.getAppRunCache().groupCache.initCreateGroupList(
                groupInfoListBean.data,
                requestId,
                isEnd
            )
        } else if (type == 3) {
            GalnoToApplication.getAppRunCache().groupCache.initLikeGroupList(
                groupInfoListBean.data,
                requestId,
                isEnd
            )
        }
    }

    /**
     * Loads the first page from the network. The full-page loading view is shown only before the
     * first successful load.
     */
    private fun netGroup() {
        if (!model.loadedSuccess) {
            iView?.getPageLoadingView()?.showPageLoading()
        }
        model.loadGroup(object : HttpCallback<GroupInfoListBean?> {
            override fun onSuccess(t: GroupInfoListBean?) {
                // Called even when the body is null, so the banner is hidden for type 0 in that
                // case.
                updateFemaleOnlyPelnoVelBannerEligibility(t)
                if (t != null) {
                    groupDataNet(t)
                    iView?.updateEmptyView(model.data.isEmpty())
                    loadMoreDecorator.loadSuccess(!isEnd)
                    if (isMainPage) {
                        // Only the main feed stores these account flags; onMessageClick reads
                        // block to refuse sending.
                        GalnoToApplication.getAppRunCache().groupCache.block = t.block == true
                        GalnoToApplication.getAppRunCache().groupCache.faceNoPass = t.noPass == true
                    }
                }
                // Called before loadedSuccess is set, so its second argument is true only for the
                // first successful load.
                iView?.onRequestFinish(true, !loadedSuccess)
                iView?.getPageLoadingView()?.hidePageLoading()
                model.loadedSuccess = true
            }

            override fun onFailure(code: Int, msg: String) {
                when (code) {
                    // For 300, 301 and 302 the view gets both the failure and the code; 302 also
                    // sets the app-wide inBlack flag.
                    300, 301, 302 -> {
                        iView?.onRequestFinish(false, !loadedSuccess)
                        iView?.netFail(code)
                        if (code == 302) {
                            GalnoToApplication.getAppRunCache().inBlack = true
                        }
                    }
                    303 -> {
                        // For 303 only netFail is called, without onRequestFinish.
                        iView?.netFail(code)
                    }
                    else -> {
                        // Any other code shows the server message.
                        baseView?.showToast(msg)
                        iView?.onRequestFinish(false, !loadedSuccess)
                    }
                }
            }
        })
    }

    /**
     * Posts a ReadMessageApi request for uid and ignores the result.
     */
    private fun readMessageNet(uid: String) {
        val api = ReadMessageApi(httpTag, uid, 7, null)
        api.requestPostJson(object : HttpListener<String> {
            // Kept in the listener object, so it counts across the retries of this call. retry++ <
            // 3 passes for 0, 1 and 2, giving at most 3 retries and 4 attempts in all.
            var retry = 0
            override fun requestSuccess(t: String?) {
            }

            override fun requestFailed(code: Int, msg: String) {
                if (retry++ < 3) {
                    api.requestPostJson(this)
                }
            }
        })
    }

    private fun updateFemaleOnlyPelnoVelBannerEligibility(response: GroupInfoListBean?) {
        // Only list type 0 reports banner eligibility; a null response or a missing flag counts as
        // not eligible.
        if (type != 0) {
            return
        }
        iView?.onFemaleOnlyPelnoVelBannerEligibilityChanged(
            response?.showFemaleOnlyPelnoVelBanner == true
        )
    }

    /**
     * Deletes the post on the server behind a blocking progress dialog; the list is changed only
     * after the call succeeds.
     */
    fun deleteGroupNet(group: GroupInfoBean) {
        baseView?.showLoadingProgress()
        model.deleteGroupNet(group.gId, object : HttpCallback<String?> {
            override fun onSuccess(t: String?) {
                baseView?.dismissLoadingProgress()
                // The row is looked up after the response arrives, since the list may have changed
                // while waiting.
                val position = model.data.indexOf(group)
                if (position >= 0) {
                    deleteGroup(position)
                }
                GalnoToApplication.getAppRunCache().groupCache.removeCreateGroup(group)
                baseView?.showToast(R.string.uijj_deleted)
                val eventData = GalnoToEventData(instanceId)
                eventData.entity = group.gId
                // Other feeds drop the same post through their group_delete_item handling.
                OneToMoreEventServices.postEvent("group_delete_item", eventData)
            }

            override fun onFailure(code: Int, msg: String) {
                baseView?.dismissLoadingProgress()
                baseView?.showToast(msg)
            }
        })
    }

    override fun detachView() {
        super.detachView()
        // Unregisters the event listener along with the view; events posted after this no longer
        // reach this presenter.
        OneToMoreEventServices.unregister(this)
    }

    /**
     * Applies changes broadcast by other feeds and screens.
     */
    override fun eventReceive(action: String, data: GalnoToEventData) {
        // Events whose from equals this presenter's instanceId are skipped; every event this
        // presenter posts is built with GalnoToEventData(instanceId), and those changes are
        // already applied locally.
        if (data.from == instanceId) {
            return
        }
        when (action) {
            "qa_match", "qa_quest", "comment_cancel", "session_renew_canceled",
            "qa_talk", "match_blind_box",
            "qa_answer", "match_gay",
            "qa_review", "match_talk", "session_remove", "match_flash" -> {
                // For these actions only the main feed reacts, by calling friendChange on the
                // shared group cache.
                if (isMainPage) {
                    GalnoToApplication.getAppRunCache().groupCache.friendChange()
                }
            }
            "edit_info" -> {
                // The user's profile changed, so each row of their own posts is rebound with the
                // user_update payload.
                val myIndexes = model.findMyGroups()
                if (myIndexes.isNotEmpty()) {
                    myIndexes.forEach {
                        loadMoreDecorator.notifyItemChanged(it, "user_update")
                    }
                }
            }
            "match_setting" -> {
                val entity = data.entity
                var matchSettingEventBean: MatchSettingEventBean? = null
                if (entity != null && entity is MatchSettingEventBean) {
                    matchSettingEventBean = entity
                }
                // Only a settings change that edited the location matters, and only for the
                // same-city list, which reloads after 200 ms and scrolls to the top.
                if (matchSettingEventBean != null && matchSettingEventBean.editedLocation) {
                    if (isSameCity) {
                        myHandler.sendEmptyMessageDelayed(0, 200)
                    }
                }
            }
            "group_update" -> {
                // Registered only for the main page. Each incoming post overwrites stared and
                // likeNum on every local row with the same gId and uid, and each such row is
                // rebound.
                if (data.entity !is List<*>) {
                    return
                }
                val newList: List<*> = data.entity as List<*>
                for (group in newList) {
                    if (group is GroupInfoBean) {
                        model.data.forEachIndexed { index, group1 ->
                            if (group1.gId == group.gId && group1.uid == group.uid) {
                                group1.stared = group.stared
                                group1.likeNum = group.likeNum
                                loadMoreDecorator.notifyItemChanged(
                                    index,
                                    "group_like"
                                )
                            }
                        }
                    }
                }
            }
            "group_delete_item" -> {
                // Removes the post with the broadcast gId if this feed shows it; deleteGroup then
                // tops up the list as usual.
                if (data.entity !is String) {
                    return
                }
                val gId: String = data.entity as String
                val removeIndex = model.findPositionByGid(gId)
                if (removeIndex >= 0) {
                    deleteGroup(removeIndex)
                }
            }
            "group_add_item" -> {
                // Only feeds with mainType 0 react to a new post.
                if (model.mainType != 0) {
                    return
                }
                // Types 0 and 1 reload the first page after 200 ms. Type 0 also clears the cached
                // created list, so the type 1 list reads fresh data instead of a stale cache.
                if (type == 0 || type == 1) {
                    myHandler.sendEmptyMessageDelayed(0, 200)
                    if (type == 0) {
                        GalnoToApplication.getAppRunCache().groupCache.clearCreate()
                    }
                }
                // Run for every feed that passed the mainType check, whatever its type.
                iView?.createOfFavorite()
                iView?.onNewPostAdd()
            }
            "group_like" -> {
                if (data.entity !is String) {
                    return
                }
                // arg 1 means liked and anything else means unliked; the count moves by one. For
                // example, likeNum 7 with arg 1 becomes 8, and with arg 0 becomes 6.
                val like: Boolean = data.arg == 1
                val index: Int = model.findPositionByGid(data.entity as String)
                if (index >= 0) {
                    model.data.getOrNull(index)?.stared = like
                    if (like) {
                        model.data.getOrNull(index)?.likeNum =
                            (model.data.getOrNull(index)?.likeNum ?: 0) + 1
                    } else {
                        model.data.getOrNull(index)?.likeNum =
                            (model.data.getOrNull(index)?.likeNum ?: 0) - 1
                    }
                    loadMoreDecorator.notifyItemChanged(index, "group_like")
                    // createOfFavorite is called only for a like, matching the local like path.
                    if (like) {
                        iView?.createOfFavorite()
                    }
                }
            }
            "match_group" -> {
                // The user id comes either from a MessageContent's user, or from element 0 of an
                // Array, where element 1 is read as the session id.
                var userId = ""
                var sessionId =
                    ""
                if (data.entity is MessageContent) {
                    val content = data.entity as MessageContent
                    userId = content.user?.uid ?: ""
                    sessionId = content.session.sid
                } else if (data.entity is Array<*>) {
                    (data.entity as Array<*>).forEachIndexed { index, any ->
                        if (index == 0 && any is String) {
                            userId = any
                        } else if (index == 1 && any is String) {
                            sessionId = any
                        }
                    }
                }
                // Without a user id there is nothing to match, so the event is ignored.
                if (userId.isEmpty()) {
                    return
                }
                // Marks every post by that user as matched and rebinds it with the group_friend
                // payload; rows already matched are left alone, so onMessageClick opens the
                // conversation for them.
                model.data.forEachIndexed { index, groupInfoBean ->
                    if (groupInfoBean.uid == userId && groupInfoBean.hasMatch != true) {
                        groupInfoBean.hasMatch = true
                        loadMoreDecorator.notifyItemChanged(index, "group_friend")
                    }
                }
            }
        }
    }

    /**
     * Entry point for the first page: non-main lists served from the cache are shown without a
     * network call, and all others go to netGroup.
     */
    fun getGroup() {
        if (!isMainPage && fetchCache()) {
            iView?.updateEmptyView(model.data.isEmpty())
            // As in netGroup, onRequestFinish runs before loadedSuccess is set, so its second
            // argument flags the first load.
            iView?.onRequestFinish(true, !loadedSuccess)
            (loadMoreDecorator.adapter as GroupListAdapter).resetWordState()
            loadMoreDecorator.notifyDataSetChanged()
            loadMoreDecorator.loadSuccess(!isEnd)
            model.loadedSuccess = true
        } else {
            netGroup()
        }
    }

    val loadedSuccess: Boolean
        get() = model.loadedSuccess

    /**
     * Fetches the message content for the post's author and hands the result, which may be null,
     * to the view to open the private message screen.
     */
    fun getMessageContent(gId: String, group: GroupInfoBean) {
        model.getMessageContent(group.uid, object : HttpCallback<MessageListBean?> {
            override fun onSuccess(t: MessageListBean?) {
                iView?.routePrivateMessage(gId, group, t)
            }

            override fun onFailure(code: Int, msg: String) {
                baseView?.showToast(msg)
            }
        })
    }

    /**
     * requestId and isEnd are read from the model after each page arrives and are passed on to the
     * group cache.
     */
    val requestId: String?
        get() = model.requestId

    val showAddIfEmpty: Boolean
        get() = model.showAddIfEmpty

    val type: Int
        get() = model.type

    val isEnd: Boolean
        get() = model.isEnd

    /**
     * isLong and isSameCity are decided by model.mainType (2 and 1), which is kept apart from
     * type, the value that picks the cache list.
     */
    val isLong: Boolean
        get() = model.mainType == 2

    val isMainPage: Boolean
        get() = model.isMainPage

    /**
     * A post is the user's own when its uid equals the signed-in user id from the app data.
     */
    fun isMineGroup(groupInfoBean: GroupInfoBean): Boolean {
        return groupInfoBean.uid == GalnoToApplication.getGalnoToData().userId
    }

    val isSameCity: Boolean
        get() = model.mainType == 1

    /**
     * Appends the next page. It does nothing at the end of paging or while a load is running;
     * loading() marks the footer busy until loadSuccess or loadMoreFail.
     */
    fun loadMore() {
        if (!model.isEnd && !loadMoreDecorator.isLoading()) {
            loadMoreDecorator.loading()
            model.loadMoreGroup(object : HttpCallback<GroupInfoListBean?> {
                override fun onSuccess(t: GroupInfoListBean?) {
                    updateFemaleOnlyPelnoVelBannerEligibility(t)
                    if (t != null) {
                        // Read before the model grows, so the inserted range starts at the old
                        // end. For example, itemCount 20 and a page of 10 notifies positions 20 to
                        // 29.
                        val start = loadMoreDecorator.adapter.itemCount
                        if (t.data.isNotEmpty()) {
                            model.addGroups(t.data)
                            loadMoreDecorator.notifyItemRangeInserted(start, t.data.size)
                            // A missing isEnd keeps paging open, and an empty page ends it.
                            model.isEnd = t.isEnd == true
                            val eventData = GalnoToEventData(instanceId)
                            eventData.entity = t.data
                            OneToMoreEventServices.postEvent("group_update", eventData)
                        } else {
                            model.isEnd = true
                        }
                        // requestId is stored before the cache append reads it back through the
                        // getter.
                        model.requestId = t.requestId
                        // The footer learns whether more pages can follow.
                        loadMoreDecorator.loadSuccess(!isEnd)

                        // Types 1 and 3 also append the page to their cache lists, so a later
                        // getGroup can restore the full list.
                        if (type == 1) {
                            GalnoToApplication.getAppRunCache().groupCache.addCreateGroupList(
                                t.data,
                                requestId,
                                isEnd
                            )
                        } else if (type == 3) {
                            GalnoToApplication.getAppRunCache().groupCache.addLikeGroupList(
                                t.data,
                                requestId,
                                isEnd
                            )
                        }
                    } else {
                        // A null body is handled like a failure, and the footer shows retry.
                        loadMoreDecorator.loadMoreFail()
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    baseView?.showToast(msg)
                    loadMoreDecorator.loadMoreFail()
                }
            })
        }
    }

    /**
     * Reloads the first page without the full-page loading view. onRequestFinish runs even for a
     * null body, and unlike netGroup the block flags are not refreshed.
     */
    fun refreshGroup() {
        model.refreshGroup(object : HttpCallback<GroupInfoListBean?> {
            override fun onSuccess(t: GroupInfoListBean?) {
                updateFemaleOnlyPelnoVelBannerEligibility(t)
                iView?.onRequestFinish(true, !loadedSuccess)
                if (t != null) {
                    groupDataNet(t)
                    iView?.updateEmptyView(model.data.isEmpty())
                    loadMoreDecorator.loadSuccess(!isEnd)
                }
                model.loadedSuccess = true
            }

            override fun onFailure(code: Int, msg: String) {
                when (code) {
                    // Failure codes are handled as in netGroup.
                    300, 301, 302 -> {
                        iView?.onRequestFinish(false, !loadedSuccess)
                        iView?.netFail(code)
                        if (code == 302) {
                            GalnoToApplication.getAppRunCache().inBlack = true
                        }
                    }
                    303 -> {
                        iView?.netFail(code)
                    }
                    else -> {
                        baseView?.showToast(msg)
                        iView?.onRequestFinish(false, !loadedSuccess)
                    }
                }
            }
        })
    }

    /**
     * Registers an activity observer keyed by instanceId that waits for the message screen to be
     * destroyed, then posts the read report for uid and removes itself.
     */
    @MainThread
    fun registerReadMessage(uid: String) {
        // Keyed by instanceId, and removeActivityObserver uses the same key.
        AppLifecycleServices.observerRegistry.addActivityObserver(instanceId,
            MessageActivity::class.java.name,
            object : AppActivityLifecycleObserver {
                // Resume and pause are not needed; only destroy does any work.
                override fun resume(activity: Activity) {

                }

                override fun pause(activity: Activity) {

                }

                override fun destroy(activity: Activity) {
                    readMessageNet(uid)
                    AppLifecycleServices.observerRegistry.removeActivityObserver(instanceId)
                }
            })
    }

    /**
     * group_update is added only for the main page. isMainPage is read after super.bindArguments
     * has run.
     */
    override fun bindArguments(arguments: Bundle) {
        // The base bind runs first, because isMainPage is read from the model right after it.
        super.bindArguments(arguments)
        if (isMainPage) {
            OneToMoreEventServices.register(arrayOf("group_update"), this)
        }
    }

    /**
     * The message's what is not read: every message reloads the first page and scrolls the list to
     * the top.
     */
    class MyHandler(groupListPresenter: GroupListPresenter) :
        UiHandler<GroupListPresenter>(groupListPresenter) {

        override fun handleMessage(msg: Message) {
            // The presenter is fetched through getWRef twice, each result null-checked, so a
            // presenter that is gone leaves the message without effect.
            getWRef()?.netGroup()
            getWRef()?.iView?.scrollToTop()
        }
    }

}
