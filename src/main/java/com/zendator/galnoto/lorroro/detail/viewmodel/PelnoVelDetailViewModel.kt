/*
 * Drives the detail screen for one PelnoVel activity as an MVI view model. Intents arrive through
 * handleIntent, state changes go through updateUiState, and navigation, toasts and dialogs leave
 * as effects. A detail is fetched by either a PelnoVel id or an invite id, mapped to a UI model,
 * and reloaded after signup, payment, join, review or check-in changes it. signupContext records
 * which signup flow (single, inviter or invitee) is under way, from the first click until payment
 * finishes or a step fails. One mutex serializes detail loads, companion invites and direct joins,
 * and isDetailClosing makes late results skip their UI work.
 */
package com.zendator.galnoto.lorroro.detail.viewmodel

import androidx.lifecycle.viewModelScope
import app.pelnovel.status.fromValue
import app.pelnovel.status.isCheckedInOrReviewing
import app.log.AppLog
import app.profileflow.ProfileFlowGuard
import app.view3.countGraphemes
import app.view3.offsetOfGraphemes
import pelnovel.detail.mapper.PelnoVelDetailMapper
import pelnovel.detail.mapper.PelnoVelDetailUpdater
import pelnovel.detail.mapper.CompleteProfile
import pelnovel.detail.mapper.MarkListRefresh
import pelnovel.detail.mapper.OpenAppSettings
import pelnovel.detail.mapper.OpenFaceVerify
import pelnovel.detail.mapper.OpenProfileSetup
import pelnovel.detail.mapper.toggleRule as toggleExpandedRule
import com.zendator.core.network.NetworkResult
import com.zendator.core.route.table.originalapp.FeaturePayRoute
import com.zendator.galnoto.lorroro.model.needAutoRefresh
import com.zendator.core.runtime.AppSessionState
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.base.permission.PermissionFlow
import com.zendator.galnoto.base.permission.PermissionResult
import com.zendator.galnoto.lorroro.PelnoVelUnreadManager
import com.zendator.galnoto.lorroro.api.PelnoVelDetailApi
import com.zendator.galnoto.lorroro.api.PelnoVelMyPageApi
import com.zendator.galnoto.lorroro.api.PelnoVelSignupConfirmApi
import com.zendator.galnoto.lorroro.api.CancelPelnoVelSignupApi
import com.zendator.galnoto.lorroro.api.CreatePelnoVelInviteApi
import com.zendator.galnoto.lorroro.api.GetLanviLixApi
import com.zendator.galnoto.lorroro.api.JoinPelnoVelApi
import com.zendator.galnoto.lorroro.checkin.PelnoVelCheckInDelegate
import com.zendator.galnoto.lorroro.checkin.PelnoVelCheckInTarget
import com.zendator.galnoto.lorroro.checkin.PelnoVelCheckInView
import com.zendator.galnoto.lorroro.detail.model.PelnoVelCompanionDisplayContext
import com.zendator.galnoto.lorroro.detail.model.PelnoVelCompanionMode
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailEvent
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailIntent
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailOverlay
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailUiModel
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailUiState
import com.zendator.galnoto.lorroro.detail.model.PelnoVelRuleId
import com.zendator.galnoto.lorroro.detail.model.PelnoVelSignupContext
import com.zendator.galnoto.lorroro.detail.strategy.PelnoVelPayLaunchOutcome
import com.zendator.galnoto.lorroro.model.PelnoVelDisplayStatus
import com.zendator.galnoto.lorroro.model.PelnoVelParticipationGate
import com.zendator.galnoto.lorroro.model.response.PelnoVelCompanionUser
import com.zendator.galnoto.lorroro.model.response.PelnoVelDetailResponse
import com.zendator.galnoto.lorroro.model.response.PelnoVelSignupConfirmResponse
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceMode
import com.zendator.galnoto.lorroro.tablechat.PelnoVelTableChatOpenArgs
import com.zendator.galnoto.lorroro.widget.SignedLorroRoExtensionAction
import com.zendator.galnoto.composeui.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The state type is PelnoVelDetailUiState. Effects sent here are one-shot, while overlay,
 * payInProgress and detailUi live in state and persist until cleared.
 */
class PelnoVelDetailViewModel : BaseMviViewModel<PelnoVelDetailUiState>() {

    /**
     * Passed through a reload so that loadDetailLocked can pick a companion success toast for the
     * action that caused it. It is null for ordinary loads, retries and auto refreshes.
     */
    private enum class CompanionResultSource {
        INVITEE_PAYMENT,
        DIRECT_JOIN,
    }


    override fun initialState(): PelnoVelDetailUiState = PelnoVelDetailUiState()

    /**
     * Held by every detail load, by the invite flow and by the signed direct join, so they run one
     * at a time. confirmSignup and cancelSignup run outside it.
     */
    private val detailMutationMutex = Mutex()
    /**
     * Runs the check-in flow in viewModelScope. The host object routes its loading dialog, toasts
     * and permission requests back into this view model.
     */
    private val checkInDelegate = PelnoVelCheckInDelegate(
        scope = viewModelScope,
        tag = tag,
        host = object : PelnoVelCheckInView {
            override fun showLoading() = showLoadingDialog()

            override fun hideLoading() = dismissLoadingDialog()

            override fun showCountdown(messageRes: Int) = this@PelnoVelDetailViewModel.showToast(messageRes)

            override fun showCheckInSuccess() = sendEffect(OpenAppSettings)

            override fun showMessage(message: String) = this@PelnoVelDetailViewModel.showToast(message)

            // After a check-in target is reported, the list is flagged for refresh and the detail
            // is reloaded so the new status shows.
            override fun showCheckInTarget(target: PelnoVelCheckInTarget) {
                markListRefresh()
                reloadDetail()
            }

            // The permission request goes to the UI as an effect, and the result comes back as a
            // CheckInPermissionResult intent.
            override fun startPermissionFlow(strategy: PermissionFlow) {
                sendEffect(PelnoVelDetailEvent.RequestCheckInPermission(strategy))
            }
        },
    )

