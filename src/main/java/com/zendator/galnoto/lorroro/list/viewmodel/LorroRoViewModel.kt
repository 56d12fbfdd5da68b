/*
 * Runs the list screen as an MVI view model: handleIntent turns UI intents into updates of one
 * PelnoVelListUiState through updateUiState, and into one-off navigation or dialog effects through
 * sendEffect. The first load fetches the city configuration and then the list. Each list result is
 * split into signed and unsigned card models and stamped into lastListLoadedAt. A generation
 * counter and the listLoadJob handle keep late results from replaced requests out of the state. A
 * ticker runs only while the list is visible and has signed cards; it recomputes the card models
 * and reloads when a card's status asks for it.
 */
package com.zendator.galnoto.lorroro.list.viewmodel

import androidx.lifecycle.viewModelScope
import app.pelnovel.CheckInHelpEffect
import app.pelnovel.PelnoVelCardList
import app.pelnovel.PelnoVelCardMapper
import app.pelnovel.OpenCertificationEffect
import app.pelnovel.OpenLoginEffect
import app.pelnovel.OpenMyPageEffect
import app.pelnovel.OpenRulesEffect
import app.pelnovel.ShowRegistrationEffect
import app.pelnovel.status.isCheckedInOrReviewing
import app.lanvilix.PelnoVelUnreadSplitter
import app.log.AppLog
import app.profileflow.ProfileFlowGuard
import com.zendator.core.network.NetworkResult
import com.zendator.core.runtime.AppSessionState
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.base.permission.PermissionFlow
import com.zendator.galnoto.lorroro.PelnoVelUnreadManager
import com.zendator.galnoto.lorroro.api.PelnoVelCityListApi
import com.zendator.galnoto.lorroro.api.PelnoVelListApi
import com.zendator.galnoto.lorroro.api.GetLanviLixApi
import com.zendator.galnoto.lorroro.checkin.PelnoVelCheckInDelegate
import com.zendator.galnoto.lorroro.checkin.PelnoVelCheckInTarget
import com.zendator.galnoto.lorroro.model.needAutoRefresh
import com.zendator.galnoto.lorroro.model.toPelnoVelServerStatus
import com.zendator.galnoto.lorroro.checkin.PelnoVelCheckInView
import com.zendator.galnoto.lorroro.list.model.PelnoVelCardUiModel
import com.zendator.galnoto.lorroro.list.model.PelnoVelListUiState
import com.zendator.galnoto.lorroro.list.model.LorroRoEvent
import com.zendator.galnoto.lorroro.list.model.LorroRoIntent
import com.zendator.galnoto.lorroro.list.model.LorroRoOverlay
import com.zendator.galnoto.lorroro.model.PelnoVelDisplayStatus
import com.zendator.galnoto.lorroro.model.PelnoVelParticipationGate
import com.zendator.galnoto.lorroro.tablechat.PelnoVelTableChatOpenArgs
import com.zendator.galnoto.lorroro.widget.SignedLorroRoExtensionAction
import com.zendator.galnoto.composeui.R
import page.loading.PageState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Period of the visible-list ticker: every 30,000 ms the signed cards are rebuilt, and the tick
 * may start an AutoUnlock reload.
 */
private const val LIST_REFRESH_INTERVAL_MS = 30_000L

/**
 * Takes no constructor arguments. API objects are created per request with the view model's tag,
 * and shared state is read from objects such as RuntimeRegistry, AppSessionState and
 * PelnoVelUnreadManager.
 */
class LorroRoViewModel : BaseMviViewModel<PelnoVelListUiState>() {
    /**
     * Loading state host for the blind-box list page.
     */
    val pageLoadingState = PageState()

    /**
     * True between a Scroll intent and a Back intent. It gates the ticker, each auto-refresh tick
     * and the opening of a pending invite.
     */
    private var isListVisible = false
    /**
     * Invite id held until the list is visible. A newer OpenInviteDetail overwrites it, and it is
     * cleared as soon as its OpenDetail effect is sent.
     */
    private var pendingInviteId: String? = null
    /**
     * The running ticker coroutine, or null once stopListAutoRefresh has cancelled it.
     */
    private var listAutoRefreshJob: Job? = null
    /**
     * The list request in flight. isListLoading reads its isActive, and every source except
     * CitySwitch skips a new load while it runs.
     */
    private var listLoadJob: Job? = null
    /**
     * Covers the city-config request plus the start of the Initial list load; loadInitialList
     * refuses to start again while it is active.
     */
    private var initialLoadJob: Job? = null
    /**
     * Incremented for every new list request and for every action that supersedes one. A request
     * captures its own value and drops its result if the counter has moved on since.
     */
    private var listLoadGeneration: Long = 0L
    /**
     * Wall-clock time of the last successful list load. It stays 0 until the first one succeeds,
     * and loadInitialList, handleDetailClosed and isListCacheExpired all treat 0 as "nothing
     * loaded yet".
     */
    private var lastListLoadedAt: Long = 0L
    /**
     * The delegate runs the check-in flow in viewModelScope and reports back through this host.
     * showCheckInTarget shows nothing itself; it starts a silent ReturnRefresh reload so the card
     * statuses pick up the check-in.
     */
    private val checkInDelegate = PelnoVelCheckInDelegate(
        scope = viewModelScope,
        tag = tag,
        host = object : PelnoVelCheckInView {
            override fun showLoading() {
                showLoadingDialog()
            }

            override fun hideLoading() {
                dismissLoadingDialog()
            }

            override fun showMessage(message: String) {
                showToast(message)
            }

            override fun showCountdown(messageRes: Int) {
                showToast(messageRes)
            }

            override fun startPermissionFlow(strategy: PermissionFlow) {
                // The permission request leaves the view model as an effect. Its outcome comes
                // back as a CheckInPermissionResult intent and is passed to the delegate.
                sendEffect(LorroRoEvent.RequestCheckInPermission(strategy))
            }

            override fun showCheckInTarget(target: PelnoVelCheckInTarget) {
                loadList(ListLoadSource.ReturnRefresh)
            }

            override fun showCheckInSuccess() {
                sendEffect(CheckInHelpEffect)
            }
        },
    )

