/*
 * Drives the two-tab landing screen (AI matchmaking and match maker) as an MVI view model.
 * handleIntent routes each intent to a handler that either copies new fields into the UI state or
 * emits a one-shot effect for the host. Initialize has to come first, since it fills in both page
 * URLs and the match-maker availability that tab selection checks. The overlay field holds at most
 * one dialog at a time, and the purchase and consultant flows open it, act on it and clear it.
 */
package com.zendator.galnoto.draralix.viewmodel

import actions.AiMatchmakingPrimaryAction
import actions.CertifyFlowCallbacks
import com.zendator.galnoto.draralix.model.DraraLixLandingIntent.DismissOverlayIntent
import com.zendator.galnoto.draralix.model.DraraLixLandingIntent.FinishHostIntent
import matchmaking.IntentFactory
import actions.MatchMakerPrimaryAction
import actions.PayCallback
import com.zendator.galnoto.draralix.model.DraraLixLandingIntent.PrimaryActionIntent
import androidx.lifecycle.viewModelScope
import com.zendator.core.network.NetworkResult
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.draralix.model.DraraLixLandingEvent
import com.zendator.galnoto.draralix.model.DraraLixLandingIntent
import com.zendator.galnoto.draralix.model.DraraLixLandingOverlay
import com.zendator.galnoto.draralix.model.DraraLixLandingTab
import com.zendator.galnoto.draralix.model.DraraLixLandingUiState
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.message.ai.bridge.MessageAiBridgeCenter
import kotlinx.coroutines.launch
import statistics.AiMatchStatistics

class DraraLixLandingViewModel : BaseMviViewModel<DraraLixLandingUiState>() {
    override fun initialState(): DraraLixLandingUiState = DraraLixLandingUiState()

    /**
     * Any intent that matches no branch is ignored.
     */
    override fun handleIntent(intent: MviIntent) {
        when (intent) {
            is DraraLixLandingIntent.Initialize -> {
                initialize(intent)
            }

            is DraraLixLandingIntent.SelectTab -> {
                selectTab(intent.tab)
            }

            is DraraLixLandingIntent.TitleBarElevationChanged -> onTitleBarElevationChanged(
                intent.elevated
            )

            FinishHostIntent -> finishHost()

            PrimaryActionIntent -> onPrimaryActionClick()

            // Sent by the consultant dialog's add button.
            CertifyFlowCallbacks -> onAddConsultantClick()

            DismissOverlayIntent -> updateUiState { copy(overlay = null) }

            is DraraLixLandingIntent.MarryConsultationReturned -> onMarryConsultationReturned(
                intent.consultantClicked
            )

            is DraraLixLandingIntent.ShowPurchaseDialog -> showPurchaseDialog(intent)

            // Sent by the purchase dialog's buy button.
            PayCallback -> onPurchaseClick()

            is DraraLixLandingIntent.PayClosed -> onPayClosed(intent.success)
        }
    }

    private fun initialize(intent: DraraLixLandingIntent.Initialize) {
        // The profile is read once, and both URLs use the same gender flag.
        val isShe = RuntimeRegistry.lazyAccountId.myProfile().isShe
        updateUiState {
            copy(
                showMatchMakerTab = intent.matchMakerTabAvailable,
                selectedTab = DraraLixLandingTab.AI_MATCHMAKING,
                draraLixUrl = draraLixUrl(
                    isShe = isShe,
                    matchMakerTabAvailable = intent.matchMakerTabAvailable
                ),
                matchMakerUrl = matchMakerUrl(
                    isShe = isShe,
                    matchMakerTabAvailable = intent.matchMakerTabAvailable
                ),
                consultantClickedDuringVisit = intent.consultantClickedDuringVisit
            )
        }
    }

    private fun onAddConsultantClick() {
        // Closes the consultant dialog before emitting the IntentFactory effect.
        updateUiState { copy(overlay = null) }
        sendEffect(IntentFactory)
    }

    private fun onMarryConsultationReturned(consultantClicked: Boolean) {
        // The flag can only go from false to true. For example, stored true with returned false
        // stays true and shows no overlay, while false with false opens the exclusive consultant
        // dialog.
        val nextConsultantClicked = uiState.value.consultantClickedDuringVisit || consultantClicked
        updateUiState {
            copy(
                consultantClickedDuringVisit = nextConsultantClicked,
                overlay = if (nextConsultantClicked) {
                    null
                } else {
                    DraraLixLandingOverlay.ExclusiveMatchConsultant
                }
            )
        }
    }

