/*
 * Runs a real-person certification screen as an MVI view model. Intents arrive through
 * handleIntent and change state through updateUiState. Work the host must do, such as permission
 * requests, SDK startup, opening pages and delivering the final result, goes out through
 * sendEffect. A normal run goes from initialize to startCapture, then a certify-id request in
 * onSdkInitialized, then the prepare page or gesture overlay, then permission checks, verify and
 * onSdkResult, and ends in finish. The current phase is stored in the SavedStateHandle so that a
 * recreated screen resumes or closes instead of repeating a step. An event-bus listener and
 * onResumed both watch repository states and close the flow when a new pending state shows up.
 */
package com.zendator.galnoto.user.verify.certify.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zendator.core.network.NetworkResult
import com.zendator.core.runtime.StatisticsEvent
import com.zendator.core.runtime.StatisticsHub
import com.zendator.shared.data.user.RealPersonCertifyAction
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyEvent
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyIntent
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyOverlay
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyResult
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyUiState
import com.zendator.galnoto.user.verify.prepare.model.RealPersonPrepareIntent
import com.zendator.galnoto.user.verify.prepare.model.RealPersonPrepareUiState
import com.zendator.galnoto.base.permission.PermissionResult
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import certify.AgreementClick
import certify.Back
import certify.DismissOverlay
import app.ui.intent.GestureConfirm
import certify.InitializeSdk
import certify.MessageAiCache
import certify.MissingPhotoClick
import app.ui.intent.OpenAgreement
import app.ui.intent.OpenMissingPhoto
import app.ui.intent.OpenSettings
import app.ui.intent.RequestCameraPermission
import certify.RequestGesturePermissions
import app.ui.intent.RequestLegacyPermissions
import app.ui.intent.Resumed
import app.ui.intent.RetryCapture
import com.zendator.galnoto.user.verify.certify.data.RealPersonCertifyRepository as TeamProfileRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The defaults register the review listener on EventBus for the face_status action and unregister
 * it. The registration is passed in as two functions so it can be replaced.
 */
