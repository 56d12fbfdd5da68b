package com.zendator.galnoto.flash.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.tools.UiUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.flash.beans.FlashPairAnimatorData
import com.zendator.galnoto.flash.listener.IFlashProvider
import com.zendator.galnoto.flash.presenter.FlashPresenter
import com.zendator.galnoto.flash.presenter.FlashStatusController
import com.zendator.galnoto.flash.ui.FlashIncompleteScreen
import com.zendator.galnoto.flash.view.IFlashView
import com.zendator.galnoto.main.fragment.BaseMainFragment
import com.zendator.galnoto.main.listener.DiscoverControlListener
import com.zendator.galnoto.main.listener.IFragmentVisible
import com.zendator.galnoto.main.utils.MainTabUtils
import com.zendator.galnoto.main.widget.MainTabImportantWindowProvider
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.user.UserGate
import com.zendator.galnoto.user.activity.LocationSettingActivityTest
import com.zendator.galnoto.user.beans.ShowLocationInfoBean
import com.zendator.galnoto.user.complete.CompleteGate
import com.zendator.galnoto.user.fill.activity.FillInfoActivity
import com.zendator.galnoto.views.Common3Dialog
import com.zendator.galnoto.views.CommonDialog
import databinding.FlashFragmentBinding

class FlashFragment : BaseMainFragment<FlashPresenter, FlashFragmentBinding>(), IFlashView, FlashStatusController.OnFlashStatusListener, IFlashProvider, IFragmentVisible {

    companion object {
        fun newInstance(): FlashFragment {
            val fragment = FlashFragment()
            // An empty Bundle keeps arguments non-null for this fragment.
            fragment.arguments = Bundle()
            return fragment
        }
    }

    var discoverControlListener: DiscoverControlListener? = null
    /**
     * Records an auto-start request until consumePendingAutoStart handles it.
     */
    private var pendingAutoStart = false

    override fun pairAnimation() {
        if (activity != null) {
            // The fly only starts after pairedReady has stored animator data on the view.
            if (binding != null && binding!!.flashPairMapFlyView != null && binding!!.flashPairMapFlyView.flashPairAnimatorData != null) {
                binding!!.flashPairMapFlyView.startPairFly()
            }
        }
    }

