/*
 * Drives the liked-me page in MVI form: handleIntent turns each LikedMeIntent into a handler that
 * either rewrites LikedMeUiState through updateUiState or sends a one-shot LikedMeEffect for the
 * host. List pages come from the repository, and every list or filter request is a coroutine kept
 * in loadJob that is handed the job it replaces. Account-dependent state (black VIP, the privacy
 * banner, the empty-page kind) is recomputed from the live profile after each action that can
 * change it. New uids for an open preview travel on their own shared flow, apart from the effects.
 */
package com.zendator.galnoto.screen.liked

import androidx.lifecycle.viewModelScope
import app.network.api.GetExposureApi
import app.network.api.LikeApi
import app.network.api.SetSettingsApi
import com.zendator.core.network.NetworkResult
import com.zendator.core.route.table.originalapp.LikedMeRoute
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.liked.LikedMeUsersBean
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.screen.expose.model.ExposurePurchaseUiState
import com.zendator.galnoto.screen.liked.data.LikedMeRepository
import com.zendator.galnoto.screen.liked.model.LikedMeEffect
import com.zendator.galnoto.screen.liked.model.LikedMeFilterRangeDraft
import com.zendator.galnoto.screen.liked.model.LikedMeIntent
import com.zendator.galnoto.screen.liked.model.LikedMeOverlay
import com.zendator.galnoto.screen.liked.model.LikedMePreviewResult
import com.zendator.galnoto.screen.liked.model.LikedMeUiState
import com.zendator.shared.data.liked.LikedMeFilterConditions
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import page.loading.PageLoadingState

/**
 * 喜欢过我的人（MVI）。列表来自 [LikedMeRepository]；曝光、实验开关与支付列表经
 * [LikedMeLegacyStore] 的 [LikedMeController] 读取（名字随 LikedMeFeaturesImpl：isLoadingMore 370、
 * canLoadMore 355、isEmpty 376、markSeen 曝光价格），预览与匹配交给宿主。
 */
class LikedMeViewModel : BaseMviViewModel<LikedMeUiState>() {

    /**
     * Its store holds the cached users list, the saved filter conditions, the page index and the
     * quota; the handlers below read and change it directly.
     */
    internal val repository = LikedMeRepository(httpTag)

    /** Set when a filtered page came back without black VIP. */
    internal var responseDeniedPrivilege = false

    /** The running load; the next one waits for it, so pages arrive in order. */
    private var loadJob: Job? = null

    /**
     * No replay and 16 extra slots: tryEmit returns at once, drops the value when nobody collects,
     * and returns false once 16 values are waiting for a slow collector.
     */
    private val _previewPageEffects = MutableSharedFlow<LikedMeEffect.PublishUsers>(extraBufferCapacity = 16)

    /** New uids for a preview page that is open; LikedMePageRoute hands them to the host. */
    val previewPageEffects: SharedFlow<LikedMeEffect.PublishUsers> = _previewPageEffects

    /**
     * The shown list lives in the UI state; assigning replaces the whole list through copy, while
     * edits to the store's list leave it untouched.
     */
    internal var data: List<LikedMeUsersBean>
        get() = uiState.value.data
        set(value) = updateUiState { copy(data = value) }

    override fun initialState(): LikedMeUiState = LikedMeUiState()

