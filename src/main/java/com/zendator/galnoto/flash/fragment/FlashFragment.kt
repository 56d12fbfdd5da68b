package com.zendator.galnoto.flash.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.onAnimEnd
import com.zendator.galnoto.flash.listener.IFlashProvider
import com.zendator.galnoto.flash.presenter.FlashPresenter
import com.zendator.galnoto.flash.presenter.FlashStatusController
import com.zendator.galnoto.flash.view.IFlashView
import com.zendator.galnoto.main.fragment.BaseMainFragment
import com.zendator.galnoto.main.listener.DiscoverControlListener
import com.zendator.galnoto.main.listener.IFragmentVisible
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyResult
import databinding.FlashFragmentBinding
import databinding.FlashLayoutMatchBinding

class FlashFragment : BaseMainFragment<FlashPresenter, FlashFragmentBinding>(),
    IFlashView,
    FlashStatusController.OnFlashStatusListener,
    IFlashProvider,
    IFragmentVisible {

    private var enterTime = 0L

    private var pendingAutoStart = false

    private var discoverControlListener: DiscoverControlListener? = null
    /**
     * registerForActivityResult must be called before the fragment reaches STARTED, so the
     * launcher is created in a property initializer. If the presenter is already gone when the
     * result arrives, the result is dropped.
     */
    private val certifyLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val future = RealPersonCertifyActivity.parseResult(result.resultCode, result.data)
            if (future == RealPersonCertifyResult.Uploaded) {
                presenter?.camouflagedPairQuit()
            }
        }

    private var shouldShowPreFlashViews = true

    private var flashLayoutMatchBinding: FlashLayoutMatchBinding? = null

    /**
     * Runs a deferred auto start at most once. If the presenter does not exist yet, the flag stays
     * set so a later call can still run it.
     */
    private fun consumePendingAutoStart() {
        val presenter = presenter ?: return
        if (!pendingAutoStart) {
            return
        }
        // The flag is cleared before the request, so a re-entrant call cannot start twice.
        pendingAutoStart = false
        presenter.requestAutoStart()
    }

    private fun animHidePreFlashViews() {
        // The flag is set before any animation, so it reflects the target state even while the
        // fade is still running.
        shouldShowPreFlashViews = false
        // The tab title is only hidden while the fragment is resumed and the profile has been
        // loaded.
        if (isResumed && presenter!!.hasInitedProfile()) {
            updateTabTitleHideState(hide = true)
        }
        // Only views that are currently visible are faded. The gone() call at the end takes them
        // out of layout and leaves their alpha at 0, which the show path resets to 1.
        if (binding?.preFlashLayout?.visibility == View.VISIBLE) {
            binding?.preFlashLayout?.animate()
                ?.alpha(0f)
                ?.onAnimEnd {
                    binding?.preFlashLayout?.gone()
                }
                ?.setDuration(500)
                ?.start()
        }
        if (binding?.preFlashText?.visibility == View.VISIBLE) {
            binding?.preFlashText?.animate()
                ?.alpha(0f)
                ?.onAnimEnd {
                    binding?.preFlashText?.gone()
                }
                ?.setDuration(500)
                ?.start()
        }
        if (showTitleBarMask()) {
            if (binding?.titleBarMask?.visibility == View.VISIBLE) {
                binding?.titleBarMask?.animate()?.alpha(0f)
                    ?.onAnimEnd {
                        binding?.titleBarMask?.gone()
                    }
                    ?.setDuration(500)
                    ?.start()
            }
        }
    }

    /**
     * With notFly the pre-flash text is hidden at once, and only the layout and mask fade back in.
     */
    private fun animShowPreFlashViews(notFly: Boolean) {
        shouldShowPreFlashViews = true
        updateTabTitleHideState(hide = false)
        if (notFly) {
            binding?.preFlashText?.gone()
            if (binding?.preFlashLayout == null || binding?.preFlashLayout?.visibility != View.VISIBLE) {
                if (binding?.preFlashLayout != null) {
                    binding?.preFlashLayout?.visibility = View.VISIBLE
                }
                // setListener(null) drops any listener left on this view's animator by an earlier
                // fade-out, so its end action cannot hide the view after this fade-in.
                binding?.preFlashLayout?.animate()?.alpha(1f)?.setListener(null)?.setDuration(500)?.start()
                hideTopTipText()
            }
            if (showTitleBarMask()) {
                if (binding?.titleBarMask == null || binding?.titleBarMask?.visibility != View.VISIBLE) {
                    if (binding?.titleBarMask != null) {
                        binding?.titleBarMask?.visibility = View.VISIBLE
                    }
                    binding?.titleBarMask?.animate()?.alpha(1f)?.setListener(null)?.setDuration(500)?.start()
                }
            }
        } else {
            // Unlike the notFly branch, nothing is started here when the layout binding is null.
            if (binding?.preFlashLayout != null && binding?.preFlashLayout?.visibility != View.VISIBLE) {
                if (binding?.preFlashLayout != null) {
                    binding?.preFlashLayout?.visibility = View.VISIBLE
                }
                binding?.preFlashLayout?.animate()?.alpha(1f)?.setListener(null)?.setDuration(500)?.start()
                hideTopTipText()
            }
            if (showTitleBarMask()) {
                if (binding?.titleBarMask == null || binding?.titleBarMask?.visibility != View.VISIBLE) {
                    if (binding?.titleBarMask != null) {
                        binding?.titleBarMask?.visibility = View.VISIBLE
                    }
                    binding?.titleBarMask?.animate()?.alpha(1f)?.setListener(null)?.setDuration(500)?.start()
                }
            }
        }

    }

    /**
     * Both callbacks are optional and only forward the set's start and end events.
     */
    private class FadingTransXListener (
        private val onAnimationStart: (() -> Unit)? = null,
        private val onAnimationEnd: (() -> Unit)? = null
    ) : AnimatorListenerAdapter() {

        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            this.onAnimationStart?.invoke()
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            this.onAnimationEnd?.invoke()
        }
    }


    class FadingTransYListener constructor(
            private val onAnimationStart: (() -> Unit)? = null,
            private val onAnimationEnd: (() -> Unit)? = null
        ) : AnimatorListenerAdapter() {

        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            this.onAnimationStart?.invoke()
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            onAnimationEnd?.invoke()
        }
    }
    /**
     * Each non-null view gets a translationX animator and an alpha animator. All of them start
     * together and share one duration. Because views is a vararg, onStart and onEnd can only be
     * passed by name.
     */
    private fun fadingTransX(
        fromAlpha: Float,
        toAlpha: Float,
        from: Float,
        to: Float,
        duration: Long,
        vararg views: View?,
        onStart: (() -> Unit)? = null,
        onEnd: (() -> Unit)? = null
    ) {
        val animatorSet = AnimatorSet()
        for (view in views) {
            if (view == null) continue
            animatorSet.playTogether(
                ObjectAnimator.ofFloat(
                    view,
                    "translationX",
                    from,
                    to
                )
                    .setDuration(duration)
            )
            animatorSet.playTogether(
                ObjectAnimator.ofFloat(
                    view,
                    "alpha",
                    fromAlpha,
                    toAlpha
                )
                    .setDuration(duration)
            )
        }

        // A listener is attached only when there is a callback to forward to.
        if (onStart != null || onEnd != null) {
            animatorSet.addListener(FadingTransXListener(onStart, onEnd))
        }
        animatorSet.start()

    }

    /**
     * This is the same as fadingTransX, but it moves views along translationY.
     */
    private fun fadingTransY(
        fromAlpha: Float,
        toAlpha: Float,
        from: Float,
        to: Float,
        duration: Long,
        vararg views: View?,
        onStart: (() -> Unit)? = null,
        onEnd: (() -> Unit)? = null
    ) {
        val animatorSet = AnimatorSet()
        for (view in views) {
            if (view == null) continue
            animatorSet.playTogether(
                ObjectAnimator.ofFloat(
                    view,
                    "translationY",
                    from,
                    to
                )
                    .setDuration(duration)
            )
            animatorSet.playTogether(
                ObjectAnimator.ofFloat(
                    view,
                    "alpha",
                    fromAlpha,
                    toAlpha
                )
                    .setDuration(duration)
            )
        }

        if (onStart != null || onEnd != null) {
            animatorSet.addListener(FadingTransYListener(onStart, onEnd))
        }
        animatorSet.start()
    }

    override fun generatePresenter(): FlashPresenter {
        return FlashPresenter(requireActivity(), this, this, this)
    }

    override fun generateViewBinding(container: ViewGroup?): FlashFragmentBinding? {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        return FlashFragmentBinding.inflate(layoutInflater, container, false)
    }

    companion object {

        private const val RESULT_MESSAGE = "result_message"

        private const val RESULT_OFFLINE_USER = "result_offline_user"

        /**
         * The fragment is given an empty arguments bundle, so arguments is never null for
         * instances made here.
         */
        fun newInstance(): FlashFragment {
            val args = Bundle()
            val fragment = FlashFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
