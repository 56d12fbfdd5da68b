/*
 * Runs the sign-up flow screen. It reads launch data from its intent, passes it to the view model
 * as an Initialize event, and renders the Compose route with itself as the host. The view model
 * calls back through the host methods to submit the form through the bridge center, pick or
 * replace photos via activity results, and request location after permission and GPS checks. The
 * submit callback is cached once created so later submits reuse it.
 */
package com.zendator.galnoto.signup.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.compose.runtime.Composable
import app.permission2.FineLocationPermissionPolicy
import app.provider.factory.ProviderStateMonitor
import action.SignUpFlowEvent
import action.SignUpFlowResult
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.galnoto.base.permission.PermissionBanner
import com.zendator.galnoto.base.permission.PermissionResult
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.signup.bridge.SignUpFlowBridgeCenter
import com.zendator.galnoto.signup.bridge.SignUpFlowCallback
import com.zendator.galnoto.signup.model.SignUpFlowLaunchData
import com.zendator.galnoto.signup.model.SignUpFlowLocation
import com.zendator.galnoto.signup.model.SignUpFlowSubmitInfo
import com.zendator.galnoto.signup.route.SignUpFlowRoute
import com.zendator.galnoto.signup.strategy.SignUpFlowAddPhotosRequest
import com.zendator.galnoto.signup.strategy.SignUpFlowPhotoPickOutcome
import com.zendator.galnoto.signup.strategy.SignUpFlowReplacePhotoRequest
import com.zendator.galnoto.signup.viewmodel.SignUpFlowViewModel
import host.SignUpFlowHost

class SignUpFlowActivity : BaseMviActivity<SignUpFlowViewModel>(SignUpFlowViewModel::class.java),
    SignUpFlowHost {

    companion object {
        /**
         * The extra key must match the one read in initData, or the screen starts with default
         * launch data.
         */
        fun createIntent(context: Context, launchData: SignUpFlowLaunchData): Intent =
            Intent(context, SignUpFlowActivity::class.java).putExtra(
                "signup_flow_launch_data",
                launchData,
            )
    }

    /**
     * Starts as a default instance so it is never null; initData replaces it.
     */
    private var launchData = SignUpFlowLaunchData()
    /**
     * Stays null until submitSignUpFlow returns a callback, so a null return makes the next submit
     * try again.
     */
    private var bridge: SignUpFlowCallback? = null

    override fun initData() {
        launchData = intent.getParcelableExtra<SignUpFlowLaunchData>("signup_flow_launch_data")
            ?: SignUpFlowLaunchData()
        viewModel.onIntent(SignUpFlowEvent.Initialize(launchData))
    }

    override fun initView() {
        // Back presses become a BackClick event, leaving the view model to decide whether to
        // close.
        onBackPressedDispatcher.addCallback(this) { viewModel.onIntent(SignUpFlowEvent.BackClick) }
    }

    @Composable
    override fun InitView() {
        SignUpFlowRoute(viewModel, this)
    }

    override fun initWithBundle(savedInstanceState: Bundle?) {
        // Reads launchData, so if this runs before initData it sees the default instance. The last
        // argument is true when the activity is recreated from saved state.
        SignUpFlowBridgeCenter.launchSignUpFlow(this, launchData.loginId, launchData.loginToken, savedInstanceState != null)
    }

    /**
     * The first call creates the bridge with applyLoadingState as its loading hook. Every call,
     * the first included, then forwards showProgress to onResult.
     */
    override fun submit(info: SignUpFlowSubmitInfo, showProgress: Boolean) {
        (bridge ?: SignUpFlowBridgeCenter.submitSignUpFlow(this, info, ::applyLoadingState)?.also { bridge = it })
            ?.onResult(showProgress)
    }

    /**
     * Returns null on cancel, and also when a Picked outcome carries no paths.
     */
    override suspend fun replacePhoto(position: Int, gender: Int): String? =
        when (val outcome = launchActivityResult(SignUpFlowReplacePhotoRequest(position, gender)) as SignUpFlowPhotoPickOutcome) {
            is SignUpFlowPhotoPickOutcome.Picked -> outcome.paths.firstOrNull()
            SignUpFlowPhotoPickOutcome.Cancelled -> null
        }

    override suspend fun pickPhotos(maxCount: Int, isFresh: Boolean, gender: Int): List<String> =
        when (val outcome = launchActivityResult(SignUpFlowAddPhotosRequest(maxCount, isFresh, gender)) as SignUpFlowPhotoPickOutcome) {
            is SignUpFlowPhotoPickOutcome.Picked -> outcome.paths
            SignUpFlowPhotoPickOutcome.Cancelled -> emptyList()
        }

    override suspend fun requestLocation(): SignUpFlowResult {
        val permissionPolicy = FineLocationPermissionPolicy(
            banner = PermissionBanner(
                titleResId = R.string.signup_info_location_title_v344,
                contentResId = R.string.signup_info_location_desc_v344,
            ),
        )
        // Only Granted falls through; each other outcome maps to its own result.
        when (requestPermission(permissionPolicy)) {
            PermissionResult.Granted -> Unit
            PermissionResult.Denied -> return SignUpFlowResult.RationaleRequired
            PermissionResult.PermanentlyDenied -> return SignUpFlowResult.PermissionBlocked
            PermissionResult.Cancelled -> return SignUpFlowResult.LocationFailed
        }

        val gpsMonitor = ProviderStateMonitor(applicationContext)
        // With GPS off the user is sent to settings and the call reports failure, so a later call
        // must retry.
        if (!gpsMonitor.isGpsEnabled()) {
            gpsMonitor.openLocationSettings(this)
            return SignUpFlowResult.LocationFailed
        }
        // A null result from the bridge center is reported as LocationFailed.
        return SignUpFlowBridgeCenter.runSignUpFlow(this, launchData.loginId, launchData.loginToken)
            ?.let(SignUpFlowResult::LocationFound) ?: SignUpFlowResult.LocationFailed
    }

    override fun close() = finish()

    /**
     * Bridges the callback's loading flag to the view model's dialog.
     */
    private fun applyLoadingState(isLoading: Boolean) {
        if (isLoading) viewModel.showLoadingDialog() else viewModel.dismissLoadingDialog()
    }
}
