package com.zendator.galnoto.flash.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import com.zendator.library.tools.UiUtils
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.flash.listener.IFlashProvider
import com.zendator.galnoto.flash.presenter.FlashPresenter
import com.zendator.galnoto.flash.presenter.FlashStatusController
import com.zendator.galnoto.flash.view.IFlashView
import com.zendator.galnoto.main.fragment.BaseMainFragment
import com.zendator.galnoto.main.listener.DiscoverControlListener
import com.zendator.galnoto.main.listener.IFragmentVisible
import com.zendator.galnoto.main.widget.MainTabImportantWindowProvider
import databinding.FlashFragmentBinding
import databinding.FlashLayoutMatchBinding

class FlashFragment : BaseMainFragment<FlashPresenter, FlashFragmentBinding>(), IFlashView, FlashStatusController.OnFlashStatusListener, IFlashProvider, IFragmentVisible {
    companion object {
        fun newInstance(): FlashFragment {
            val fragment = FlashFragment()
            // An empty Bundle keeps arguments non-null.
            fragment.arguments = Bundle()
            return fragment
        }
    }

    private var discoverControlListener: DiscoverControlListener? = null
    private var flashLayoutMatchBinding: FlashLayoutMatchBinding? = null
    private var shouldShowPreFlashViews = true

    private fun showMatchOnlineViews() {
        flashLayoutMatchBinding?.root?.visible()
        flashLayoutMatchBinding?.matchGroup?.visible()
        flashLayoutMatchBinding?.matchText?.visible()
    }

    private fun checkTargetQuitAfterMatchOnline() {
        // A partner who quit before the match views showed is handled now.
        if (presenter!!.flashPairStatus == FlashStatusController.FlashPairStatus.TQUIT) {
            onFlashPairTargetQuit(presenter!!.flashDeductible)
        }
    }

    private fun onPairedLeaveConfirmed() {
        // Leaving within 15 seconds of pairing counts as a quick quit
        if (presenter!!.flashPairStatus != FlashStatusController.FlashPairStatus.TQUIT
                && presenter!!.flashPairTime > 0L
                && SystemClock.elapsedRealtime() < presenter!!.flashPairTime + 15000) {
            val cache = GalnoToApplication.getAppRunCache()
            cache.secondQuitFlashSize = cache.secondQuitFlashSize + 1
        }
        // The leave goes ahead whether or not the quick-quit counter was bumped.
        presenter!!.leaveFlash()
    }

    private fun showCloseBtn() {
        // Return early so a second call does not restart the entry animation of a visible button.
        if (binding?.closeBtn?.visibility == View.VISIBLE) {
            return
        }
        binding?.closeBtn?.translationY = UiUtils.dp2pxFloat(activity, 70.0f)
        binding?.closeBtn?.alpha = 0.0f
        binding?.closeBtn?.scaleX = 0.0f
        binding?.closeBtn?.scaleY = 0.0f
        binding?.closeBtn?.animate()
                ?.translationY(0.0f)
                ?.scaleX(1.0f)
                ?.scaleY(1.0f)
                ?.alpha(1.0f)
                ?.setDuration(500L)
                ?.setListener(object : AnimatorListenerAdapter() {
                    // The button stays disabled for the 500 ms rise from 70 dp below, so taps
                    // mid-animation are ignored.
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        binding?.closeBtn?.isEnabled = true
                    }

                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        binding?.closeBtn?.isEnabled = false
                    }
                })
                ?.start()
        binding?.closeBtn?.visibility = View.VISIBLE
    }

    private fun showStopFlashConfirm(shall: Boolean) {
        val view = MainTabImportantWindowProvider.getInstance().flashStopConfirm(activity) { clicked ->
            dismissImportantWindow()
            val id = clicked?.id
            // Only this button and the one checked below act; any other click just closes the
            // window and leaves flashing paused.
            if (id == 2131364738) {
                // Stop flashing and return to the pre-flash state
                hideCloseBtn()
                updateTabTitleHideState(false)
                presenter!!.stopRandomIntros()
                showPreFlash()
                // checkTheOne runs 150 ms later on the close button's handler, after the pre-flash
                // views are back; if binding is already null, nothing is posted.
                binding?.closeBtn?.postDelayed({
                    mainFragmentListener?.checkTheOne()
                }, 150L)
                // shallAfterIntercept is told the outcome only when shall is set: false when
                // flashing stops, true when it goes on.
                if (shall) {
                    presenter!!.shallAfterIntercept(false)
                }
            } else if (id == 2131364586) {
                // Keep flashing
                if (presenter!!.canStart()) {
                    presenter!!.startFlashStatus()
                    presenter!!.startFlashNet()
                }
                if (shall) {
                    presenter!!.shallAfterIntercept(true)
                }
            }
        }
        view.setTag(2131364273, false)
        view.setTag(2131364277, "window_flash_quit_confirm")
        // Cancelling the window resumes flashing like the keep button but never calls
        // shallAfterIntercept.
        showImportantWindow(view, object : IView.OnWindowCancelListener {
            override fun onWindowCancel() {
                if (presenter!!.canStart()) {
                    presenter!!.startFlashStatus()
                    presenter!!.startFlashNet()
                }
            }

            override fun onWindowDismissed() {
            }
        })
    }

    private fun showTitleBarMask(): Boolean {
        val abTestKit = GalnoToApplication.kitProvider().abTestKit
        // A missing abTestKit counts as the flag being off.
        return abTestKit != null && abTestKit.discoverMultiTitleBar
    }

    private fun syncTitleBarMaskVisibility() {
        binding?.titleBarMask?.let { mask ->
            val show = showTitleBarMask() && shouldShowPreFlashViews && presenter?.flashState == 0
            // Drop and cancel any running mask animation first, so it cannot overwrite the alpha
            // and visibility set here.
            mask.animate().setListener(null).cancel()
            mask.alpha = if (show) 1.0f else 0.0f
            mask.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    private fun updateTabTitleHideState(hide: Boolean) {
        mainFragmentListener?.showOrHideMainTab(hide)
        discoverControlListener?.showOrHideDiscoverActionBar(hide)
    }

    private fun updateTipText(text: String?, fading: Boolean = false, desc: String? = null) {
        if (!fading) {
            // Cancel any running fade so the tip shows at full alpha right away.
            binding?.tipLayout?.animate()?.cancel()
            binding?.tipText?.text = text
            binding?.tipDesc?.text = desc
            binding?.tipLayout?.alpha = 1.0f
            binding?.tipLayout?.visibility = View.VISIBLE
        } else {
            if (binding?.tipLayout?.visibility == View.VISIBLE) {
                // Fade the current tip out, swap the text, then fade it back in
                binding?.tipLayout?.animate()
                        ?.alpha(0.0f)
                        ?.setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                // The text swaps only once the fade-out ends, so the whole change
                                // takes 1000 ms.
                                binding?.tipText?.text = text
                                binding?.tipDesc?.text = desc
                                binding?.tipLayout?.animate()
                                        ?.alpha(1.0f)
                                        ?.setListener(null)
                                        ?.setDuration(500L)
                                        ?.start()
                            }
                        })
                        ?.setDuration(500L)
                        ?.start()
                return
            }
            binding?.tipText?.text = text
            binding?.tipDesc?.text = desc
            // A hidden tip fades in from zero instead of fading out first.
            binding?.tipLayout?.alpha = 0.0f
            binding?.tipLayout?.visibility = View.VISIBLE
            binding?.tipLayout?.animate()
                    ?.alpha(1.0f)
                    ?.setListener(null)
                    ?.setDuration(500L)
                    ?.start()
        }
    }
}