class RealPersonCertifyViewModel @JvmOverloads constructor(
    private val savedStateHandle: SavedStateHandle = SavedStateHandle(),
    private val repository: TeamProfileRepository = TeamProfileRepository(),
    private val registerReview: (EventListener) -> Unit = { EventBus.register(arrayOf("face_status"), it) },
    private val unregisterReview: (EventListener) -> Unit = { EventBus.unregister(it) }
) : BaseMviViewModel<RealPersonCertifyUiState>() {

    private companion object {
        /**
         * These are saved-state keys and phase values. The phase moves from PREPARING
         * (startCapture) to SDK (verify) to UPLOADED (onSdkResult), and finish writes COMPLETE
         * from any phase.
         */
        const val PHASE = "certify_phase"
        const val EXPLICIT_RETAKE = "certify_explicit_retake"
        const val PREPARING = "preparing"
        const val SDK = "sdk"
        const val COMPLETE = "complete"
        const val UPLOADED = "uploaded"
        /**
         * onSdkResult also accepts code 2006 as an upload. Only this value sends the success
         * statistics event.
         */
        const val SDK_SUCCESS = 1000

        /**
         * Only these source values let reportPreparation send events.
         */
        private val PREPARE_SOURCES = setOf("\u6211\u7684\u9875", "\u7f16\u8f91\u8d44\u6599\u9875", "\u5b8c\u5584\u6216\u8865\u586b\u8d44\u6599")

        // States that end the flow once a review result arrives.
        fun isPendingState(state: Int): Boolean =
            state == 0 ||
                state == 2 ||
                state == 3
    }

    // Holds what to do after the prepare page reports PreviewReleased. releasePreviewForExit
    // stores it and handlePrepareIntent consumes it.
    private sealed interface AfterPreviewAction {
        data object Verify : AfterPreviewAction
        class Finish(val result: RealPersonCertifyResult) : AfterPreviewAction
    }

    private var initialized = false
    // Set by finish and by onCleared. Once it is true, every intent except Initialize is dropped,
    // and finish runs only once.
    private var closed = false
    // Tracks registration, so onCleared unregisters only a listener that was actually registered.
    private var listening = false
    // Stops duplicate permission requests. It is set when a request effect is sent and cleared by
    // the matching result, by releasePreviewForExit and by finish. It is also cleared on a restore
    // outside the SDK phase.
    private var checkingPermission = false
    // Set only by startCapture, so onSdkInitialized ignores meta info that arrives uninvited or
    // twice.
    private var awaitingMetaInfo = false
    // Filled by the certify-id request and cleared by verify, so each id starts the SDK at most
    // once.
    private var certifyId: String? = null
    private var source: String? = null
    private var usePrepare = false
    private var debug = false
    private var explicitRetake = false
    // These are baselines for onResumed. Only a pending value that differs from the stored one
    // counts as new.
    private var observedReviewState = -1
    private var observedFaceState = -1
    private var afterPreview: AfterPreviewAction? = null
    private var requestJob: Job? = null

    override fun initialState(): RealPersonCertifyUiState = RealPersonCertifyUiState()

    private val reviewListener = object : EventListener {
        override fun eventReceive(action: String, data: EventData) {
            // Ignores events whose from equals this view model's tag, and counts that are not
            // pending states (0, 2 or 3).
            if (data.from == tag || !isPendingState(data.count)) return
            finishForReview()
        }
    }

    // Initialize is always routed to initialize, which acts fully only the first time. Every other
    // intent waits until initialization is done and stops once the flow is closed.
    override fun handleIntent(intent: MviIntent) {
        if (intent is RealPersonCertifyIntent.Initialize) {
            initialize(intent)
            return
        }
        if (!initialized || closed) return

        when (intent) {
            is RealPersonPrepareIntent -> handlePrepareIntent(intent)
            is RealPersonCertifyIntent.SdkInitialized -> onSdkInitialized(intent.metaInfo)
            is RealPersonCertifyIntent.LegacyPermissionResult -> onLegacyPermission(intent)
            is RealPersonCertifyIntent.SdkResult -> onSdkResult(intent.code)
            GestureConfirm.INSTANCE -> {
                // Acts only while the gesture overlay is shown and no check is in flight. The
                // answer comes back as LegacyPermissionResult.
                if (uiState.value.overlay !is RealPersonCertifyOverlay.Gesture || checkingPermission) return
                checkingPermission = true
                report(
                    "realperson_take_photo_intor_popup_click",
                    "\u771f\u4eba\u8ba4\u8bc1\u62cd\u6444\u8bf4\u660e\u9875\u70b9\u51fb\u4e8b\u4ef6"
                )
                sendEffect(RequestGesturePermissions)
            }
            RetryCapture.INSTANCE -> {
                // Works only from a ResultFail overlay. A failureType of 1 exits with Back. Any
                // other type reports the click and restarts capture as an explicit retake.
                val failure = uiState.value.overlay as? RealPersonCertifyOverlay.ResultFail ?: return
                if (failure.failureType == 1) {
                    finish(RealPersonCertifyResult.Back)
                } else {
                    reportFailure(isClick = true)
                    explicitRetake = true
                    startCapture()
                }
            }
            AgreementClick -> sendEffect(OpenAgreement.INSTANCE)
            MissingPhotoClick -> sendEffect(OpenMissingPhoto.INSTANCE)
            DismissOverlay -> dismissOverlay()
            Back -> back()
            Resumed.INSTANCE -> onResumed()
            else -> Unit
        }
    }

    // Marking closed here makes later finish and finishForReview calls do nothing.
    override fun onCleared() {
        closed = true
        if (listening) {
            unregisterReview(reviewListener)
        }
        super.onCleared()
    }

    private fun initialize(intent: RealPersonCertifyIntent.Initialize) {
        if (initialized) {
            // A repeated Initialize with restored set clears a stuck permission check so the user
            // can be asked again, except in the SDK phase.
            if (intent.restored && savedStateHandle.get<String>(PHASE) != SDK) {
                checkingPermission = false
            }
            return
        }
        initialized = true
        source = intent.source
        usePrepare = intent.usePrepare
        debug = intent.debug
        explicitRetake = intent.action == RealPersonCertifyAction.StartRetake
        // Baselines are captured before any branch, so onResumed compares against the states seen
        // at startup.
        observedFaceState = repository.faceState()
        observedReviewState = repository.pendingReviewState()

        // The saved phase decides the restart. PREPARING re-runs capture with the saved retake
        // flag, SDK and COMPLETE close with Back, and UPLOADED either closes for review or shows
        // the Uploaded overlay and waits. A missing phase means a fresh start.
        when (savedStateHandle.get<String>(PHASE)) {
            PREPARING -> {
                explicitRetake = savedStateHandle.get<Boolean>(EXPLICIT_RETAKE) ?: explicitRetake
                listenForReview()
                startCapture()
                return
            }
            SDK -> {
                finish(RealPersonCertifyResult.Back)
                return
            }
            COMPLETE -> {
                finish(RealPersonCertifyResult.Back)
                return
            }
            UPLOADED -> {
                // If a review state was already pending when the screen was recreated, the flow
                // closes with Uploaded, because the phase is UPLOADED.
                if (isPendingState(observedReviewState)) {
                    finishForReview()
                } else {
                    updateUiState { copy(overlay = RealPersonCertifyOverlay.Uploaded) }
                    listenForReview()
                }
                return
            }
        }

        // On a fresh start, OpenCertification chooses by face state. 0 shows the failure overlay
        // with the repository's failure type, 1 shows Certifying, 2 sends MessageAiCache and
        // exits, and 3 exits as AlreadyCertified. Any other value, such as -1, starts capture.
        // Every other action always starts capture.
        listenForReview()
        if (intent.action == RealPersonCertifyAction.OpenCertification) {
            when (observedFaceState) {
                0 -> {
                    updateUiState {
                        copy(overlay = RealPersonCertifyOverlay.ResultFail(repository.failureType()))
                    }
                    repository.consumeDisplayedReview(0)
                    // Re-read after consumeDisplayedReview(0) so onResumed compares against the value after that call.
                    observedReviewState = repository.pendingReviewState()
                    reportFailure(isClick = false)
                }
                1 -> {
                    updateUiState { copy(overlay = RealPersonCertifyOverlay.Certifying) }
                }
                2 -> {
                    sendEffect(MessageAiCache)
                    finish(RealPersonCertifyResult.Back)
                }
                3 -> {
                    finish(RealPersonCertifyResult.AlreadyCertified)
                }
                else -> startCapture()
            }
        } else {
            startCapture()
        }
    }

    // Registers the same listener instance each time and records that fact for onCleared.
    private fun listenForReview() {
        registerReview(reviewListener)
        listening = true
    }

    // Example: the review baseline is -1 and the repository now returns 2. That value is pending
    // and new, so finishForReview runs. If the baseline was already 2, nothing happens. Baselines
    // update either way, so one value never triggers twice.
    private fun onResumed() {
        val currentReviewState = repository.pendingReviewState()
        val currentFaceState = repository.faceState()
        val reviewPending = isPendingState(currentReviewState) &&
            currentReviewState != observedReviewState
        val facePending = isPendingState(currentFaceState) &&
            currentFaceState != observedFaceState
        if (reviewPending || facePending) finishForReview()
        observedReviewState = currentReviewState
        observedFaceState = currentFaceState
    }

    private fun finishForReview() {
        // Both the listener and onResumed can reach this method after the flow has closed, so it
        // guards itself.
        if (!initialized || closed) return
        val result = if (savedStateHandle.get<String>(PHASE) == UPLOADED) {
            RealPersonCertifyResult.Uploaded
        } else {
            RealPersonCertifyResult.Back
        }
        // While the prepare page is shown, the exit waits for PreviewReleased instead of finishing
        // at once.
        if (uiState.value.prepare != null) {
            releasePreviewForExit(AfterPreviewAction.Finish(result))
        } else {
            finish(result)
        }
    }

    private fun back() {
        val overlay = uiState.value.overlay
        // Order matters. The CameraPermission overlay only hides, the Uploaded overlay exits with
        // Uploaded, and the prepare page starts leaving once, so repeated presses while isLeaving
        // are ignored. Everything else exits with Back.
        when {
            overlay == RealPersonCertifyOverlay.CameraPermission ->
                updateUiState { copy(overlay = null) }
            overlay == RealPersonCertifyOverlay.Uploaded ->
                finish(RealPersonCertifyResult.Uploaded)
            uiState.value.prepare != null -> {
                val prepare = uiState.value.prepare
                if (prepare?.isLeaving != true) {
                    releasePreviewForExit(AfterPreviewAction.Finish(RealPersonCertifyResult.Back))
                }
            }
            else -> finish(RealPersonCertifyResult.Back)
        }
    }

    private fun dismissOverlay() {
        // Dismissing the gesture overlay counts as a dialog cancel. Dismissing with no overlay or
        // any other overlay exits with Back.
        when (uiState.value.overlay) {
            RealPersonCertifyOverlay.Uploaded ->
                finish(RealPersonCertifyResult.Uploaded)
            RealPersonCertifyOverlay.CameraPermission ->
                updateUiState { copy(overlay = null) }
            is RealPersonCertifyOverlay.Gesture ->
                finish(RealPersonCertifyResult.Cancelled(dialogCancel = true))
            else -> finish(RealPersonCertifyResult.Back)
        }
    }

    private fun handlePrepareIntent(intent: RealPersonPrepareIntent) {
        // Prepare intents do nothing without prepare state. PreviewReleased runs and clears the
        // stored action even while leaving. All other prepare intents stop once isLeaving is set.
        val prepare = uiState.value.prepare ?: return
        if (intent == RealPersonPrepareIntent.PreviewReleased) {
            when (val pending = afterPreview) {
                AfterPreviewAction.Verify -> {
                    afterPreview = null
                    verify()
                }
                is AfterPreviewAction.Finish -> {
                    afterPreview = null
                    finish(pending.result)
                }
                null -> Unit
            }
            return
        }
        if (prepare.isLeaving) return

        when (intent) {
            is RealPersonPrepareIntent.CameraPermissionResult -> when (intent.result) {
                PermissionResult.Granted -> updateUiState {
                    copy(prepare = prepare.copy(cameraGranted = true), overlay = null)
                }
                PermissionResult.Denied -> updateUiState {
                    copy(prepare = prepare.copy(cameraGranted = false))
                }
                PermissionResult.PermanentlyDenied -> updateUiState {
                    copy(
                        prepare = prepare.copy(cameraGranted = false),
                        overlay = RealPersonCertifyOverlay.CameraPermission
                    )
                }
                PermissionResult.Cancelled -> Unit
            }
            is RealPersonPrepareIntent.CameraPermissionObserved -> updateUiState {
                copy(prepare = prepare.copy(cameraGranted = intent.granted))
            }
            RealPersonPrepareIntent.ContinueClick -> {
                reportPreparation(
                    "realperson_prepare_click",
                    "\u771f\u4eba\u8ba4\u8bc1\u5f15\u5bfc\u9875\u7ee7\u7eed\u70b9\u51fb"
                )
                // The permission answer returns as ContinuePermissionChecked, which is accepted
                // only while this flag is set.
                if (!checkingPermission) {
                    checkingPermission = true
                    sendEffect(RequestCameraPermission.INSTANCE)
                }
            }
            is RealPersonPrepareIntent.ContinuePermissionChecked -> {
                if (!checkingPermission) return
                checkingPermission = false
                updateUiState {
                    copy(prepare = prepare.copy(cameraGranted = intent.granted))
                }
                // When granted, verify runs only after the preview is released, through the Verify
                // action.
                if (intent.granted) {
                    releasePreviewForExit(AfterPreviewAction.Verify)
                } else {
                    updateUiState { copy(overlay = RealPersonCertifyOverlay.CameraPermission) }
                }
            }
            RealPersonPrepareIntent.DeferClick -> {
                releasePreviewForExit(AfterPreviewAction.Finish(RealPersonCertifyResult.Deferred))
            }
            RealPersonPrepareIntent.BackClick -> back()
            RealPersonPrepareIntent.AgreementClick -> sendEffect(OpenAgreement.INSTANCE)
            // The overlay is hidden before the settings page opens.
            RealPersonPrepareIntent.OpenSettingsClick -> {
                updateUiState { copy(overlay = null) }
                sendEffect(OpenSettings.INSTANCE)
            }
            RealPersonPrepareIntent.DismissOverlay -> {
                updateUiState { copy(overlay = null) }
            }
            else -> Unit
        }
    }

    private fun onSdkInitialized(metaInfo: String?) {
        // Only the first callback after startCapture is used. Empty or null meta info ends the
        // flow as Failed.
        if (!awaitingMetaInfo) return
        awaitingMetaInfo = false
        if (metaInfo.isNullOrEmpty()) {
            showToast("\u8ba4\u8bc1\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u8ba4\u8bc1")
            finish(RealPersonCertifyResult.Failed)
            return
        }

        // The job is kept so that finish can cancel it. closed is checked again after the request,
        // because the screen can close while it runs.
        requestJob = viewModelScope.launch {
            when (val response = repository.requestCertifyId(tag, metaInfo)) {
                is NetworkResult.Success -> {
                    if (closed) return@launch
                    val id = response.data.certifyId
                    // A blank id fails the flow. Otherwise the loading state is hidden and the
                    // prepare page or gesture overlay is shown.
                    if (id.isNullOrBlank()) {
                        showToast("\u8ba4\u8bc1\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u8ba4\u8bc1")
                        finish(RealPersonCertifyResult.Failed)
                    } else {
                        certifyId = id
                        hidePageState()
                        showPreparation()
                    }
                }
                is NetworkResult.Failure -> {
                    if (closed) return@launch
                    // Failures already marked handled skip the toast but still finish. Code 1007
                    // also marks the user certified in the repository and finishes as
                    // AlreadyCertified. Every other code finishes as Failed.
                    if (!response.handled) {
                        val message = when (response.code) {
                            1001 -> "\u8ba4\u8bc1\u8fc7\u4e8e\u9891\u7e41"
                            1007 -> {
                                repository.markAlreadyCertified()
                                "\u4f60\u5df2\u901a\u8fc7\u771f\u4eba\u8ba4\u8bc1\uff0c\u65e0\u9700\u91cd\u62cd"
                            }
                            1008 -> "\u8ba4\u8bc1\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u8ba4\u8bc1"
                            else -> "\u54ce\u5440\uff0c\u7f51\u7edc\u8c8c\u4f3c\u6709\u70b9\u5dee~"
                        }
                        showToast(message)
                    }
                    finish(
                        if (response.code == 1007) RealPersonCertifyResult.AlreadyCertified
                        else RealPersonCertifyResult.Failed
                    )
                }
            }
        }
    }

    private fun onLegacyPermission(intent: RealPersonCertifyIntent.LegacyPermissionResult) {
        // A late result after the overlay changed, or one with no check in flight, is dropped.
        if (!checkingPermission || uiState.value.overlay !is RealPersonCertifyOverlay.Gesture) return
        checkingPermission = false
        when (intent.result) {
            PermissionResult.Granted -> verify()
            // Any result other than Granted ends the flow as Cancelled with dialogCancel set.
            // Denial also shows a toast that depends on requestedStorage.
            PermissionResult.Denied, PermissionResult.PermanentlyDenied -> {
                showToast(
                    if (intent.requestedStorage) {
                        "\u6ca1\u6709\u5b58\u50a8\u6743\u9650\uff0c\u8bf7\u6388\u6743\u5b58\u50a8\u6743\u9650"
                    } else {
                        "\u65e0\u6cd5\u4f7f\u7528\u76f8\u673a\uff0c\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u5141\u8bb8\u5979\u8bf4\u8bbf\u95ee\u76f8\u673a"
                    }
                )
                finish(RealPersonCertifyResult.Cancelled(dialogCancel = true))
            }
            PermissionResult.Cancelled -> finish(RealPersonCertifyResult.Cancelled(dialogCancel = true))
        }
    }

    private fun onSdkResult(code: Int) {
        // Results count only in the SDK phase. A duplicate result after the phase has moved to
        // UPLOADED, or one after finish, is ignored.
        if (savedStateHandle.get<String>(PHASE) != SDK) return
        if (code != SDK_SUCCESS && code != 2006) {
            // The suffix adds the code only in debug mode and is empty otherwise. Codes 1001, 2002
            // and 2003 get a specific toast, and any other failing code finishes silently as
            // Failed.
            val suffix = if (debug) "\uff1a$code" else ""
            when (code) {
                1001 -> showToast(R.string.realperson_certify_system_error, suffix)
                2002 -> showToast(R.string.realperson_certify_network_error, suffix)
                2003 -> showToast(R.string.realperson_certify_device_time_error, suffix)
            }
            finish(RealPersonCertifyResult.Failed)
            return
        }

        repository.recordUploaded()
        // The new baselines make any later pending face state (0, 2 or 3, never 1) or any pending
        // review state new to onResumed. The UPLOADED phase makes finishForReview return Uploaded.
        observedFaceState = 1
        observedReviewState = -1
        savedStateHandle[PHASE] = UPLOADED
        updateUiState { copy(overlay = RealPersonCertifyOverlay.Uploaded) }
        sendEffect(RealPersonCertifyEvent.PublishUploaded(tag))
        if (code == SDK_SUCCESS) {
            report(
                "realperson_success_popup_click",
                "\u771f\u4eba\u8ba4\u8bc1\u63d0\u4ea4\u6210\u529f\u4e8b\u4ef6"
            )
        }
        if (debug) showToast(code.toString())
    }

    // Does nothing without prepare state, so the action is then dropped. Otherwise it stores the
    // action and sets isLeaving, and the UI must answer with PreviewReleased before the action
    // runs.
    private fun releasePreviewForExit(action: AfterPreviewAction) {
        val prepare = uiState.value.prepare ?: return
        afterPreview = action
        checkingPermission = false
        updateUiState {
            copy(prepare = prepare.copy(isLeaving = true), overlay = null)
        }
    }

    private fun showPreparation() {
        // True only when repository.faceState() returns 0. It also allows cancel on the gesture overlay.
        val firstUse = repository.faceState() == 0
        if (usePrepare) {
            updateUiState {
                copy(
                    prepare = RealPersonPrepareUiState(
                        isRetake = explicitRetake || firstUse
                    )
                )
            }
            reportPreparation(
                "realperson_prepare_display",
                "\u771f\u4eba\u8ba4\u8bc1\u5f15\u5bfc\u9875\u5c55\u793a"
            )
            sendEffect(RequestLegacyPermissions.INSTANCE)
        } else {
            updateUiState {
                copy(overlay = RealPersonCertifyOverlay.Gesture(failed = firstUse))
            }
            report(
                "realperson_take_photo_intor_popup",
                "\u771f\u4eba\u8ba4\u8bc1\u62cd\u6444\u8bf4\u660e\u9875\u5c55\u793a\u4e8b\u4ef6"
            )
        }
    }

    private fun startCapture() {
        // Both prepare and overlay are cleared first, so a retry starts from a blank screen. Once
        // the daily limit is reached, the flow ends as Failed before any state is saved.
        updateUiState { copy(prepare = null, overlay = null) }
        if (repository.reachedDailyLimit()) {
            showToast("\u8ba4\u8bc1\u8fc7\u4e8e\u9891\u7e41\uff0c\u7a0d\u540e\u518d\u6765\u5427")
            finish(RealPersonCertifyResult.Failed)
            return
        }
        // The phase and retake flag are saved before SDK setup, so a recreated screen re-enters
        // through the PREPARING branch with the same flag.
        savedStateHandle[PHASE] = PREPARING
        savedStateHandle[EXPLICIT_RETAKE] = explicitRetake
        showPageLoading()
        awaitingMetaInfo = true
        sendEffect(InitializeSdk)
    }

    private fun verify() {
        // Without an id this does nothing. The phase becomes SDK before the effect is sent, so
        // onSdkResult accepts the result and a restored screen closes.
        val id = certifyId ?: return
        certifyId = null
        savedStateHandle[PHASE] = SDK
        updateUiState { copy(prepare = null, overlay = null) }
        sendEffect(RealPersonCertifyEvent.Verify(id))
    }

    private fun finish(result: RealPersonCertifyResult) {
        // Runs once. It clears pending work and cancels the id request. It then writes COMPLETE,
        // so a recreated screen exits with Back, and emits the single Complete effect.
        if (closed) return
        closed = true
        certifyId = null
        awaitingMetaInfo = false
        checkingPermission = false
        afterPreview = null
        requestJob?.cancel()
        hidePageState()
        savedStateHandle[PHASE] = COMPLETE
        updateUiState { copy(prepare = null, overlay = null) }
        sendEffect(RealPersonCertifyEvent.Complete(result))
    }

    private fun reportPreparation(eventName: String, eventDesc: String) {
        // Sources outside PREPARE_SOURCES, or a null source, send nothing.
        val currentSource = source?.takeIf { it in PREPARE_SOURCES } ?: return
        report(eventName, eventDesc, params = mapOf("source" to currentSource))
    }

    private fun reportFailure(isClick: Boolean) {
        // A null or empty source sends nothing. The source parameter gets a fixed text appended to
        // it.
        val currentSource = source?.takeIf { it.isNotEmpty() } ?: return
        report(
            if (isClick) "realperson_unsuccess_popup_click" else "realperson_unsuccess_popup",
            if (isClick) "\u8ba4\u8bc1\u4e0d\u901a\u8fc7\u5f39\u7a97\u70b9\u51fb\u4e8b\u4ef6" else "\u8ba4\u8bc1\u4e0d\u901a\u8fc7\u5f39\u7a97\u5c55\u793a\u4e8b\u4ef6",
            params = mapOf("source" to (currentSource + "\u8ba4\u8bc1\u7406\u7531\u4e3a\u81ea\u62cd\u4e0d\u5408\u683c"))
        )
    }

    // Every statistics event in this view model passes through here, with an empty params map
    // unless one is given.
    private fun report(eventName: String, eventDesc: String, params: Map<String, String> = emptyMap()) {
        StatisticsHub.instance.report(
            StatisticsEvent(key = eventName, desc = eventDesc, params = params)
        )
    }
}
