/*
 * Backs a two-tab history screen of liked and passed-over users, both read from the app run cache.
 * It turns the cached lists into row models held in one UI state flow, and sends one-shot dialogs
 * and notices through a buffered shared flow. The screen sets pendingLikePreview or
 * pendingPassPreview before opening a preview, then passes the returned Intent to the matching
 * applyPreviewResult method. Likes made on the pass tab wait in tempInsertList. They reach the
 * like cache only when the user returns to the like tab or when the ViewModel is cleared.
 * Event-bus registration happens in init and is undone in onCleared, along with cancelling every
 * request tagged with httpTag.
 */
package com.zendator.galnoto.recommend.viewmodel

import android.content.Intent
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewModelScope
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.widget.page.PageState
import com.zendator.framework.data.recommend.LikeTodayBean
import com.zendator.framework.data.recommend.PassTodayBean
import com.zendator.framework.utils.DateUtils
import com.zendator.framework.utils.StringUtils
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvvm.BaseViewModel
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.GalnoToHttp
import com.zendator.galnoto.http.api.recommend.LikeTodayApi
import com.zendator.galnoto.http.api.recommend.PassTodayApi
import com.zendator.galnoto.http.api.recommend.RecommendCtrlLikeApi
import com.zendator.framework.data.recommend.LikeTodayResponseBean
import com.zendator.framework.data.recommend.PassTodayResponseBean
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.screen.recommend.RecommendHistoryUiState
import com.zendator.galnoto.screen.recommend.RhLikeRow
import com.zendator.galnoto.screen.recommend.RhPassRow
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.superlike.SuperLikeAction
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 推荐历史页 ViewModel。
 *
 * 页面状态通过 [uiState] 暴露，一次性事件（弹窗 / 匹配等）通过 [effects] 广播，由 Screen 收集处理。
 */
class RecommendHistoryViewModel : BaseViewModel(), GalnoToEventReceiveListener {

    // ─── StateFlow ────────────────────────────────────────────────────

    private val _uiState = MutableStateFlow(RecommendHistoryUiState())
    /**
     * Read-only view of the state; every change in this class goes through _uiState.update, so
     * each rebuild copies the previous state and replaces only its own fields.
     */
    val uiState: StateFlow<RecommendHistoryUiState> = _uiState.asStateFlow()

    // ─── One-shot effects ─────────────────────────────────────────────

    /**
     * 一次性副作用流（弹窗等）。
     *
     * `extraBufferCapacity=16` 为突发的多个 emit 留出缓冲。
     */
    private val _effects = MutableSharedFlow<RecommendHistoryEffect>(extraBufferCapacity = 16)
    /**
     * With 16 extra buffer slots, emit suspends only after 16 undelivered effects are waiting.
     * Each emit runs in its own viewModelScope coroutine, so callers never block.
     */
    val effects: SharedFlow<RecommendHistoryEffect> = _effects.asSharedFlow()

    // ─── 内部数据结构 ─────────────────────────────────────────────────

    /** 在无感列表中喜欢后暂存的 item，回到喜欢 tab 或离开页面时插入喜欢列表顶部 */
    private val tempInsertList: MutableList<LikeTodayBean> = ArrayList()

    /** 每个 uid 在本页面的 flipMode 计数，每次状态变化 +1 */
    private val superFlipLike = LinkedHashMap<String, Int>()
    /**
     * Pass-tab counterpart of superFlipLike, read by rebuildPassRows. Both maps live only as long
     * as this ViewModel and are never cleared.
     */
    private val superFlipPass = LinkedHashMap<String, Int>()

    /**
     * 预览页返回（喜欢 tab）：judge > 1 表示超喜欢。
     *
     * Screen 拿到预览页结果后调用，VM 根据结果：
     * 1. 更新本地 item 状态
     * 2. 带有 quiet 结果时发 [RecommendHistoryEffect.SuperLikedNotice]
     *
     * 依赖 [pendingLikePreview]，Screen 调用此方法前应已设好。
     */
    fun applyPreviewResultLike(data: Intent?) {
        // A missing Intent or extra gives 0, which takes no super-like branch below.
        val judge = data?.getIntExtra("judge", 0) ?: 0
        val superLikeComment = data?.getStringExtra("recommend_super_like_comment")
        // Without a target nothing is applied, and pendingLikePreview is left as it is.
        val target = pendingLikePreview ?: return
        // Commenting stays allowed only while no super-like comment came back; a null or empty
        // comment both give true.
        target.canComment = superLikeComment.isNullOrEmpty()
        // Example: judge 2 or 3 marks the item as super-liked (judge 2, status 1); judge 1 keeps
        // its current judge and status.
        if (judge > 1) { // 超喜欢
            target.judge = 2
            target.status = 1
            // Bumping the flip counter also rebuilds the like rows, so the changed card is
            // redrawn.
            bumpLikeFlip(target.uid)
        }
        // The notice is sent only when the preview explicitly returned the quiet flag, whatever
        // its value.
        if (data?.hasExtra("recommend_super_like_quiet") == true) {
            val isQuiet = data.getBooleanExtra("recommend_super_like_quiet", false)
            viewModelScope.launch {
                _effects.emit(
                    RecommendHistoryEffect.SuperLikedNotice(
                        target.gender,
                        isQuiet,
                        superLikeComment
                    )
                )
            }
        }
        // The super-like count may have changed in the preview, so the header is re-read from the
        // profile.
        refreshSuperHeader()
        pendingLikePreview = null
    }