    /**
     * Three collectors live as long as viewModelScope. The first mirrors the delegate's overlay
     * into checkInOverlay, the second hides a card's table chat entry on a clear request, and the
     * third sets a card's unread flag.
     */
    init {
        viewModelScope.launch {
            checkInDelegate.overlayState.collect { overlay ->
                updateUiState { it.copy(checkInOverlay = overlay) }
            }
        }
        viewModelScope.launch {
            PelnoVelUnreadManager.clearRequestsFlow.collect { pelnoVelId ->
                hideTableChatEntry(pelnoVelId)
            }
        }
        viewModelScope.launch {
            PelnoVelUnreadManager.unreadUpdatesFlow.collect { update ->
                setTableChatUnread(update.pelnoVelId, update.unread)
            }
        }
    }

    override fun initialState(): PelnoVelListUiState = PelnoVelListUiState()

    override fun handleIntent(intent: MviIntent) {
        when (intent) {
            is LorroRoIntent.Enter -> {
                // Enter only opens the guide overlay; loading is started separately by the
                // LoadList intent.
                if (intent.showGuide) {
                    updateUiState { it.copy(overlay = LorroRoOverlay.Guide) }
                }
            }

            LorroRoIntent.GuideDismiss -> updateUiState { it.copy(overlay = null) }
            LorroRoIntent.DismissOverlay -> updateUiState { it.copy(overlay = null) }
            // The overlay is closed first, and then branch order decides the target. The skip
            // check comes before the login check, so even a logged-in user is sent to login
            // whenever ProfileFlowGuard says to skip the flow.
            LorroRoIntent.GoCompleteProfile -> {
                updateUiState { it.copy(overlay = null) }
                when {
                    ProfileFlowGuard.instance.shouldSkipFlow() -> sendEffect(OpenLoginEffect)
                    RuntimeRegistry.getAccountReader().isLoggedIn() ->
                        sendEffect(OpenCertificationEffect)

                    else -> sendEffect(OpenLoginEffect)
                }
            }

            LorroRoIntent.GoFaceVerify -> {
                updateUiState { it.copy(overlay = null) }
                sendEffect(OpenRulesEffect)
            }

            is LorroRoIntent.LoadList -> loadInitialList(intent.city)
            // Pull-to-refresh goes through loadList, so it is ignored while another list request
            // is running.
            LorroRoIntent.Reload -> loadList(ListLoadSource.PullRefresh)
            // Scroll and Back set list visibility, which starts or stops the ticker.
            LorroRoIntent.Scroll -> onListVisible()
            LorroRoIntent.Back -> onListInvisible()
            LorroRoIntent.CityClick -> showCitySelectorIfAvailable()
            is LorroRoIntent.CitySelected -> handleCitySelected(intent.city)
            LorroRoIntent.CitySelectorDismiss -> dismissCitySelector()
            LorroRoIntent.MyPageClick -> openMyPage()
            is LorroRoIntent.OpenInviteDetail -> {
                // Blank ids are ignored. Any other id waits in pendingInviteId and opens at once
                // only if the list is already visible.
                if (intent.pelnovelInviteId.isNotBlank()) {
                    pendingInviteId = intent.pelnovelInviteId
                    openPendingInviteIfVisible()
                }
            }

            is LorroRoIntent.CardClick -> handleCardClick(intent)
            is LorroRoIntent.SignedCardActionClick -> handleSignedCardAction(intent)
            is LorroRoIntent.DetailClosed -> {
                handleDetailClosed(intent.needRefreshList, intent.inviteCity)
            }

            is LorroRoIntent.ReviewClosed -> {
                // A closed review page triggers a silent reload only when it reports a change.
                if (intent.updated) {
                    refreshListAfterChildUpdated()
                }
            }

            is LorroRoIntent.MyPageClosed -> {
                if (intent.needRefreshList) {
                    refreshListAfterChildUpdated()
                }
            }
            // CheckIn, Retry, GoPermissionSettings and DismissDialog all drive the check-in delegate.
            LorroRoIntent.CheckIn -> checkInDelegate.checkIn()
            is LorroRoIntent.CheckInPermissionResult ->
                checkInDelegate.handlePermissionResult(intent.result)

            LorroRoIntent.Retry -> checkInDelegate.retryCheckIn()
            LorroRoIntent.GoPermissionSettings -> checkInDelegate.onCancel()
            LorroRoIntent.DismissDialog -> checkInDelegate.dismiss()
        }
    }

