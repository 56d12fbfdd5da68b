package com.zendator.galnoto.flash.fragment

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.framework.utils.DateUtils
import com.zendator.library.image.loader.ImageEngine
import com.zendator.library.tools.UiUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.flash.listener.IFlashProvider
import com.zendator.galnoto.flash.presenter.FlashPresenter
import com.zendator.galnoto.flash.presenter.FlashStatusController
import com.zendator.galnoto.flash.view.IFlashView
import com.zendator.galnoto.flash.widget.FlashBottomViewProvider
import com.zendator.galnoto.main.fragment.BaseMainFragment
import com.zendator.galnoto.main.listener.IFragmentVisible
import databinding.FlashFragmentBinding
import kotlin.jvm.internal.Ref.BooleanRef

class FlashFragment : BaseMainFragment<FlashPresenter, FlashFragmentBinding>(),
    IFlashView,
    FlashStatusController.OnFlashStatusListener,
    IFlashProvider,
    IFragmentVisible {
    companion object {
        /**
         * The arguments bundle is always empty.
         */
        fun newInstance(): FlashFragment {
            val args = Bundle()
            val fragment = FlashFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun showNoFuel() {
        binding?.startButton?.isEnabled = false
        animHidePreFlashViews()
        hideTopTipText()

        // 自己没有加速特权
        if (AccountRuntimeServices.myProfileStore.get().inSuperPrivilege().not()) {
            // The flag is captured by both callbacks. The first click sets it and later clicks
            // return early. Dismissing the dialog clears it so the button works again.
            val noFuelAction =
                BooleanRef() // 防止重复点击，取消弹窗时重置
            showBottomView(
                FlashBottomViewProvider.getInstance().noFuel(requireContext()) {
                    if (noFuelAction.element) return@noFuel
                    noFuelAction.element = true
                },
                { noFuelAction.element = false }
            )
        } else {
            showCloseBtn()
            updateTipText(getAppString(R.string.can_only_buy))
            // The privileged branch drops the "fly" mission instead of offering a purchase sheet.
            mainFragmentListener?.removeOutMission("fly")
        }
    }

    /**
     * Throws if presenter is null.
     */
    override fun showPreFlash() = with(presenter!!) {
        // 当前中心位置不是自己时，请求定位图片
        if (!isShowMineLocation) {
            getLocationImage()
        }
        resetLastPosition()

        // 隐藏
        binding?.flashingView?.visibility = View.GONE
        binding?.cityMarkImage?.visibility = View.GONE
        binding?.flashingMask?.visibility = View.GONE
        updateTabTitleHideState(false)

        // A null start time counts as 0, so the flash is treated as already startable. The `!!`
        // below is reached only when flashStartAt is non-null, because elapsed time is never below
        // 0.
        if (SystemClock.elapsedRealtime() < (flashStartAt ?: 0L)) {
            // 当前还未到开始时间
            updateStartText(false, DateUtils.getMMSSForDifference(flashStartAt!! - SystemClock.elapsedRealtime()))
            animShowPreFlashViews(true)
            binding?.startButton?.isEnabled = false
            hideCloseBtn(false)

            // 开始倒计时
            if (isResumed) startCounting()
        } else {
            updateStartText(true, "")
            animShowPreFlashViews(false)
            binding?.startButton?.isEnabled = true
            hideCloseBtn()
        }

        if (isResumed) {
            // 启动云层、飞机和波纹动画
            binding?.cloudLayout?.startFloating()
            binding?.planeView1?.startFly(1000)
            binding?.planeView2?.startFly(2000)
            binding?.planeView3?.startFly(3000)
            binding?.rippleView?.startBeating()
        }
    }

    /**
     * The flash and random intros are stopped before showPreFlash rebuilds the pre-flight screen.
     * checkTheOne runs last, once that state is restored.
     */
    override fun stopFlashForTheOne(): Unit = with(presenter!!) {
        removeExpectTip()
        stopFlash()
        hideCloseBtn()
        updateTabTitleHideState(false)
        // stop定时器
        stopRandomIntros()
        // 回到起飞前状态
        showPreFlash()
        // 检查“The One”
        mainFragmentListener?.checkTheOne()
    }

    override fun touchDown() {
    }

    override fun updateAck() {
        updateTipText("飞行目的地即将确定，\n请再稍等一下哦", true)
        hideCloseBtn(false)
    }

    // 更新当前城市介绍
    override fun updateCityIntro(
        cityIntro: String,
        matched: Boolean,
        markUrl: String?,
        desc: String?,
    ) {
        // 当前城市介绍
        updateTipText(cityIntro, true, desc)
        // 匹配到用户
        if (matched) {
            hideTopTipText()
            hideCloseBtn(false)
            binding?.planeView1?.stopFly()
            binding?.planeView2?.stopFly()
            binding?.planeView3?.stopFly()
            binding?.cloudLayout?.stopFloating()
        } else {
            // 未匹配到用户
            showCloseBtn()
        }

        // 当飞机中心有城市标签的时候展示
        if (!markUrl.isNullOrEmpty()) {
            // The mark image is requested at 100 dp by 100 dp.
            ImageEngine
                .loadExample(activity, ImageLoader.generateUrl(markUrl), binding?.cityMarkImage, UiUtils.dp2px(activity, 100f), UiUtils.dp2px(activity, 100f), null)

            // Starts fully transparent, then fades to opaque after a 500 ms delay over 500 ms, so
            // it is fully visible 1000 ms after this call.
            binding?.cityMarkImage?.alpha = 0f
            binding?.cityMarkImage?.visibility = View.VISIBLE
            binding?.cityMarkImage?.animate()?.alpha(1f)?.setDuration(500)?.setStartDelay(500)?.start()
        }
    }

    override fun updateStartText(canStart: Boolean, leftTime: String) {
        if (canStart) {
            binding?.startText?.setText(R.string.start_flash)
            binding?.startHintText?.setText(R.string.will_auto_start)
        } else {
            binding?.startText?.text = GalnoToApplication.getInstance().getString(R.string.see_u_next_flash, leftTime)
            binding?.startHintText?.setText(R.string.can_flash_soon)
        }
        // The button's enabled state always follows canStart.
        binding?.startButton?.isEnabled = canStart
    }

    override fun waitToPair() {
        hideCityIntro()
        hideTopTipText()
    }

    override fun waitingClose(shall: Boolean) {
        showStopFlashConfirm(shall)
        presenter!!.removeExpectTip()
        presenter!!.stopFlash()
    }

}