    /**
     * 预览页返回（无感 tab）：带回 match / judge / isQuiet / comment。
     */
    fun applyPreviewResultPass(data: Intent?) {
        val target = pendingPassPreview ?: return
        val match = data?.getParcelableExtra<RecommendMatchBean>("recommend_match_matchbean")
        val isQuiet = data?.getBooleanExtra("recommend_super_like_quiet", false) ?: false
        val superLikeComment = data?.getStringExtra("recommend_super_like_comment")
        val list = GalnoToApplication.getAppRunCache().passTodayResponseBean?.userList ?: return
        // An item already liked is removed from the pass list. Otherwise it is updated in place; a
        // missing judge extra counts as 2.
        if (target.isLiked) {
            list.remove(target)
            rebuildPassRows()
        } else {
            target.judge = data?.getIntExtra("judge", 2) ?: 2
            target.matched = match?.match?.isNotEmpty() == true
            bumpPassFlip(target.uid)
        }

        // Builds the like-tab copy of the passed user, stamped with today's date in the same
        // yyyy-M-d form that rebuildLikeRows groups by.
        val likeTodayBean = LikeTodayBean().also { like ->
            like.judgeAt = SimpleDateFormat("yyyy-M-d", Locale.getDefault())
                .format(Date())
            like.matched = match?.match?.isNotEmpty() == true
            like.judge = target.judge
            // Status rule: matched gives 2, super-like (judge 2 or 3) gives 1, anything else 0.
            // Example: judge 1 with no match gives status 0.
            like.status = when {
                like.matched -> 2
                like.judge == 2 || like.judge == 3 -> 1
                else -> 0
            }
            like.origin = target.origin
            like.gender = target.gender
            like.age = target.age
            like.education = target.education
            like.employer = target.employer
            like.occupation = target.occupation
            like.uid = target.uid
            like.name = target.name
            like.avatar = target.avatar
        }
        // Only a user not already liked is queued for the like tab, which keeps duplicate entries
        // out of the like list.
        if (!target.isLiked) {
            insertLikeFromPass(likeTodayBean)
        }
        refreshSuperHeader()

        viewModelScope.launch {
            // At most one effect is sent. A non-empty match wins over the super-like notice, and a
            // plain like (judge 1) sends nothing.
            when {
                // 互相喜欢（match 非空）优先触发匹配对话框
                !match?.match.isNullOrEmpty() -> _effects.emit(
                    RecommendHistoryEffect.MatchPass(target, match!!)
                )
                // 单向超喜欢 → 超喜欢提示
                likeTodayBean.judge >= 2 -> _effects.emit(
                    RecommendHistoryEffect.SuperLikedNotice(
                        likeTodayBean.gender, isQuiet, superLikeComment
                    )
                )
            }
        }
        // Cleared only after a successful apply, so an early return keeps the pending target.
        pendingPassPreview = null
    }

    // ─── Preview 状态（Screen 打开预览页之前设置，预览结果返回时消费）─────

    /** 预览页 — 喜欢 tab 的当前目标 */
    var pendingLikePreview: LikeTodayBean? = null

    /** 预览页 — 无感 tab 的当前目标 */
    var pendingPassPreview: PassTodayBean? = null

    // ─── 主要方法 ─────────────────────────────────────────────────────

    fun applyIntent(intent: Intent) {
        // The source page is stored for the like route and, joined with a fixed label, for the
        // pass route.
        val fromPage = intent.getStringExtra("key_from")
        val passHistory = intent.getBooleanExtra(
            "pass_history",
            false
        )
        // Tab 1 is the pass tab and tab 0 the like tab. Entering on the pass tab zeroes the stored
        // tip date, so maybeShowPassTip stops showing the tip.
        val selectedTab = if (passHistory) {
            // 直接进入无感 tab 时清除 tip 日期
            GalnoToApplication.getAppRunCache().showPassTodayTipDate = 0L
            1
        } else {
            0
        }
        _uiState.update {
            it.copy(
                selectedTab = selectedTab,
                routeFromLike = fromPage,
                routeFromPass = PointConstants.joinFrom(fromPage, "进无感的人"),
                // 直接进入无感 tab 时不再显示 tip
                showPassTabTip = if (passHistory) false else it.showPassTabTip
            )
        }
        // 落在喜欢 tab 时检查是否需要显示无感 tab 的 tip
        if (!passHistory) maybeShowPassTip()
    }

