/*
 * A sign-up step that asks for the user's location and saves it on the SignUpCompleteInfo owned by
 * the host activity. The enable button and the skip dialog's primary button both go through
 * SignUpLocationPermissionHelper, which answers through the Callback overrides. onLocationSuccess
 * stores the result and switches the page to the authorized state. The host's next button is shown
 * and enabled only while a complete location is stored and the fragment is resumed. initData must
 * run before onFragmentVisible or onResume read completeInfo, and the helper stays bound from
 * initData until onDestroyView.
 */
package com.zendator.galnoto.user.signupinfo.fragment

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zendator.core.ext.onClick
import com.zendator.core.widget.sheet.ImportantViewRootScreen
import com.zendator.core.widget.sheet.ImportantWindowConfirmScreen
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig
import com.zendator.library.location.ShsLocation
import com.zendator.library.permission.PermissionManager
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.join
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.user.signupinfo.bean.SignUpCompleteInfo
import com.zendator.galnoto.user.signupinfo.helper.SignUpLocationPermissionHelper
import com.zendator.galnoto.user.signupinfo.view.SignUpCompleteInfoFragment
import com.zendator.galnoto.views.SingleDialog
import listener.SlowClickListener
import databinding.LocationBinding

class SignUpCompleteInfoLocationV344Fragment :
    SignUpCompleteInfoFragment<LocationBinding>(),
    SignUpLocationPermissionHelper.Callback {

    companion object {
        private const val TAG = "SignUpCompleteInfoLocationV344Fragment"
    }

    /**
     * Holds the same object as the activity's signUpInfo, so the posOption and realLocation
     * written here are what the activity sees when it moves to the next step.
     */
    private lateinit var completeInfo: SignUpCompleteInfo
    /**
     * True while the skip confirm window is open, so that a location arriving meanwhile can close
     * it; every path out of that window resets it.
     */
    private var skipDialogShowing = false
    private val locationPermissionHelper = SignUpLocationPermissionHelper(TAG)

    override fun generatePresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun generateViewBinding(container: ViewGroup?): LocationBinding {
        return LocationBinding.inflate(layoutInflater)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The host activity and its signUpInfo must be present when this runs, or the !!
        // throws.
        completeInfo = completeInfoActivity?.signUpInfo!!
        // Registers this fragment as the helper's callback target; onDestroyView undoes it with
        // unbind.
        locationPermissionHelper.bind(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        applyInitialLocalState()
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        binding?.enableButton?.setOnClickListener(SlowClickListener {
            StatisticsManager.getInstance().postEvent(PointConstants.reg_loc_enable_click)
            requestLocationFromPage()
        })
        binding?.skipButton?.setOnClickListener(SlowClickListener {
            showSkipConfirmDialog()
        })
    }

    override fun onFragmentVisible() {
        // Hides the host's next and skip buttons on entry; showAuthorizedState turns next back on
        // once a complete location exists.
        completeInfoActivity?.setNextVisible(false)
        completeInfoActivity?.setSkipVisible(false)

        val location = completeInfo.realLocation
        // A missing location and an incomplete one are handled alike, both falling back to the
        // initial prompt.
        if (location == null || !location.isComplete()) {
            showInitialState()
            return
        }

        showAuthorizedState(completeInfo.realLocation)
    }

    override fun onResume() {
        super.onResume()
        // Tells the helper whether a complete location is already stored, for the case where the
        // user returns from the GPS settings screen.
        val ready = completeInfo.realLocation != null && completeInfo.realLocation!!.isComplete()
        locationPermissionHelper.onResumeAfterGpsSetting(ready)
    }

    override fun onDestroyView() {
        // Unbinds before super so the helper drops its reference while the view is still being
        // torn down.
        locationPermissionHelper.unbind()
        super.onDestroyView()
    }

    private fun applyInitialLocalState() {
        // Shows the prompt group and resets the location text to its placeholder style and
        // wording.
        binding?.group?.visible()
        binding?.locationText?.setTextColor(getAppColor(2131100615))
        binding?.locationText?.text = getAppString(2131823761)
    }

    private fun requestLocationFromPage() {
        locationPermissionHelper.checkPermissionAndGps(true)
    }

    /**
     * 从提示弹窗重新请求权限
     */
    fun requestLocationFromDialog() {
        // Same request as the page button but with an empty trailing lambda.
        locationPermissionHelper.checkPermissionAndGps(true) {}
    }

    override fun onShowPermissionSettingDialog() {
        // Returns when detached; the dialog is built but only shown at the end if the fragment is
        // visible.
        activity ?: return
        val dialog = SingleDialog(requireActivity()).apply {
            setTitle("暂时获取不到你的位置")
            setMessage("由于某种不可知原因，我们暂时获取不到你的位置，请前往系统设置-示例App-开启地理位置权限")
            setPositive("去设置")
            setOnClickListener {
                PermissionManager.getInstance().jumpSystemApplicationPage(activity)
            }
        }
        if (isVisible) dialog.show()
    }

    override fun onLocationSuccess(location: ShsLocation) {
        // Both success and skip set posOption to 0; only realLocation tells them apart.
        completeInfo.posOption = 0
        completeInfo.realLocation = location
        // A location obtained through the skip dialog's primary button closes that dialog here, as
        // the button itself leaves it open.
        if (skipDialogShowing) {
            dismissImportantWindow()
            skipDialogShowing = false
        }
        showAuthorizedState(location)
    }

    override fun onNeedOpenGpsSetting() {
        // no local state change
    }

    override fun onLocationFail() {
        // failed location does not show fail UI on this page
    }

    private fun showAuthorizedState(location: ShsLocation?) {
        binding?.group?.gone()
        // The address parts are joined with single spaces, with an isNotEmpty test passed to join.
        if (location != null && location.isComplete()) {
            binding?.locationText?.setTextColor(getAppColor(2131100303))
            binding?.locationText?.text = String.format(
                getAppString(2131821183),
                location.addressArray().join(" ") { it.isNotEmpty() }
            )
            // Host buttons change only while resumed; an incomplete location falls through to
            // showInitialState.
            if (isResumed) {
                completeInfoActivity?.setNextVisible(true)
                completeInfoActivity?.setNextEnabled(true)
            }
            return
        }
        showInitialState()
    }

    private fun showInitialState() {
        applyInitialLocalState()
        // When not resumed, the host buttons keep whatever onFragmentVisible last set.
        if (!isResumed) return
        completeInfoActivity?.setNextVisible(false)
        completeInfoActivity?.setNextEnabled(false)
    }

    private fun showSkipConfirmDialog() {
        StatisticsManager.getInstance().postEvent(PointConstants.reg_loc_skip_pop_show)
        // Set before showing, so onLocationSuccess can find the window open; the window cannot be
        // dismissed by back or outside touch because cancelable is false.
        skipDialogShowing = true
        showImportantWindow(
            content = {
                ImportantViewRootScreen(
                    modifier = Modifier.onClick {}
                ) { childModifier ->
                    val config = ImportantWindowConfirmConfig(
                        resId = 2131231974,
                        title = stringResource(2131823758),
                        primaryButtonText = stringResource(2131823757),
                        secondaryButtonText = stringResource(2131823756)
                    )
                    // Secondary dismisses and then skips through onJumpClick; close only dismisses
                    // and leaves the user on this page.
                    ImportantWindowConfirmScreen(
                        modifier = childModifier,
                        config = config,
                        onPrimaryClick = {
                            StatisticsManager.getInstance().postEvent(PointConstants.loc_skip_pop_enable_click)
                            requestLocationFromDialog()
                        },
                        onSecondaryClick = {
                            StatisticsManager.getInstance().postEvent(PointConstants.loc_skip_pop_skip_click)
                            dismissImportantWindow()
                            skipDialogShowing = false
                            onJumpClick()
                        },
                        onClose = {
                            dismissImportantWindow()
                            skipDialogShowing = false
                        }
                    )
                }
            },
            cancelable = false
        )
    }

    override fun getHostActivity(): Activity? = activity

    override fun isHostFinished(): Boolean = isFinish()

    /**
     * Yields an empty string when the activity or its incoming params are absent.
     */
    override fun getLoginId(): String = completeInfoActivity?.incomingParams?.loginId.orEmpty()

    override fun getLoginToken(): String = completeInfoActivity?.incomingParams?.loginToken.orEmpty()

    override fun onNextClick() {
        completeInfoActivity?.goNext()
    }

    /**
     * Clears any stored location before advancing, so skipping never carries a location forward,
     * and reports the click as handled.
     */
    override fun onJumpClick(): Boolean {
        completeInfo.posOption = 0
        completeInfo.realLocation = null
        completeInfoActivity?.goNext()
        return true
    }
}
