/*
 * Drives a paged group feed. It loads the first page from the app run cache or the network,
 * appends further pages when the user pulls up, refreshes, deletes, and likes or unlikes items,
 * and keeps the list in step with app-wide EventBus actions. The model owns the list. A lazily
 * built RetryLoadMoreAdapter wraps a GroupFeedAdapter that reads that same model, so every network
 * callback first mutates the model, then notifies the adapter, and for list types 1 and 3 mirrors
 * the page into groupCache. Changes this presenter makes are broadcast as events built with
 * instanceId, and eventReceive drops events whose from equals instanceId, so each change is
 * applied once here and once in every other listening feed. Listener registration happens in init
 * and bindArguments and is undone in cancelRequests.
 */
package com.zendator.galnoto.group.feed

import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Message
import com.zendator.core.runtime.ActivityObserver
import com.zendator.core.runtime.LifecycleRegistry
import com.zendator.framework.data.group.GroupInfoBean
import com.zendator.framework.data.group.GroupInfoListBean
import com.zendator.shared.data.message.MessageContent
import com.zendator.shared.data.message.MessageListBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.message.activity.MessageActivity
import com.zendator.galnoto.user.beans.MatchSettingEventBean
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import loadmore.RetryLoadMoreAdapter
import app.matchmaking2.ReadMessageRequest
import app.player.PlayerView
import weakhandler.WeakMainHandler