    /**
     * Last query that passed the id check in loadDetail. reloadDetail and retries reuse it, and
     * joinCompanion reads the invite id from it. It stays null until the first valid LoadDetail.
     */
    private var detailQuery: PelnoVelDetailIntent.LoadDetail? = null
    private var detailLoadJob: Job? = null
    private var detailAutoRefreshJob: Job? = null
    private var inviteJob: Job? = null
    private var joinJob: Job? = null
    /**
     * Wall-clock millis of the last successful load. It is used as the mapping time and passed to
     * needAutoRefresh as lastLoadedAt.
     */
    private var lastDetailLoadedAt: Long = 0L
    /**
     * Set by the visibility intents. Auto refresh runs only while this is true.
     */
    private var isDetailVisible: Boolean = false
    /**
     * Set to true on every closing path and never cleared in this class. Async results check it
     * and return before updating the screen.
     */
    private var isDetailClosing: Boolean = false
    /**
     * Never reset, so only the first companion signup click on this screen shows the companion
     * guide.
     */
    private var hasClickedCompanionSignup: Boolean = false
    /**
     * Copied from the companion context of the last loaded UI model and fed back into the next
     * mapping through mapDetail.
     */
    private var keepCompanionConfirming: Boolean = false
    /**
     * Lets the first plain denial pass silently. A second denial shows the settings guide.
     */
    private var locationPermissionDeniedOnce: Boolean = false
    /**
     * Kept across the confirm, preference and payment steps, because the step that ends the flow
     * needs to know its kind and invite id.
     */
    private var signupContext: PelnoVelSignupContext? = null

    /**
     * The three collectors run for the whole lifetime of viewModelScope.
     */
    init {
        viewModelScope.launch {
            // Mirrors the delegate's overlay into checkInOverlay, which is separate from the
            // screen's own overlay field.
            checkInDelegate.overlayState.collect { overlay ->
                updateUiState { state -> state.copy(checkInOverlay = overlay) }
            }
        }
        viewModelScope.launch {
            // Clear requests from PelnoVelUnreadManager hide the table chat entry for the matching
            // activity.
            PelnoVelUnreadManager.clearRequestsFlow.collect(::hideTableChatEntry)
        }
        viewModelScope.launch {
            // Each unread update sets or clears the unread mark for its activity id. Updates for
            // other activities are left to PelnoVelDetailUpdater to match or ignore.
            PelnoVelUnreadManager.unreadUpdatesFlow.collect { update ->
                setTableChatUnread(
                    pelnoVelId = update.pelnoVelId,
                    show = update.unread,
                )
            }
        }
    }

    /**
     * Maps each intent to its handler. Intents not listed fall into else and are ignored.
     */
    override fun handleIntent(intent: MviIntent) {
        when (intent) {
            is PelnoVelDetailIntent.LoadDetail -> loadDetail(intent)
            PelnoVelDetailIntent.DetailVisible -> onDetailVisible()
            PelnoVelDetailIntent.DetailInvisible -> onDetailInvisible()
            PelnoVelDetailIntent.LocationClick -> openLocation()
            is PelnoVelDetailIntent.LocationPermissionResult -> {
                handleLocationPermissionResult(intent.result)
            }

            PelnoVelDetailIntent.LocationPermissionGuideConfirmClick -> {
                openLocationPermissionSettings()
            }

            is PelnoVelDetailIntent.RuleToggle -> toggleRule(intent.id)
            PelnoVelDetailIntent.AgreementClick -> openAgreement()
            // A plain signup. The companion flows use startSignup(inviter = true) or
            // joinCompanion.
            PelnoVelDetailIntent.SignupClick -> startSignup(inviter = false)
            PelnoVelDetailIntent.CompanionSignupClick -> onCompanionSignupClick()
            PelnoVelDetailIntent.CompanionGuideConfirmClick -> confirmCompanionGuide()
            PelnoVelDetailIntent.InviteCompanionClick -> inviteCompanion()
            PelnoVelDetailIntent.JoinCompanionClick -> joinCompanion()
            PelnoVelDetailIntent.GoCompleteProfile -> goCompleteProfile()
            PelnoVelDetailIntent.GoFaceVerify -> goFaceVerify()
            PelnoVelDetailIntent.DismissOverlay -> dismissOverlayByUser()
            PelnoVelDetailIntent.SignupGuideConfirmClick -> openFirstPreference()
            is PelnoVelDetailIntent.ExtensionActionClick -> when (intent.action) {
                SignedLorroRoExtensionAction.CANCEL_SIGNUP -> showCancelConfirmDialog()
                SignedLorroRoExtensionAction.CHECK_IN -> startCheckIn()
                SignedLorroRoExtensionAction.VIEW_SEAT -> showSeatInfo()
                SignedLorroRoExtensionAction.REVIEW_AND_MATCH -> openReview()
                SignedLorroRoExtensionAction.ICE_BREAK_TOPIC -> openIceBreak()
                SignedLorroRoExtensionAction.VIEW_TABLEMATE -> openTablemates()
                SignedLorroRoExtensionAction.TABLE_CHAT -> {
                    onTableChatEntryClick(uiState.value.pelnoVelId)
                }
            }

            is PelnoVelDetailIntent.ReviewClosed -> {
                if (intent.updated) {
                    markListRefresh()
                    reloadDetail()
                }
            }

            is PelnoVelDetailIntent.PreferenceClosed -> {
                if (intent.updated) {
                    confirmSignup(reselectPreference = false)
                } else {
                    signupContext = null
                }
            }

            is PelnoVelDetailIntent.PayClosed -> handlePayClosed(intent.outcome)
            PelnoVelDetailIntent.CancelSignupConfirmClick -> cancelSignup()
            // Check-in confirm, permission results, seat dismissal, the settings action and retry
            // are all forwarded to the delegate.
            PelnoVelDetailIntent.CheckInConfirmClick -> checkInDelegate.checkIn()
            is PelnoVelDetailIntent.CheckInPermissionResult -> checkInDelegate.handlePermissionResult(
                intent.result
            )

            PelnoVelDetailIntent.SeatInfoDismissClick -> checkInDelegate.dismiss()
            PelnoVelDetailIntent.GoToSettingsClick -> checkInDelegate.onCancel()
            PelnoVelDetailIntent.RetryLocationPermissionClick -> checkInDelegate.retryCheckIn()

            else -> Unit
        }
    }

    /**
     * The closing flag is set before super.onCleared() so that any coroutine still resuming sees
     * it and skips its UI work.
     */
    override fun onCleared() {
        isDetailClosing = true
        signupContext = null
        stopDetailAutoRefresh()
        super.onCleared()
    }