    /**
     * Each intent maps to one handler; intents that need the filter read displayedFilterConditions
     * at the moment they arrive.
     */
    override fun handleIntent(intent: MviIntent) {
        when (intent) {
            is LikedMeIntent.Initialize -> initialize()
            LikedMeIntent.Started -> onStarted()
            LikedMeIntent.Resumed -> refreshExposureEntry()
            LikedMeIntent.Back -> finishHost()
            LikedMeIntent.Help -> navigate(LikedMeRoute.HelpRule)
            LikedMeIntent.ExposureHelp -> navigate(LikedMeRoute.ExposureHelp)
            LikedMeIntent.ExposureClick -> onExposureClick()
            is LikedMeIntent.SelectExposureOffer -> selectExposureOffer(intent.index)
            LikedMeIntent.PayExposure -> payExposure()
            // Flips one flag of the displayed conditions and sends the result through
            // requestFilter, which sends a user without black VIP to the purchase page instead.
            LikedMeIntent.ToggleVerification -> uiState.value.displayedFilterConditions.let {
                requestFilter(it.copy(realVeri = !it.realVeri))
            }
            LikedMeIntent.ToggleEducation -> uiState.value.displayedFilterConditions.let {
                requestFilter(it.copy(eduPrefer = !it.eduPrefer))
            }
            is LikedMeIntent.OpenFilterRange -> openFilterRange(intent.dimension)
            is LikedMeIntent.UpdateFilterRange -> updateFilterRange(intent.min, intent.max)
            // Confirm and delete share one handler; the flag only decides which range gets
            // applied.
            LikedMeIntent.ConfirmFilterRange -> confirmFilterRange(delete = false)
            LikedMeIntent.DeleteFilterRange -> confirmFilterRange(delete = true)
            is LikedMeIntent.PreviewClosed -> onPreviewClosed(intent.result)
            LikedMeIntent.ClosePrivacy -> closePrivacy()
            is LikedMeIntent.PurchaseBlackVip -> navigate(LikedMeRoute.PurchaseBlackVip(intent.from))
            is LikedMeIntent.Like -> like(intent.user)
            is LikedMeIntent.Comment -> intent.user.comment?.takeIf { it.isNotEmpty() }?.let {
                navigate(LikedMeRoute.Comment(it, intent.user.name))
            }
            is LikedMeIntent.Preview -> preview(intent.user)
            LikedMeIntent.CompleteProfile -> navigate(LikedMeRoute.CompleteProfile)
            LikedMeIntent.AccountSettings -> {
                // The overlay is closed before leaving, so it is not still open when the page
                // comes back.
                dismissOverlay()
                navigate(LikedMeRoute.AccountSettings)
            }
            // Goes through loadMore's guards, so reaching the bottom repeatedly does not start
            // parallel page loads.
            LikedMeIntent.BottomReached -> loadMore()
            LikedMeIntent.DismissOverlay -> dismissOverlay()
        }
    }

    private fun initialize() {
        // Must come first: the next update computes filterEnabled from the state's
        // inBlackPrivilege, which this call has just set.
        setInBlackPrivilege(profile().inBlackPrivilege())
        updateUiState {
            copy(
                whoCanSeeMe370 = controller()?.isLoadingMore() == true,
                filterEnabled = inBlackPrivilege && controller()?.isEmpty() == true,
                acceptedFilterConditions = repository.store.getFilterConditions() ?: LikedMeFilterConditions(),
            )
        }
        // Before updateShouldShowPrivacy, which compares likedNum with 99.
        updateLikedNum()
        updateShouldShowPrivacy()
        updateZeroStatus()
        refreshExposureEntry()
        // An account hidden from others gets the reminder before the list.
        if (uiState.value.whoCanSeeMe370 && profile().settings.isHide) {
            updateUiState { copy(overlay = LikedMeOverlay.HiddenReminder) }
        }
        // Last, so the filter path sends the acceptedFilterConditions restored above.
        load(false)
    }

    /** Back on the page: a black VIP bought or lost meanwhile reloads the list and shows or hides the filter. */
    private fun onStarted() {
        val black = profile().inBlackPrivilege()
        // Only a change reloads; starting again with the same privilege keeps the list as it is.
        if (black != uiState.value.inBlackPrivilege) {
            setInBlackPrivilege(black)
            // Despite the name this can also switch the filter on: true only for black VIP with
            // the controller's isEmpty true.
            downgradeFilter(black && controller()?.isEmpty() == true)
            load(false)
        }
        // Runs on every start, since the private-mode setting may have changed elsewhere.
        updateShouldShowPrivacy()
    }

    // ── 列表 ──────────────────────────────────────────────────

    /**
     * Loads the first page (more = false) or the next one. With the filter experiment the
     * accepted conditions go along; subscribe hands the new uids to an open preview page.
     */
    fun load(more: Boolean, subscribe: Boolean = false) {
        // More shows the footer spinner; a first page shows the full-page loading only when
        // nothing is listed yet, so a reload keeps the old rows visible.
        if (more) {
            updateUiState { copy(loadMoreState = PageLoadingState.Loading) }
        } else if (data.isEmpty()) {
            showPageLoading()
        }
        // The running job is captured before loadJob is replaced and passed to the new job, which
        // keeps the loads in order.
        val previous = loadJob
        loadJob = viewModelScope.launch {
            // Checked inside the coroutine, when the job runs, so a switched-off experiment also
            // turns the filter off before the legacy path is taken.
            if (syncFilterExperiment()) {
                val conditions = uiState.value.acceptedFilterConditions
                // Unlike requestFilter, this passes null for the conditions slot and false as the
                // last flag.
                requestFilterListJob(previous, conditions, more, conditions.hasConditions, more, null, subscribe, false)
            } else {
                loadLegacyJob(previous, more, more, subscribe)
            }
        }
    }

