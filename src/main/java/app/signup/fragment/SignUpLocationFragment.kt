/*
 * A sign-up step that asks for the user's location, shows the resulting address and lets the user
 * continue or skip. initViews must run first: it takes the activity's shared sign-up info into the
 * lateinit completeInfo and registers this fragment as host of the LocationRequester. The allow
 * button goes through the requester's permission check, and a received location is written into
 * completeInfo, closes any open skip window, fills the text and turns on Next. The skip button
 * opens a non-cancelable Compose window whose choices start a location request, skip by clearing
 * the location and advancing, or just close. skipDialogShown is shared state between the fragment
 * and that window.
 */
package app.signup.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.binding.ButtonGroupBinding
import app.gesture.fling.DebouncedClickListener
import app.location5.LocationRequester
import app.notification.dialog.ImportantWindowConfirmScreen
import com.zendator.core.widget.sheet.ImportantViewRootScreen
import app.view3.gone
import app.view3.joinWhere
import app.view3.visible
import com.zendator.core.ext.onClick
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig
import com.zendator.library.location.ShsLocation
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.showComposeWindow
import com.zendator.galnoto.user.signupinfo.bean.SignUpCompleteInfo
import com.zendator.galnoto.views.SimpleDialog
import permission.PermissionManager
import signup.info.SignUpStepFragment