    /**
     * Skips the call while a like load is in flight, which stops repeated or retry calls from
     * sending duplicate requests.
     */
    fun loadLikeTodayIfNeeded() {
        if (_uiState.value.likeLoadState == PageState.Loading) return
        if (!GalnoToApplication.getAppRunCache().likeTodayCache.checkAvailability()) {
            _uiState.update { it.copy(likeLoadState = PageState.Loading) }
            LikeTodayApi(httpTag, DateUtils.getHourZoneOffset()).requestPostJson(
                object : HttpListener<LikeTodayResponseBean> {
                    // A null body is handled like a failure, and its retry action calls this
                    // method again.
                    override fun requestSuccess(t: LikeTodayResponseBean?) {
                        if (t == null) {
                            _uiState.update {
                                it.copy(likeLoadState = PageState.ErrorRetry { loadLikeTodayIfNeeded() })
                            }
                            return
                        }
                        // Records the caller's privilege state with the response; the cache-hit
                        // branch compares it later to detect a change in privilege.
                        t.isLastTimeVip = GalnoToApplication.getMyProfile().inSuperPrivilege()
                        // The cache is written before rebuildLikeRows, because that rebuild reads
                        // the list from the cache and not from t.
                        GalnoToApplication.getAppRunCache().likeTodayCache.setLikeTodayResponse(t)
                        updateExchangeData(t.viewMonth, t.canSuper, t.superNum)
                        rebuildLikeRows()
                        // Only a fresh network response recalibrates today's like counter; the
                        // cache-hit branch leaves it alone.
                        calibrateLikeTodayCounter(t)
                        val hasList = !t.userList.isNullOrEmpty()
                        _uiState.update {
                            it.copy(
                                likeLoadState = PageState.Hidden,
                                maxNum = t.maxNum,
                                likeUnlockStripVisible = !GalnoToApplication.getMyProfile().inSuperPrivilege() && hasList
                            )
                        }
                        syncSuperCountHeader()
                    }

                    override fun requestFailed(code: Int, msg: String) {
                        _uiState.update {
                            it.copy(likeLoadState = PageState.ErrorRetry { loadLikeTodayIfNeeded() })
                        }
                    }
                }
            )
        } else {
            // The non-null assertion relies on checkAvailability having just reported a usable
            // cached bean.
            val bean = GalnoToApplication.getAppRunCache().likeTodayCache.getLikeTodayRecommendBean()!!
            // If privilege changed since the cache was filled, the cache is invalidated and this
            // method runs again.
            if (GalnoToApplication.getMyProfile().inSuperPrivilege() != bean.isLastTimeVip) {
                GalnoToApplication.getAppRunCache().likeTodayCache.unAvailability()
                loadLikeTodayIfNeeded()
                return
            }
            updateExchangeData(bean.viewMonth, bean.canSuper, bean.superNum)
            rebuildLikeRows()
            val hasList = !bean.userList.isNullOrEmpty()
            _uiState.update {
                it.copy(
                    likeLoadState = PageState.Hidden,
                    likeUnlockStripVisible = !GalnoToApplication.getMyProfile().inSuperPrivilege() && hasList
                )
            }
            syncSuperCountHeader()
        }
    }