    private fun loadMore() {
        // With no cached list there is no cursor to continue from, so nothing loads.
        val list = repository.store.getUsersList() ?: return
        // A Loading or ErrorRetry footer blocks another load, e.g. reaching the bottom while a
        // page is on its way is ignored; a failed page is retried from the footer's retry.
        if (!list.isEnd && uiState.value.loadMoreState == PageLoadingState.Hidden) {
            load(true)
        }
    }

    /** Asks for the first page under [conditions]; the bar shows them until the answer comes. */
    private fun requestFilter(conditions: LikedMeFilterConditions) {
        // Without black VIP, no state changes and no request is sent; only the purchase page
        // opens.
        if (!uiState.value.inBlackPrivilege) {
            navigate(LikedMeRoute.PurchaseBlackVip(FROM_FILTER))
            return
        }
        setPendingFilterConditions(conditions)
        val previous = loadJob
        loadJob = viewModelScope.launch {
            // Always a first page (more false), with the conditions in the pending slot and true
            // as the last flag.
            requestFilterListJob(previous, conditions, false, conditions.hasConditions, false, conditions, false, true)
        }
    }

    /** The filter test (the controller's isEmpty: group 376). */
    internal fun syncFilterExperiment(): Boolean {
        // Reports the experiment alone; black VIP is checked by the callers that need it.
        val enabled = controller()?.isEmpty() == true
        // Only a filter that is currently enabled is switched off, so the state is not rewritten
        // otherwise.
        if (!enabled && uiState.value.filterEnabled) {
            downgradeFilter(false)
        }
        return enabled
    }

    internal fun downgradeFilter(enabled: Boolean) = updateUiState { copy(filterEnabled = enabled) }

    internal fun setInBlackPrivilege(value: Boolean) = updateUiState { copy(inBlackPrivilege = value) }

    internal fun setAcceptedFilterConditions(conditions: LikedMeFilterConditions) =
        updateUiState { copy(acceptedFilterConditions = conditions) }

    internal fun setPendingFilterConditions(conditions: LikedMeFilterConditions?) =
        updateUiState { copy(pendingFilterConditions = conditions) }

    internal fun setFilterResult(value: Boolean) = updateUiState { copy(filterResult = value) }

    /**
     * A counter rather than a flag: each call yields a new value, so two requests in a row still
     * differ.
     */
    internal fun scrollToFilterStart() = updateUiState { copy(scrollToTopVersion = scrollToTopVersion + 1) }

    internal fun hideListLoading(loadingMore: Boolean) {
        // The same loading flag picks the indicator: the footer for more, the full page for a
        // first page.
        if (loadingMore) {
            updateUiState { copy(loadMoreState = PageLoadingState.Hidden) }
        } else {
            hidePageState()
        }
    }

    internal fun retryListLoading(loadingMore: Boolean, retry: () -> Unit) {
        if (loadingMore) {
            // The footer keeps the retry lambda in the state and, not being Hidden, blocks
            // loadMore until it is cleared.
            updateUiState { copy(loadMoreState = PageLoadingState.ErrorRetry(retry)) }
        } else {
            showPageRetry(retry)
        }
    }

    internal fun publishPreviewUsers(uids: List<String>) {
        // The result of tryEmit is ignored.
        _previewPageEffects.tryEmit(LikedMeEffect.PublishUsers(uids))
    }

    /** The liked count is the cache's recorded page index (LikedMeCache.recordPage). */
    internal fun updateLikedNum() = updateUiState { copy(likedNum = repository.store.getPageIndex()) }

    /** The privacy banner: black VIP in private mode, with at most 99 likes. */
    internal fun updateShouldShowPrivacy() {
        // The profile is read live; e.g. likedNum 100 gives false even in private mode.
        val show = profile().inBlackPrivilege() && profile().settings.hideToWechat && uiState.value.likedNum <= 99
        updateUiState { copy(shouldShowPrivacy = show) }
    }

    /** The empty page's kind: 3 private/hidden account, 2 profile to complete, else 0. */
    internal fun updateZeroStatus() {
        val status = when {
            // The hidden check comes first, so a hidden account whose profile also needs
            // completing gets 3, not 2.
            profile().settings.hideToWechat || profile().settings.isHide -> 3
            RuntimeRegistry.getLazyAccountId().needsMiniProfile() -> 2
            else -> 0
        }
        updateUiState { copy(zeroStatus = status) }
    }

