/*
 * Hosts a Compose landing screen whose state lives in DraraLixLandingViewModel and whose route
 * calls back into this activity through DraraLixLandingHost for navigation. On creation, initData
 * sends one Initialize intent built from the launch extra and a saved flag. onSaveInstanceState
 * writes that flag back from the current UI state, so a click recorded during the visit survives
 * recreation. The route drives the host methods, which cover awaiting a consultation result,
 * payment, opening chat and handing off through the bridge. While started, initView ties
 * status-bar icon contrast to the view model's state.
 */
package com.zendator.galnoto.draralix.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.Composable
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zendator.galnoto.draralix.DraraLixLandingHost
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.galnoto.draralix.model.DraraLixLandingIntent
import com.zendator.galnoto.draralix.route.DraraLixLandingRoute
import com.zendator.galnoto.draralix.strategy.MarryAiConsultationLaunchRequest
import com.zendator.galnoto.draralix.strategy.MarryAiConsultationOutcome
import com.zendator.galnoto.draralix.viewmodel.DraraLixLandingViewModel
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.galnoto.base.mvi.SystemBarStyle
import com.zendator.galnoto.message.ai.activity.MessageAiActivity
import com.zendator.galnoto.message.ai.bridge.MessageAiBridgeCenter
import kotlinx.coroutines.launch

class DraraLixLandingActivity :
    BaseMviActivity<DraraLixLandingViewModel>(DraraLixLandingViewModel::class.java), DraraLixLandingHost {

    companion object {
        /** Whether the landing page starts on the match maker tab. */
        const val EXTRA_MATCH_MAKER_TAB = "extra_ai_matchmaking_match_maker_tab"
        /**
         * Bundle key for consultantClickedDuringVisit. It is written in onSaveInstanceState and
         * read in initData, so both must keep using this same key.
         */
        private const val STATE_CONSULTANT_CLICKED = "state_ai_matchmaking_consultant_clicked"

        /**
         * initData reads this extra with a default of false, so an intent built without it behaves
         * as if matchMakerTab were false.
         */
        fun createIntent(context: Context, matchMakerTab: Boolean): Intent {
            return Intent(context, DraraLixLandingActivity::class.java)
                .putExtra(EXTRA_MATCH_MAKER_TAB, matchMakerTab)
        }
    }

    override fun initWithBundle(bundle: Bundle?) = Unit

    override fun initData() {
        // getSavedState is null on a first launch. The == true comparison turns that null into
        // false, so a fresh visit starts with the flag unset.
        viewModel.onIntent(
            DraraLixLandingIntent.Initialize(
                matchMakerTabAvailable = intent.getBooleanExtra(EXTRA_MATCH_MAKER_TAB, false),
                consultantClickedDuringVisit = getSavedState()
                    ?.getBoolean(STATE_CONSULTANT_CLICKED, false) == true
            )
        )
    }

    override fun initView() {
        // Drive status-bar icon contrast from the title-bar elevation state.
        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and starts again when it
            // returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    WindowCompat.getInsetsController(window, window.decorView)
                        .isAppearanceLightStatusBars = state.titleBarElevated
                }
            }
        }
    }

    /**
     * This is only the starting style; the collector in initView changes status-bar icon contrast
     * afterwards.
     */
    override fun getSystemBarStyle(): SystemBarStyle =
        SystemBarStyle(
            lightStatusBarIcons = true,
            lightNavigationBarIcons = false,
        )

    @Composable
    override fun InitView() {
        DraraLixLandingRoute(
            viewModel = viewModel,
            host = this,
        )
    }

    // Force light mode for this screen.
    override fun attachBaseContext(newBase: Context?) {
        // This is set before super.attachBaseContext runs, so the night-mode override is in place
        // when the base context is attached.
        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        super.attachBaseContext(newBase)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This is the view model's value at save time. initData passes it back through Initialize
        // after recreation.
        outState.putBoolean(
            STATE_CONSULTANT_CLICKED,
            viewModel.uiState.value.consultantClickedDuringVisit,
        )
    }

    override suspend fun openMarryConsultationForResult(): Boolean {
        val outcome = launchActivityResult(MarryAiConsultationLaunchRequest())
        // Any other outcome yields false, including a null result, because the is check fails on
        // null.
        return outcome is MarryAiConsultationOutcome.ConsultantClicked
    }

    override suspend fun openDraraLixPayment(payInfo: PayInfoBean): Boolean {
        // Returns whatever boolean the bridge reports for the payment.
        return MessageAiBridgeCenter.startDraraLixPayment(
            activity = this,
            payInfo = payInfo,
        )
    }

    override fun openDraraLixChat() {
        startActivity(MessageAiActivity.createMatchmakingIntent(context = this, source = "落地页"))
    }

    override fun openMatchmakingConsultant() {
        // Opens no screen here; the bridge is handed this activity to finish the AI flow.
        MessageAiBridgeCenter.finishAiFlow(this)
    }
}