    private fun onPrimaryActionClick() {
        // Each tab's button emits its own effect, and only the AI tab's click is tracked.
        when (uiState.value.selectedTab) {
            DraraLixLandingTab.AI_MATCHMAKING -> {
                AiMatchStatistics.trackChatEntryClick(source = "落地页")
                sendEffect(AiMatchmakingPrimaryAction)
            }

            DraraLixLandingTab.MATCH_MAKER -> sendEffect(MatchMakerPrimaryAction)
        }
    }

    private fun onPurchaseClick() {
        // The click is dropped if the purchase dialog is no longer the current overlay. payInfo is
        // taken from that overlay, so payment uses what the dialog was built from.
        val overlay = uiState.value.overlay as? DraraLixLandingOverlay.Purchase ?: return
        sendEffect(
            DraraLixLandingEvent.OpenPurchasePayment(
                payInfo = overlay.payInfo
            )
        )
    }

    private fun onPayClosed(success: Boolean) {
        // On failure the overlay is left as it is, so the purchase dialog stays open.
        if (!success)
            return
        updateUiState { copy(overlay = null) }
        showToast(R.string.pay_success)
    }

    private fun draraLixUrl(
        isShe: Boolean,
        matchMakerTabAvailable: Boolean
    ): String {
        // With the match-maker tab available, both pages get "366,251". Otherwise each page gets
        // only its own value, e.g. isShe=true gives "...draralix?gender=1&exp=366".
        val experiments = if (matchMakerTabAvailable) "366,251" else "366"
        return "https://h5.app.example/#/draralix?gender=${isShe.genderParam}&exp=$experiments"
    }

    private fun matchMakerUrl(
        isShe: Boolean,
        matchMakerTabAvailable: Boolean
    ): String {
        // Without the match-maker tab only 251 is sent, so isShe=false gives
        // ...matchmaking?gender=0&exp=251.
        val experiments = if (matchMakerTabAvailable) "366,251" else "251"
        return "https://h5.app.example/#/matchmaking?gender=${isShe.genderParam}&exp=$experiments"
    }

    /**
     * Maps the profile's isShe flag to the gender query value: true gives 1 and false gives 0.
     */
    private val Boolean.genderParam: Int
        get() = if (this) 1 else 0

    private fun selectTab(tab: DraraLixLandingTab) {
        val state = uiState.value
        // Reselecting the current tab does nothing, which also leaves the title bar elevation
        // unchanged.
        if (tab == state.selectedTab)
            return
        // The match-maker tab is rejected unless Initialize enabled it.
        if (tab == DraraLixLandingTab.MATCH_MAKER && !state.showMatchMakerTab)
            return
        // Switching tabs resets the title bar to flat until the next TitleBarElevationChanged
        // arrives.
        updateUiState { copy(selectedTab = tab, titleBarElevated = false) }
    }

    private fun onTitleBarElevationChanged(elevated: Boolean) {
        val state = uiState.value
        // Skips the state copy when the reported elevation matches the current one.
        if (state.titleBarElevated == elevated)
            return
        updateUiState { copy(titleBarElevated = elevated) }
    }

    private fun showPurchaseDialog(intent: DraraLixLandingIntent.ShowPurchaseDialog) {
        // Loads pay info in viewModelScope, so the dialog appears only after the load succeeds and
        // the job is cancelled with the view model.
        viewModelScope.launch {
            when (val result = MessageAiBridgeCenter.loadDraraLixPayInfo()) {
                is NetworkResult.Failure -> showToast(result.message)
                is NetworkResult.Success -> {
                    // Only the first pay option is used, and an empty list shows an unavailable
                    // toast without opening any dialog.
                    val payInfo = result.data.firstOrNull()
                    if (payInfo == null) {
                        showToast(R.string.ai_matchmaking_purchase_unavailable)
                        return@launch
                    }
                    // The profile is read after the load, so the dialog shows the user's avatar
                    // and gender as they are at that moment.
                    val myProfile = RuntimeRegistry.lazyAccountId.myProfile()
                    AiMatchStatistics.trackPurchasePopup()
                    updateUiState {
                        copy(
                            overlay = DraraLixLandingOverlay.Purchase(
                                myAvatar = myProfile.user.previewAvatar,
                                myGender = myProfile.user.gender,
                                targetAvatar = intent.targetAvatar,
                                targetGender = intent.targetGender,
                                price = "¥${payInfo.totalFee.toInt()}",
                                payInfo = payInfo
                            )
                        )
                    }
                }
            }
        }
    }
}
