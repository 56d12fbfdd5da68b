/*
 * Handles the guide screen's intents. Initialize logs an analytics event and copies the flags into
 * UI state. For Initialize, agent375 picks the 375 event over the standard one. PrimaryClick
 * closes the host screen.
 */
package com.zendator.galnoto.lansaza.guide.viewmodel

import analytics.AgentAnalytics
import com.zendator.galnoto.lansaza.guide.model.LansaZaGuideIntent
import com.zendator.galnoto.lansaza.guide.model.LansaZaGuideUiState
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import mvi.OnboardIntent

class LansaZaGuideViewModel : BaseMviViewModel<LansaZaGuideUiState>() {

    override fun initialState(): LansaZaGuideUiState = LansaZaGuideUiState()

    override fun handleIntent(intent: MviIntent) {
        // Any other intent matches no branch and is ignored.
        when (intent) {
            is OnboardIntent.Initialize -> {
                if (intent.agent375) {
                    AgentAnalytics.reportGuide375Open()
                } else {
                    AgentAnalytics.reportGuideOpen()
                }
                // copy keeps ready at its current value.
                updateUiState {
                    copy(
                        male = intent.male,
                        agent375 = intent.agent375,
                    )
                }
            }
            LansaZaGuideIntent.PrimaryClick -> {
                finishHost()
            }
        }
    }
}