    // ── 曝光 ──────────────────────────────────────────────────

    /** The exposure entry shows in the active-exposure test (the controller's canLoadMore: 355). */
    internal fun refreshExposureEntry() {
        // Read once and used for all four fields of the same update.
        val profile = profile()
        updateUiState {
            copy(
                showExposureEntry = controller()?.canLoadMore() == true,
                exposureInProgress = profile.expose == 1,
                exposureAvatar = profile.user.photo?.firstOrNull(),
                exposureGender = profile.user.gender,
            )
        }
    }

    /** A running exposure opens its progress; otherwise the offers to buy one. */
    private fun onExposureClick() {
        viewModelScope.launch {
            // The in-progress flag was set by the last refreshExposureEntry, not fetched now.
            if (uiState.value.exposureInProgress) {
                when (val result = GetExposureApi(httpTag).await()) {
                    is NetworkResult.Success -> {
                        // The answer's expose picks refresh (1) or retry (anything else) on the
                        // controller; the entry is then rebuilt from the profile.
                        if (result.data.expose == 1) controller()?.refresh() else controller()?.retry()
                        refreshExposureEntry()
                        // The exposure page opens with the answer in both cases, including when
                        // the exposure has ended.
                        navigate(LikedMeRoute.Exposure(result.data))
                    }
                    is NetworkResult.Failure -> showToast(result.message)
                }
                // Stops here so a running exposure never also shows the offers.
                return@launch
            }
            // Without a controller, the click does nothing.
            val controller = controller() ?: return@launch
            @Suppress("UNCHECKED_CAST")
            when (val result = controller.markSeen(httpTag) as NetworkResult<List<PayInfoBean>>) {
                is NetworkResult.Success -> if (result.data.isNotEmpty()) {
                    // The avatar and gender come from the state as it is when the answer arrives.
                    val state = uiState.value
                    updateUiState {
                        copy(overlay = LikedMeOverlay.ExposurePurchase(
                            ExposurePurchaseUiState(result.data, state.exposureAvatar, state.exposureGender)
                        ))
                    }
                }
                is NetworkResult.Failure -> showToast(result.message)
            }
        }
    }

    private fun selectExposureOffer(index: Int) {
        // Ignored unless the purchase overlay is the one open.
        val overlay = uiState.value.overlay as? LikedMeOverlay.ExposurePurchase ?: return
        // E.g. with three offers, index 3 or -1 changes nothing.
        if (index !in overlay.content.offers.indices) return
        updateUiState { copy(overlay = overlay.copy(content = overlay.content.copy(selectedIndex = index))) }
    }

    /** The chosen offer's content goes to the host, which opens the payment. */
    private fun payExposure() {
        val overlay = uiState.value.overlay as? LikedMeOverlay.ExposurePurchase ?: return
        // An out-of-range selection does nothing and the overlay stays open.
        val offer = overlay.content.offers.getOrNull(overlay.content.selectedIndex) ?: return
        // Closed before the payment effect goes out.
        dismissOverlay()
        sendEffect(LikedMeEffect.PayExposure(offer.content))
    }

    // ── 筛选 ──────────────────────────────────────────────────

    private fun openFilterRange(dimension: LikedMeFilterRangeDraft.Dimension) {
        val conditions = uiState.value.displayedFilterConditions
        // The draft starts from the displayed bounds of the chosen dimension.
        val draft = when (dimension) {
            LikedMeFilterRangeDraft.Dimension.AGE -> LikedMeFilterRangeDraft(dimension, conditions.minAge, conditions.maxAge)
            LikedMeFilterRangeDraft.Dimension.HEIGHT -> LikedMeFilterRangeDraft(dimension, conditions.minHeight, conditions.maxHeight)
        }
        updateUiState { copy(overlay = LikedMeOverlay.FilterRange(draft)) }
    }

    private fun updateFilterRange(min: Int, max: Int) {
        // Only while the range overlay is open; the values are stored as given.
        val overlay = uiState.value.overlay as? LikedMeOverlay.FilterRange ?: return
        updateUiState { copy(overlay = overlay.copy(draft = overlay.draft.copy(min = min, max = max))) }
    }