class GroupFeedPresenter(
    context: Context,
    baseView: PlayerView,
    iView: GroupFeedView
) : BaseMvpPresenter<GroupListModel, GroupFeedView>(baseView, iView, GroupListModel()), EventListener {

    /**
     * Kept only so createAdapter can pass it to GroupFeedAdapter; it is assigned in init before
     * the adapter can be touched.
     */
    private var context: Context
    /**
     * Built on first access, not at construction. The model values handed to GroupFeedAdapter
     * (showMessage, isMainPage) are read at that moment, and the wrapper adds the retry footer
     * driven by LoadMoreListener.
     */
    val adapter: RetryLoadMoreAdapter by lazy {
        createAdapter(this, iView, baseView)
    }
    /**
     * WeakMainHandler keeps only a weak reference to this presenter; it is used to post the 200 ms
     * delayed reloads from eventReceive.
     */
    private val handler: LoadHandler = LoadHandler(this)

    init {
        this.context = context
        // Registers nineteen actions for the lifetime of the presenter. "group_update" is not
        // among them; bindArguments adds it for the main page only, and cancelRequests removes
        // every registration at once.
        EventBus.register(
            arrayOf(
                "comment_cancel",
                "qa_match",
                "qa_quest",
                "qa_answer",
                "qa_review",
                "qa_talk",
                "match_gay",
                "match_flash",
                "match_talk",
                "session_remove",
                "match_group",
                "match_blind_box",
                "session_renew_canceled",
                "group_delete_item",
                "edit_info",
                "group_add_item",
                "group_like",
                "match_update",
                "match_setting"
            ),
            this
        )
    }

    /**
     * 移除指定位置的 item 并更新相关状态。
     */
    private fun removeItemAt(position: Int) {
        // The model is shrunk before notifyItemRemoved so the adapter's item count already matches
        // when it processes the removal.
        model.removeGroupAt(position)
        adapter.notifyItemRemoved(position)
        // notifyItemRemoved only shifts the following rows, so on the main page the item that
        // moves into slot 0 is rebound explicitly. Nothing is done when the list became empty.
        if (isMainPage() && position == 0 && !model.data.isEmpty()) {
            adapter.notifyItemChanged(0)
        }

        // With four or fewer items left, the next page is fetched at once instead of waiting for
        // the user to reach the footer. For example, deleting one of 5 items leaves 4 and calls
        // loadMoreGroups, provided pull-up is on, the list is not at its end and no load is
        // running.
        if (model.data.size <= 4) {
            val couldLoadMore = adapter.isPullUpState() && !isListEnd()
            if (couldLoadMore) {
                if (!adapter.isLoading()) {
                    loadMoreGroups()
                }
            } else if (isListEnd() && model.data.isEmpty()) {
                iView?.setFollowing(true)
            }
        }
    }

    /**
     * 尝试从本地缓存恢复小组列表，如已成功恢复返回 true。
     */
    private fun restoreCachedGroups(): Boolean {
        // The main page never restores from cache and always goes to the network through
        // loadGroups.
        if (isMainPage()) return false

        // Only list types 1 and 3 have cached copies (the create and like lists in groupCache);
        // any other type returns false so the caller loads from the network.
        return when (getListType()) {
            1 -> {
                val groups = GalnoToApplication.getAppRunCache().groupCache.createGroupList
                // A null cached list means nothing was cached yet. A non-null empty list still
                // counts as restored: the model is cleared and true is returned with no items.
                if (groups != null) {
                    model.clearGroup()
                    if (!groups.isEmpty()) {
                        model.addGroups(
                            GalnoToApplication.getAppRunCache().groupCache.createGroupList!!
                        )
                    }
                    // requestId and isEnd are restored with the items so that a following
                    // loadMoreGroups continues from the cached paging position rather than
                    // restarting.
                    model.requestId = GalnoToApplication.getAppRunCache().groupCache.createRequestId
                    model.isEnd = GalnoToApplication
                        .getAppRunCache()
                        .groupCache
                        .createIsEnd
                    true
                } else false
            }

            3 -> {
                // Same restore as type 1, but from the like list and its own requestId and end
                // flag.
                val stickyGroups = GalnoToApplication.getAppRunCache().groupCache.likeGroupList
                if (stickyGroups != null) {
                    model.clearGroup()
                    if (!stickyGroups.isEmpty()) {
                        model.addGroups(
                            GalnoToApplication.getAppRunCache().groupCache.likeGroupList!!
                        )
                    }
                    model.requestId = GalnoToApplication.getAppRunCache().groupCache.likeRequestId
                    model.isEnd = GalnoToApplication
                        .getAppRunCache()
                        .groupCache
                        .likeIsEnd
                    true
                } else false
            }

            else -> false
        }
    }

    /**
     * Replaces the whole model with a first page, whether from loadGroups or refreshGroups, and
     * clears per-item adapter state before the full notifyDataSetChanged so no stale state
     * survives on reused rows.
     */
    private fun applyGroupList(groupInfoListBean: GroupInfoListBean) {
        model.clearGroup()
        if (!groupInfoListBean.data.isEmpty()) {
            model.addGroups(groupInfoListBean.data)
            (adapter.innerAdapter as GroupFeedAdapter).clearStates()
            adapter.notifyDataSetChanged()
            // isEnd is nullable on the bean; only an explicit true ends the list, so null keeps
            // pull-up possible.
            model.isEnd = groupInfoListBean.isEnd == true

            // Other feeds registered for "group_update" copy stared and likeNum from these beans.
            // This presenter skips the event because it is built with its own instanceId.
            val event = EventData(instanceId)
            event.payload = groupInfoListBean.data
            EventBus.dispatchWithData("group_update", event)
        } else {
            // An empty first page always marks the list as ended, whatever the bean's isEnd says,
            // so pull-up will be disabled by the caller.
            adapter.notifyDataSetChanged()
            model.isEnd = true
        }
        // Stored before the cache update below, because that update reads it back through
        // getRequestId().
        model.requestId = groupInfoListBean.requestId

        // Seeds the cache for types 1 and 3 so restoreCachedGroups can show this page next time
        // without a request; other types are not cached.
        when (getListType()) {
            1 -> GalnoToApplication
                .getAppRunCache()
                .groupCache
                .initCreateGroupList(groupInfoListBean.data, getRequestId(), isListEnd())

            3 -> GalnoToApplication
                .getAppRunCache()
                .groupCache
                .initLikeGroupList(groupInfoListBean.data, getRequestId(), isListEnd())
        }
    }

    /* ---------------------------- Public API -------------------------------- */

    override fun bindArguments(bundle: Bundle) {
        // The main-page check runs after super.bindArguments has processed the bundle. Only the
        // main page subscribes to "group_update", so it follows like changes made in other feeds.
        super.bindArguments(bundle)
        if (isMainPage()) {
            EventBus.register(arrayOf("group_update"), this)
        }
    }

    fun deleteGroup(group: GroupInfoBean) {
        // The view is released for the duration of the request and resumed in both callbacks,
        // before anything else is shown.
        mvpView?.release()
        model.deleteGroupNet(
            group.gId,
            object : HttpCallback<String?> {
                override fun onSuccess(result: String?) {
                    mvpView?.resume()
                    // The position is looked up again when the response arrives because the list
                    // may have changed meanwhile; -1 means the group is no longer present and
                    // nothing is removed.
                    val index = model.data.indexOf(group)
                    if (index >= 0) {
                        removeItemAt(index)
                    }
                    // Dropped from the create-list cache whether or not it was shown in this feed.
                    GalnoToApplication.getAppRunCache()
                        .groupCache
                        .removeCreateGroup(group)
                    mvpView?.showToastRes(R.string.delete_success)

                    // Other feeds remove their copy by gId through findPositionByGid; this feed
                    // ignores its own event because it already removed the item above.
                    val event = EventData(instanceId)
                    event.payload = group.gId
                    EventBus.dispatchWithData("group_delete_item", event)
                }

                override fun onFailure(code: Int, msg: String) {
                    mvpView?.resume()
                    mvpView?.showToast(msg)
                }
            }
        )
    }

    fun loadInitialGroups() {
        // A successful cache restore fills the view without any request. setRefreshing receives
        // !loadedSuccess while the flag is still false on a first call, and the flag is set only
        // afterwards.
        if (!isMainPage() && restoreCachedGroups()) {
            iView?.setFollowing(model.data.isEmpty())
            iView?.setRefreshing(true, !model.loadedSuccess)
            (adapter.innerAdapter as GroupFeedAdapter).clearStates()
            adapter.notifyDataSetChanged()
            // Pull-up is enabled only when the cached end flag says more pages exist.
            adapter.setPullUpEnabled(!isListEnd())
            model.loadedSuccess = true
        } else {
            loadGroups()
        }
    }

    fun isLoadedSuccess(): Boolean = model.loadedSuccess

    fun fetchMessageContent(gId: String, group: GroupInfoBean) {
        // The request is keyed by group.uid; gId is not sent and is only forwarded to showMessages
        // together with the result.
        model.getMessageContent(
            group.uid,
            object : HttpCallback<MessageListBean?> {
                override fun onSuccess(messageListBean: MessageListBean?) {
                    iView?.showMessages(gId, group, messageListBean)
                }

                override fun onFailure(code: Int, msg: String) {
                    mvpView?.showToast(msg)
                }
            }
        )
    }

    fun getRequestId(): String? = model.requestId

    fun getShowAddIfEmpty(): Boolean = model.showAddIfEmpty

    fun getListType(): Int = model.type

    fun isListEnd(): Boolean = model.isEnd

    fun isSpecialMainType(): Boolean = model.mainType == 2

    override fun eventReceive(action: String, eventData: EventData) {
        // Changes this presenter made itself were already applied locally before the event was
        // sent, so they are not applied a second time.
        if (eventData.from == instanceId) return

        when (action) {
            "qa_match",
            "qa_quest",
            "comment_cancel",
            "session_renew_canceled",
            "qa_talk",
            "match_blind_box",
            "qa_answer",
            "match_gay",
            "qa_review",
            "match_talk",
            "session_remove",
            "match_flash" -> {
                // On the main page these chat and match actions only tell groupCache that friend
                // state changed; the list itself is not touched here.
                if (isMainPage()) {
                    GalnoToApplication.getAppRunCache().groupCache.friendChange()
                }
            }

            "edit_info" -> {
                // findMyGroups yields positions, and each one is rebound with the "user_update"
                // payload so only the user part of the row is redrawn.
                val myGroups = model.findMyGroups()
                if (!myGroups.isEmpty()) {
                    for (position in myGroups) {
                        adapter.notifyItemChanged(position, "user_update")
                    }
                }
                return
            }

            "match_setting" -> {
                val payload = eventData.payload
                val matchSettingEventBean = if (payload is MatchSettingEventBean) payload else null
                // A reload is posted only when the payload is a MatchSettingEventBean whose
                // location was edited and the feed is the match main type (mainType 1). It goes
                // through handler, 200 ms later.
                if (matchSettingEventBean != null && matchSettingEventBean.editedLocation && isMatchMainType()) {
                    handler.sendEmptyMessageDelayed(0, 200)
                }
                return
            }

            "group_update" -> {
                // Each GroupInfoBean in the payload is matched against every list item by both gId
                // and uid, and its stared and likeNum are copied over. Items without a match are
                // left untouched, and non-bean entries are skipped.
                if (eventData.payload !is List<*>) return
                val list = eventData.payload as List<*>
                for (item in list) {
                    if (item is GroupInfoBean) {
                        model.data.forEachIndexed { position, groupInfoBean ->
                            if (groupInfoBean.gId == item.gId &&
                                groupInfoBean.uid == item.uid
                            ) {
                                groupInfoBean.stared = item.stared
                                groupInfoBean.likeNum = item.likeNum
                                adapter.notifyItemChanged(position, "group_like")
                            }
                        }
                    }
                }
                return
            }

            "group_delete_item" -> {
                // The payload must be the gId string; a gId not shown in this feed gives -1 and
                // nothing happens.
                if (eventData.payload !is String) return
                val positionByGid = model.findPositionByGid(eventData.payload as String)
                if (positionByGid >= 0) {
                    removeItemAt(positionByGid)
                }
                return
            }

            "match_group" -> {
                // The payload comes in two shapes. For a MessageContent the uid comes from its
                // user, or "" when user or uid is null. For an array, element 0 is taken as the
                // uid and element 1 as sid. Any other payload gives null, and a null or empty uid
                // ends handling.
                var sid: String? = null
                val targetUid = if (eventData.payload is MessageContent) {
                    val messageContent = eventData.payload as MessageContent
                    val user = messageContent.user
                    var uid = if (user != null) user.uid else null
                    if (uid == null) {
                        uid = ""
                    }
                    messageContent.session.sid
                    uid
                } else if (eventData.payload is Array<*>) {
                    var firstValue: String? = null
                    for ((index, value) in (eventData.payload as Array<*>).withIndex()) {
                        if (index == 0 && value is String) {
                            firstValue = value
                        } else if (index == 1 && value is String) {
                            sid = value
                        }
                    }
                    firstValue ?: ""
                } else {
                    null
                }

                if (targetUid.isNullOrEmpty()) return

                // Every item posted by that uid is marked hasMatch. Only items not already true
                // are rebound, so repeated events cause no extra redraws.
                model.data.forEachIndexed { position, groupInfoBean ->
                    if (groupInfoBean.uid == targetUid) {
                        if (groupInfoBean.hasMatch != true) {
                            groupInfoBean.hasMatch = true
                            adapter.notifyItemChanged(position, "group_friend")
                        }
                    }
                }
                return
            }

            "group_add_item" -> {
                // Only feeds with mainType 0 react. List types 0 and 1 get a reload 200 ms later,
                // and type 0 also clears the create cache. Every mainType 0 feed then scrolls to
                // the top and calls onLoadMore.
                if (model.mainType != 0) return
                if (getListType() == 0 || getListType() == 1) {
                    handler.sendEmptyMessageDelayed(0, 200)
                    if (getListType() == 0) {
                        GalnoToApplication.getAppRunCache().groupCache.clearCreate()
                    }
                }
                iView?.scrollToTop()
                iView?.onLoadMore()
                return
            }

            "group_like" -> {
                if (eventData.payload !is String) return
                // count 1 means liked and any other count means unliked. likeNum moves by one from
                // its current value; for example, 5 with count 1 becomes 6 and the list scrolls to
                // the top. LikeCallback and UnlikeCallback send this event, so only other feeds
                // apply it.
                val isLiked = eventData.count == 1
                val position = model.findPositionByGid(eventData.payload as String)
                if (position >= 0) {
                    model.data.getOrNull(position)?.stared = isLiked
                    if (isLiked) {
                        val currentLikeCount = model.data.getOrNull(position)?.likeNum ?: 0
                        model.data.getOrNull(position)?.likeNum = currentLikeCount + 1
                    } else {
                        val currentLikeCount = model.data.getOrNull(position)?.likeNum ?: 0
                        model.data.getOrNull(position)?.likeNum = currentLikeCount - 1
                    }
                    adapter.notifyItemChanged(position, "group_like")
                    if (isLiked) {
                        iView?.scrollToTop()
                    }
                }
                return
            }

            else -> return
        }
    }

    fun isMainPage(): Boolean = model.isMainPage

    fun isOwnGroup(groupInfoBean: GroupInfoBean): Boolean {
        // A group counts as owned when its uid equals the signed-in user id from the session
        // manager.
        return groupInfoBean.uid == GalnoToApplication.getSessionManager().getUserId()
    }

    fun isMatchMainType(): Boolean {
        return model.mainType == 1
    }

    fun loadMoreGroups() {
        // No request is made once the list has ended or while another load is running; this also
        // keeps retry taps and removeItemAt from starting duplicate loads.
        if (model.isEnd) return
        if (adapter.isLoading()) return

        // Puts the footer into its loading state, which isLoading() reports until setFailed or the
        // next state change.
        adapter.setLoading()
        model.loadMoreGroup(
            object : HttpCallback<GroupInfoListBean?> {
                override fun onSuccess(groupInfoListBean: GroupInfoListBean?) {
                    // The banner is updated even for a null response, in which case it is hidden
                    // for list type 0.
                    updatePelnoVelBanner(groupInfoListBean)
                    if (groupInfoListBean == null) {
                        adapter.setFailed()
                        return
                    }
                    // The count is read before addGroups so the insertion starts at the old end.
                    // For example, 10 items plus a 5-item page notifies an insert at 10 with count
                    // 5. The inner adapter's count is used, so the footer row is not included.
                    val itemCount = (adapter.innerAdapter as GroupFeedAdapter).itemCount
                    if (groupInfoListBean.data.isEmpty()) {
                        // An empty page ends the list, but the requestId below is still stored.
                        model.isEnd = true
                    } else {
                        model.addGroups(groupInfoListBean.data)
                        adapter.notifyItemRangeInserted(
                            itemCount,
                            groupInfoListBean.data.size
                        )
                        model.isEnd = groupInfoListBean.isEnd == true

                        val event = EventData(instanceId)
                        event.payload = groupInfoListBean.data
                        EventBus.dispatchWithData("group_update", event)
                    }
                    model.requestId = groupInfoListBean.requestId
                    adapter.setPullUpEnabled(!isListEnd())
                    // Appends the page to the type 1 or type 3 cache with the new requestId and
                    // end flag, keeping the cache aligned with what restoreCachedGroups will
                    // restore.
                    when (getListType()) {
                        1 -> GalnoToApplication
                            .getAppRunCache()
                            .groupCache
                            .addCreateGroupList(
                                groupInfoListBean.data,
                                getRequestId(),
                                isListEnd()
                            )

                        3 -> GalnoToApplication
                            .getAppRunCache()
                            .groupCache
                            .addLikeGroupList(
                                groupInfoListBean.data,
                                getRequestId(),
                                isListEnd()
                            )
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    // On failure isEnd and requestId stay unchanged; setFailed lets the footer
                    // offer a retry that goes through LoadMoreListener.onRetry back into this
                    // method.
                    mvpView?.showToast(msg)
                    adapter.setFailed()
                }
            }
        )
    }

    override fun cancelRequests() {
        // Removing every EventBus registration here also stops the delayed-reload and
        // list-patching paths that are driven by events.
        super.cancelRequests()
        EventBus.unregister(this)
    }

    fun refreshGroups() {
        // Unlike loadGroups, a refresh shows no loading overlay and does not update groupCache's
        // block and faceNoPass flags. setRefreshing is also called before the new list is applied.
        model.refreshGroup(
            object : HttpCallback<GroupInfoListBean?> {
                override fun onSuccess(groupInfoListBean: GroupInfoListBean?) {
                    updatePelnoVelBanner(groupInfoListBean)
                    iView?.setRefreshing(true, !model.loadedSuccess)
                    if (groupInfoListBean != null) {
                        applyGroupList(groupInfoListBean)
                        iView?.setFollowing(model.data.isEmpty())
                        adapter.setPullUpEnabled(!isListEnd())
                    }
                    // Set even when the response is null, so later loads no longer show the
                    // loading overlay and setRefreshing receives false.
                    model.loadedSuccess = true
                }

                override fun onFailure(code: Int, msg: String) {
                    when (code) {
                        // Codes 300 to 302 stop the refresh indicator and pass the code to
                        // onTabSelected, and 302 additionally sets featureFlags to restricted.
                        // Code 303 only calls onTabSelected. Every other code shows the message
                        // and stops refreshing.
                        300, 301, 302 -> {
                            iView?.setRefreshing(false, !model.loadedSuccess)
                            iView?.onTabSelected(code)
                            if (code == 302) {
                                GalnoToApplication.getAppComponents().featureFlags?.setRestricted(true)
                            }
                        }

                        303 -> {
                            iView?.onTabSelected(code)
                        }

                        else -> {
                            mvpView?.showToast(msg)
                            iView?.setRefreshing(false, !model.loadedSuccess)
                        }
                    }
                }
            }
        )
    }

    /**
     * 在 MessageActivity 恢复时为指定用户发起请求。
     */
    fun openChat(uid: String) {
        // Watches for MessageActivity under this presenter's instanceId. The first resume sends
        // the request for uid and then cancels the search under the same key, so later resumes
        // send nothing.
        val registry = LifecycleRegistry.getAppActivityObserverRegistry()
        val instanceId = instanceId
        val name = MessageActivity::class.java.name
        registry.search(instanceId, name, object : ActivityObserver {
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                sendGreeting(uid)
                LifecycleRegistry.getAppActivityObserverRegistry().cancelSearch(
                    instanceId
                )
            }
        })
    }

    /* ----------------------------- Inner Helpers ---------------------------- */

    private fun sendGreeting(uid: String) {
        // The request carries the presenter's HTTP tag, the target uid, the fixed value 7 and
        // null.
        val request = ReadMessageRequest(
            getHttpTag(),
            uid,
            7,
            null
        )
        // A new RetryCallback is used for each request, so each one starts with its own retry
        // count.
        request.execute(RetryCallback(request))
    }

    private fun updatePelnoVelBanner(bean: GroupInfoListBean?) {
        if (getListType() == 0) {
            // Only list type 0 shows this banner. It is visible only when the response flag is
            // explicitly true, so a null bean hides it.
            val visible = bean?.showFemaleOnlyPelnoVelBanner == true
            iView?.setEmptyVisible(visible)
        }
    }

    private fun loadGroups() {
        // The full loading overlay appears only before the first successful load; later reloads
        // run without it.
        if (!model.loadedSuccess) {
            iView?.loadingController?.showLoading()
        }
        model.loadGroup(
            object : HttpCallback<GroupInfoListBean?> {
                override fun onSuccess(groupInfoListBean: GroupInfoListBean?) {
                    updatePelnoVelBanner(groupInfoListBean)
                    if (groupInfoListBean != null) {
                        applyGroupList(groupInfoListBean)
                        iView?.setFollowing(model.data.isEmpty())
                        adapter.setPullUpEnabled(!isListEnd())
                        // Only the main page stores the block and noPass flags in groupCache;
                        // checkPrivateMessageAllowed later reads block before sending a private
                        // message.
                        if (isMainPage()) {
                            GalnoToApplication.getAppRunCache()
                                .groupCache
                                .block = groupInfoListBean.block == true

                            GalnoToApplication.getAppRunCache()
                                .groupCache
                                .faceNoPass = groupInfoListBean.noPass == true
                        }
                    }
                    // Runs after the list is applied, whether or not the response was null, and
                    // the overlay is hidden before loadedSuccess is set.
                    iView?.setRefreshing(true, !model.loadedSuccess)
                    iView?.loadingController?.hide()
                    model.loadedSuccess = true
                }

                override fun onFailure(code: Int, msg: String) {
                    when (code) {
                        300, 301, 302 -> {
                            iView?.setRefreshing(false, !model.loadedSuccess)
                            iView?.onTabSelected(code)
                            if (code == 302) {
                                GalnoToApplication.getAppComponents().featureFlags?.setRestricted(true)
                            }
                        }

                        303 -> {
                            iView?.onTabSelected(code)
                        }

                        else -> {
                            mvpView?.showToast(msg)
                            iView?.setRefreshing(false, !model.loadedSuccess)
                        }
                    }
                }
            }
        )
    }

    /**
     * 请求失败时最多重试三次的回调。
     */
    internal class RetryCallback(private val request: ReadMessageRequest) :
        HttpCallback<String?> {
        /**
         * Counts failures of the single request this callback was created for.
         */
        private var retryCount = 0

        override fun onSuccess(result: String?) {
            // no-op
        }

        override fun onFailure(code: Int, msg: String) {
            // Uses post-increment, so counter values 0, 1 and 2 re-execute and 3 stops: at most
            // three retries, four attempts in all. A success does nothing, and the count is never
            // reset.
            val counter = retryCount++
            if (counter < 3) {
                request.execute(this)
            }
        }
    }

    /**
     * 列表触底时触发加载更多的监听器。
     */
    internal class LoadMoreListener(private val presenter: GroupFeedPresenter) :
        RetryLoadMoreAdapter.RetryListener {
        override fun onRetry() {
            // Footer retry goes straight to loadMoreGroups, whose isEnd and isLoading guards
            // decide whether a request is actually made.
            presenter.loadMoreGroups()
        }
    }

    /**
     * Adapter 点击事件的统一处理入口。
     */
    internal class ItemActionListener(
        private val presenter: GroupFeedPresenter,
        private val view: GroupFeedView,
        private val baseView: PlayerView
    ) : GroupFeedAdapter.OnGroupClickListener {
        override fun onItemTopClipped(position: Int) {
            view.removeItem(position)
        }

        override fun onToggleWords(position: Int) {
            // Rebinds the row with a payload so only the expand or collapse state of the text
            // changes.
            presenter.adapter.notifyItemChanged(position, "toggle_all_words")
        }

        override fun onBadgeClick(position: Int, groupInfoBean: GroupInfoBean) {
            // The same analytics point is recorded with a different page label depending on
            // isMainPage.
            if (presenter.isMainPage()) {
                StatisticsReporter.getInstance().trackPoint(
                    AnalyticsEvents.instance.playmatesMessageClick,
                    "广场页"
                )
            } else {
                StatisticsReporter.getInstance().trackPoint(
                    AnalyticsEvents.instance.playmatesMessageClick,
                    "我赞过的列表"
                )
            }

            if (groupInfoBean.hasMatch == true) {
                view.showToast(groupInfoBean.uid)
            } else {
                // Users not yet matched go through checkPrivateMessageAllowed, run from the
                // callback given to setLoadingState.
                view.setLoadingState(false) {
                    checkPrivateMessageAllowed(
                        groupInfoBean,
                        baseView,
                        presenter
                    )
                }
            }
        }

        override fun onArrowClick(position: Int, groupInfoBean: GroupInfoBean) {
            // The owner of a group is shown its info; anyone else goes to showJoinResult with the
            // fixed value 1, uid and gId.
            if (presenter.isOwnGroup(groupInfoBean)) {
                view.showGroupInfo(position, groupInfoBean)
            } else {
                view.showJoinResult(position, 1, groupInfoBean.uid, groupInfoBean.gId)
            }
        }

        override fun onLikeClick(position: Int, groupInfoBean: GroupInfoBean) {
            // While a like request for this gId is still pending, further taps are ignored.
            // likeDoing marks the request pending, and likeDone in the callbacks clears it on
            // success or on ordinary failure.
            if (GalnoToApplication.getAppRunCache().groupCache.checkLikeDoing(groupInfoBean.gId)) {
                return
            }
            // Unlike is applied before the request: stared and likeNum change, the item leaves the
            // like cache and is rebound. UnlikeCallback restores the old state on failure; for
            // example, 3 drops to 2 and returns to 3 if the request fails.
            if (groupInfoBean.stared == true) {
                GalnoToApplication.getAppRunCache().groupCache
                    .likeDoing(groupInfoBean.gId)
                groupInfoBean.stared = false
                groupInfoBean.likeNum = groupInfoBean.likeNum - 1
                GalnoToApplication.getAppRunCache().groupCache.removeLikeGroup(groupInfoBean)
                presenter.adapter.notifyItemChanged(position, "group_like")
                presenter.model.likeGroup(
                    groupInfoBean.gId,
                    false,
                    UnlikeCallback(
                        baseView,
                        position,
                        presenter,
                        groupInfoBean
                    )
                )
            } else {
                // Like is applied the same way in advance, with +1, a rebind that plays the like
                // animation, a feed refresh and a scroll to the top before the request starts.
                StatisticsReporter.getInstance().trackPointWithParam(
                    AnalyticsEvents.instance.playmatesLikeClick
                )
                groupInfoBean.stared = true
                groupInfoBean.likeNum = groupInfoBean.likeNum + 1
                GalnoToApplication.getAppRunCache().groupCache.addLikeGroup(groupInfoBean)
                presenter.adapter.notifyItemChanged(position, "group_like_animation")
                view.refreshFeed()
                GalnoToApplication.getAppRunCache().groupCache
                    .likeDoing(groupInfoBean.gId)
                view?.scrollToTop()
                presenter.model.likeGroup(
                    groupInfoBean.gId,
                    true,
                    LikeCallback(
                        baseView,
                        position,
                        presenter,
                        groupInfoBean
                    )
                )
            }
        }

        override fun onImageClick(position: Int, groupInfoBean: GroupInfoBean) {
            // Hands the position and bean to the view, which decides what an image tap does.
            view.updateGroup(position, groupInfoBean)
        }

        override fun onThumbClick(position: Int, groupInfoBean: GroupInfoBean) {
            // Tapping the thumbnail of one's own group does nothing; other groups open the detail
            // view.
            if (!presenter.isOwnGroup(groupInfoBean)) {
                view.showGroupDetail(groupInfoBean)
            }
        }

        /**
         * 校验是否允许向目标用户发私信，并触发基础请求。
         */
        private fun checkPrivateMessageAllowed(
            groupInfoBean: GroupInfoBean,
            playerView: PlayerView,
            presenter: GroupFeedPresenter
        ) {
            // Three checks run in order: the per-user daily message limit in groupCache, then the
            // block flag stored by loadGroups, and only then fetchMessageContent. The first check
            // that fails shows its toast and stops.
            val canProceed = GalnoToApplication
                .getAppRunCache()
                .groupCache
                .canSendGroupMessage(groupInfoBean.uid)
            if (!canProceed) {
                playerView.showToast("今日私信次数已达上限，请明日再发")
            } else if (GalnoToApplication.getAppRunCache().groupCache.block) {
                playerView.showToast("你因违规行为，已被限制发送私信")
            } else {
                presenter.fetchMessageContent(groupInfoBean.gId, groupInfoBean)
            }
        }

        /**
         * Settles an unlike made in advance. Success clears the pending mark and broadcasts
         * "group_like" with count 0, so other feeds lower their like count.
         */
        internal class UnlikeCallback(
            private val playerView: PlayerView?,
            private val position: Int,
            private val presenter: GroupFeedPresenter,
            private val groupInfoBean: GroupInfoBean
        ) :
            HttpCallback<String?> {
            override fun onSuccess(result: String?) {
                val bean = groupInfoBean
                GalnoToApplication.getAppRunCache().groupCache.likeDone(bean.gId)
                val likeEventData = EventData(presenter.instanceId)
                likeEventData.payload = bean.gId
                likeEventData.count = 0
                EventBus.dispatchWithData("group_like", likeEventData)
            }

            override fun onFailure(errorCode: Int, msg: String) {
                val bean = groupInfoBean

                // Error 1007 shows a deleted-post toast and removes the item at its current
                // position, found again by gId rather than the captured position. It also drops
                // the group from both caches and broadcasts "group_delete_item" so other feeds
                // remove it too.
                if (errorCode == 1007) {
                    playerView?.showToast("帖子已被删除")
                    val currentPosition = presenter.model.findPositionByGid(bean.gId)
                    if (currentPosition >= 0) {
                        presenter.removeItemAt(currentPosition)
                    }
                    GalnoToApplication.getAppRunCache().groupCache
                        .removeCreateGroup(bean)
                    GalnoToApplication.getAppRunCache().groupCache.removeLikeGroup(bean)

                    val eventData = EventData(presenter.instanceId)
                    eventData.payload = bean.gId
                    EventBus.dispatchWithData("group_delete_item", eventData)
                } else {
                    // Any other failure undoes the unlike: the star and the +1 return, the item
                    // goes back into the like cache, and the row at the captured position is
                    // rebound.
                    bean.stared = true
                    bean.likeNum = bean.likeNum + 1
                    GalnoToApplication.getAppRunCache().groupCache.addLikeGroup(bean)
                    presenter.adapter.notifyItemChanged(position, "group_like")
                    GalnoToApplication.getAppRunCache().groupCache
                        .likeDone(bean.gId)
                    playerView?.showToast(msg)
                }
            }
        }

        /**
         * Settles a like made in advance. Success broadcasts "group_like" with count 1 so other
         * feeds raise their like count.
         */
        internal class LikeCallback(
            private val playerView: PlayerView?,
            private val position: Int,
            private val presenter: GroupFeedPresenter,
            private val groupInfoBean: GroupInfoBean
        ) :
            HttpCallback<String?> {
            override fun onSuccess(result: String?) {
                val bean = groupInfoBean
                GalnoToApplication.getAppRunCache().groupCache.likeDone(bean.gId)
                val likeEventData = EventData(presenter.instanceId)
                likeEventData.payload = bean.gId
                likeEventData.count = 1
                EventBus.dispatchWithData("group_like", likeEventData)
            }

            override fun onFailure(errorCode: Int, msg: String) {
                val bean = groupInfoBean

                if (errorCode == 1007) {
                    playerView?.showToast("帖子已被删除")
                    val currentPosition = presenter.model.findPositionByGid(bean.gId)
                    if (currentPosition >= 0) {
                        presenter.removeItemAt(currentPosition)
                    }
                    GalnoToApplication.getAppRunCache().groupCache
                        .removeCreateGroup(bean)
                    GalnoToApplication.getAppRunCache().groupCache.removeLikeGroup(bean)

                    val eventData = EventData(presenter.instanceId)
                    eventData.payload = bean.gId
                    EventBus.dispatchWithData("group_delete_item", eventData)
                } else {
                    // A failed like is undone: the star is cleared, the -1 is applied, and the
                    // item leaves the like cache before the row is rebound.
                    bean.stared = false
                    bean.likeNum = bean.likeNum - 1
                    GalnoToApplication.getAppRunCache().groupCache.removeLikeGroup(bean)
                    GalnoToApplication.getAppRunCache().groupCache
                        .likeDone(bean.gId)
                    presenter.adapter.notifyItemChanged(position, "group_like")
                    playerView?.showToast(msg)
                }
            }
        }
    }

    /**
     * 延迟重新加载列表的 Handler。
     */
    internal class LoadHandler(groupListPresenter: GroupFeedPresenter) :
        WeakMainHandler<GroupFeedPresenter>(groupListPresenter) {
        /**
         * Does nothing once the presenter has been collected. Otherwise it reloads the first page
         * and scrolls to the first item; get() is called twice, and each call may return null on
         * its own.
         */
        override fun handleMessage(message: Message) {
            get()?.loadGroups()
            val presenter: GroupFeedPresenter? = get()
            presenter?.iView?.scrollToFirstItem()
        }
    }

    /* -------------------------- Inner Classes & Utils ----------------------- */

    private fun createAdapter(
        presenter: GroupFeedPresenter,
        iView: GroupFeedView,
        playerView: PlayerView
    ): RetryLoadMoreAdapter {
        // The adapter receives the model itself, so it reads the same list the presenter mutates.
        // The fourth argument is the negation of isMainPage, and the ItemActionListener routes row
        // clicks back to this presenter and view.
        val groupAdapter = GroupFeedAdapter(
            presenter.context,
            presenter.model,
            presenter.model.showMessage,
            !presenter.model.isMainPage,
            ItemActionListener(presenter, iView, playerView)
        )
        // Wrapping adds the load-more footer whose retry calls loadMoreGroups through
        // LoadMoreListener.
        return RetryLoadMoreAdapter(groupAdapter, LoadMoreListener(presenter))
    }
}
