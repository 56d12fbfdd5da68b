package com.zendator.galnoto.flash.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableString
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendator.library.tools.UiUtils
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.flash.listener.IFlashProvider
import com.zendator.galnoto.flash.presenter.FlashPresenter
import com.zendator.galnoto.flash.presenter.FlashStatusController
import com.zendator.galnoto.flash.view.IFlashView
import com.zendator.galnoto.main.fragment.BaseMainFragment
import com.zendator.galnoto.main.listener.DiscoverControlListener
import com.zendator.galnoto.main.listener.IFragmentVisible
import com.zendator.galnoto.views.FlashPairMapFlyView
import databinding.FlashFragmentBinding
import databinding.FlashLayoutMatchBinding

class FlashFragment : BaseMainFragment<FlashPresenter, FlashFragmentBinding?>(), IFlashView,
    FlashStatusController.OnFlashStatusListener, IFlashProvider, IFragmentVisible {
    var discoverControlListener: DiscoverControlListener? = null

    private var flashLayoutMatchBinding: FlashLayoutMatchBinding? = null
    private var enterTime: Long = 0

    private var shouldShowPreFlashViews = true

    /**
     * Exiting is not allowed while a flight match is in progress.
     */
    override fun banPairedClose() {
        // This only shows a toast; the close request itself is dropped.
        showCenterToast(requireActivity(), "飞行匹配过程中暂不支持退出哦～")
    }

    override fun fragmentVisible() {
        // elapsedRealtime is monotonic, so changes to the wall clock do not affect durations
        // measured from enterTime.
        enterTime = SystemClock.elapsedRealtime()
        syncTitleBarMaskVisibility()

        // Any flashState other than 0, 1 or 2 leaves all animations as they are.
        if (presenter!!.flashState == 0) {
            // Resume drifting
            binding?.cloudLayout?.startFloating()
            // Resume decorative plane motion
            binding?.planeViewFirst?.startFly(1000L)
            binding?.planeViewSecond?.startFly(2000L)
            binding?.planeViewThird?.startFly(3000L)
            binding?.rippleView?.startBeating()
        } else if (presenter!!.flashState == 1) {
            // Continue animation
            binding?.rippleView?.startWaitingAnim()
        } else if (presenter!!.flashState == 2) {
            // Stop drifting
            binding?.cloudLayout?.stopFloating()
            // Stop decorative plane motion
            binding?.planeViewFirst?.stopFly()
            binding?.planeViewSecond?.stopFly()
            binding?.planeViewThird?.stopFly()
            // If the match layout is showing, resume the ripple waiting animation
            if (flashLayoutMatchBinding?.root?.visibility == View.VISIBLE) {
                binding?.rippleView?.startWaitingAnim()
            }
        }
    }

    override fun hideCityIntro() {
        // Cancel first so a running animation cannot keep changing the layout after it is hidden.
        binding?.cityIntroLayout?.animate()?.cancel()
        binding?.cityIntroLayout?.visibility = View.GONE
        binding?.cityIntroImage?.visibility = View.GONE
    }

    override fun createExecute(savedInstanceState: Bundle?) {

    }

    override fun mainViewSet(type: Int) {

    }

    override fun hideMatchedUser() {
        // Lower views slide down and fade out, side views slide right and fade out,
        // top views slide up and fade out; the end callback runs after the last group.
        if (flashLayoutMatchBinding?.extraLayout?.visibility == View.VISIBLE) {
            // Dimension resource ids
            val downDistance = getAppDimen(2131165544) + getAppDimen(2131165545) / 2
            // Converted with the screen density; for example, 100 dp at density 3 is 300 px.
            val sideDistance = UiUtils.dp2pxFloat(activity, 100f)
            fadingTransY(
                1.0f,
                0f,
                0f,
                downDistance,
                500L,
                arrayOf(
                    flashLayoutMatchBinding?.lowerPanel,
                    flashLayoutMatchBinding?.lowerTitle,
                    flashLayoutMatchBinding?.extraTitle,
                    flashLayoutMatchBinding?.extraContent,
                    flashLayoutMatchBinding?.extraLayout,
                    flashLayoutMatchBinding?.extraFooter,
                    flashLayoutMatchBinding?.lowerContent,
                    flashLayoutMatchBinding?.lowerFooter,
                )
            )
            fadingTransX(
                1.0f,
                0f,
                0f,
                sideDistance,
                500L,
                arrayOf(
                    flashLayoutMatchBinding?.actionViewFirst,
                    flashLayoutMatchBinding?.actionViewSecond,
                    flashLayoutMatchBinding?.actionViewThird,
                )
            )
            // All three groups use the same 500 ms duration, so attaching the callback only to
            // this last group means it fires once the whole hide has finished. A negative distance
            // moves these views up.
            fadingTransY(
                1.0f,
                0f,
                0f,
                -sideDistance,
                500L,
                arrayOf(flashLayoutMatchBinding?.topIcon)
            ) {
                onExtraMatchedUserHidden(this)
            }
        } else {
            // Dimension resource id
            val downDistance = getAppDimen(2131165544)
            val sideDistance = UiUtils.dp2pxFloat(activity, 120f)
            fadingTransY(
                1.0f,
                0f,
                0f,
                downDistance,
                500L,
                arrayOf(
                    flashLayoutMatchBinding?.lowerPanel,
                    flashLayoutMatchBinding?.lowerTitle,
                    flashLayoutMatchBinding?.lowerContent,
                    flashLayoutMatchBinding?.lowerFooter,
                    flashLayoutMatchBinding?.lowerHint,
                    flashLayoutMatchBinding?.lowerTip,
                )
            )

            fadingTransX(
                1.0f,
                0f,
                0f,
                sideDistance,
                500L,
                arrayOf(
                    flashLayoutMatchBinding?.actionViewFirst,
                    flashLayoutMatchBinding?.actionViewSecond,
                    flashLayoutMatchBinding?.actionViewThird,
                )
            )

            fadingTransY(
                1.0f,
                0f,
                0f,
                -sideDistance,
                500L,
                arrayOf(
                    flashLayoutMatchBinding?.userNameText,
                    flashLayoutMatchBinding?.userInfoText,
                    flashLayoutMatchBinding?.userAvatar,
                    flashLayoutMatchBinding?.topIcon,
                )
            ) {
                onMatchedUserHidden(this)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        registerActivityResultLauncher(
            "result_offline_user"
        ) { result -> onOfflineUserResult(this, result) }

        registerActivityResultLauncher(
            "result_message"
        ) { result -> onMessageResult(this, result) }

        consumePendingAutoStart()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initEvent(savedInstanceState: Bundle?) {
        registerViewClick(binding?.pairMapFlyView)
        binding?.touchArea?.setOnTouchListener { view: View, event: MotionEvent ->
            onTouchAreaTouch(
                this,
                view,
                event
            )
        }
        binding?.pairMapFlyView?.setOnFlashPairFlyListener(object : FlashPairMapFlyView.OnFlashPairFlyListener {
            override fun onFlashPairFlyEnd() {
                // Pair-fly animation finished
                presenter?.pairFlyToEnd()

                if (presenter?.flashMatchSession != null) {
                    // Online-matched flow
                    matchOnline()
                } else {
                    // Offline-matched flow
                    matchOffline()
                }

                // Resume the ripple waiting animation
                binding?.rippleView?.startWaitingAnim()
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Place the city intro below the vertical center of the screen
        ((binding?.cityIntroLayout?.layoutParams) as ConstraintLayout.LayoutParams).topMargin =
            UiUtils.getDisplayHeight(GalnoToApplication.getInstance()) / 2 + UiUtils.dp2px(
                GalnoToApplication.getInstance(),
                53f
            )
        binding?.contentLayout?.visible()
        // Reset on every view creation, so a recreated view starts with the pre-flash views shown.
        shouldShowPreFlashViews = true
        registerViewClick(binding?.titleBarMask)
        // Show the title bar mask when required
        if (showTitleBarMask()) {
            binding?.titleBarMask?.visible()
        }
    }

    override fun keepScreen(on: Boolean) {
        // The fragment may be detached; in that case the window flag is left unchanged.
        val hostActivity = activity
        if (hostActivity != null) {
            if (on) {
                // The flag applies to the whole activity window, so the screen stays on for every
                // screen in it until it is cleared.
                hostActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                hostActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }

    private fun updateTopTipText(text: SpannableString) {
        if (binding?.topTipLayout?.visibility == View.VISIBLE) {
            // Fade out over 500 ms, swap the text only when the fade-out ends, then fade back in,
            // so the old text is never replaced while still visible.
            binding?.topTipLayout?.animate()?.alpha(0f)?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding?.topTipText?.text = text
                    // The listener must be cleared: a view's animator keeps its listener across
                    // animations, so without this the end of the fade-in would swap the text again
                    // and restart the cycle.
                    binding?.topTipLayout?.animate()?.alpha(1f)?.setListener(null)?.setDuration(500)
                        ?.start()
                }
            })?.setDuration(500)?.start()
        } else {
            binding?.topTipText?.text = text
            // Alpha is set to 0 before the layout becomes visible, so it never shows at full
            // opacity before the fade-in starts.
            binding?.topTipLayout?.alpha = 0f
            binding?.topTipLayout?.visibility = View.VISIBLE
            binding?.topTipLayout?.animate()?.alpha(1f)?.setListener(null)?.setDuration(500)
                ?.start()
        }
    }

}