    /** Confirm applies the draft's range; delete puts that range back to its full span. */
    private fun confirmFilterRange(delete: Boolean) {
        val overlay = uiState.value.overlay as? LikedMeOverlay.FilterRange ?: return
        val defaults = LikedMeFilterConditions()
        // Delete resets only the chosen dimension to the defaults of a fresh
        // LikedMeFilterConditions; the other range and the flags keep their values.
        val draft = if (!delete) overlay.draft else when (overlay.draft.dimension) {
            LikedMeFilterRangeDraft.Dimension.AGE -> overlay.draft.copy(min = defaults.minAge, max = defaults.maxAge)
            LikedMeFilterRangeDraft.Dimension.HEIGHT -> overlay.draft.copy(min = defaults.minHeight, max = defaults.maxHeight)
        }
        // Closed first, so the overlay is gone also when requestFilter sends the user to the
        // purchase page.
        dismissOverlay()
        requestFilter(draft.applyTo(uiState.value.displayedFilterConditions))
    }

    // ── 用户操作 ──────────────────────────────────────────────

    /** Opens the preview pages from [user] on; the host returns when they close. */
    private fun preview(user: LikedMeUsersBean) {
        // A user no longer in the shown list opens no preview.
        val index = data.indexOf(user)
        if (index < 0) return
        // The controller is told about the user's uid before the preview opens.
        controller()?.dismissItem(user.uid)
        // E.g. rows a, b, c, d and a tap on c: the preview gets c and d, plus the liked count.
        sendEffect(LikedMeEffect.Preview(data.drop(index).map { it.uid }, uiState.value.likedNum))
    }

    /** Users handled in the preview left the cache; a lost privilege reloads the page. */
    private fun onPreviewClosed(result: LikedMePreviewResult) {
        // A lost privilege skips the re-read below; the reload rebuilds the list instead.
        if (result.privilegeLost) {
            setInBlackPrivilege(false)
            load(false)
            return
        }
        // A new list copied from the store, so the state does not share the store's mutable list.
        data = ArrayList(repository.store.getUsersList()?.userList ?: emptyList())
        updateLikedNum()
        updateZeroStatus()
    }

    /** Liking back someone who liked me is a match: the user leaves the list and the chat opens. */
    private fun like(user: LikedMeUsersBean) {
        if (!uiState.value.inBlackPrivilege) {
            // Without black VIP, no request is sent; the purchase page opens from a card.
            navigate(LikedMeRoute.PurchaseBlackVip(FROM_CARD))
            return
        }
        viewModelScope.launch {
            when (val result = LikeApi(httpTag, user.uid, null).await()) {
                is NetworkResult.Success -> {
                    // The store's list and the shown list are separate, so the user is removed
                    // from both, and the shown list is replaced by a filtered copy.
                    repository.store.getUsersList()?.userList?.removeAll { it.uid == user.uid }
                    // One like uses up one unit of the quota.
                    repository.store.consumeQuota(1)
                    data = data.filter { it.uid != user.uid }
                    updateLikedNum()
                    updateZeroStatus()
                    // Sent together, LikeCompleted before OpenMatch.
                    sendEffects(
                        LikedMeEffect.LikeCompleted(user.uid, httpTag),
                        LikedMeEffect.OpenMatch(result.data, user, httpTag),
                    )
                }
                is NetworkResult.Failure -> {
                    // 1004: the privilege has ended meanwhile, so the page starts over.
                    showToast(result.message)
                    // Any other failure code only shows the toast and keeps the list.
                    if (result.code == 1004) {
                        setInBlackPrivilege(false)
                        load(false)
                    }
                }
            }
        }
    }

    /** Turns the private mode off; 1004 means it already was. */
    private fun closePrivacy() {
        viewModelScope.launch {
            when (val result = SetSettingsApi(httpTag).await()) {
                is NetworkResult.Success -> {
                    // Only after success is the local flag cleared; the banner and the empty-page
                    // kind both read it and are recomputed.
                    profile().settings.hideToWechat = false
                    updateShouldShowPrivacy()
                    updateZeroStatus()
                }
                is NetworkResult.Failure -> if (result.code != 1004) showToast(result.message)
            }
        }
    }

    private fun dismissOverlay() = updateUiState { copy(overlay = null) }

    private fun navigate(route: LikedMeRoute) = sendEffect(LikedMeEffect.Navigate(route))

    /**
     * May be null; every caller treats null as the feature being off or as nothing to do.
     */
    private fun controller(): LikedMeController? = LikedMeLegacyStore.legacyData()

    /**
     * Fetched on every call, so each check sees the current profile.
     */
    private fun profile() = RuntimeRegistry.getLazyAccountId().getProfile()

    private companion object {
        /** PurchaseBlackVip sources (FeatureRouteHandler.sourceLabel): a filter tab, a card. */
        const val FROM_FILTER = 4
        const val FROM_CARD = 0
    }
}
