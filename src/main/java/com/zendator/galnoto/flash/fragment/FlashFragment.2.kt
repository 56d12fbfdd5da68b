package com.zendator.galnoto.flash.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity.RESULT_OK
import android.view.MotionEvent
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.core.view.isVisible
import com.zendator.library.tools.UiUtils
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.flash.FlashGate
import com.zendator.galnoto.flash.listener.IFlashProvider
import com.zendator.galnoto.flash.presenter.FlashPresenter
import com.zendator.galnoto.flash.presenter.FlashStatusController
import com.zendator.galnoto.flash.view.IFlashView
import com.zendator.galnoto.main.fragment.BaseMainFragment
import com.zendator.galnoto.main.listener.IFragmentVisible

import listener.SlowClickListener

import databinding.FlashFragmentBinding
import databinding.FlashLayoutMatchBinding

class FlashFragment : BaseMainFragment<FlashPresenter, FlashFragmentBinding>(), IFlashView, FlashStatusController.OnFlashStatusListener,
    IFlashProvider, IFragmentVisible {

    private var flashLayoutMatchBinding: FlashLayoutMatchBinding? = null

    // Inflates the match layout on first use, otherwise shows it again
    private fun initMatchView() {
        // ViewStub.inflate() swaps the stub out of its parent, so it may run only once. A non-null
        // flashLayoutMatchBinding sends later calls to the else branch, which only shows the root
        // again.
        if (null == flashLayoutMatchBinding && binding?.matchStub != null) {
            flashLayoutMatchBinding = FlashLayoutMatchBinding.bind(binding!!.matchStub.inflate())
            flashLayoutMatchBinding?.apply {
                actionButton?.setOnClickListener(SlowClickListener {
                    // With no match session, the button opens the matched user's offline profile.
                    // With a session, the result depends on the pair status.
                    if (null == presenter!!.flashMatchSession) {
                        presenter!!.flashMatchUserInfo?.apply {
                            // requireActivity() throws when the fragment is detached, so the
                            // activity is checked first. Longitude is passed before latitude.
                            if (activity != null) FlashGate.showOfflineUser(
                                requireActivity(),
                                uid,
                                doubleArrayOf(
                                    presenter!!.currentLongitude,
                                    presenter!!.currentLatitude
                                ),
                                lastUpdateStr,
                                activityResultLauncherMap["result_offline_user"]
                            )
                        }
                    } else {
                        when (presenter!!.flashPairStatus) {
                            // HAZY, STABLE and TLIKE open messaging. TQUIT and TIMEOUT leave the
                            // flash. Any other status ignores the tap.
                            FlashStatusController.FlashPairStatus.HAZY, FlashStatusController.FlashPairStatus.STABLE, FlashStatusController.FlashPairStatus.TLIKE -> jumpMessage()
                            FlashStatusController.FlashPairStatus.TQUIT, FlashStatusController.FlashPairStatus.TIMEOUT -> {
                                presenter!!.leaveFlash()
                            }
                            else -> {}
                        }
                    }
                }
                )
                pairBackButton?.setOnClickListener(SlowClickListener {
                    presenter?.apply {
                        pairBack()
                    }
                })
                messageButton?.setOnClickListener(SlowClickListener {
                    when(presenter!!.flashPairStatus){
                        FlashStatusController.FlashPairStatus.HAZY,FlashStatusController.FlashPairStatus.STABLE,FlashStatusController.FlashPairStatus.TLIKE -> jumpMessage()
                        else -> {}
                    }
                })
                userView?.setOnClickListener(SlowClickListener {
                    presenter?.apply {
                        flashMatchUserInfo?.apply {
                            if (activity != null) FlashGate.showOfflineUser(
                                requireActivity(),
                                uid,
                                doubleArrayOf(
                                    presenter!!.currentLongitude,
                                    presenter!!.currentLatitude
                                ),
                                lastUpdateStr,
                                activityResultLauncherMap["result_offline_user"]
                            )
                        }
                    }
                })
            }
        } else {
            flashLayoutMatchBinding?.root?.visible()
        }
    }

    private fun hideTopTipText() {
        // The text fades out over 500 ms and becomes GONE only at the end, so the layout does not
        // jump mid-fade. The isVisible check skips a hidden view.
        if (binding?.topTipText?.isVisible == true) binding?.topTipText?.animate()?.alpha(0f)?.setDuration(500)
            ?.setListener(object :
                AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding?.topTipText?.visibility = View.GONE
                }
            })?.start()
    }

    private fun hideCloseBtn(animEndEnable: Boolean = true) {
        // The button slides down 70 dp while it shrinks and fades over 500 ms.
        if (binding?.closeButton?.isVisible == true) binding?.closeButton?.animate()?.translationY(UiUtils.dp2pxFloat(activity, 70f))
            ?.alpha(0f)?.scaleY(0f)?.scaleX(0f)
            ?.setDuration(500)
            ?.setListener(object :
                AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding?.closeButton?.isEnabled = true
                    binding?.backButton?.isEnabled = animEndEnable
                    binding?.closeButton?.visibility = View.GONE
                }

                // Both buttons are disabled while the animation runs, so neither can be tapped
                // mid-hide. At the end, closeButton is re-enabled but GONE, and backButton follows
                // animEndEnable.
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    binding?.closeButton?.isEnabled = false
                    binding?.backButton?.isEnabled = false
                }
            })?.start()
    }

    private fun initDataLambda1(fragment: FlashFragment, it: ActivityResult) {
        // Only RESULT_OK results reach the presenter. Extras may be null.
        if (it.resultCode == RESULT_OK) {
            (fragment.presenter)?.offlineActivityResult(it.data?.extras)
        }
    }

    private fun initDataLambda2(fragment: FlashFragment, it: ActivityResult) {
        if (it.resultCode == RESULT_OK) {
            (fragment.presenter)?.messageActivityResult(it.data?.extras)
        }
    }

    private fun initEventLambda3(fragment: FlashFragment, v: View?, event: MotionEvent): Boolean {
        // The close action fires on ACTION_DOWN, so it runs once per gesture. Returning true
        // consumes every event of the gesture.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            fragment.onClick(fragment.binding?.closeButton)
        }
        return true
    }

    private fun hideMatchedUserLambda9(fragment: FlashFragment) {
        // Hiding keeps the binding, so initMatchView() later only makes it visible again.
        fragment.flashLayoutMatchBinding?.root?.visibility = View.GONE
    }

    private fun hideMatchedUserLambda10(fragment: FlashFragment) {
        fragment.flashLayoutMatchBinding?.root?.visibility = View.GONE
    }

}