    /**
     * Same in-flight guard as the like loader, keyed on passLoadState.
     */
    fun loadPassTodayIfNeeded() {
        if (_uiState.value.passLoadState == PageState.Loading) return
        val response = GalnoToApplication.getAppRunCache().passTodayResponseBean
        if (response != null) {
            // The cache counts only when it is from today. Example: cached dayInYear 45 while
            // today is day 46 drops the cache and sends a new request.
            if (Calendar.getInstance()[Calendar.DAY_OF_YEAR] == response.dayInYear) {
                rebuildPassRows()
                val hasList = !response.userList.isNullOrEmpty()
                _uiState.update {
                    it.copy(
                        passLoadState = PageState.Hidden,
                        passUnlockStripVisible = !GalnoToApplication.getMyProfile().inSuperPrivilege() && hasList
                    )
                }
                return
            } else {
                // 缓存不是今天的，重新请求
                GalnoToApplication.getAppRunCache().passTodayResponseBean = null
            }
        }
        _uiState.update { it.copy(passLoadState = PageState.Loading) }
        PassTodayApi(httpTag, DateUtils.getHourZoneOffset()).requestPostJson(
            object : HttpListener<PassTodayResponseBean> {
                // A null body shows the retry state and leaves the cache untouched.
                override fun requestSuccess(t: PassTodayResponseBean?) {
                    if (t == null) {
                        _uiState.update {
                            it.copy(passLoadState = PageState.ErrorRetry { loadPassTodayIfNeeded() })
                        }
                        return
                    }
                    // Stored before rebuildPassRows, which reads the list from the cache.
                    GalnoToApplication.getAppRunCache().passTodayResponseBean = t
                    rebuildPassRows()
                    val hasList = !t.userList.isNullOrEmpty()
                    _uiState.update {
                        it.copy(
                            passLoadState = PageState.Hidden,
                            passUnlockStripVisible = !GalnoToApplication.getMyProfile().inSuperPrivilege() && hasList
                        )
                    }
                }

                override fun requestFailed(code: Int, msg: String) {
                    _uiState.update {
                        it.copy(passLoadState = PageState.ErrorRetry { loadPassTodayIfNeeded() })
                    }
                }
            }
        )
    }

    /**
     * Reads the previous tab before the update so that a move from pass (1) to like (0) can flush
     * the pending likes through backFromPass.
     */
    fun onTabSelected(index: Int) {
        val prev = _uiState.value.selectedTab
        _uiState.update { it.copy(selectedTab = index) }
        if (index == 0 && prev == 1) backFromPass()
        // Opening the pass tab dismisses its tip for good by zeroing the stored date.
        if (index == 1) dismissPassTabTip()
    }

    fun onLikeSubTabSelected(index: Int) {
        // Clamps the index to 0 or 1; example: 5 becomes 1 and -1 becomes 0. The rebuild is needed
        // because the waiting-row merge depends on which sub-tab is shown.
        _uiState.update { it.copy(likeSubTab = index.coerceIn(0, 1)) }
        rebuildLikeRows()
    }