    /**
     * The participation gate is resolved at click time rather than cached, so a profile or
     * certification change made elsewhere applies on the next tap. A blocked user gets an overlay
     * instead of the detail page.
     */
    private fun handleCardClick(click: LorroRoIntent.CardClick) {
        val gate = PelnoVelParticipationGate.resolve()
        when (gate) {
            PelnoVelParticipationGate.ProfileIncomplete ->
                updateUiState { it.copy(overlay = LorroRoOverlay.ProfileIncomplete) }

            PelnoVelParticipationGate.CertificationRequired ->
                updateUiState { it.copy(overlay = LorroRoOverlay.FaceVerifyRequired) }

            PelnoVelParticipationGate.Allowed ->
                openDetail(click.card.cardItem.pelnoVelId)
        }
    }

    private fun loadInitialList(defaultCity: String?) {
        // The guard skips this call while the config job or a list request is active, or once any
        // list has loaded. Repeated LoadList intents therefore start at most one initial flow.
        if (initialLoadJob?.isActive == true || isListLoading() || lastListLoadedAt > 0L) {
            AppLog.debug(
                LOG_TAG,
                "loadInitialList skip: " +
                    "configActive=${initialLoadJob?.isActive ?: false} " +
                    "listActive=${isListLoading()} lastLoadedAt=$lastListLoadedAt",
            )
            return
        }

        // The full-page loader covers both requests. loadList's Initial branch shows it again, and
        // loadList's success switches to content.
        pageLoadingState.showLoading()
        initialLoadJob = viewModelScope.launch {
            when (val initialCity = loadCityConfig(defaultCity)) {
                is NetworkResult.Success -> loadList(ListLoadSource.Initial, initialCity.data)
                is NetworkResult.Failure -> {
                    // Status codes handled by handleUserStatusFailure already reset the page and
                    // emit their effect, so they get no error page. Any other failure shows an
                    // error page whose retry reruns this method; the retry passes the guard
                    // because lastListLoadedAt is still 0.
                    if (handleUserStatusFailure(initialCity.code)) return@launch
                    pageLoadingState.showError { loadInitialList(defaultCity) }
                }
            }
        }
    }