    /**
     * Exactly one of pelnoVelId and pelnovelInviteId must be non-blank. For example, id "a" with
     * invite "b" makes both flags true, they are equal, and the screen toasts and finishes. Both
     * blank is rejected the same way.
     */
    private fun loadDetail(
        query: PelnoVelDetailIntent.LoadDetail,
        silent: Boolean = false,
        companionResultSource: CompanionResultSource? = null,
    ) {
        val hasPelnoVelId = query.pelnoVelId.isNotBlank()
        val hasInviteId = !query.pelnovelInviteId.isNullOrBlank()
        if (hasPelnoVelId == hasInviteId) {
            showToast(R.string.blind_box_party_detail_empty_id)
            isDetailClosing = true
            finishHost()
            return
        }

        // The query is stored before the launch so that a retry or reload started while this load
        // waits still targets it.
        detailQuery = query
        if (!silent) {
            showPageLoading()
        }
        // Every call launches a new job. The mutex makes the jobs run in order, and detailLoadJob
        // refers only to the newest one.
        detailLoadJob = viewModelScope.launch {
            detailMutationMutex.withLock {
                loadDetailLocked(
                    query = query,
                    silent = silent,
                    companionResultSource = companionResultSource,
                )
            }
        }
    }

    /**
     * The caller must already hold detailMutationMutex. joinCompanion calls this directly inside
     * its own lock so that its reload runs in the same hold.
     */
    private suspend fun loadDetailLocked(
        query: PelnoVelDetailIntent.LoadDetail,
        silent: Boolean,
        companionResultSource: CompanionResultSource? = null,
    ) {
        // The closing flag is checked once before the request and again after each result, because
        // finishing can happen while the call is suspended.
        if (isDetailClosing) return
        when (
            val result = PelnoVelDetailApi(
                tag = tag,
                pelnoVelId = query.pelnoVelId,
                pelnovelInviteId = query.pelnovelInviteId,
            ).await()
        ) {
            is NetworkResult.Success -> {
                if (isDetailClosing) return
                lastDetailLoadedAt = System.currentTimeMillis()
                val detail = result.data
                // The inviter's city is sent to the UI only for invite-id loads whose city is
                // non-blank after trimming.
                val draftInviterCity = detail.city.trim()
                if (
                    !query.pelnovelInviteId.isNullOrBlank() &&
                    draftInviterCity.isNotEmpty()
                ) {
                    sendEffect(PelnoVelDetailEvent.SetInviteCity(draftInviterCity))
                }
                // The load time serves as the mapping time, so time-based fields match
                // lastDetailLoadedAt.
                val detailUi = mapDetail(detail = detail, now = lastDetailLoadedAt)
                keepCompanionConfirming = detailUi.companionContext.keepConfirming
                updateUiState { state ->
                    state.copy(pelnoVelId = detail.pelnoVelId, detailUi = detailUi)
                }
                // A silent load never showed the page loading state, so it has nothing to hide.
                if (!silent) hidePageState()
                // Reasons 1 to 3 only toast, and handling continues. Reason 4 toasts, finishes the
                // host and returns, which skips the companion toasts and auto refresh. Any other
                // value does nothing.
                when (detail.inviteInvalidReason) {
                    1 -> {
                        showToast(R.string.blind_box_companion_unavailable)
                    }

                    2 -> {
                        showToast(R.string.blind_box_companion_inviter_cancelled)
                    }

                    3 -> {
                        showToast(R.string.blind_box_companion_inviter_teamed)
                    }

                    4 -> {
                        showToast(R.string.blind_box_companion_inviter_disable)
                        finishHost()
                        return
                    }

                    else -> Unit
                }
                // The first matching branch wins. Any companion source with companion state 2 gets
                // the team-success toast. Only INVITEE_PAYMENT with state 4 or 5 gets the
                // signup-success toast, so a DIRECT_JOIN reload with state 5 shows no toast.
                val companion = detail.companion
                when {
                    companionResultSource != null &&
                            companion != null &&
                            companion.state == 2
                    -> {
                        showToast(R.string.blind_box_companion_team_success)
                    }

                    companionResultSource == CompanionResultSource.INVITEE_PAYMENT &&
                            companion?.state in listOf(4, 5) -> {
                        showToast(R.string.blind_box_party_signup_success)
                    }
                }
                // Starts the 30-second timer after a successful load. It does nothing unless the
                // screen is visible and no timer is running.
                tryStartDetailAutoRefresh()
            }

            is NetworkResult.Failure -> {
                if (isDetailClosing) return
                // The female-only code and the activity-invalid code both close the screen. Any
                // other failure offers a retry only for non-silent loads, so a failed silent
                // refresh keeps the current content.
                when (result.code) {
                    DETAIL_CODE_FEMALE_ONLY -> {
                        hidePageState()
                        showToast(R.string.blind_box_party_detail_female_only)
                        isDetailClosing = true
                        finishHost()
                    }

                    DETAIL_CODE_ACTIVITY_INVALID -> {
                        handleDetailActivityInvalid()
                    }

                    else -> {
                        if (!silent) {
                            showPageRetry {
                                // The retry reuses the same query and companion source. It always
                                // runs non-silently, because silent is left at its default.
                                loadDetail(query, companionResultSource = companionResultSource)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the viewer from the account profile, using an empty name and avatar when the profile
     * is null. The invite id comes from detailQuery. The keepConfirming argument is passed as
     * isCompanionModeSet, and the companion context takes the keepCompanionConfirming field.
     */
    private fun mapDetail(
        detail: PelnoVelDetailResponse,
        now: Long,
        keepConfirming: Boolean = false,
    ): PelnoVelDetailUiModel {
        val account = RuntimeRegistry.instance.getAccountReader().account.profile
        return PelnoVelDetailMapper.toDetailUiModel(
            detail = detail,
            now = now,
            isCompanionModeSet = keepConfirming,
            companionContext = PelnoVelCompanionDisplayContext(
                viewer = PelnoVelCompanionUser(
                    name = account?.name.orEmpty(),
                    avatar = account?.avatar.orEmpty(),
                    gender = account?.gender,
                ),
                inviteId = detailQuery?.pelnovelInviteId,
                keepConfirming = keepCompanionConfirming,
            ),
        )
    }

    /**
     * Hides the page state, toasts and then closes the screen with a list refresh, the same close
     * path as handleSignupClosed.
     */
    private fun handleDetailActivityInvalid() {
        hidePageState()
        showToast(R.string.blind_box_party_activity_invalid)
        markListRefreshAndClose()
    }

    /**
     * The two table chat codes both mean the chat can no longer be opened. The chat entry is
     * dropped from actionRepo, and PelnoVelUnreadManager is asked to clear it.
     */
    private fun handleGetLanviLixFailure(
        pelnoVelId: String,
        failure: NetworkResult.Failure,
    ) {
        when (failure.code) {
            GET_BLIND_BOX_CHAT_EXITED,
            GET_BLIND_BOX_CHAT_UNAVAILABLE,
            -> {
                showToast(R.string.blind_box_table_chat_expired_entry_toast)
                AppSessionState.instance.actionRepo.removePelnoVel(pelnoVelId)
                PelnoVelUnreadManager.requestClear(pelnoVelId)
            }

            else -> {
                // Other failures show the server message only when nothing else handled it and the
                // text is non-empty. The same rule appears in several handlers below.
                if (!failure.handled && failure.message.isNotEmpty()) {
                    showToast(failure.message)
                }
            }
        }
    }

    private fun markListRefresh() {
        sendEffect(MarkListRefresh)
    }

    /**
     * Sets the closing flag before finishing so that pending results are dropped.
     */
    private fun markListRefreshAndClose() {
        isDetailClosing = true
        sendEffect(MarkListRefresh)
        finishHost()
    }

    /**
     * Does nothing before the first valid LoadDetail, because no query has been stored yet.
     */
    private fun reloadDetail(
        silent: Boolean = false,
        companionResultSource: CompanionResultSource? = null,
    ) {
        val query = detailQuery ?: return
        loadDetail(query, silent = silent, companionResultSource = companionResultSource)
    }

    /**
     * Opens the chat only for the activity currently shown and only when its chat entry is
     * visible. The data comes from the detail at click time.
     */
    private fun onTableChatEntryClick(pelnoVelId: String) {
        val detailUi = uiState.value.detailUi ?: return
        val detail = detailUi.detail
        if (pelnoVelId.isBlank() || pelnoVelId != detail.pelnoVelId || !detailUi.showTableChatEntry)
            return
        viewModelScope.launch {
            when (
                val result = GetLanviLixApi(
                    tag = tag,
                    pelnoVelId = pelnoVelId,
                ).await()
            ) {
                is NetworkResult.Success -> {
                    val chat = result.data
                    // A success with a blank groupId is treated like an expired chat: it shows the
                    // same toast and does the same cleanup.
                    if (chat.groupId.isBlank()) {
                        showToast(R.string.blind_box_table_chat_expired_entry_toast)
                        AppSessionState.instance.actionRepo.removePelnoVel(pelnoVelId)
                        PelnoVelUnreadManager.requestClear(pelnoVelId)
                        return@launch
                    }
                    // The open args combine the fetched chat with the activity time and place name
                    // captured when the click happened.
                    val openArgs = PelnoVelTableChatOpenArgs.fromChat(
                        pelnoVelId = pelnoVelId,
                        activityTimeMillis = detail.time,
                        poiName = detail.address.name,
                        chat = chat,
                    )
                    sendEffect(PelnoVelDetailEvent.OpenTableChat(openArgs))
                }

                is NetworkResult.Failure -> {
                    dismissLoadingDialog()
                    handleGetLanviLixFailure(pelnoVelId, result)
                }
            }
        }
    }

    /**
     * Called by the clearRequestsFlow collector in init, and public as well. The identity check
     * keeps the current state object when the updater returns the same model.
     */
    fun hideTableChatEntry(pelnoVelId: String) {
        val now = System.currentTimeMillis()
        updateUiState { state ->
            val detailUi = PelnoVelDetailUpdater.withRefreshedCompanion(
                detailUiModel = state.detailUi,
                pelnoVelId = pelnoVelId,
                now = now,
            )
            if (detailUi !== state.detailUi) state.copy(detailUi = detailUi) else state
        }
    }

    /**
     * Mirrors hideTableChatEntry for unread updates. It copies the state only when the updater
     * returns a different model.
     */
    fun setTableChatUnread(
        pelnoVelId: String,
        show: Boolean,
    ) {
        val now = System.currentTimeMillis()
        updateUiState { state ->
            val detailUi = PelnoVelDetailUpdater.withTableChatUnread(
                detailUiModel = state.detailUi,
                pelnoVelId = pelnoVelId,
                hasUnread = show,
                now = now,
            )
            if (detailUi === state.detailUi) state else state.copy(detailUi = detailUi)
        }
    }

    /**
     * A zero latitude or longitude counts as missing. For example, lat 0.0 with an unlocked
     * address still shows the unavailable toast.
     */
    private fun openLocation() {
        val address = uiState.value.detailUi?.detail?.address ?: return
        if (
            !address.addressUnlock ||
            address.lat == 0.0 ||
            address.lng == 0.0
        ) {
            showToast(R.string.blind_box_party_detail_location_unavailable)
            return
        }
        sendEffect(
            PelnoVelDetailEvent.OpenLocation(
                name = address.name,
                address = address.address,
                info = address.info,
                lat = address.lat,
                lng = address.lng,
            ),
        )
    }

    /**
     * Granted resets the denial memory and Cancelled changes nothing. The first Denied is only
     * remembered, while a second Denied or any PermanentlyDenied opens the location guide overlay.
     */
    private fun handleLocationPermissionResult(result: PermissionResult) {
        when (result) {
            PermissionResult.Granted -> {
                locationPermissionDeniedOnce = false
            }

            PermissionResult.Cancelled -> Unit
            PermissionResult.Denied -> {
                if (locationPermissionDeniedOnce) {
                    showLocationPermissionGuideDialog()
                } else {
                    locationPermissionDeniedOnce = true
                }
            }

            PermissionResult.PermanentlyDenied -> {
                showLocationPermissionGuideDialog()
            }
        }
    }

    private fun openAgreement() {
        sendEffect(PelnoVelDetailEvent.OpenAgreement(AGREEMENT_URL))
    }

    /**
     * Blocked while a loading dialog is shown or payment is open. With reselectPreference true,
     * confirmSignup also requires the UNSIGNED_AVAILABLE status.
     */
    private fun startSignup(inviter: Boolean) {
        if (isLoading.value || uiState.value.payInProgress) return
        if (!checkParticipationGate()) return
        signupContext =
            if (inviter) PelnoVelSignupContext.Inviter
            else PelnoVelSignupContext.Single
        confirmSignup(reselectPreference = true)
    }

    /**
     * Returns true only for Allowed. Otherwise it clears any pending signup and shows the overlay
     * for profile completion or face verification.
     */
    private fun checkParticipationGate(): Boolean {
        val overlay = when (PelnoVelParticipationGate.resolve()) {
            PelnoVelParticipationGate.ProfileIncomplete -> PelnoVelDetailOverlay.ProfileIncomplete
            PelnoVelParticipationGate.CertificationRequired -> PelnoVelDetailOverlay.FaceVerifyRequired
            PelnoVelParticipationGate.Allowed -> return true
        }
        signupContext = null
        updateUiState { state -> state.copy(overlay = overlay) }
        return false
    }

    /**
     * If the profile guard says to skip the flow, CompleteProfile is sent. Otherwise setup opens
     * only when a user id exists, and with an empty id nothing happens after the overlay closes.
     */
    private fun goCompleteProfile() {
        dismissOverlay()
        if (ProfileFlowGuard.instance.shouldSkipFlow()) {
            sendEffect(CompleteProfile)
            return
        }
        if (RuntimeRegistry.instance.getAccountReader().userId.isNotEmpty()) {
            sendEffect(OpenProfileSetup)
        }
    }

    private fun goFaceVerify() {
        dismissOverlay()
        sendEffect(OpenFaceVerify)
    }

    private fun dismissOverlay() {
        updateUiState { state -> state.copy(overlay = null) }
    }

    /**
     * Dismissing the signup guide abandons the signup, while dismissing any other overlay keeps
     * signupContext.
     */
    private fun dismissOverlayByUser() {
        if (uiState.value.overlay == PelnoVelDetailOverlay.SignupGuide) {
            signupContext = null
        }
        dismissOverlay()
    }

    /**
     * Confirming the signup guide opens the full preference screen. Its close comes back as
     * PreferenceClosed, which either confirms the signup again or drops it.
     */
    private fun openFirstPreference() {
        dismissOverlay()
        sendEffect(
            PelnoVelDetailEvent.OpenPreference(
                mode = PelnoVelPreferenceMode.Full,
            ),
        )
    }

    private fun openLocationPermissionSettings() {
        dismissOverlay()
        sendEffect(OpenAppSettings)
    }

    private fun showLocationPermissionGuideDialog() {
        updateUiState { state -> state.copy(overlay = PelnoVelDetailOverlay.LocationPermissionGuide) }
    }

    /**
     * Flips one rule id in the expanded set through the mapper's toggleRule extension.
     */
    private fun toggleRule(id: PelnoVelRuleId) {
        updateUiState { state ->
            state.copy(
                expandedRuleIds = state.expandedRuleIds.toggleExpandedRule(id),
            )
        }
    }

    /**
     * Available only in statuses that isCheckedInOrReviewing accepts, and only with a non-empty
     * id.
     */
    private fun openIceBreak() {
        val state = uiState.value.detailUi ?: return
        if (!state.displayStatus.isCheckedInOrReviewing()) {
            return
        }
        val pelnoVelId = state.detail.pelnoVelId
        if (pelnoVelId.isEmpty()) return
        sendEffect(PelnoVelDetailEvent.OpenIceBreak(pelnoVelId))
    }

    /**
     * Available only in the FINISHED_WAITING_REVIEW status. The review screen's close returns as
     * ReviewClosed.
     */
    private fun openReview() {
        val state = uiState.value.detailUi ?: return
        val pelnoVelId = state.detail.pelnoVelId
        if (
            state.displayStatus != PelnoVelDisplayStatus.FINISHED_WAITING_REVIEW ||
            pelnoVelId.isEmpty()
        ) {
            return
        }
        sendEffect(PelnoVelDetailEvent.OpenReview(pelnoVelId))
    }

    /**
     * Available only after the review, in FINISHED_REVIEWED.
     */
    private fun openTablemates() {
        val state = uiState.value.detailUi ?: return
        if (state.displayStatus != PelnoVelDisplayStatus.FINISHED_REVIEWED) return
        val pelnoVelId = state.detail.pelnoVelId
        if (pelnoVelId.isEmpty()) return
        sendEffect(PelnoVelDetailEvent.OpenTablemates(pelnoVelId))
    }

    /**
     * Does nothing when no target can be built. Otherwise the delegate starts by asking for
     * permission.
     */
    private fun startCheckIn() {
        val target = currentCheckInTarget() ?: return
        checkInDelegate.requestPermission(target)
    }

    /**
     * The target uses the state-level pelnoVelId together with the detail's coordinates and time.
     * It is null with no detail or an empty id.
     */
    private fun currentCheckInTarget(): PelnoVelCheckInTarget? {
        val currentState = uiState.value
        val detail = currentState.detailUi?.detail ?: return null
        if (currentState.pelnoVelId.isEmpty()) return null
        return PelnoVelCheckInTarget(
            pelnoVelId = currentState.pelnoVelId,
            poiLat = detail.address.lat,
            poiLng = detail.address.lng,
            activityTimeMillis = detail.time,
        )
    }

    /**
     * Seat info is available only in SIGNED_CHECKED_IN.
     */
    private fun showSeatInfo() {
        val state = uiState.value.detailUi ?: return
        if (state.displayStatus != PelnoVelDisplayStatus.SIGNED_CHECKED_IN) {
            return
        }
        checkInDelegate.showSeatInfo(state.detail.pelnoVelId, state.detail.time)
    }

    /**
     * Works only in the UNSIGNED_SIGNUP companion mode. The first click shows the companion guide,
     * and any later click goes straight into the inviter signup.
     */
    private fun onCompanionSignupClick() {
        if (isLoading.value || uiState.value.payInProgress) {
            return
        }
        val detailUi = uiState.value.detailUi ?: return
        if (detailUi.companionMode != PelnoVelCompanionMode.UNSIGNED_SIGNUP) {
            return
        }
        if (hasClickedCompanionSignup) {
            startSignup(inviter = true)
            return
        }
        hasClickedCompanionSignup = true
        updateUiState { state ->
            state.copy(overlay = PelnoVelDetailOverlay.CompanionGuide)
        }
    }

    /**
     * Ignores a confirm that arrives after the guide was replaced or dismissed.
     */
    private fun confirmCompanionGuide() {
        if (uiState.value.overlay != PelnoVelDetailOverlay.CompanionGuide) return
        dismissOverlay()
        startSignup(inviter = true)
    }

    /**
     * The entry guards reject a second tap while the invite is running or a dialog is shown.
     * Inside the lock canInviteCompanion is checked again, because a load queued ahead may have
     * changed the detail. The profile nickname is fetched first, and then the invite is created.
     */
    private fun inviteCompanion() {
        if (inviteJob?.isActive == true || isLoading.value) return
        val currentPelnoVelId = uiState.value.pelnoVelId
        if (!canInviteCompanion(currentPelnoVelId)) return
        showLoadingDialog()
        inviteJob = viewModelScope.launch {
            try {
                detailMutationMutex.withLock {
                    if (!canInviteCompanion(currentPelnoVelId)) return@withLock
                    when (val myPage = PelnoVelMyPageApi(tag = tag).await()) {
                        is NetworkResult.Failure -> showInviteFailure(myPage)

                        is NetworkResult.Success -> {
                            val inviterNickName = myPage.data.nickname
                            when (
                                val invite = CreatePelnoVelInviteApi(
                                    tag = tag,
                                    pelnoVelId = currentPelnoVelId,
                                ).await()
                            ) {
                                is NetworkResult.Success -> {
                                    val response = invite.data
                                    // Patches the companion locally instead of refetching. State
                                    // becomes 1, and the response's expiry and invite id are
                                    // applied before remapping with the existing companion
                                    // context. Without a detail or companion the state is left
                                    // unchanged.
                                    updateUiState { state ->
                                        val detailUi = state.detailUi ?: return@updateUiState state
                                        val detail = detailUi.detail
                                        val companion = detail.companion ?: return@updateUiState state
                                        state.copy(
                                            detailUi = PelnoVelDetailMapper.toDetailUiModel(
                                                detail = detail.copy(
                                                    companion = companion.copy(
                                                        state = 1,
                                                        expireAt = response.expireAt,
                                                        pelnovelInviteId = response.pelnovelInviteId,
                                                    ),
                                                ),
                                                now = System.currentTimeMillis(),
                                                isCompanionModeSet = true,
                                                companionContext = detailUi.companionContext,
                                            ),
                                        )
                                    }
                                    val account = RuntimeRegistry.instance.getAccountReader().account.profile
                                    // Nicknames of 7 or more characters are cut to 6 plus an ellipsis
                                    val shortName = if (
                                        inviterNickName.countGraphemes() >= 7
                                    ) {
                                        // take counts chars, so the cut point is the char offset
                                        // returned by offsetOfGraphemes(6). An 8-grapheme nickname
                                        // becomes its first 6 graphemes plus "...", and a
                                        // 6-grapheme nickname is kept whole.
                                        inviterNickName.take(
                                            inviterNickName.offsetOfGraphemes(6),
                                        ) + "..."
                                    } else {
                                        inviterNickName
                                    }
                                    // The share effect carries the viewer's avatar, and gender
                                    // falls back to 1 when the profile is null.
                                    sendEffect(
                                        PelnoVelDetailEvent.ShareCompanionInvite(
                                            shareUrl = response.shareUrl,
                                            nickname = shortName,
                                            avatarUrl = account?.avatar,
                                            gender = account?.gender ?: 1,
                                        ),
                                    )
                                }

                                is NetworkResult.Failure -> {
                                    // The too-late code gets a dedicated toast. Every other
                                    // failure goes through showInviteFailure.
                                    if (
                                        invite.code ==
                                        CREATE_INVITE_CODE_TOO_LATE
                                    ) {
                                        showToast(R.string.blind_box_companion_unavailable)
                                    } else {
                                        showInviteFailure(invite)
                                    }
                                }
                            }
                        }
                    }
                }
            } finally {
                // Runs on success, on failure, on the early return from withLock and on
                // cancellation, so the dialog and the job reference are always released.
                dismissLoadingDialog()
                inviteJob = null
            }
        }
    }

    /**
     * The id must be non-empty and equal to both the state id and the detail id, the screen must
     * not be closing, and the mode must be SIGNED_INVITE or SIGNED_WAITING_JOIN.
     */
    private fun canInviteCompanion(pelnoVelId: String): Boolean {
        val currentState = uiState.value
        val detailUi = currentState.detailUi ?: return false
        return !isDetailClosing &&
            pelnoVelId.isNotEmpty() &&
            currentState.pelnoVelId == pelnoVelId &&
            detailUi.detail.pelnoVelId == pelnoVelId &&
            detailUi.companionMode in listOf(
                PelnoVelCompanionMode.SIGNED_INVITE,
                PelnoVelCompanionMode.SIGNED_WAITING_JOIN,
            )
    }

    /**
     * Requires a join mode and a non-blank invite id in the current query. The participation gate
     * is checked last, so its overlay appears only when a join would otherwise go ahead.
     */
    private fun joinCompanion() {
        if (isDetailClosing || isLoading.value || uiState.value.payInProgress) return
        if (joinJob?.isActive == true) return
        val currentState = uiState.value
        val detailUi = currentState.detailUi ?: return
        val companionMode = detailUi.companionMode
        if (
            companionMode != PelnoVelCompanionMode.UNSIGNED_JOIN &&
            companionMode != PelnoVelCompanionMode.SIGNED_JOIN
        ) {
            return
        }
        val query = detailQuery ?: return
        val inviteId = query.pelnovelInviteId
            ?.takeIf { it.isNotBlank() }
            ?: return
        if (!checkParticipationGate()) return
        // An unsigned invitee goes through the normal signup and payment flow with the invite id
        // in the context. Only an already signed user joins directly through JoinPelnoVelApi.
        if (companionMode == PelnoVelCompanionMode.UNSIGNED_JOIN) {
            signupContext =
                PelnoVelSignupContext.Invitee(inviteId)
            confirmSignup(reselectPreference = true)
            return
        }
        // From here on the viewer is already signed, and the join happens directly through
        // JoinPelnoVelApi under the mutex.
        val currentPelnoVelId = currentState.pelnoVelId
        showLoadingDialog()
        joinJob = viewModelScope.launch {
            try {
                detailMutationMutex.withLock {
                    // Checked again inside the lock. Any change to the screen, to the activity, to
                    // the SIGNED_JOIN mode or to the invite id while waiting cancels the join
                    // quietly.
                    val latestState = uiState.value
                    if (
                        isDetailClosing ||
                        latestState.pelnoVelId != currentPelnoVelId ||
                        latestState.detailUi?.companionMode !=
                        PelnoVelCompanionMode.SIGNED_JOIN ||
                        detailQuery?.pelnovelInviteId != inviteId
                    ) {
                        return@withLock
                    }
                    when (val result = JoinPelnoVelApi(tag = tag, inviteId).await()) {
                        is NetworkResult.Success -> {
                            if (!isDetailClosing) {
                                // Reloads within the same lock hold with DIRECT_JOIN, so a
                                // companion state of 2 produces the team-success toast.
                                detailQuery?.let { loadDetailLocked(it, silent = false, companionResultSource = CompanionResultSource.DIRECT_JOIN) }
                            }
                        }
                        is NetworkResult.Failure -> if (!isDetailClosing) handleInviteFailure(result)
                    }
                }
            } finally {
                dismissLoadingDialog()
                joinJob = null
            }
        }
    }

    /**
     * Needs a pending signupContext. An empty activity id drops the signup and toasts, and the
     * status check applies only when reselectPreference is true. On success the context is kept
     * for the next step that handleSignupConfirm chooses.
     */
    private fun confirmSignup(
        reselectPreference: Boolean,
    ) {
        val context = signupContext ?: return
        if (isDetailClosing || isLoading.value || uiState.value.payInProgress) return
        val currentState = uiState.value
        val pelnoVelId = currentState.pelnoVelId
        if (pelnoVelId.isEmpty()) {
            signupContext = null
            showToast(R.string.blind_box_party_detail_empty_id)
            return
        }
        if (
            reselectPreference &&
            currentState.detailUi?.displayStatus != PelnoVelDisplayStatus.UNSIGNED_AVAILABLE
        ) {
            signupContext = null
            return
        }
        showLoadingDialog()
        viewModelScope.launch {
            try {
                // Only an invitee signup sends an invite id, and the others send null.
                val inviteId = (context as? PelnoVelSignupContext.Invitee)?.inviteId
                when (val result = PelnoVelSignupConfirmApi(tag, pelnoVelId, inviteId).await()) {
                    is NetworkResult.Success -> {
                        if (!isDetailClosing) handleSignupConfirm(result.data)
                    }

                    is NetworkResult.Failure -> {
                        // Any failure ends the signup. Invitee failures use the invite code
                        // mapping, the closed code closes the screen, and otherwise an unhandled
                        // non-empty message is shown.
                        signupContext = null
                        if (isDetailClosing) return@launch
                        when {
                            context is PelnoVelSignupContext.Invitee -> handleInviteFailure(result)
                            result.code == SIGNUP_CONFIRM_CODE_CLOSED -> handleSignupClosed()
                            !result.handled && result.message.isNotEmpty() -> showToast(result.message)
                        }
                    }
                }
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Full refund is true only when the start time is more than 30 hours away. With a start 31
     * hours ahead the difference exceeds 108,000,000 ms and gives true. At 29 hours, or exactly
     * 30, it gives false because the comparison is strict.
     */
    private fun showCancelConfirmDialog() {
        val detail = uiState.value.detailUi?.detail ?: return
        val fullRefund = detail.time - System.currentTimeMillis() >
            CANCEL_FULL_REFUND_THRESHOLD_MS
        updateUiState { state ->
            state.copy(
                overlay = PelnoVelDetailOverlay.CancelSignupConfirm(
                    isFullRefund = fullRefund,
                    isTeamed =
                    state.detailUi?.companionMode == PelnoVelCompanionMode.TEAMED,
                ),
            )
        }
    }

    /**
     * The overlay is dismissed before the id check, so an empty id just closes the dialog. Success
     * toasts, refreshes the list and closes the screen, while failure keeps the screen open.
     */
    private fun cancelSignup() {
        dismissOverlay()
        val pelnoVelId = uiState.value.pelnoVelId
        if (pelnoVelId.isEmpty()) return
        showLoadingDialog()
        viewModelScope.launch {
            when (val result = CancelPelnoVelSignupApi(tag = tag, pelnoVelId = pelnoVelId).await()) {
                is NetworkResult.Success -> {
                    dismissLoadingDialog()
                    showToast(R.string.blind_box_party_cancel_success)
                    markListRefreshAndClose()
                }

                is NetworkResult.Failure -> {
                    dismissLoadingDialog()
                    if (!result.handled && result.message.isNotEmpty()) {
                        showToast(result.message)
                    }
                }
            }
        }
    }

    private fun showInviteFailure(failure: NetworkResult.Failure) {
        if (!failure.handled && failure.message.isNotEmpty()) {
            showToast(failure.message)
        }
    }

    /**
     * Mapped codes show a fixed toast. 1007 then closes the screen, and the other mapped codes
     * reload the detail. Unmapped codes show only an unhandled, non-empty server message and do
     * not reload.
     */
    private fun handleInviteFailure(failure: NetworkResult.Failure) {
        val messageRes = when (failure.code) {
            1002, 1008 -> R.string.blind_box_companion_join_failed
            1003 -> R.string.blind_box_companion_inviter_teamed
            1004 -> R.string.blind_box_companion_inviter_cancelled
            1005 -> R.string.blind_box_companion_unavailable
            1007 -> R.string.blind_box_companion_activity_closed
            else -> null
        }
        if (messageRes == null) {
            if (!failure.handled && failure.message.isNotEmpty()) {
                showToast(failure.message)
            }
            return
        }
        showToast(messageRes)
        if (failure.code == 1007) {
            isDetailClosing = true
            finishHost()
        } else {
            reloadDetail()
        }
    }

    /**
     * nextAction 1 shows the signup guide, 2 opens payment and 3 opens the camera-only preference
     * screen, and all three keep signupContext. Any other value ends the signup, logs and toasts.
     */
    private fun handleSignupConfirm(response: PelnoVelSignupConfirmResponse) {
        when (response.nextAction) {
            1 -> showSignupGuideDialog()
            2 -> launchPay(createPayRoute(response))
            3 -> {
                sendEffect(
                    PelnoVelDetailEvent.OpenPreference(
                        mode = PelnoVelPreferenceMode.CameraOnly,
                    ),
                )
            }
            else -> {
                signupContext = null
                AppLog.warn(
                    LOG_TAG,
                    "Unknown blind box signup nextAction: ${response.nextAction}",
                )
                showToast(R.string.blind_box_party_signup_status_changed)
            }
        }
    }

    private fun showSignupGuideDialog() {
        updateUiState { state -> state.copy(overlay = PelnoVelDetailOverlay.SignupGuide) }
    }

    /**
     * payInProgress is set before the effect is sent. It blocks the signup and join entry points
     * until PayClosed clears it.
     */
    private fun launchPay(route: FeaturePayRoute) {
        if (uiState.value.payInProgress) return
        updateUiState { state -> state.copy(payInProgress = true) }
        sendEffect(PelnoVelDetailEvent.OpenPay(route))
    }

    /**
     * The detail's price and product id are passed as fallbacks. The invite id is attached only to
     * invitee signups, and a missing detail gives type 0, time 0 and an empty location.
     */
    private fun createPayRoute(
        response: PelnoVelSignupConfirmResponse,
    ): FeaturePayRoute {
        val detail = uiState.value.detailUi?.detail
        return FeaturePayRouteFactory.buildFeaturePayRoute(
            response = response,
            fallbackPrice = detail?.price,
            fallbackProductId = detail?.productId,
            pelnovelInviteId =
                (signupContext as? PelnoVelSignupContext.Invitee)?.inviteId,
            partyType = detail?.partyType ?: 0,
            partyTime = detail?.time ?: 0L,
            partyLocation = detail?.address?.name.orEmpty(),
        )
    }

    /**
     * The outcome is handled before signupContext is cleared, because handlePaySuccess reads it.
     * Every outcome then clears the context and payInProgress.
     */
    private fun handlePayClosed(outcome: PelnoVelPayLaunchOutcome) {
        when (outcome) {
            PelnoVelPayLaunchOutcome.Success -> handlePaySuccess()
            PelnoVelPayLaunchOutcome.Cancelled -> Unit
            PelnoVelPayLaunchOutcome.Unavailable -> {
                showToast(R.string.blind_box_party_pay_unavailable)
            }
        }
        signupContext = null
        updateUiState { state -> state.copy(payInProgress = false) }
    }

    /**
     * Without a pending context nothing happens, not even a list refresh. An invitee reload
     * chooses its toast from the companion state, while the other flows toast straight away and
     * reload.
     */
    private fun handlePaySuccess() {
        val context = signupContext ?: return
        markListRefresh()
        if (context is PelnoVelSignupContext.Invitee) {
            reloadDetail(
                silent = false,
                companionResultSource = CompanionResultSource.INVITEE_PAYMENT,
            )
        } else {
            showToast(
                if (context == PelnoVelSignupContext.Inviter) {
                    R.string.blind_box_companion_signup_success
                } else {
                    R.string.blind_box_party_signup_success
                },
            )
            reloadDetail()
        }
    }

    /**
     * Used when confirm returns the closed code. It shows the same toast and close path as an
     * invalid activity.
     */
    private fun handleSignupClosed() {
        showToast(R.string.blind_box_party_activity_invalid)
        markListRefreshAndClose()
    }

    /**
     * Checks only the newest load job. Older jobs still queued on the mutex are not counted.
     */
    private fun isDetailLoading(): Boolean {
        return detailLoadJob?.isActive == true
    }

    /**
     * When a detail is already loaded, it runs one tick straight away, so time-based fields are
     * fresh before the first timer tick.
     */
    private fun onDetailVisible() {
        isDetailVisible = true
        if (uiState.value.detailUi != null) {
            onDetailAutoRefreshTick()
        }
        tryStartDetailAutoRefresh()
    }

    private fun onDetailInvisible() {
        isDetailVisible = false
        stopDetailAutoRefresh()
    }

    /**
     * Starts the timer only when the screen is visible, a detail is loaded and no timer is
     * running, so at most one timer exists.
     */
    private fun tryStartDetailAutoRefresh() {
        if (!isDetailVisible) return
        if (uiState.value.detailUi == null) return
        if (detailAutoRefreshJob?.isActive == true) return
        detailAutoRefreshJob = viewModelScope.launch {
            // Ticks every 30 seconds while the detail is visible
            while (isActive) {
                // The delay comes first, so the first timed tick fires 30 seconds after start, and
                // cancelling the job ends the loop.
                delay(30_000L)
                onDetailAutoRefreshTick()
            }
        }
    }

    private fun stopDetailAutoRefresh() {
        detailAutoRefreshJob?.cancel()
        detailAutoRefreshJob = null
    }

    /**
     * Remaps the stored response with the current time, which updates time-based fields without a
     * network call. needAutoRefresh compares status, unlock time, review time and the last load
     * time to decide whether a silent reload is needed, and the reload is skipped while the newest
     * load is still running.
     */
    private fun onDetailAutoRefreshTick() {
        if (!isDetailVisible) return
        val currentDetailUi = uiState.value.detailUi ?: return
        val detail = currentDetailUi.detail
        val currentTime = System.currentTimeMillis()
        val hasEnteredCheckinWindow = fromValue(detail.status).needAutoRefresh(
            now = currentTime,
            unlockAt = detail.unlockAt,
            reviewAt = detail.reviewAt,
            lastLoadedAt = lastDetailLoadedAt,
        )
        updateUiState { state ->
            state.copy(
                detailUi = mapDetail(
                    detail = detail,
                    now = currentTime,
                    keepConfirming = currentDetailUi.companionMode != null,
                ),
            )
        }
        if (hasEnteredCheckinWindow && !isDetailLoading()) {
            reloadDetail(silent = true)
        }
    }

    /**
     * The same number can appear under two names, such as 1003 and 1005, because each constant is
     * compared only with failures from its own API.
     */
    companion object {
        private const val LOG_TAG = "PelnoVelDetailViewModel"
        private const val AGREEMENT_URL =
            "https://www.partyapp.example/pelnovelTerms.html"
        /**
         * 30 hours in milliseconds: 30 × 60 × 60 × 1000 = 108,000,000.
         */
        private const val CANCEL_FULL_REFUND_THRESHOLD_MS = 30L * 60L * 60L * 1000L
        private const val CREATE_INVITE_CODE_TOO_LATE = 1005
        private const val DETAIL_CODE_ACTIVITY_INVALID = 1007
        private const val DETAIL_CODE_FEMALE_ONLY = 1003
        private const val GET_BLIND_BOX_CHAT_EXITED = 1003
        private const val GET_BLIND_BOX_CHAT_UNAVAILABLE = 1004
        private const val SIGNUP_CONFIRM_CODE_CLOSED = 1005
    }
}
