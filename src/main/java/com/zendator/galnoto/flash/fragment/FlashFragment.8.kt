package com.zendator.galnoto.flash.fragment

import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import databinding.FlashFragmentBinding
import databinding.FlashLayoutMatchBinding
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.tools.GlobalClickInterceptor
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleViews
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.flash.beans.FlashPairAnimatorData
import com.zendator.galnoto.flash.listener.IFlashProvider
import com.zendator.galnoto.flash.presenter.FlashPresenter
import com.zendator.galnoto.flash.presenter.FlashStatusController
import com.zendator.galnoto.flash.view.IFlashView
import com.zendator.galnoto.main.fragment.BaseMainFragment
import com.zendator.galnoto.main.listener.IFragmentVisible
import com.zendator.galnoto.tools.VerticalImageSpan
import com.zendator.galnoto.tools.ext.dp

class FlashFragment : BaseMainFragment<FlashPresenter, FlashFragmentBinding>(), IFlashView,
    FlashStatusController.OnFlashStatusListener,
    IFlashProvider, IFragmentVisible {
    private var flashLayoutMatchBinding: FlashLayoutMatchBinding? = null

    private var enterTime = 0L
    override fun onActivityBackPressed(): Boolean {
        // State 2 with an active pair: step back out of the pair first
        if (presenter!!.flashState == 2 &&
            presenter!!.flashPairStatus != FlashStatusController.FlashPairStatus.NONE
        ) {
            presenter!!.pairBack()
            return false
        }
        if (presenter!!.flashState == 1) {
            showStopFlashConfirm(false)
            presenter!!.removeExpectTip()
            presenter!!.stopFlash()
            return false
        }
        // The superclass handles back only when neither a state-2 pair nor state 1 is active.
        return super.onActivityBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // fragmentVisible runs only when the fragment is both resumed and not hidden.
        // onHiddenChanged covers the case where it becomes unhidden after resuming.
        if (!isHidden) {
            fragmentVisible()
        }
    }

    override fun onPause() {
        super.onPause()
        // All looping animations stop on pause. Clouds and ripple are restarted by onStartWaiting.
        binding?.flashCloudLayout?.stopFloating()
        binding?.firstPlaneView?.stopFly()
        binding?.thirdPlaneView?.stopFly()
        binding?.secondPlaneView?.stopFly()
        binding?.flashRippleView?.stopAnim()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && isResumed) {
            fragmentVisible()
        }
    }

    override fun onFrozen() {
        mainFragmentListener?.onFrozen()
    }

    override fun onFlashPairMatch() {

    }

    override fun onFlashPairTimeout() {
        // Pair callbacks can arrive after the fragment is detached or the presenter is gone, so
        // they are ignored then.
        if (isAdded && presenter != null) {
            flashLayoutMatchBinding?.apply {
                visibleViews(
                    matchResultLayout, matchTipText, matchResultPanel, matchResultBackground,
                    matchActionText, matchExtraView, matchResultFooter
                )
                deductibleTipText?.gone()
                matchTipText?.text = "聊天时间到了，继续前往下一站吧～"
                matchActionText.setText(R.string.ok_str)
            }
        }
    }

    override fun onFlashPairTargetLike() {

    }

    override fun onFlashPairOwnLike() {

    }

    override fun onFlashPairTargetQuit(deductible: Boolean) {
        if (isAdded && presenter != null) {
            flashLayoutMatchBinding?.apply {
                visibleViews(
                    matchResultLayout, matchTipText, matchResultPanel, matchResultBackground,
                    matchActionText, matchExtraView, deductibleTipText, matchResultFooter
                )
                // A deductible quit shows the deductible tip and hides the extra view. A plain
                // quit does the reverse. "对方" is used when the match has no name.
                if (deductible) {
                    matchTipText?.text = String.format("%s静悄悄地飞走了\n继续前往下一站吧～", presenter!!.flashMatchUserInfo?.name ?: "对方")
                    matchActionText.setText(R.string.ok_str)
                    deductibleTipText?.visible()
                    matchExtraView?.gone()
                } else {
                    deductibleTipText?.gone()
                    matchExtraView?.visibility = View.VISIBLE
                    matchTipText?.text = String.format("%s刚刚离开，继续前往下一站吧～", presenter!!.flashMatchUserInfo?.name ?: "对方")
                    matchActionText.setText(R.string.ok_str)
                }
            }
        }
    }

    override fun onAvailableCountDown(time: Int) {

    }

    override fun onFlashPairStable() {
    }

    override fun mapReady(flashPairAnimatorData: FlashPairAnimatorData) {
        if (activity != null) {
            binding?.flashPairMapFlyView?.setFlashPairAnimatorData(flashPairAnimatorData)
            binding?.flashPairMapFlyView?.invalidate()
            root?.background = null
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.start_flash_btn -> {
                val nowMs = SystemClock.elapsedRealtime()
                // Taps within 250 ms of enterTime are ignored. elapsedRealtime is used so that
                // changes to the wall clock cannot shift this window.
                if (nowMs - enterTime < 250) {
                    return
                }
                if (GlobalClickInterceptor.canClick() && presenter!!.canStart()) {
                    // The status view is updated before the network start, and both use the same
                    // text.
                    presenter!!.startFlashStatus(GalnoToApplication.getInstance().getString(R.string.start_flash))
                    presenter!!.startFlashNet(GalnoToApplication.getInstance().getString(R.string.start_flash))
                }
            }
            R.id.close_btn -> {
                when {
                    presenter!!.flashState == 1 -> {
                        waitingClose(false)
                    }
                    presenter!!.flashState == 0 -> {
                        showPreFlash()
                    }
                    // State 2 is reset to idle before the pre-flash views are shown. State 0 needs
                    // no reset.
                    presenter!!.flashState == 2 -> {
                        presenter!!.markStateIdle()
                        showPreFlash()
                    }
                }
            }
            else -> {
                super.onClick(v)
            }
        }
    }



    override fun onStartWaiting(firstText: String?) {
        animHidePreFlashViews()
        binding?.flashPairMapFlyView?.apply {
            this.isEnabled = false
        }
        showCloseBtn()
        binding?.preWaitingView?.visibility = View.GONE
        // The tab title is hidden only while resumed.
        if (isResumed) {
            updateTabTitleHideState(true)
        }
        presenter?.flashProfileInfoBean?.flashProfile?.run {
            val isVip = AccountRuntimeServices.myProfileStore.get().inSuperPrivilege()
            val textStr =
                GalnoToApplication.getInstance().getString(R.string.original_give_fuel, fuel)
            // VIP text gets a leading space as a one-character slot for the image span set over
            // index 0..1. Non-VIP text has no slot and gets no span.
            val spannableString = SpannableString((if (isVip) " " else "") + textStr)
            if (isVip) {
                getAppDrawable(R.drawable.svip_element)!!.apply {
                    this.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                    val imageSpan = VerticalImageSpan(
                        this, 0, 8.dp()
                    )
                    spannableString.setSpan(
                        imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // 如果当前时刻已经正在展示该增值文案则不重复设置
            if (!(binding?.topTipLayout?.visibility == View.VISIBLE && (binding?.topTipText?.text.toString()
                    .trim().contains(textStr)
                        ))
            ) {
                // The check runs on textStr, without the VIP placeholder, after trimming, so a VIP
                // text already on screen still matches and is not set again.
                updateTopTipText(spannableString)
            }
        }
        if (!firstText.isNullOrEmpty()) {
            updateTipText(firstText as String, true)
            // When a first text is shown, random intros wait 4000 ms so they do not replace it at
            // once. Otherwise they start right away.
            presenter!!.startRandomIntros(4000)
        } else {
            presenter!!.startRandomIntros(0)
        }
        binding?.flashCloudLayout?.startFloating()
        binding?.flashRippleView?.startWaitingAnim()
    }

}