    private suspend fun loadCityConfig(defaultCity: String?): NetworkResult<String> {
        val result = PelnoVelCityListApi(tag).await()
        return when (result) {
            is NetworkResult.Success -> {
                val cityConfig = result.data
                // Entries are trimmed before empties and duplicates are removed. Example: [" A",
                // "B", "", "A"] becomes ["A", "B"].
                val cities = cityConfig.cityList
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }
                    .distinct()
                val city = cityConfig.city.trim().ifEmpty { DEFAULT_CITY }
                // Priority: the caller's city if it is non-empty after trimming, then the server's
                // trimmed city, then DEFAULT_CITY. Example: defaultCity "  " falls through to the
                // server city.
                val initialCity = defaultCity
                    ?.trim()
                    ?.takeIf { it.isNotEmpty() }
                    ?: city
                updateUiState {
                    it.copy(
                        city = initialCity,
                        cityList = cities,
                        canSwitchCity = cityConfig.canSwitchCity,
                    )
                }
                AppLog.debug(
                    LOG_TAG,
                    "loadCityConfig success: defaultCity=$city " +
                        "initialCity=$initialCity cities=${cities.size} " +
                        "canSwitch=${cityConfig.canSwitchCity}",
                )
                // The success value is only the chosen city string, which loadInitialList passes
                // to loadList as the Initial override.
                NetworkResult.Success(initialCity)
            }

            is NetworkResult.Failure -> {
                // On failure the state falls back to DEFAULT_CITY with an empty list and switching
                // off, so the city selector cannot open. The failure itself is returned unchanged
                // so the caller can check its status code.
                updateUiState {
                    it.copy(
                        city = DEFAULT_CITY,
                        cityList = emptyList(),
                        canSwitchCity = false,
                    )
                }
                AppLog.debug(
                    LOG_TAG,
                    "loadCityConfig failure: code=${result.code} " +
                        "handled=${result.handled} message=${result.message}",
                )
                result
            }
        }
    }

    private fun showCitySelectorIfAvailable() {
        val state = uiState.value
        // At least two cities are needed to offer a choice. The overlay receives a snapshot of the
        // current list and city.
        if (state.canSwitchCity && state.cityList.size >= 2) {
            updateUiState {
                it.copy(overlay = LorroRoOverlay.CitySelector(state.cityList, state.city))
            }
        } else {
            showToast(R.string.blind_box_party_city_not_available)
        }
    }

    private fun dismissCitySelector() {
        updateUiState {
            // Only a city selector is closed; any other overlay shown at that moment is kept.
            if (it.overlay is LorroRoOverlay.CitySelector) {
                it.copy(overlay = null)
            } else {
                it
            }
        }
    }

    private fun handleCitySelected(city: String) {
        val currentState = uiState.value
        // A selection counts only while the selector is open. The trimmed city must differ from
        // the current one and appear in both the state's list and the selector's list. Example
        // with current city A and list [A, B]: A returns with the selector still open, C is
        // ignored, and B closes it and switches.
        val selector = currentState.overlay as? LorroRoOverlay.CitySelector ?: return
        val selectedCity = city.trim()
        if (!currentState.canSwitchCity || selectedCity == currentState.city) return
        if (selectedCity !in currentState.cityList || selectedCity !in selector.cities) return
        updateUiState { it.copy(overlay = null) }
        loadList(ListLoadSource.CitySwitch, selectedCity)
    }

    /**
     * A CitySwitch always takes over: it bumps the generation and cancels the running request.
     * Every other source backs off while a request is active. The source also decides the request
     * city, the indicator shown and the reaction to failure.
     */
    private fun loadList(source: ListLoadSource, overrideCity: String? = null) {
        if (source == ListLoadSource.CitySwitch) {
            // This bump invalidates the cancelled request even if its response is already being
            // handled; the pre-increment below bumps again for the new request.
            listLoadGeneration++
            listLoadJob?.cancel()
        } else if (isListLoading()) {
            AppLog.debug(
                LOG_TAG,
                "loadList skip: source=$source city=$overrideCity reason=list request active",
            )
            return
        }
        val state = uiState.value
        // Initial and CitySwitch use only the override, so an empty override requests with a null
        // city; other sources fall back to the state's city. Example: PullRefresh with state city
        // B requests B.
        val city = when (source) {
            ListLoadSource.Initial,
            ListLoadSource.CitySwitch,
            -> overrideCity?.takeIf { it.isNotEmpty() }
            else -> (overrideCity ?: state.city).takeIf { it.isNotEmpty() }
        }
        // Captured by the coroutine below. Any later load or superseding action changes
        // listLoadGeneration, and this request then ignores its own result.
        val generation = ++listLoadGeneration
        listLoadJob = viewModelScope.launch {
            AppLog.debug(
                LOG_TAG,
                "loadList start: source=$source requestCity=$city visible=$isListVisible " +
                    "signed=${uiState.value.signedCards.size} unsigned=${uiState.value.unsignedCards.size}",
            )
            // Initial and CitySwitch replace the page with the loader, and PullRefresh shows the
            // refresh indicator. The three background sources change nothing visible while
            // loading.
            when (source) {
                ListLoadSource.Initial,
                ListLoadSource.CitySwitch,
                -> pageLoadingState.showLoading()

                ListLoadSource.PullRefresh ->
                    updateUiState { it.copy(isRefreshing = true) }

                ListLoadSource.ReturnRefresh,
                ListLoadSource.AutoUnlock,
                ListLoadSource.CacheExpired,
                -> Unit
            }
            val result = PelnoVelListApi(tag, city).await()
            when (result) {
                is NetworkResult.Success -> {
                    // A superseded request returns before touching the cards, the page state or
                    // the ticker, leaving all of them to the newer request.
                    if (generation != listLoadGeneration) return@launch
                    val nowMs = System.currentTimeMillis()
                    val response = result.data
                    PelnoVelUnreadSplitter.dispatchUnread(response)
                    // The run's unread set, whose listeners show the discover tab's dot, follows
                    // the list's table chat flags.
                    val (unreadCards, readCards) = (response.signedList + response.unsignedList)
                        .filter { it.pelnoVelId.isNotEmpty() }
                        .partition { it.tableChatUnread }
                    // Cards with an empty id are dropped before the split, so they reach neither
                    // the unread list nor the read list.
                    AppSessionState.actionRepo.updateReadState(
                        unreadCards.map { it.pelnoVelId },
                        readCards.map { it.pelnoVelId },
                    )
                    AppLog.debug(
                        LOG_TAG,
                        "loadList success: source=$source " +
                            "signed=${response.signedList.size} " +
                            "unsigned=${response.unsignedList.size} " +
                            "now=$nowMs",
                    )
                    // Only the first load keeps the scroll position. Every other successful load
                    // increments scrollToTopSignal; because it is a counter, two reloads in a row
                    // still give two distinct values.
                    val shouldAutoScroll = source != ListLoadSource.Initial
                    // The state's city changes only on a successful CitySwitch, so a failed switch
                    // keeps the previous city. Only signed cards are mapped with
                    // tableChatAvailable set to true.
                    updateUiState {
                        it.copy(
                            city = if (source == ListLoadSource.CitySwitch && city != null) {
                                city
                            } else {
                                it.city
                            },
                            isRefreshing = false,
                            signedCards = response.signedList.map { card ->
                                PelnoVelCardMapper.createUiModel(
                                    cardItem = card,
                                    nowTimeMillis = nowMs,
                                    tableChatAvailable = true,
                                )
                            },
                            unsignedCards = response.unsignedList.map { card ->
                                PelnoVelCardMapper.createUiModel(
                                    cardItem = card,
                                    nowTimeMillis = nowMs,
                                )
                            },
                            scrollToTopSignal = if (shouldAutoScroll) {
                                it.scrollToTopSignal + 1
                            } else {
                                it.scrollToTopSignal
                            },
                        )
                    }
                    // Set only after the state holds the new cards. The ticker's refresh check and
                    // the cache-expiry check both measure from this value.
                    lastListLoadedAt = nowMs
                    pageLoadingState.showContent()
                    if (source == ListLoadSource.CitySwitch && city != null) {
                        showToast(R.string.blind_box_party_city_switched, city)
                    }
                    // The ticker follows the new data. It starts if the list is visible and now
                    // has signed cards; otherwise it stops, for example when a reload empties the
                    // signed list.
                    if (isListVisible && hasSignedCards(uiState.value)) {
                        tryStartListAutoRefresh()
                    } else {
                        AppLog.debug(
                            LOG_TAG,
                            "loadList success: stop ticker after data update " +
                                "visible=$isListVisible signed=${uiState.value.signedCards.size}",
                        )
                        stopListAutoRefresh()
                    }
                }

                is NetworkResult.Failure -> {
                    // A superseded request's failure is dropped too, so an old request cannot put
                    // an error page over a newer request's loader.
                    if (generation != listLoadGeneration) return@launch
                    AppLog.debug(
                        LOG_TAG,
                        "loadList failure: source=$source code=${result.code} " +
                            "handled=${result.handled} message=${result.message}",
                    )
                    // Registration and forbidden codes take precedence over the source-specific
                    // handling below.
                    if (handleUserStatusFailure(result.code)) {
                        return@launch
                    }
                    updateUiState {
                        it.copy(isRefreshing = false)
                    }
                    // Recovery depends on the source. Initial and CitySwitch get an error page
                    // with a retry. PullRefresh shows the server message unless it was already
                    // handled or is empty. Background loads fail silently and keep the old cards.
                    when (source) {
                        // The retry goes back through loadInitialList, which fetches the city
                        // configuration again; the resolved city becomes the override there.
                        ListLoadSource.Initial ->
                            pageLoadingState.showError { loadInitialList(city) }

                        ListLoadSource.CitySwitch ->
                            pageLoadingState.showError {
                                loadList(ListLoadSource.CitySwitch, city)
                            }

                        ListLoadSource.PullRefresh -> {
                            if (!result.handled && result.message.isNotEmpty()) {
                                showToast(result.message)
                            }
                        }

                        ListLoadSource.ReturnRefresh,
                        ListLoadSource.AutoUnlock,
                        ListLoadSource.CacheExpired,
                        -> Unit
                    }
                }
            }
        }
    }

    /**
     * Maps status codes to an effect: 303 to ShowRegistrationEffect, and 301 or 302 to
     * ShowUserForbidden carrying the code. Any other code returns false so the caller carries on.
     * For a mapped code, the page is set to content and refreshing is cleared before the effect is
     * sent.
     */
    private fun handleUserStatusFailure(code: Int): Boolean {
        val event: MviEffect = when (code) {
            303 -> ShowRegistrationEffect

            301,
            302,
            -> LorroRoEvent.ShowUserForbidden(code)

            else -> return false
        }
        pageLoadingState.showContent()
        updateUiState { it.copy(isRefreshing = false) }
        sendEffect(event)
        return true
    }

    private fun handleSignedCardAction(action: LorroRoIntent.SignedCardActionClick) {
        // Each helper checks the card's display status itself and does nothing when the status
        // does not match; actions not listed here are ignored.
        when (action.action) {
            SignedLorroRoExtensionAction.CHECK_IN ->
                startCheckIn(action.card)

            SignedLorroRoExtensionAction.REVIEW_AND_MATCH ->
                openReview(action.card)

            SignedLorroRoExtensionAction.ICE_BREAK_TOPIC ->
                openIceBreak(action.card)

            SignedLorroRoExtensionAction.VIEW_SEAT ->
                showSeatInfo(action.card)

            SignedLorroRoExtensionAction.VIEW_TABLEMATE ->
                openTablemates(action.card)

            SignedLorroRoExtensionAction.TABLE_CHAT ->
                onTableChatEntryClick(action.card.cardItem.pelnoVelId)

            else -> Unit
        }
    }

    private fun showSeatInfo(card: PelnoVelCardUiModel) {
        // Seat information is shown only for a checked-in signed card.
        if (card.displayStatus != PelnoVelDisplayStatus.SIGNED_CHECKED_IN) return
        val cardItem = card.cardItem
        checkInDelegate.showSeatInfo(
            pelnoVelId = cardItem.pelnoVelId,
            activityTimeMillis = cardItem.time,
        )
    }

    private fun startCheckIn(card: PelnoVelCardUiModel) {
        // Check-in needs the SIGNED_CAN_CHECKIN status and a non-empty id. It begins with the
        // delegate's permission request, and the target carries the venue coordinates and the
        // activity time.
        if (card.displayStatus != PelnoVelDisplayStatus.SIGNED_CAN_CHECKIN) return
        val cardItem = card.cardItem
        if (cardItem.pelnoVelId.isEmpty()) return
        checkInDelegate.requestPermission(
            PelnoVelCheckInTarget(
                pelnoVelId = cardItem.pelnoVelId,
                poiLat = cardItem.address.lat,
                poiLng = cardItem.address.lng,
                activityTimeMillis = cardItem.time,
            ),
        )
    }

    private fun openReview(card: PelnoVelCardUiModel) {
        if (card.displayStatus != PelnoVelDisplayStatus.FINISHED_WAITING_REVIEW) return
        val id = card.cardItem.pelnoVelId
        if (id.isNotEmpty()) {
            sendEffect(LorroRoEvent.OpenReview(id))
        }
    }

    /**
     * Acts only for a signed card in the current state that shows the chat entry. The chat is
     * fetched on every click, and a blank groupId is treated like an ended chat: a toast is shown,
     * the id is removed from the session's action repository, and a clear is requested from
     * PelnoVelUnreadManager.
     */
    private fun onTableChatEntryClick(pelnoVelId: String) {
        if (pelnoVelId.isBlank()) return
        val card = uiState.value.signedCards.firstOrNull { it.cardItem.pelnoVelId == pelnoVelId }
            ?: return
        if (!card.showTableChatEntry) return
        val cardItem = card.cardItem
        viewModelScope.launch {
            when (val result = GetLanviLixApi(tag, pelnoVelId).await()) {
                is NetworkResult.Success -> {
                    if (result.data.groupId.isBlank()) {
                        showToast(R.string.blind_box_table_chat_expired_entry_toast)
                        AppSessionState.actionRepo.removePelnoVel(pelnoVelId)
                        PelnoVelUnreadManager.requestClear(pelnoVelId)
                        return@launch
                    }
                    sendEffect(
                        LorroRoEvent.OpenTableChat(
                            PelnoVelTableChatOpenArgs.fromChat(
                                pelnoVelId = pelnoVelId,
                                activityTimeMillis = cardItem.time,
                                poiName = cardItem.address.name,
                                chat = result.data,
                            ),
                        ),
                    )
                }

                is NetworkResult.Failure -> {
                    dismissLoadingDialog()
                    handleGetLanviLixFailure(pelnoVelId, result)
                }
            }
        }
    }

    /**
     * The two chat codes get the same cleanup as a blank group. Any other failure shows the server
     * message only if it was not already handled and is non-empty.
     */
    private fun handleGetLanviLixFailure(pelnoVelId: String, result: NetworkResult.Failure) {
        when (result.code) {
            GET_BLIND_BOX_CHAT_EXITED,
            GET_BLIND_BOX_CHAT_UNAVAILABLE,
            -> {
                showToast(R.string.blind_box_table_chat_expired_entry_toast)
                AppSessionState.actionRepo.removePelnoVel(pelnoVelId)
                PelnoVelUnreadManager.requestClear(pelnoVelId)
            }

            else -> {
                if (!result.handled && result.message.isNotEmpty()) {
                    showToast(result.message)
                }
            }
        }
    }

    private fun openIceBreak(card: PelnoVelCardUiModel) {
        // The ice-break topic opens only when the status passes isCheckedInOrReviewing and the id
        // is non-empty.
        if (!card.displayStatus.isCheckedInOrReviewing()) return
        val id = card.cardItem.pelnoVelId
        if (id.isNotEmpty()) {
            sendEffect(LorroRoEvent.OpenIceBreak(id))
        }
    }

    private fun openTablemates(card: PelnoVelCardUiModel) {
        // Tablemates open only for a card in the FINISHED_REVIEWED status.
        if (card.displayStatus != PelnoVelDisplayStatus.FINISHED_REVIEWED) return
        val id = card.cardItem.pelnoVelId
        if (id.isNotEmpty()) {
            sendEffect(LorroRoEvent.OpenTablemates(id))
        }
    }

    /**
     * An empty id sends no effect.
     */
    private fun openDetail(pelnoVelId: String) {
        if (pelnoVelId.isNotEmpty()) {
            sendEffect(LorroRoEvent.OpenDetail(pelnoVelId = pelnoVelId))
        }
    }

    /**
     * An invite city from the detail page takes priority over needRefreshList. If nothing has
     * loaded yet, everything in flight is cancelled and the initial flow restarts with that city.
     * If a list exists for another city, it switches city. Otherwise the flag decides. Example:
     * with city A shown, invite city B switches to B even when needRefreshList is false.
     */
    private fun handleDetailClosed(needRefreshList: Boolean, inviteCity: String?) {
        val city = inviteCity?.trim()?.takeIf { it.isNotEmpty() }
        if (city != null && lastListLoadedAt == 0L) {
            // Both jobs must be cancelled and nulled and the generation bumped, because
            // loadInitialList skips while either job is active and an old result must not
            // overwrite the restart.
            initialLoadJob?.cancel()
            initialLoadJob = null
            listLoadGeneration++
            listLoadJob?.cancel()
            listLoadJob = null
            loadInitialList(city)
        } else if (city != null && city != uiState.value.city) {
            dismissCitySelector()
            loadList(ListLoadSource.CitySwitch, city)
        } else if (needRefreshList) {
            refreshListAfterChildUpdated()
        }
    }

    /**
     * ReturnRefresh loads quietly: no loader, no indicator, and no message on failure.
     */
    private fun refreshListAfterChildUpdated() {
        loadList(ListLoadSource.ReturnRefresh)
    }

    private fun hasSignedCards(state: PelnoVelListUiState): Boolean =
        state.signedCards.isNotEmpty()

    /**
     * Visibility is set before the pending-invite check, which depends on it. An expired cache is
     * reloaded in the background; otherwise an immediate tick refreshes the countdowns without
     * waiting a full interval. The ticker is then started if its guards allow.
     */
    private fun onListVisible() {
        val snapshot = uiState.value
        AppLog.debug(
            LOG_TAG,
            "ListVisible: signed=${snapshot.signedCards.size} " +
                "unsigned=${snapshot.unsignedCards.size} tickerActive=${listAutoRefreshJob?.isActive == true}",
        )
        isListVisible = true
        openPendingInviteIfVisible()
        // This is false while lastListLoadedAt is 0, so nothing is reloaded before the first load
        // has succeeded.
        if (isListCacheExpired()) {
            AppLog.debug(
                LOG_TAG,
                "ListVisible: list cache expired, reload lastLoadedAt=$lastListLoadedAt",
            )
            loadList(ListLoadSource.CacheExpired)
        } else if (hasSignedCards(uiState.value)) {
            onListAutoRefreshTick()
        }
        tryStartListAutoRefresh()
    }

    /**
     * Example: a list loaded 31 minutes ago gives 1,860,000 ms, which is more than 1,800,000 ms,
     * so the cache counts as expired.
     */
    private fun isListCacheExpired(): Boolean =
        lastListLoadedAt > 0L &&
            System.currentTimeMillis() - lastListLoadedAt > LIST_CACHE_TTL_MS

    private fun onListInvisible() {
        AppLog.debug(
            LOG_TAG,
            "ListInvisible: signed=${uiState.value.signedCards.size} " +
                "tickerActive=${listAutoRefreshJob?.isActive == true}",
        )
        isListVisible = false
        stopListAutoRefresh()
    }

    /**
     * The guards allow at most one ticker, and only while it has cards to update. The loop waits
     * before each tick, so the first tick comes one interval after start; cancellation stops it at
     * the delay.
     */
    private fun tryStartListAutoRefresh() {
        if (!isListVisible) {
            AppLog.debug(LOG_TAG, "tryStartListAutoRefresh skip: list invisible")
            return
        }
        if (!hasSignedCards(uiState.value)) {
            AppLog.debug(LOG_TAG, "tryStartListAutoRefresh skip: no signed cards")
            return
        }
        if (listAutoRefreshJob?.isActive == true) {
            AppLog.debug(LOG_TAG, "tryStartListAutoRefresh skip: ticker already active")
            return
        }
        AppLog.debug(LOG_TAG, "tryStartListAutoRefresh start: intervalMs=$LIST_REFRESH_INTERVAL_MS")
        listAutoRefreshJob = viewModelScope.launch {
            while (isActive) {
                delay(LIST_REFRESH_INTERVAL_MS)
                onListAutoRefreshTick()
            }
        }
    }

    private fun stopListAutoRefresh() {
        AppLog.debug(LOG_TAG, "stopListAutoRefresh: tickerActive=${listAutoRefreshJob?.isActive == true}")
        listAutoRefreshJob?.cancel()
        listAutoRefreshJob = null
    }

    private fun isListLoading(): Boolean =
        listLoadJob?.isActive == true

    /**
     * Rebuilds every signed card's UI model from unchanged card data at the current time, which
     * renews time-based fields such as the countdown. If any card's server status, with its
     * unlock, review and last-load times, calls for it, a reload is flagged. Unsigned cards are
     * left as they are.
     */
    private fun onListAutoRefreshTick() {
        if (!isListVisible) {
            AppLog.debug(LOG_TAG, "autoRefreshTick skip: list invisible")
            return
        }
        val state = uiState.value
        if (!hasSignedCards(state)) {
            AppLog.debug(LOG_TAG, "autoRefreshTick skip: no signed cards")
            return
        }
        val nowMs = System.currentTimeMillis()
        var needAutoRefresh = false
        val updatedSigned = state.signedCards.map { card ->
            val item = card.cardItem
            val serverStatus = item.status.toPelnoVelServerStatus()
            val shouldRefresh = serverStatus.needAutoRefresh(
                now = nowMs,
                unlockAt = item.unlockAt,
                reviewAt = item.reviewAt,
                lastLoadedAt = lastListLoadedAt,
            )
            if (shouldRefresh) {
                needAutoRefresh = true
            }
            // Uses the same tableChatAvailable value as loadList's mapping of signed cards, so a
            // tick does not change whether the chat entry can appear.
            val updatedCard = PelnoVelCardMapper.createUiModel(
                cardItem = item,
                nowTimeMillis = nowMs,
                tableChatAvailable = true,
            )
            AppLog.debug(
                LOG_TAG,
                "autoRefreshTick card: pelnoVelId=${item.pelnoVelId} " +
                    "serverStatus=$serverStatus displayStatus=${updatedCard.displayStatus} " +
                    "unlockAt=${item.unlockAt} reviewAt=${item.reviewAt} " +
                    "lastLoadedAt=$lastListLoadedAt now=$nowMs " +
                    "needAutoRefresh=$shouldRefresh countdown=${updatedCard.countdownText}",
            )
            updatedCard
        }
        AppLog.debug(
            LOG_TAG,
            "autoRefreshTick result: signed=${updatedSigned.size} " +
                "needAutoRefresh=$needAutoRefresh listLoading=${isListLoading()}",
        )
        // The rebuilt cards are written even when no reload is needed; a reload then replaces them
        // with server data.
        updateUiState { it.copy(signedCards = updatedSigned) }
        // AutoUnlock is skipped while another request runs. The next tick tries again if the
        // condition still holds.
        if (needAutoRefresh && !isListLoading()) {
            AppLog.debug(LOG_TAG, "autoRefreshTick trigger AutoUnlock load")
            loadList(ListLoadSource.AutoUnlock)
        }
    }

    /** Updates cached unread state for one signed blind-box card. */
    private fun setTableChatUnread(pelnoVelId: String, unread: Boolean) {
        val nowMs = System.currentTimeMillis()
        updateUiState { state ->
            val updated = PelnoVelCardList.withTableChatUnread(
                cards = state.signedCards,
                pelnoVelId = pelnoVelId,
                unread = unread,
                nowTimeMillis = nowMs,
            )
            // Identity check: if the helper returns the same list instance, the state object is
            // kept unchanged.
            if (updated === state.signedCards) state else state.copy(signedCards = updated)
        }
    }

    /** Removes the table-chat entry presentation for one signed blind-box card. */
    private fun hideTableChatEntry(pelnoVelId: String) {
        val nowMs = System.currentTimeMillis()
        updateUiState { state ->
            val updated = PelnoVelCardList.withTableChatEntry(
                cards = state.signedCards,
                pelnoVelId = pelnoVelId,
                nowTimeMillis = nowMs,
            )
            if (updated === state.signedCards) state else state.copy(signedCards = updated)
        }
    }

    private fun openMyPage() {
        sendEffect(OpenMyPageEffect)
    }

    /**
     * The id is cleared before the effect is sent, so each invite opens once. While the list is
     * invisible the id stays pending until onListVisible.
     */
    private fun openPendingInviteIfVisible() {
        if (!isListVisible) return
        val id = pendingInviteId ?: return
        pendingInviteId = null
        sendEffect(LorroRoEvent.OpenDetail(pelnovelInviteId = id))
    }

    /**
     * Only the ticker is cancelled here. The other jobs run in viewModelScope, which is cancelled
     * when the view model is cleared.
     */
    override fun onCleared() {
        AppLog.debug(LOG_TAG, "onCleared")
        stopListAutoRefresh()
        super.onCleared()
    }

    /**
     * Where a list load comes from. The source decides the request city, the loading indicator,
     * the failure reaction and whether the list scrolls to the top.
     */
    private enum class ListLoadSource {
        Initial,
        PullRefresh,
        ReturnRefresh,
        AutoUnlock,
        CacheExpired,
        CitySwitch,
    }

    private companion object {
        const val LOG_TAG = "LorroRoList"
        const val DEFAULT_CITY = "上海"
        /**
         * 30 minutes, which is 1,800,000 ms.
         */
        const val LIST_CACHE_TTL_MS = 30 * 60 * 1000L
        const val GET_BLIND_BOX_CHAT_EXITED = 1003
        const val GET_BLIND_BOX_CHAT_UNAVAILABLE = 1004
    }
}