    fun onPassLikeClick(passBean: PassTodayBean) {
        // The preview scroll ratio cached for this uid goes with the like request and is removed
        // only on success.
        val scroll = GalnoToApplication.getAppRunCache().previewScrollRatioCache.getRatio(passBean.uid)
        RecommendCtrlLikeApi(
            httpTag,
            passBean.uid,
            scroll,
            false,
            false,
            false,
            true
        ).requestPostJson(object : HttpListener<RecommendMatchBean> {
            override fun requestSuccess(t: RecommendMatchBean?) {
                GalnoToApplication.getAppRunCache().previewScrollRatioCache.removeRatio(passBean.uid)
                // The pass item becomes a plain like (judge 1), and its flip counter is bumped so
                // the pass card is redrawn.
                passBean.judge = 1
                passBean.matched = t?.match?.isNotEmpty() == true
                bumpPassFlip(passBean.uid)

                // 把这条转入"喜欢"tab
                val likeBean = LikeTodayBean().also { like ->
                    like.judgeAt = SimpleDateFormat("yyyy-M-d", Locale.getDefault())
                        .format(Date())
                    like.matched = passBean.matched
                    like.judge = passBean.judge
                    like.gender = passBean.gender
                    like.age = passBean.age
                    like.education = passBean.education
                    like.employer = passBean.employer
                    like.occupation = passBean.occupation
                    like.uid = passBean.uid
                    like.name = passBean.name
                    like.avatar = passBean.avatar
                    like.origin = passBean.origin
                    // Matched gives status 2, otherwise 0. A like made this way never gets status
                    // 1.
                    like.status = if (t?.match?.isNotEmpty() == true)
                        2
                    else
                        0
                }
                // The new like goes into tempInsertList and reaches the like cache only through
                // backFromPass or onCleared.
                insertLikeFromPass(likeBean)
                GalnoToApplication.getAppRunCache().likeTodayCache.increaseLikeToday()
                GalnoToApplication.getAppRunCache().cacheAvatarForLiked(likeBean.avatar)
                OneToMoreEventServices.postEmptyEvent(
                    "like_today_changed", tag
                )
                // Sends the liked uid on the check_recover event; the events here carry this
                // ViewModel's tag as sender.
                OneToMoreEventServices.postEvent(
                    "check_recover",
                    GalnoToEventData(tag).also { it.entity = passBean.uid }
                )
                OneToMoreEventServices.postEmptyEvent(
                    "POST_REFRESH", ""
                )
                rebuildPassRows()

                // Only a non-empty match sends an effect; a plain like ends with the rebuilt rows.
                viewModelScope.launch {
                    if (!t?.match.isNullOrEmpty()) {
                        _effects.emit(RecommendHistoryEffect.MatchPass(passBean, t!!))
                    }
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                // Failure shows only a toast; the item, the cache and the scroll ratio stay
                // unchanged.
                showToast(msg)
            }
        })
    }

    fun dismissPassTabTip() {
        // Zero makes maybeShowPassTip's greater-than-zero test fail, so the tip stays hidden.
        GalnoToApplication.getAppRunCache().showPassTodayTipDate = 0L
        _uiState.update { it.copy(showPassTabTip = false) }
    }

    /** 刷新顶部超喜欢次数 */
    fun refreshSuperHeader() {
        // Public entry point used by preview results, super-like success and events; it simply
        // re-reads the profile's super-like count.
        syncSuperCountHeader()
    }

    /**
     * 无感 tab 中喜欢后调用，把目标暂存到 tempInsertList 顶部（回到喜欢 tab 或离开页面时才写入缓存）。
     */
    fun insertLikeFromPass(likeTodayBean: LikeTodayBean) {
        // Insertion at index 0 puts the newest like first. Example: liking A and then B gives [B,
        // A], and that order is kept when the list goes to the like cache.
        tempInsertList.add(0, likeTodayBean)
    }

    /**
     * 从无感 tab 回到喜欢 tab：把 tempInsertList 插入喜欢缓存的 userList 顶部，
     * 并把对应用户从无感列表中移除，然后重建喜欢 rows。
     */
    private fun backFromPass() {
        // Nothing to flush; an empty temp list leaves both tabs unchanged.
        if (tempInsertList.isEmpty()) return
        val cache = GalnoToApplication.getAppRunCache().likeTodayCache
        // Without a cached like response the temp items stay queued for a later flush.
        val likeBean = cache.getLikeTodayRecommendBean() ?: return
        if (likeBean.userList == null) likeBean.userList = ArrayList()
        // 在 userList 前插入全部 temp item
        likeBean.userList!!.addAll(0, tempInsertList.toList())
        // 再把 temp item 从无感列表的 userList 里移除
        removeMatchingUsersFromPass(tempInsertList)
        // Entries that matched a pass user were already removed by removeMatchingUsersFromPass,
        // and clear drops any left over.
        tempInsertList.clear()
        // Seeding from the strict rows resets the waiting sub-tab to the current status 0/1 set,
        // so the new items show up there.
        rebuildLikeRows(seedWaitingRowsFromStrict = true)
        _uiState.update {
            it.copy(
                likeLoadState = PageState.Hidden,
                likeUnlockStripVisible = !GalnoToApplication.getMyProfile().inSuperPrivilege() &&
                    currentLikeUserList().isNotEmpty()
            )
        }
    }

    // ─── 广播接收 ─────────────────────────────────────────────────────

    override fun eventReceive(action: String, data: GalnoToEventData) {
        // Events sent by this ViewModel are ignored, so its own broadcasts do not trigger a second
        // rebuild.
        if (data.from == tag) return
        when (action) {
            "pay_success" -> {
                refreshSuperHeader()
                rebuildLikeRows()
                rebuildPassRows()
                val payFrom = data.entity
                // Payment sources 2 and 3 force a reload of both lists from the network, because
                // privilege-dependent data may have changed. Other sources only rebuild from the
                // cache.
                if (payFrom is Int) {
                    if (payFrom == 2 || payFrom == 3) {
                        GalnoToApplication.getAppRunCache().likeTodayCache.unAvailability()
                        loadLikeTodayIfNeeded()
                        GalnoToApplication.getAppRunCache().passTodayResponseBean = null
                        loadPassTodayIfNeeded()
                    }
                }
            }

            "send_regard_success" -> {
                // The entity must be a uid string; anything else ends handling.
                val uid = data.entity as? String ?: return
                GalnoToApplication.getAppRunCache().likeTodayCache.getLikeTodayRecommendBean()?.userList?.let { users ->
                    for (item in users) {
                        // Every cached entry with that uid gets regard 2, then the rows are
                        // rebuilt from the cache.
                        if (item.uid == uid) item.regard = 2
                    }
                }
                rebuildLikeRows()
            }

            "edu_veri_status" -> {
                rebuildLikeRows()
                rebuildPassRows()
            }

            "super_count_change" -> {
                refreshSuperHeader()
            }
        }
    }

    // ─── 内部方法 ─────────────────────────────────────────────────────

    /**
     * 把 tempInsertList 中的用户从无感列表的 userList 里删除（同时从 tempInsertList 中移除匹配项），
     * 然后重建无感 rows。
     */
    private fun removeMatchingUsersFromPass(tempInsertList: MutableList<LikeTodayBean>) {
        // Returns without touching tempInsertList when there is no pass cache or list, so callers
        // clear it themselves.
        val passToday = GalnoToApplication.getAppRunCache().passTodayResponseBean ?: return
        val passUsers = passToday.userList ?: return
        if (passUsers.isEmpty()) return
        // Walks backwards so that removeAt(i) shifts only entries already visited.
        for (i in passUsers.indices.reversed()) {
            val uid = passUsers[i].uid
            for (index in tempInsertList.indices) {
                // The break after removing from the temp list stops the inner loop before its
                // changed indices are used. Each pass entry consumes at most one temp entry.
                if (uid == tempInsertList[index].uid) {
                    tempInsertList.removeAt(index)
                    passUsers.removeAt(i)
                    break
                }
            }
        }
        rebuildPassRows()
    }

    /**
     * 以当天日期计数喜欢列表开头的条目，遇到第一条非今天的条目时写入今日喜欢次数并广播。
     */
    private fun calibrateLikeTodayCounter(t: LikeTodayResponseBean) {
        // Same yyyy-M-d format that the like beans use for judgeAt, so the string comparison below
        // matches today's entries.
        val today = SimpleDateFormat("yyyy-M-d", Locale.getDefault()).format(Date())
        val users = t.userList ?: return
        var count = 0
        for (bean in users) {
            // Counts the leading run of today's entries. Example: [today, today, yesterday] writes
            // 2 on reaching the third entry and broadcasts the change.
            if (bean.judgeAt == today) {
                count++
                continue
            }
            GalnoToApplication.getAppRunCache().likeTodayCache.setLikeToday(count)
            OneToMoreEventServices.postEmptyEvent("like_today_changed", hashCode().toString())
            return
        }
    }

    /** 累加该 uid 的 flipMode 并重建喜欢 rows */
    private fun bumpLikeFlip(uid: String) {
        // Example: the first bump stores 1 and the next stores 2. A changed value makes the row
        // model differ, so the card is redrawn.
        superFlipLike[uid] = (superFlipLike[uid] ?: 0) + 1
        rebuildLikeRows()
    }

    private fun bumpPassFlip(uid: String) {
        superFlipPass[uid] = (superFlipPass[uid] ?: 0) + 1
        rebuildPassRows()
    }

    /**
     * 从当前喜欢缓存的 userList 重建两个喜欢分组：
     *   - likeAllRows = 全量 + 日期分组条
     *   - likeWaitingRows = 仅 status == 0/1；当前处于该子 tab 时与已显示的卡合并，避免已显示的卡消失。
     *
     * [seedWaitingRowsFromStrict]：为 true 时以新计算的 waiting rows 作为合并基础（[backFromPass] 使用）。
     */
    private fun rebuildLikeRows(seedWaitingRowsFromStrict: Boolean = false) {
        // Works on a copy of the cached list, and the uid map lets the merge swap stored rows for
        // their current beans.
        val users = currentLikeUserList()
        val uidToBean = LinkedHashMap<String, LikeTodayBean>().apply {
            for (u in users) this[u.uid] = u
        }
        val likeAllRows = mutableListOf<RhLikeRow>()
        val likeWaitingRows = mutableListOf<RhLikeRow>()
        var lastDate: String? = null
        for (bean in users) {
            // A header is added when a non-empty date differs from the one before. Entries with no
            // date fall under the previous header. Example: [d1, d1, d2] gives header d1, two
            // users, header d2, one user.
            if (!bean.judgeAt.isNullOrEmpty() && bean.judgeAt != lastDate) {
                lastDate = bean.judgeAt
                likeAllRows.add(RhLikeRow.DateHeader(lastDate!!))
            }
            val flipMode = superFlipLike[bean.uid] ?: 0
            likeAllRows.add(RhLikeRow.User(bean, flipMode))
            // Waiting rows hold statuses 0 and 1 only, so status 2 (matched) appears only in the
            // full list.
            if (bean.status == 0 ||
                bean.status == 1
            ) {
                likeWaitingRows.add(RhLikeRow.User(bean, flipMode))
            }
        }
        _uiState.update { prev ->
            val waitingFromPrev = if (
                seedWaitingRowsFromStrict && prev.likeSubTab == 1
            ) {
                likeWaitingRows
            } else {
                prev.likeWaitingRows
            }
            // On sub-tab 1, cards already shown stay even after leaving status 0/1; the other
            // sub-tab takes the strict list directly.
            val nextWaitingRows = when (prev.likeSubTab) {
                1 -> mergeLikeWaitingRowsForStickyDisplay(
                    prev = waitingFromPrev,
                    strictWaitingRows = likeWaitingRows,
                    uidToBean = uidToBean
                )
                else -> likeWaitingRows
            }
            prev.copy(likeRows = likeAllRows, likeWaitingRows = nextWaitingRows)
        }
    }

    /**
     * 合并 waiting rows：先按原顺序保留已显示且仍在缓存中的卡，再追加新出现的 waiting 卡。
     */
    private fun mergeLikeWaitingRowsForStickyDisplay(
        prev: List<RhLikeRow>,
        strictWaitingRows: List<RhLikeRow>,
        uidToBean: Map<String, LikeTodayBean>
    ): List<RhLikeRow> {
        // Result order is the previous rows first, then new uids in cache order; addedUids keeps a
        // strict row from repeating a kept uid.
        val result = mutableListOf<RhLikeRow>()
        val addedUids = LinkedHashSet<String>()
        for (row in prev) {
            // Date headers are dropped, and so are users no longer in the cache. Kept rows are
            // rebuilt with the current bean and flip count.
            val userRow = row as? RhLikeRow.User ?: continue
            val bean = uidToBean[userRow.bean.uid] ?: continue
            val flipMode = superFlipLike[bean.uid] ?: 0
            result.add(RhLikeRow.User(bean, flipMode))
            addedUids.add(bean.uid)
        }
        for (row in strictWaitingRows) {
            val userRow = row as? RhLikeRow.User ?: continue
            val uid = userRow.bean.uid
            if (uid in addedUids) continue
            val bean = uidToBean[uid] ?: continue
            val flipMode = superFlipLike[bean.uid] ?: 0
            result.add(RhLikeRow.User(bean, flipMode))
            addedUids.add(uid)
        }
        return result
    }

    /**
     * Returns a fresh list, empty when the cache or its list is null, so callers can iterate while
     * the cache changes.
     */
    private fun currentLikeUserList(): List<LikeTodayBean> {
        val cached = GalnoToApplication.getAppRunCache().likeTodayCache.getLikeTodayRecommendBean()?.userList
        return if (cached.isNullOrEmpty()) ArrayList() else ArrayList(cached)
    }

    /**
     * 从无感列表缓存重建 passRows，按 judgeAt 分组插入日期条（无 judgeAt 的按今天处理）。
     */
    private fun rebuildPassRows() {
        // A missing cache or list gives empty rows, which still replace the previous pass rows.
        val users: List<PassTodayBean> =
            GalnoToApplication.getAppRunCache().passTodayResponseBean?.userList.orEmpty()
        val rows = mutableListOf<RhPassRow>()
        var lastDate: String? = null
        val locale = Locale.getDefault()
        val today = SimpleDateFormat("yyyy-M-d", locale).format(Date())
        // Privilege is read once per rebuild and stored both in each row and in the state.
        val isSuper = GalnoToApplication.getMyProfile().inSuperPrivilege()

        for (bean in users) {
            // A null date is filed under today. A header is added each time the key changes, so a
            // date that comes back later gets a second header.
            val dateKey = bean.judgeAt ?: today
            if (lastDate != dateKey) {
                lastDate = dateKey
                rows.add(RhPassRow.DateHeader(dateKey))
            }
            val flipMode = superFlipPass[bean.uid] ?: 0
            rows.add(RhPassRow.User(bean, flipMode, isSuper))
        }
        _uiState.update { it.copy(passRows = rows, passInSuperPrivilege = isSuper) }
    }

    /** 把当前超喜欢剩余次数同步到顶部显示 */
    private fun syncSuperCountHeader() {
        // The header text is the profile's super-like count as a decimal string.
        val current = GalnoToApplication.getMyProfile().superLikeCount.toString()
        _uiState.update { it.copy(superLikeCountText = current) }
    }

    /**
     * 无感 tab tip：记录的日期大于 0 且等于今天开始时间时显示。
     */
    private fun maybeShowPassTip() {
        val cache = GalnoToApplication.getAppRunCache()
        // Example: a stored value equal to today's start shows the tip; yesterday's start or 0
        // does not.
        if (cache.showPassTodayTipDate > 0L && cache.showPassTodayTipDate == DateUtils.getTodayStart()) {
            _uiState.update { it.copy(showPassTabTip = true) }
        }
    }

    private fun updateExchangeData(viewMonth: Int, canSuper: Int, superNum: Int) {
        _uiState.update {
            it.copy(viewMonth = viewMonth, canSuper = canSuper, superNum = superNum)
        }
        // When no bean is cached, only the UI state is updated.
        GalnoToApplication.getAppRunCache().likeTodayCache.getLikeTodayRecommendBean()?.also { b ->
            b.viewMonth = viewMonth
            b.canSuper = canSuper
            b.superNum = superNum
        }
    }

    /**
     * 检测通知是否开启；未开启时每天第一次弹 NoNotification 引导窗。
     *
     * @return true 表示本次 emit 了 NoNotification 效果（调用方可借此跳过 SuperLiked 提示），
     *         false 表示不需要弹（已开通 或 今天已弹过）。
     */
    private fun checkNotificationAfterSuper(genderText: String): Boolean {
        // Notifications already enabled means no prompt, and the caller goes on to the super-like
        // notice.
        if (notificationManagerCompat.areNotificationsEnabled()) return false
        val today = DateUtils.getDayOfYearAfterNoon()
        val store = PreferenceServices.getStore()
        // The prompt shows at most once per value of getDayOfYearAfterNoon. Storing that value
        // after the emit blocks further prompts until it changes.
        if (today == store.getInt(LoginSettingKey.SUPER_NOTIFICATION_TIP, -1)) return false
        viewModelScope.launch {
            _effects.emit(RecommendHistoryEffect.NoNotificationWindow(genderText))
        }
        PreferenceServices.getStore().put(LoginSettingKey.SUPER_NOTIFICATION_TIP, today)
        return true
    }

    /** 超喜欢成功后不离开本页的直接处理：刷新 header 并发 one-shot effect */
    fun applySuperLikeSuccess(bean: LikeTodayBean, t: SuperLikeAction.Result?) {
        // Likes counted for today are those dated today. An item from an earlier day that is
        // super-liked now also adds one to today's count.
        val today = SimpleDateFormat("yyyy-M-d", Locale.getDefault())
            .format(Date())
        val cache = GalnoToApplication.getAppRunCache().likeTodayCache
        if (!TextUtils.equals(bean.judgeAt, today)) {
            cache.increaseLikeToday()
        }
        GalnoToApplication.getAppRunCache().cacheAvatarForLiked(bean.avatar)
        // A hidden super-like gets judge 3, a visible one judge 2. Both count as super-likes in
        // the status rule used above.
        bean.judge = if (t?.hide == true) {
            3
        } else {
            2
        }
        // A null result disables comments. Otherwise commenting stays allowed only when no comment
        // was sent.
        bean.canComment = t != null && t.comment.isNullOrEmpty()
        bean.status = 1
        bumpLikeFlip(bean.uid)
        refreshSuperHeader()

        // Fills a string resource with the gender text and shows it as a toast at once, before any
        // effect is sent.
        val tip = String.format(
            GalnoToApplication.getInstance().getString(2131820584),
            StringUtils.getGenderText(bean.gender)
        )
        showToast(tip)

        // 有匹配时优先弹匹配窗，否则检查通知引导 / 超喜欢提示
        viewModelScope.launch {
            // A non-empty match sends the match effect. Otherwise the notification prompt comes
            // first, and the super-like notice is sent only when no prompt was shown.
            if (!t?.recommendMatchBean?.match.isNullOrEmpty()) {
                _effects.emit(
                    RecommendHistoryEffect.MatchLike(bean, t!!.recommendMatchBean!!)
                )
            } else {
                val openNotes = checkNotificationAfterSuper(
                    StringUtils.getGenderText(bean.gender)
                )
                if (!openNotes) {
                    _effects.emit(
                        RecommendHistoryEffect.SuperLikedNotice(
                            bean.gender,
                            t?.hide == true,
                            t?.comment
                        )
                    )
                }
            }
        }
    }

    // ─── 非数据状态字段 ───────────────────────────────────────────────

    private val notificationManagerCompat by lazy {
        // Created on first use from the application context, so it does not hold a reference to an
        // activity.
        NotificationManagerCompat.from(GalnoToApplication.getInstance())
    }

    // ─── 生命周期 ─────────────────────────────────────────────────────

    init {
        // These four actions are exactly those handled in eventReceive.
        OneToMoreEventServices.register(
            arrayOf(
                "pay_success",
                "send_regard_success",
                "edu_veri_status",
                "super_count_change"
            ),
            this
        )
    }

    override fun onCleared() {
        // Unregistering first stops event callbacks, and cancelling httpTag drops pending
        // responses before the cache is changed.
        OneToMoreEventServices.unregister(this)
        GalnoToHttp.getInstance().cancel(httpTag)
        // 退出本页时若有暂存 item，写回喜欢缓存的 userList
        if (tempInsertList.isNotEmpty()) {
            val cache = GalnoToApplication.getAppRunCache().likeTodayCache
            val likeBean = cache.getLikeTodayRecommendBean()
            if (likeBean != null) {
                if (likeBean.userList == null) likeBean.userList = ArrayList()
                // toList copies the list before removeMatchingUsersFromPass removes entries from
                // tempInsertList.
                likeBean.userList!!.addAll(0, tempInsertList.toList())
                removeMatchingUsersFromPass(tempInsertList)
                tempInsertList.clear()
            }
        }
        // The base class cleanup runs last, after the cache writes.
        super.onCleared()
    }
}
