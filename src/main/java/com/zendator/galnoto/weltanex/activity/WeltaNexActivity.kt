/*
 * Hosts the match-preference screen as a Compose MVI activity and serves as the WeltaNexHost for
 * its route. Launch extras, the current location and hometown options go to the view model once in
 * initData. Back presses and every resume also reach the view model as intents. The host callbacks
 * save and finish, pick a location, open purchases or open directional search. Most outside work
 * goes through WeltaNexFacade, and createIntent writes the same three extra keys that initData
 * reads.
 */
package com.zendator.galnoto.weltanex.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.compose.runtime.Composable
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.weltanex.WeltaNexHost
import weltanex.WeltaNexFacade
import com.zendator.galnoto.weltanex.model.WeltaNexIntent
import com.zendator.galnoto.weltanex.model.WeltaNexLaunchData
import com.zendator.galnoto.weltanex.model.WeltaNexLocation
import com.zendator.galnoto.weltanex.model.WeltaNexPurchaseSource
import com.zendator.galnoto.weltanex.model.WeltaNexResultPayload
import com.zendator.galnoto.weltanex.model.WeltaNexSavePayload
import com.zendator.galnoto.weltanex.route.WeltaNexRoute
import com.zendator.galnoto.weltanex.strategy.WeltaNexLocationLaunchOutcome
import com.zendator.galnoto.weltanex.strategy.WeltaNexLocationLaunchRequest
import com.zendator.galnoto.weltanex.viewmodel.WeltaNexViewModel

class WeltaNexActivity : BaseMviActivity<WeltaNexViewModel>(WeltaNexViewModel::class.java), WeltaNexHost {

    override fun initWithBundle(bundle: Bundle?) {
    }

    override fun initData() {
        viewModel.onIntent(
            WeltaNexIntent.Initialize(
                launchData = WeltaNexLaunchData(
                    routeFrom = intent.getStringExtra("match_preference_route_from"),
                    isFromVip = intent.getBooleanExtra("match_preference_from_vip", false),
                    isFromBlackVip = intent.getBooleanExtra("match_preference_from_black_vip", false)
                ),
                location = WeltaNexFacade.getCurrentLocation(),
                hometownOptions = WeltaNexFacade.getPreferenceList()
            )
        )
        // Runs only after Initialize has been dispatched, so the view model already holds the
        // facade's location and preference list from before the reset.
        WeltaNexFacade.reset()
    }

    override fun initView() {
        // This enabled callback is tied to the activity's lifecycle and intercepts system back, so
        // pressing back no longer finishes the activity by default and only sends BackClick.
        onBackPressedDispatcher.addCallback(this) { handleBack(this) }
    }

    private fun handleBack(callback: OnBackPressedCallback) {
        viewModel.onIntent(WeltaNexIntent.BackClick)
    }

    override fun onPrivacyUpdated(enabled: Boolean) {
        WeltaNexFacade.setEnabled(enabled)
    }

    /**
     * useNextRoundMessage picks the next-round toast text. With returnResult false, no result is
     * set, so the caller sees the default RESULT_CANCELED.
     */
    override fun finishAfterSave(
        savePayload: WeltaNexSavePayload,
        resultPayload: WeltaNexResultPayload,
        returnResult: Boolean,
        useNextRoundMessage: Boolean
    ) {
        WeltaNexFacade.savePreference(savePayload)
        showToastRes(if (useNextRoundMessage) R.string.match_preference_apply_success_next else R.string.match_preference_apply_success)
        if (returnResult) setResult(RESULT_OK, WeltaNexFacade.buildResultIntent(resultPayload))
        finish()
    }

    override suspend fun openLocationForResult(current: WeltaNexLocation?): WeltaNexLocation? {
        WeltaNexFacade.prepare()
        // A null current falls back to the facade's location. NoChange yields null, and Updated
        // yields the picked location.
        return when (val outcome = launchActivityResult(WeltaNexLocationLaunchRequest(current ?: WeltaNexFacade.getCurrentLocation()))) {
            WeltaNexLocationLaunchOutcome.NoChange -> null
            is WeltaNexLocationLaunchOutcome.Updated -> outcome.location
        }
    }

    override fun openPurchase(source: WeltaNexPurchaseSource, routeFrom: String) {
        WeltaNexFacade.launchPurchase(this, source, routeFrom)
    }

    override fun onResume() {
        // This runs on every resume, including the first one after creation.
        super.onResume()
        // The base's onCreate creates the view model before any resume, so it is always there.
        viewModel.onIntent(WeltaNexIntent.RefreshMembership)
    }

    override fun openDirectionalSearch() {
        WeltaNexFacade.openPreference(this)
    }

    @Composable
    override fun InitView() {
        // Passing this as host lets the route call the WeltaNexHost methods above.
        WeltaNexRoute(viewModel = viewModel, host = this)
    }

    companion object {
        /**
         * A null routeFrom is stored as a null extra and read back as null in initData.
         */
        fun createIntent(context: Context, launchData: WeltaNexLaunchData): Intent {
            return Intent(context, WeltaNexActivity::class.java).apply {
                putExtra("match_preference_route_from", launchData.routeFrom)
                putExtra("match_preference_from_vip", launchData.isFromVip)
                putExtra("match_preference_from_black_vip", launchData.isFromBlackVip)
            }
        }
    }
}