    override fun pairedLeaveConfirm() {
        val onLeave = {
            presenter!!.leaveFlash()
        }
        Common3Dialog(requireActivity()).setTitle("确定要退出聊天吗？", ContextCompat.getColor(requireContext(), R.color.color_black311f1e))
            .setDesc("退出后本次聊天将立即消失，无法恢复").setNegative("继续聊天").setPositive("退出")
            .setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                override fun onPositiveClick() {
                    onLeave()
                }

                override fun onNegativeClick() {
                }
            })
            .show()
    }

    override fun pairedLeaveTooQuickly() {
        Common3Dialog(requireActivity()).apply {
            setTitle("频繁退出可能会影响匹配度\n确定退出吗？")
                .setNegative("再聊聊")
                .setPositive("执意退出")
                .setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                    override fun onPositiveClick() {
                        presenter!!.leaveFlash()
                    }

                    override fun onNegativeClick() { //do nothing
                    }
                })
            show()
        }
    }

    /**
     * The data is set before readyFlyAnimation so the view prepares with this pair, and the ripple
     * stops once a pair is ready.
     */
    override fun pairedReady(flashPairAnimatorData: FlashPairAnimatorData) {
        if (activity != null) {
            if (binding != null) {
                binding!!.flashPairMapFlyView.flashPairAnimatorData = flashPairAnimatorData
            }
            if (binding != null) {
                binding!!.flashPairMapFlyView.readyFlyAnimation()
            }

            if (binding != null) {
                binding!!.flashRippleView.stopAnim()
            }
        }
    }

    fun quitFlash() {
        // The quit confirm window and tab title are restored before the presenter quits, so the
        // tab bar is back even if quitting changes the screen.
        removeImportantWindowByName("window_flash_quit_confirm")
        updateTabTitleHideState(false)
        presenter!!.quitFlash()
    }

    override fun refreshFlashRecord(show: Boolean) {
        discoverControlListener?.refreshFlashRecord(show)
    }

    /**
     * The flag is set before consumePendingAutoStart runs so that call always sees this request.
     */
    fun requestAutoStart() {
        pendingAutoStart = true
        consumePendingAutoStart()
    }

    override fun showForbiddenPage(code: Int) {
        if (mainFragmentListener != null) {
            mainFragmentListener!!.showForbiddenPage(MainTabUtils.getForbiddenFlashMsg(code))
        }
    }

    // 未设置全部信息
    override fun showIncompleteWindow() {
        if (activity != null) {
            StatisticsManager.getInstance().postEvent(PointConstants.complete_info_notification, PointConstants.SOURCE, "首次完善资料-飞行-触发弹窗")
            // cancelable is false, so this window closes only through one of its two actions, and
            // the second one quits flash.
            showImportantWindow({
                FlashIncompleteScreen(
                    {
                        dismissImportantWindow()
                        // Checked in order: missing basic information goes to the complete flow,
                        // then needFillInfo opens FillInfoActivity, else the edit page opens with
                        // fromFlash set.
                        if (!GalnoToApplication.getMyProfile().hasBasicInformation()) { // 基础信息
                            StatisticsManager.getInstance().postEvent(PointConstants.complete_info_enterPage, PointConstants.SOURCE, "飞行-完善资料")
                            CompleteGate.jumpComplete(requireActivity())
                        } else if (GalnoToApplication.getMyProfile().needFillInfo()) {
                            startActivity(Intent(requireActivity(), FillInfoActivity::class.java))
                        } else {
                            UserGate.showEditInfoActivity(requireActivity(), fromFlash = true)
                        }
                        dismissImportantWindow()
                    },
                    {
                        dismissImportantWindow()
                        quitFlash()
                    }
                )
            }, cancelable = false)
        }
    }

    override fun showLocationPermissionWindow() {
        showImportantWindow(MainTabImportantWindowProvider.getInstance().flashRequestLocationView(activity, object : View.OnClickListener {
            override fun onClick(v: View) {
                dismissImportantWindow()
                val context = context
                val intent = Intent(context, LocationSettingActivityTest::class.java)
                intent.putExtra("location_setting_type", 1)
                intent.putExtra("location_info_select_type", AccountRuntimeServices.myProfileStore.get().settings.posOption)
                // Only when posOption is 1 is the current location passed as the preselected one.
                if (AccountRuntimeServices.myProfileStore.get().settings.posOption == 1) {
                    val showLocation = ShowLocationInfoBean()
                    showLocation.address = AccountRuntimeServices.myProfileStore.get().settings.residence
                    if (!AccountRuntimeServices.myProfileStore.get().user.location.isNullOrEmpty()) {
                        // user.location holds longitude at index 0 and latitude at index 1.
                        showLocation.longitude = AccountRuntimeServices.myProfileStore.get().user.location!![0]
                        showLocation.latitude = AccountRuntimeServices.myProfileStore.get().user.location!![1]
                    }
                    intent.putExtra("location_info_select", showLocation)
                }
                // The residence is passed only when its text is non-empty and gps has exactly two
                // values, longitude then latitude.
                if (!TextUtils.isEmpty(AccountRuntimeServices.myProfileStore.get().settings.residence)
                    && AccountRuntimeServices.myProfileStore.get().settings.gps != null
                    && AccountRuntimeServices.myProfileStore.get().settings.gps!!.size == 2
                ) {
                    val showLocation = ShowLocationInfoBean()
                    showLocation.address = AccountRuntimeServices.myProfileStore.get().settings.residence
                    showLocation.longitude = AccountRuntimeServices.myProfileStore.get().settings.gps!![0]
                    showLocation.latitude = AccountRuntimeServices.myProfileStore.get().settings.gps!![1]
                    intent.putExtra("location_residence_info", showLocation)
                }
                context!!.startActivity(intent)
                StatisticsManager.getInstance().postEvent(
                    PointConstants.location_setting_page_view,
                    Pair("source", "来自开启定位弹窗"),
                    Pair("status", if (AccountRuntimeServices.myProfileStore.get().inSuperPrivilege()) "VIP" else "非VIP")
                )
            }
        }))
    }

    /**
     * Shows the network failure view over the flash screen, and on tap restores it and calls
     * retryCallback.
     */
    override fun showNetworkFail(retryCallback: () -> Unit) {
        // With no binding nothing is changed, so the presenter keeps its random intros running.
        if (binding == null) {
            return
        }
        presenter!!.stopRandomIntros()
        this.animHidePreFlashViews()
        if (binding != null) {
            // Disabled while the failure view is shown, and re-enabled only when that view is
            // tapped.
            binding!!.flashPairMapFlyView.isEnabled = false
        }
        if (binding != null) {
            binding!!.networkFailView.visibility = View.VISIBLE
        }
        // With an inited profile the close button is shown and the view sits 29dp from the bottom;
        // otherwise the close button is hidden and the margin is 59dp.
        if (presenter!!.hasInitedProfile()) {
            // The tab title is only touched while this fragment is resumed, both here and in the
            // retry click.
            if (isResumed) {
                updateTabTitleHideState(true)
            }
            this.showCloseBtn()
            (binding!!.networkFailView.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = UiUtils.dp2px(GalnoToApplication.getInstance(), 29f)
        } else {
            (binding!!.networkFailView.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = UiUtils.dp2px(GalnoToApplication.getInstance(), 59f)
            this.hideCloseBtn(false)
        }
        updateTipText(getAppString(R.string.none_network_tip))
        if (binding != null) {
            // The click undoes the failure state first, then calls retryCallback last, so the
            // retry starts from the restored views.
            binding!!.networkFailView.setOnClickListener {
                if (binding != null) {
                    binding!!.flashPairMapFlyView.isEnabled = true
                }
                if (binding != null) {
                    binding!!.networkFailView.visibility = View.GONE
                }
                // With an inited profile the ripple stays hidden; otherwise the close button is
                // brought back.
                if (presenter!!.hasInitedProfile()) {
                    if (isResumed) {
                        updateTabTitleHideState(false)
                    }
                    if (binding != null) {
                        binding!!.flashRippleView.visibility = View.GONE
                    }
                } else {
                    this.showCloseBtn()
                }
                retryCallback.invoke()
            }
        }
    }

}