class SignUpLocationFragment : SignUpStepFragment<ButtonGroupBinding>(),
    LocationRequester.LocationHost {

    companion object {}

    /**
     * Both ids come from the activity's incoming params, and they fall back to an empty string
     * when the activity or the params are missing.
     */
    override fun getPageName() = signUpActivity?.incomingParams?.loginToken ?: ""
    override fun getLoginId() = signUpActivity?.incomingParams?.loginId ?: ""

    /**
     * Reading this before initViews throws UninitializedPropertyAccessException.
     */
    private lateinit var completeInfo: SignUpCompleteInfo

    /**
     * It is used for permission checks, for resume updates and for disposal. Its host is set in
     * initViews.
     */
    private val locationController = LocationRequester("SignUpCompleteInfoLocationV344Fragment")
    override fun getHostActivity(): Activity? = activity

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun createBinding(container: ViewGroup?): ButtonGroupBinding {
        return ButtonGroupBinding.inflate(layoutInflater)
    }

    /**
     * A timeout leaves the screen unchanged.
     */
    override fun onTimeout() {  }

    /**
     * The stored location is shown only if it is complete. Otherwise the placeholder stays and
     * Next stays hidden.
     */
    override fun onReady() {
        signUpActivity?.setNextVisible(false)
        signUpActivity?.setSkipVisible(false)
        if (completeInfo.realLocation?.isComplete() == true) {
            showLocation(completeInfo.realLocation)
        } else {
            clearLocation()
        }
    }

    /**
     * Skipping sets posOption to 0, drops any chosen location and advances, and the method always
     * reports true. The skip window's secondary button also calls this.
     */
    override fun isLoadRequired(): Boolean {
        completeInfo.posOption = 0
        completeInfo.realLocation = null
        signUpActivity?.goNext()
        return true
    }

    override fun loadData() {
        signUpActivity?.goNext()
    }

    /**
     * The !! throws if the activity or its signUpInfo is null.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        completeInfo = signUpActivity?.signUpInfo!!
        locationController.setHost(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding?.btn?.setOnClickListener(DebouncedClickListener{ onAllowClick(it) })
        binding?.option?.setOnClickListener(DebouncedClickListener{ onSkipClick(it) })

    }

    private fun onAllowClick(v: View) {
        StatisticsReporter.instance.report(AnalyticsEvents.instance.regLocEnableClick)
        requestLocationPermission()
    }

    private fun onSkipClick(v: View) {
        showSkipConfirmDialog()
    }

    /**
     * Here this hook shows a dialog that says the location could not be obtained, with a button
     * that opens the app's system settings page. It does nothing if the fragment is detached, and
     * the dialog appears only while the fragment is visible.
     */
    override fun dismissLoading() {
        if (activity == null) return
        val dialog = SimpleDialog(requireActivity())
        dialog.setTitleText("暂时获取不到你的位置")
            .setMessage("由于某种不可知原因，我们暂时获取不到你的位置，请前往系统设置-她说-开启地理位置权限")
            .setPositiveText("去设置").setPositiveListener { openLocationSettings(it) }
        if (isVisible) dialog.show()

    }

    private fun openLocationSettings(v: View) {
        PermissionManager.instance.openAppDetailsSettings(activity)
    }

    private fun requestLocationPermission() {
        locationController.checkPermission(true)
    }

    /**
     * The placeholder is shown before any location is known.
     */
    override fun initParams(savedInstanceState: Bundle?) {
        showLocationPlaceholder()
    }

    /**
     * The address parts are joined with spaces by joinWhere, using a predicate that accepts only
     * parts whose string form is non-empty. Next is shown and enabled only while resumed, so a
     * location delivered in the background updates just the text.
     */
    private fun showLocation(location: ShsLocation?) {
        binding?.option2?.gone()
        if (location != null && location.isComplete()) {
            binding?.tvText?.setTextColor(getColorById(R.color.textLevel1))
            binding?.tvText?.text = String.format(getStringById(R.string.signup_location_label),location.addressArray().joinWhere(" "){it.toString().isNotEmpty()})
            if(isResumed) {
                signUpActivity?.setNextVisible(true)
                signUpActivity?.setNextEnabled(true)
            }
        } else {
            clearLocation()
        }
    }

    /**
     * If the skip window is open, it is closed here and the flag is reset, so a location that
     * arrives after choosing enable in that window replaces it.
     */
    override fun onLocationReceived(location: ShsLocation) {
        completeInfo.posOption = 0
        completeInfo.realLocation = location
        if(skipDialogShown) {
            dismissImportantWindow(null)
            skipDialogShown = false
        }
        showLocation(location)
    }

    /**
     * The placeholder is always restored, but the Next state is changed only while the fragment is
     * resumed.
     */
    private fun clearLocation() {
        showLocationPlaceholder()
        if(!isResumed) return
        signUpActivity?.setNextVisible(false)
        signUpActivity?.setNextEnabled(false)
    }

    private fun showLocationPlaceholder() {
        binding?.option2?.visible()
        binding?.tvText?.setTextColor(getColorById(R.color.textLevel2))
        binding?.tvText?.text = getStringById(R.string.signup_location_blank_hint)
    }

    // Set while the skip confirmation window is open, so it can be closed once a location arrives.
    private var skipDialogShown = false

    private fun showSkipConfirmDialog() {
        StatisticsReporter.instance.report(AnalyticsEvents.instance.regLocSkipPopShow)
        // The flag is set before the window opens, so a location that arrives at once can still
        // close it.
        skipDialogShown = true
        showComposeWindow({
            ImportantViewRootScreen(Modifier.onClick {}) {
                SkipConfirmContent(this@SignUpLocationFragment).Content(modifier = it)
            }
        }, cancelable = false)
    }

    override fun isFinishing(): Boolean {
        return isFinish()
    }

    /**
     * This tells the controller on every resume whether a complete location is already held, for
     * example after returning from system settings.
     */
    override fun onResume() {
        super.onResume()
        val hasLocation = completeInfo.realLocation?.isComplete() ?: false
        locationController.onPermissionChanged(hasLocation)
    }

    /**
     * The controller is disposed before the view is torn down.
     */
    override fun onDestroyView() {
        locationController.dispose()
        super.onDestroyView()
    }

    private fun startLocationRequest() {
        // The callback is empty, so the result arrives only through onLocationReceived.
        locationController.checkPermission(true){ }
    }

    /**
     * As a nested class, it reaches the fragment's private members through the reference it is
     * given.
     */
    class SkipConfirmContent(private val fragment: SignUpLocationFragment) {
        @Composable
        fun Content(modifier: Modifier) {
            val config = ImportantWindowConfirmConfig(resId = R.drawable.ic_map,
                title = stringResource(R.string.signup_location_skip_title),
                primaryButtonText = stringResource(R.string.signup_location_skip_enable),
                secondaryButtonText = stringResource(R.string.signup_location_skip_bypass))
            ImportantWindowConfirmScreen(modifier = modifier,
                config = config,
                onPrimaryClick = { onConfirmSkip() },
                onSecondaryClick = { onCancelSkip() },
                onClose = { onDismissSkip() })
        }

        /**
         * The window stays open here. onLocationReceived closes it once a location arrives.
         */
        private fun onConfirmSkip() {
            StatisticsReporter.instance.report(AnalyticsEvents.instance.locSkipPopEnableClick)
            fragment.startLocationRequest()
        }

        /**
         * The order matters: the window is closed and the flag reset before isLoadRequired clears
         * the location and moves to the next step.
         */
        private fun onCancelSkip() {
            StatisticsReporter.instance.report(AnalyticsEvents.instance.locSkipPopSkipClick)
            fragment.dismissImportantWindow(null)
            fragment.skipDialogShown = false
            fragment.isLoadRequired()
        }

        /**
         * Closing the window leaves the stored location and the step unchanged.
         */
        private fun onDismissSkip() {
            fragment.dismissImportantWindow(null)
            fragment.skipDialogShown = false
        }
    }


}
