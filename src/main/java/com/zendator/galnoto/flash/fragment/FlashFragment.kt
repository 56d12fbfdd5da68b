/*
 * Runs the flash screen through four stages: a pre-flash start page, a waiting stage with tips and
 * cloud, plane and ripple animations, a pair-fly map animation, and a matched-user card.
 * FlashPresenter owns the state and calls back through IFlashView,
 * FlashStatusController.OnFlashStatusListener and IFlashProvider, while the fragment reads
 * presenter.flashState and presenter.flashPairStatus to choose views, back handling and close
 * handling. A typical path runs from the start button to startFlashStatus/startFlashNet, then
 * onStartWaiting, updateCityIntro, pairedReady and pairAnimation, and ends when the fly view's
 * onFlyFinished calls matchOnline or matchOffline, which inflate the match stub. Most view access
 * is null-safe through binding and flashLayoutMatchBinding, so a callback that arrives without
 * views changes nothing. Several methods instead dereference presenter with !!, so they require a
 * presenter to exist.
 */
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
import android.app.Activity.RESULT_OK
import android.view.MotionEvent
import androidx.activity.result.ActivityResult
import androidx.core.view.isVisible
import com.zendator.library.tools.UiUtils
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.flash.FlashGate
import listener.SlowClickListener
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.zendator.framework.utils.StringUtils
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.flash.ui.FlashCertifyChatScreen
import com.zendator.galnoto.flash.ui.FlashIncompleteChatScreen
import com.zendator.galnoto.flash.ui.FlashMissingPhotoChatScreen
import com.zendator.galnoto.message.MessageGate
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.user.UserGate
import com.zendator.galnoto.user.complete.CompleteGate
import com.zendator.galnoto.user.fill.activity.FillInfoActivity
import com.zendator.shared.data.user.RealPersonCertifyAction
import androidx.core.content.ContextCompat
import com.zendator.library.tools.extension.visibleViews
import com.zendator.galnoto.R
import com.zendator.galnoto.tools.ext.getPixelSize
import com.zendator.galnoto.tools.ext.loadCircleAvatar
import androidx.compose.runtime.internal.StabilityInferred
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.library.image.loader.ImageEngine
import com.zendator.library.tools.extension.invisible
import com.zendator.library.tools.extension.invisibleViews
import com.zendator.galnoto.tools.ext.dpf
import android.os.SystemClock
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.main.widget.MainTabImportantWindowProvider
import android.annotation.SuppressLint
import android.text.SpannableString
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendator.galnoto.views.FlashPairMapFlyView
import android.text.Spannable
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.tools.GlobalClickInterceptor
import com.zendator.galnoto.flash.beans.FlashPairAnimatorData
import com.zendator.galnoto.tools.VerticalImageSpan
import com.zendator.galnoto.tools.ext.dp
import android.text.TextUtils
import com.zendator.galnoto.flash.ui.FlashIncompleteScreen
import com.zendator.galnoto.main.utils.MainTabUtils
import com.zendator.galnoto.user.activity.LocationSettingActivityTest
import com.zendator.galnoto.user.beans.ShowLocationInfoBean
import com.zendator.galnoto.views.Common3Dialog
import com.zendator.galnoto.views.CommonDialog
import com.zendator.framework.utils.DateUtils
import com.zendator.galnoto.flash.widget.FlashBottomViewProvider
import kotlin.jvm.internal.Ref.BooleanRef

/**
 * A single FlashPresenter instance receives this fragment three times in generatePresenter, once
 * for each role it implements: view, status listener and provider. IFragmentVisible adds
 * fragmentVisible, which restarts the animations that match the current flashState.
 */
class FlashFragment : BaseMainFragment<FlashPresenter, FlashFragmentBinding>(),
    IFlashView,
    FlashStatusController.OnFlashStatusListener,
    IFlashProvider,
    IFragmentVisible {

    /**
     * Holds SystemClock.elapsedRealtime() from the last fragmentVisible call. onClick drops start
     * taps that arrive within 250 ms of it. For example, if the screen becomes visible at 10000
     * ms, a tap at 10200 ms is ignored and a tap at 10300 ms is handled.
     */
    private var enterTime = 0L

    /**
     * Set by requestAutoStart. It is cleared only when consumePendingAutoStart finds a presenter,
     * so a request made before the presenter exists waits until initData.
     */
    private var pendingAutoStart = false

    /**
     * Set from outside the fragment. It receives action-bar hide/show and flash-record refresh
     * calls, and while it is null those calls are skipped.
     */
    var discoverControlListener: DiscoverControlListener? = null
    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * created, which the Activity Result API requires before the fragment reaches STARTED.
     */
    private val certifyLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val future = RealPersonCertifyActivity.parseResult(result.resultCode, result.data)
            // Only an Uploaded certification result ends the pair through camouflagedPairQuit.
            // Every other result is ignored.
            if (future == RealPersonCertifyResult.Uploaded) {
                presenter?.camouflagedPairQuit()
            }
        }

    /**
     * Tracks whether the pre-flash views should currently be shown. It is set by
     * animHidePreFlashViews, animShowPreFlashViews and initView, and syncTitleBarMaskVisibility
     * reads it to decide the mask's state without animating.
     */
    private var shouldShowPreFlashViews = true

    /**
     * Stays null until initMatchView inflates matchStub. A ViewStub inflates only once, so this
     * binding is kept and reused for every later match.
     */
    private var flashLayoutMatchBinding: FlashLayoutMatchBinding? = null

    /**
     * Returns before touching the flag when there is no presenter, so the request survives until a
     * later call. The flag is cleared before requestAutoStart runs, so each request starts at most
     * once.
     */
    private fun consumePendingAutoStart() {
        val presenter = presenter ?: return
        if (!pendingAutoStart) {
            return
        }
        pendingAutoStart = false
        presenter.requestAutoStart()
    }

    /**
     * Fades the pre-flash layout, pre-flash text and title-bar mask to alpha 0 over 500 ms and
     * makes each GONE when its fade ends. Only views that are currently VISIBLE are animated, so
     * calling this again does not restart a fade that is already running.
     */
    private fun animHidePreFlashViews() {
        shouldShowPreFlashViews = false
        // The tab title is hidden only while the fragment is resumed and the presenter reports an
        // initialised profile. This line dereferences presenter with !!.
        if (isResumed && presenter!!.hasInitedProfile()) {
            updateTabTitleHideState(hide = true)
        }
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
        // The mask exists only under the discoverMultiTitleBar flag, so it is faded only when
        // showTitleBarMask() is true.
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
     * With notFly true, the text is removed at once and only the layout and mask fade in. With
     * notFly false, the text fades in as well. Each view is made VISIBLE first and then animated
     * to alpha 1, so a view left at alpha 0 by a hide becomes visible again.
     */
    private fun animShowPreFlashViews(notFly: Boolean) {
        shouldShowPreFlashViews = true
        updateTabTitleHideState(hide = false)
        if (notFly) {
            binding?.preFlashText?.gone()
            // A null layout passes this check, but every later call is a safe call, so nothing
            // happens for a null layout.
            if (binding?.preFlashLayout == null || binding?.preFlashLayout?.visibility != View.VISIBLE) {
                if (binding?.preFlashLayout != null) {
                    binding?.preFlashLayout?.visibility = View.VISIBLE
                }
                // A view's ViewPropertyAnimator keeps its listener between animations, and
                // setListener(null) stops an end action attached by an earlier animation on this
                // view from running after the fade-in.
                binding?.preFlashLayout?.animate()?.alpha(1f)?.setListener(null)?.setDuration(500)?.start()
                // The top tip is hidden whenever the pre-flash layout is brought back, so the two
                // are not shown at the same time.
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
            // In this branch the pre-flash text fades in only when it is not already visible,
            // which avoids restarting its fade.
            if (binding?.preFlashText?.visibility != View.VISIBLE) {
                binding?.preFlashText?.visibility = View.VISIBLE
                binding?.preFlashText?.animate()?.alpha(1f)?.setListener(null)?.setDuration(500)?.start()
            }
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
     * Forwards an animator's start and end events to the optional lambdas and skips any lambda
     * that is null. fadingTransX attaches it to the whole set, so onEnd runs once, after the last
     * child ends.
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


    /**
     * Same forwarding as FadingTransXListener, used by fadingTransY. It is public and can be
     * constructed outside this fragment.
     */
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
     * Builds one AnimatorSet that holds a translationX animator and an alpha animator for every
     * non-null view, all with the same duration. Null entries are skipped, so nullable binding
     * fields can be passed directly. For example, from = 100dp in px and to = 0 with alpha 0→1
     * slides the views in from the right while fading them in.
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
            // Each playTogether call adds its animators to the same set and schedules them from
            // the set's start. Because every child shares the same duration, all views move and
            // fade in step.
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

        // A listener is attached only when a callback is given. If the set is empty because every
        // view was null, it ends at once and the callbacks still fire.
        if (onStart != null || onEnd != null) {
            animatorSet.addListener(FadingTransXListener(onStart, onEnd))
        }
        animatorSet.start()

    }

    /**
     * Same as fadingTransX but on translationY. A positive from slides a view up from below, and a
     * negative from drops it in from above.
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

    /**
     * Calls requireActivity, so it must run while the fragment is attached.
     */
    override fun generatePresenter(): FlashPresenter {
        return FlashPresenter(requireActivity(), this, this, this)
    }

    /**
     * Inflates the layout against the container for layout params without attaching it, and leaves
     * attaching to the base fragment.
     */
    override fun generateViewBinding(container: ViewGroup?): FlashFragmentBinding? {
        return FlashFragmentBinding.inflate(layoutInflater, container, false)
    }

    // Inflates the match layout on first use, otherwise shows it again
    private fun initMatchView() {
        // These listeners are installed only once, at inflation. Each one reads presenter state at
        // click time, so later matches reuse them without rebinding.
        if (null == flashLayoutMatchBinding && binding?.matchStub != null) {
            flashLayoutMatchBinding = FlashLayoutMatchBinding.bind(binding!!.matchStub.inflate())
            flashLayoutMatchBinding?.apply {
                actionButton?.setOnClickListener(SlowClickListener {
                    // With no match session (the offline path), the action button opens the
                    // offline user page instead of a chat, and the result goes to the
                    // "result_offline_user" launcher.
                    if (null == presenter!!.flashMatchSession) {
                        presenter!!.flashMatchUserInfo?.apply {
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
                        // With a session, HAZY, STABLE and TLIKE open the chat, TQUIT and TIMEOUT
                        // leave the flash, and every other status ignores the tap.
                        when (presenter!!.flashPairStatus) {
                            FlashStatusController.FlashPairStatus.HAZY, FlashStatusController.FlashPairStatus.STABLE, FlashStatusController.FlashPairStatus.TLIKE -> jumpMessage()
                            FlashStatusController.FlashPairStatus.TQUIT, FlashStatusController.FlashPairStatus.TIMEOUT -> {
                                presenter!!.leaveFlash()
                            }
                            else -> {}
                        }
                    }
                }
                )
                // Steps back out of the current pair through the presenter and does nothing when
                // the presenter is null.
                pairBackButton?.setOnClickListener(SlowClickListener {
                    presenter?.apply {
                        pairBack()
                    }
                })
                // The message button reacts only to the three statuses that can chat. Other
                // statuses ignore it.
                messageButton?.setOnClickListener(SlowClickListener {
                    when(presenter!!.flashPairStatus){
                        FlashStatusController.FlashPairStatus.HAZY,FlashStatusController.FlashPairStatus.STABLE,FlashStatusController.FlashPairStatus.TLIKE -> jumpMessage()
                        else -> {}
                    }
                })
                // Tapping the user view opens the offline user page whether or not a session
                // exists.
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

    /**
     * Acts only while the top tip text is visible. It fades the text over 500 ms and sets it GONE
     * at the end. updateTopTipText clears this listener before showing new text.
     */
    private fun hideTopTipText() {
        if (binding?.topTipText?.isVisible == true) binding?.topTipText?.animate()?.alpha(0f)?.setDuration(500)
            ?.setListener(object :
                AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding?.topTipText?.visibility = View.GONE
                }
            })?.start()
    }

    /**
     * Slides the close button 70dp down, shrinks it to scale 0 and fades it out over 500 ms. Both
     * the close and back buttons stay disabled while it runs. At the end the close button is
     * re-enabled so it is ready when shown again, and the back button is enabled only if
     * animEndEnable is true.
     */
    private fun hideCloseBtn(animEndEnable: Boolean = true) {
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

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    binding?.closeButton?.isEnabled = false
                    binding?.backButton?.isEnabled = false
                }
            })?.start()
    }

    /**
     * Passes the offline user page's extras to the presenter only for RESULT_OK. Any other result
     * code is dropped.
     */
    private fun initDataLambda1(fragment: FlashFragment, it: ActivityResult) {
        if (it.resultCode == RESULT_OK) {
            (fragment.presenter)?.offlineActivityResult(it.data?.extras)
        }
    }

    /**
     * Passes the chat page's extras to offlineActivityResult's counterpart, messageActivityResult,
     * only for RESULT_OK.
     */
    private fun initDataLambda2(fragment: FlashFragment, it: ActivityResult) {
        if (it.resultCode == RESULT_OK) {
            (fragment.presenter)?.messageActivityResult(it.data?.extras)
        }
    }

    /**
     * An ACTION_DOWN on the touch area is routed through onClick with the close button as the
     * view. Returning true consumes every event, so touches there do not reach the views
     * underneath.
     */
    private fun initEventLambda3(fragment: FlashFragment, v: View?, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            fragment.onClick(fragment.binding?.closeButton)
        }
        return true
    }

    /**
     * End action for the hide animation in the extra-layout branch of hideMatchedUser. It removes
     * the whole match layout once the top icon has finished sliding out.
     */
    private fun hideMatchedUserLambda9(fragment: FlashFragment) {
        fragment.flashLayoutMatchBinding?.root?.visibility = View.GONE
    }

    /**
     * End action for the hide animation in the standard branch of hideMatchedUser. It removes the
     * match layout once the user info group has finished sliding out.
     */
    private fun hideMatchedUserLambda10(fragment: FlashFragment) {
        fragment.flashLayoutMatchBinding?.root?.visibility = View.GONE
    }

    /**
     * 跳转到私聊页面
     * 情况：1.本地有缓存session，直接跳 2.本地没有缓存session，则根据资料、认证状态弹窗提示
     */
    private fun jumpMessage() {
        // An empty sid means no chat session exists yet. In that case a prompt is shown instead of
        // the chat: the incomplete-chat window when basic information is missing, the certify
        // window when presenter.hint is 2, and the missing-photo window otherwise.
        if (presenter!!.flashStatusController.stateInfo!!.session?.sid.isNullOrEmpty()) {
            if (!GalnoToApplication.getGalnoToData().hasBasicInformation()) {
                StatisticsManager.instance.postEvent(
                    PointConstants.complete_info_notification,
                    PointConstants.SOURCE,
                    "首次完善资料-飞行-触发弹窗"
                )
                // The confirm action checks hasBasicInformation again when the button is pressed,
                // so if the information was completed while the window was open, nothing opens.
                showImportantWindow({
                    FlashIncompleteChatScreen(
                        genderText = StringUtils.getGenderText(presenter!!.flashMatchUserInfo?.gender ?: 1),
                        onConfirm = {
                            dismissImportantWindow()
                            if (!GalnoToApplication.getGalnoToData().hasBasicInformation()){
                                StatisticsManager.instance.postEvent(PointConstants.complete_info_enterPage, PointConstants.SOURCE, "飞行-完善资料")
                                CompleteGate.jumpComplete(requireActivity())
                            }
                        },
                        onClose = { dismissImportantWindow() }
                    )
                })
            } else {
                when (presenter?.hint) {
                    2 -> {
                        showImportantWindow({
                            // Confirming dismisses the window and launches real-person capture
                            // through certifyLauncher. An Uploaded result then ends the pair.
                            FlashCertifyChatScreen(
                                onConfirm = {
                                    dismissImportantWindow()
                                    certifyLauncher.launch(
                                        RealPersonCertifyActivity.createIntent(
                                            requireActivity(),
                                            action = RealPersonCertifyAction.StartCapture
                                        )
                                    )
                                },
                                onClose = { dismissImportantWindow() }
                            )
                        })
                    }

                    else -> {
                        showImportantWindow({
                            FlashMissingPhotoChatScreen(
                                genderText = StringUtils.getGenderText(presenter!!.flashMatchUserInfo?.gender ?: 1),
                                onConfirm = {
                                    dismissImportantWindow()
                                    if (GalnoToApplication.getGalnoToData().hasNoPhoto()) {
                                        if (GalnoToApplication.getGalnoToData().needFillInfo()) {
                                            val intent =
                                                Intent(requireActivity(), FillInfoActivity::class.java)
                                            startActivity(intent)
                                        } else {
                                            UserGate.showEditInfoActivity(requireActivity())
                                        }
                                    }
                                },
                                onClose = { dismissImportantWindow() }
                            )
                        })
                    }
                }
            }
        } else {
            // With a session present, the receive notification is removed and the chat opens.
            // flashMatchUserInfo and flashMatchSession are both dereferenced with !!, so both must
            // be set.
            presenter?.removeReceiveNotification()
            // Copies the matched user's display fields into a SessionUserBean for the chat page.
            val bean = SessionUserBean().apply {
                avatar = presenter!!.flashMatchUserInfo!!.avatar
                name = presenter!!.flashMatchUserInfo!!.name
                gender = presenter!!.flashMatchUserInfo!!.gender
                uid = presenter!!.flashMatchUserInfo!!.uid
                education = presenter!!.flashMatchUserInfo!!.education
                employer = presenter!!.flashMatchUserInfo!!.employer
                occupation = presenter!!.flashMatchUserInfo!!.occupation
            }
            // The chat is opened only while the fragment has an activity. Null answers are
            // filtered out before they are passed as an array, and the result goes to the
            // "result_message" launcher.
            if (activity != null) {
                MessageGate.jumpFlashMessage(
                    requireActivity(),
                    presenter!!.flashMatchSession!!.sid,
                    bean,
                    presenter!!.flashMatchUserInfo!!.answer.filterNotNull().toTypedArray(),
                    presenter!!.flashStateInfo,
                    presenter!!.flashEndTime,
                    presenter!!.flashPairTime,
                    activityResultLauncherMap["result_message"] as ActivityResultLauncher<Intent>?
                )
            }
        }
    }

    /**
     * Builds the "user has gone" card for a match without a session. Nothing happens when
     * flashMatchUserInfo is null. The card fills weather, temperature, avatar, name, position and
     * last-update text, then runs three 500 ms slide-and-fade groups.
     */
    private fun matchOffline() {
        val result = presenter!!.flashMatchUserInfo
        if (result != null) {
            initMatchView()

            visibleViews(
                flashLayoutMatchBinding?.headerView,
                flashLayoutMatchBinding?.emojiStatusText,
                flashLayoutMatchBinding?.profileCard,
                flashLayoutMatchBinding?.profileCardBackground,
                flashLayoutMatchBinding?.statusText,
                flashLayoutMatchBinding?.actionView,
                flashLayoutMatchBinding?.decorImage
            )

            // Some views made visible just above end up hidden by this block, so only the offline
            // status, profile and decoration parts remain.
            flashLayoutMatchBinding?.onlineGroup?.gone()
            flashLayoutMatchBinding?.emojiStatusText?.gone()
            // 逃跑时，隐藏标题栏
            if (isResumed) {
                // The tab title is hidden only while the fragment is resumed.
                updateTabTitleHideState(true)
            }

            flashLayoutMatchBinding?.hintText?.gone()
            flashLayoutMatchBinding?.statusText?.setText(R.string.flash_has_gone)
            flashLayoutMatchBinding?.actionView?.visibility = View.GONE
            // The weather icon is looked up by resource name. For example, weather "sunny" looks
            // for drawable "weather_sunny". An id of 0 or a null drawable hides the icon.
            if (result.weather.isNullOrEmpty()) {
                flashLayoutMatchBinding?.weatherIcon?.visibility = View.GONE
            } else {
                val drawableId = requireActivity().resources.getIdentifier(
                    "weather_" + result.weather,
                    "drawable",
                    requireActivity().packageName
                )
                if (drawableId != 0) {
                    val drawable = ContextCompat.getDrawable(requireActivity(), drawableId)
                    if (drawable != null) {
                        flashLayoutMatchBinding?.weatherIcon?.visibility = View.VISIBLE
                        flashLayoutMatchBinding?.weatherIcon?.setImageDrawable(drawable)
                    } else {
                        flashLayoutMatchBinding?.weatherIcon?.visibility = View.GONE
                    }
                } else {
                    flashLayoutMatchBinding?.weatherIcon?.visibility = View.GONE
                }
            }

            // A temperature of -1000 is treated as unknown, and the temperature text is hidden.
            if (result.temperature == -1000) {
                flashLayoutMatchBinding?.temperatureText?.visibility = View.GONE
            } else {
                flashLayoutMatchBinding?.temperatureText?.visibility = View.VISIBLE
                flashLayoutMatchBinding?.temperatureText?.text =
                    String.format(
                        requireActivity().getString(R.string.user_temperature),
                        result.temperature
                    )
            }

            // The profile info line is shown only when at least one of the weather icon or the
            // temperature is visible.
            if (flashLayoutMatchBinding?.temperatureText?.visibility == View.GONE && flashLayoutMatchBinding?.weatherIcon?.visibility == View.GONE) {
                flashLayoutMatchBinding?.profileInfoText?.visibility = View.GONE
            } else {
                flashLayoutMatchBinding?.profileInfoText?.visibility = View.VISIBLE
                flashLayoutMatchBinding?.profileInfoText?.text = String.format(
                    requireActivity().getString(R.string.user_profile_info),
                    StringUtils.getGenderText(result.gender)
                )
            }

            flashLayoutMatchBinding?.avatarImage.loadCircleAvatar(
                context,
                avatar = result.avatar,
                gender = result.gender,
                size = R.dimen.dp_75.getPixelSize().toInt()
            )

            flashLayoutMatchBinding?.nameText?.text = result.name
            // Spaces in the position become middle dots, so "A B" is shown as "A·B". An empty or
            // null position shows a fixed unknown-region text.
            if (!result.position.isNullOrEmpty()) {
                flashLayoutMatchBinding?.positionText?.text = result.position!!.replace(" ", "·")
            } else {
                flashLayoutMatchBinding?.positionText?.text = "未知地区"
            }
            flashLayoutMatchBinding?.lastUpdateText?.text =
                result.lastUpdateStr

            // The vertical start offset is the dp_37 dimension plus half of the dp_15 dimension,
            // both as returned by getAppDimen.
            val startTrans0Y =
                getAppDimen(R.dimen.dp_37) + getAppDimen(R.dimen.dp_15) / 2
            val startTransX =
                UiUtils.dp2pxFloat(activity, 100f)

            // The main card views rise from startTrans0Y below, the weather items slide in from
            // 100dp to the right, and decorImage drops from 100dp above. Only the last group's end
            // callback makes the root and offlineGroup visible.
            fadingTransY(
                0f,
                1F,
                startTrans0Y,
                0F,
                500,
                flashLayoutMatchBinding?.headerView,
                flashLayoutMatchBinding?.statusText,
                flashLayoutMatchBinding?.nameText,
                flashLayoutMatchBinding?.positionText,
                flashLayoutMatchBinding?.avatarImage,
                flashLayoutMatchBinding?.lastUpdateText,
                flashLayoutMatchBinding?.profileCard,
                flashLayoutMatchBinding?.profileCardBackground
            )

            fadingTransX(
                0f,
                1F,
                startTransX,
                0F,
                500,
                flashLayoutMatchBinding?.temperatureText,
                flashLayoutMatchBinding?.profileInfoText,
                flashLayoutMatchBinding?.weatherIcon
            )

            fadingTransY(
                0f,
                1F,
                -startTransX,
                0F,
                500,
                flashLayoutMatchBinding?.decorImage,
                onEnd = {
                    flashLayoutMatchBinding?.root?.visibility = View.VISIBLE
                    flashLayoutMatchBinding?.offlineGroup?.visibility = View.VISIBLE
                }
            )
        }
    }

    /**
     * 开始开启闪聊，展示匹配动画
     */
    private fun matchOnline(){
        // Returns without any change when there is no presenter or activity. After this check,
        // flashMatchUserInfo is dereferenced with !!, so it must be set.
        if(presenter == null || activity == null){
            return
        }
        initMatchView()
        // The pre-match group is hidden first, so the match card replaces it.
        flashLayoutMatchBinding?.groupBeforeMatch?.gone()
        if(isResumed) {
            updateTabTitleHideState(true)
        }
        // A 120dp offset shared by the slide-in from the right and the drop from above.
        val space = dpf(120f)
        var weatherResourceName : String? = null
        // The weather icon uses the same "weather_" name lookup as the offline card, and a missing
        // name, a missing resource or a null drawable hides it.
        if (presenter!!.flashMatchUserInfo!!.weather.isNullOrEmpty()) {
            flashLayoutMatchBinding?.ivWeather?.gone()
        } else {
            weatherResourceName = "weather_" + presenter!!.flashMatchUserInfo!!.weather
            val resId = requireActivity().resources.getIdentifier(
                weatherResourceName, "drawable",
                requireActivity().packageName
            )
            if (resId != 0) {
                val drawable = ContextCompat.getDrawable(requireActivity(), resId)
                if(drawable != null){
                    flashLayoutMatchBinding?.ivWeather?.visible()
                    flashLayoutMatchBinding?.ivWeather?.setImageDrawable(drawable)
                }else{
                    flashLayoutMatchBinding?.ivWeather?.gone()
                }
            } else {
                flashLayoutMatchBinding?.ivWeather?.gone()
            }
        }

        // -1000 means the temperature is unknown
        if (presenter!!.flashMatchUserInfo!!.temperature == -1000) {
            flashLayoutMatchBinding?.tvTemperature?.gone()
        } else {
            flashLayoutMatchBinding?.tvTemperature?.visible()
            flashLayoutMatchBinding?.tvTemperature?.text =
                String.format(requireActivity().getString(R.string.flash_temperature), presenter!!.flashMatchUserInfo!!.temperature)
        }

        // The gender text is shown only when weather or temperature is shown beside it.
        if (flashLayoutMatchBinding?.tvTemperature?.visibility == View.GONE && flashLayoutMatchBinding?.ivWeather?.visibility == View.GONE) {
            flashLayoutMatchBinding?.tvGender?.gone()
        } else {
            flashLayoutMatchBinding?.tvGender?.visible()
            flashLayoutMatchBinding?.tvGender?.text =
                String.format(requireActivity().getString(R.string.flash_gender_text), StringUtils.getGenderText(presenter!!.flashMatchUserInfo!!.gender))
        }

        // Temperature, gender and weather slide in from 120dp to the right while fading in.
        fadingTransX(
            fromAlpha = 0f,
            toAlpha = 1f,
            from = space,
            to = 0f,
            duration = 500,
            views = *arrayOf(flashLayoutMatchBinding?.tvTemperature, flashLayoutMatchBinding?.tvGender, flashLayoutMatchBinding?.ivWeather)
        )
        // Without an avatar URL, a gender placeholder is loaded, the man drawable when gender is 1
        // and the woman drawable otherwise. With a URL, a blurred circular portrait is loaded.
        if(presenter!!.flashMatchUserInfo?.avatar.isNullOrEmpty()){
            ImageEngine.loadCirclePortraitWithEmpty(requireContext(),
                flashLayoutMatchBinding!!.ivAvatar, presenter!!.flashMatchUserInfo!!.gender == 1,
                    R.drawable.ic_username_man,
                R.drawable.ic_username_woman,R.dimen.dp_52.getPixelSize().toInt(),0)
        }else{
            ImageLoader.urlCreate(presenter?.flashMatchUserInfo?.avatar,context,flashLayoutMatchBinding?.ivAvatar)?.loadCircleBlurPortrait(false,R.dimen.dp_52.getPixelSize().toInt(),R.drawable.ic_default_portrait)
        }
        flashLayoutMatchBinding?.tvName?.text = presenter!!.flashMatchUserInfo!!.name
        val flashMatchUserInfo = presenter!!.flashMatchUserInfo!!
        if (flashMatchUserInfo.position.isNullOrEmpty()) {
            flashLayoutMatchBinding?.tvPosition?.text = "未知地区"
        } else {
            flashLayoutMatchBinding?.tvPosition?.text =
                presenter!!.flashMatchUserInfo!!.position!!.replace(" ", "·")
        }
        // Name, position, avatar and profile tag drop in from 120dp above. onStart sets
        // topicDivider from hasLike, and onEnd decides the profile tag.
        fadingTransY(
            fromAlpha = 0f,
            toAlpha = 1f,
            from = -space,
            to = 0f,
            duration = 500,
            views = *arrayOf(flashLayoutMatchBinding?.tvName, flashLayoutMatchBinding?.tvPosition, flashLayoutMatchBinding?.ivAvatar, flashLayoutMatchBinding?.ivProfileTag),
            onStart = {
                if (presenter?.flashMatchUserInfo?.hasLike == true) {
                    flashLayoutMatchBinding?.topicDivider?.visible()
                } else {
                    flashLayoutMatchBinding?.topicDivider?.gone()
                }
            }, onEnd = {
                if(presenter?.flashMatchUserInfo?.hasLike == true) {
                    // When hasLike is true, the profile tag becomes INVISIBLE rather than GONE, so
                    // it keeps its space in the layout.
                    flashLayoutMatchBinding?.ivProfileTag?.invisible()
                }else{
                    // The list is built only to test whether any of education, occupation or
                    // employer exists. Education is given a suffix before it is added.
                    val tempNames = arrayListOf<String>()
                    if (!presenter?.flashMatchUserInfo?.education.isNullOrEmpty()) {
                        tempNames.add(presenter?.flashMatchUserInfo?.education+"人")
                    }

                    if (!presenter?.flashMatchUserInfo?.occupation.isNullOrEmpty()) {
                        tempNames.add(presenter?.flashMatchUserInfo?.occupation!!)
                    }

                    if (!presenter?.flashMatchUserInfo?.employer.isNullOrEmpty()) {
                        tempNames.add(presenter?.flashMatchUserInfo?.employer!!)
                    }
                    // The profile tag is shown when at least one of the three fields is non-empty
                    // and hidden when none is.
                    if(tempNames.isNullOrEmpty()){
                        flashLayoutMatchBinding?.ivProfileTag?.gone()
                    }else{
                        flashLayoutMatchBinding?.ivProfileTag?.visible()
                    }
                }
            })

        // With no session id, the topic block is shown with the waiting-for-pair status, and the
        // match hint stays hidden.
        if(presenter?.flashStatusController?.stateInfo?.session?.sid.isNullOrEmpty()){
            visibleViews(flashLayoutMatchBinding?.topicTitle,flashLayoutMatchBinding?.tvTopic,
                flashLayoutMatchBinding?.topicItemFirst,flashLayoutMatchBinding?.topicItemSecond,flashLayoutMatchBinding?.tvMatchStatus,
                flashLayoutMatchBinding?.topicDivider, flashLayoutMatchBinding?.ivProfileTag)
            flashLayoutMatchBinding?.tvMatchHint?.gone()
            flashLayoutMatchBinding?.tvTopic?.text = presenter!!.flashMatchTopic
            flashLayoutMatchBinding?.tvMatchStatus?.setText(R.string.flash_wait_pair)
            flashLayoutMatchBinding?.topicDivider?.gone()
            // The topic views rise from the dp_100 dimension below while fading in.
            val appDimen = getAppDimen(R.dimen.dp_100)
            fadingTransY(
                fromAlpha = 0f,
                toAlpha = 1f,
                from = appDimen,
                to = 0f,
                duration = 500,
                views = *arrayOf(flashLayoutMatchBinding?.topicTitle,flashLayoutMatchBinding?.tvMatchStatus, flashLayoutMatchBinding?.topicItemFirst,flashLayoutMatchBinding?.topicItemSecond,flashLayoutMatchBinding?.tvTopic, flashLayoutMatchBinding?.topicDivider))

        }else{
            // With a session id, the topic views are hidden but keep their space, and control
            // passes to the into-message animation screen, whose result goes to "result_message".
            invisibleViews(flashLayoutMatchBinding?.topicTitle,flashLayoutMatchBinding?.tvTopic,
                flashLayoutMatchBinding?.topicItemFirst,flashLayoutMatchBinding?.topicItemSecond,flashLayoutMatchBinding?.tvMatchStatus,
                flashLayoutMatchBinding?.topicDivider, flashLayoutMatchBinding?.ivProfileTag)

            // Builds the same user summary as jumpMessage. Both flashMatchUserInfo and
            // flashMatchSession must be non-null here.
            val sessionUser = SessionUserBean()
            sessionUser.avatar = presenter!!.flashMatchUserInfo!!.avatar
            sessionUser.name = presenter!!.flashMatchUserInfo!!.name
            sessionUser.gender = presenter!!.flashMatchUserInfo!!.gender
            sessionUser.uid = presenter!!.flashMatchUserInfo!!.uid
            sessionUser.education = presenter!!.flashMatchUserInfo!!.education
            sessionUser.employer = presenter!!.flashMatchUserInfo!!.employer
            sessionUser.occupation = presenter!!.flashMatchUserInfo!!.occupation

            FlashGate.showFlashIntoMessageAnimatorActivity(requireActivity(),
                presenter!!.flashMatchSession!!.sid,sessionUser,presenter!!.flashMatchUserInfo!!.answer,
                presenter!!.flashStateInfo,presenter!!.flashEndTime,presenter!!.flashPairTime,
                activityResultLauncherMap["result_message"])
        }
    }

    /**
     * Makes the match root, the match group and the match text visible in one call.
     */
    private fun showMatchOnlineViews() {
        flashLayoutMatchBinding?.root?.visible()
        flashLayoutMatchBinding?.matchGroup?.visible()
        flashLayoutMatchBinding?.matchText?.visible()
    }

    /**
     * If the pair status is already TQUIT, the target-quit result panel is shown with the
     * presenter's deductible flag.
     */
    private fun checkTargetQuitAfterMatchOnline() {
        if (presenter!!.flashPairStatus == FlashStatusController.FlashPairStatus.TQUIT) {
            onFlashPairTargetQuit(presenter!!.flashDeductible)
        }
    }

    private fun onPairedLeaveConfirmed() {
        // Leaving within 15 seconds of pairing counts as a quick quit
        if (presenter!!.flashPairStatus != FlashStatusController.FlashPairStatus.TQUIT
                && presenter!!.flashPairTime > 0L
                && SystemClock.elapsedRealtime() < presenter!!.flashPairTime + 15000) {
            // The counter is raised only when the status is not TQUIT and flashPairTime is set.
            // For example, paired at 100000 ms and leaving at 110000 ms is below 115000 ms, so
            // secondQuitFlashSize goes up by 1. Leaving at 120000 ms does not raise it.
            val cache = GalnoToApplication.getAppRunCache()
            cache.secondQuitFlashSize = cache.secondQuitFlashSize + 1
        }
        presenter!!.leaveFlash()
    }

    /**
     * Returns at once if the button is already visible, so a running appearance is not restarted.
     * Otherwise it resets the button to 70dp down, scale 0 and alpha 0, and then animates it to
     * its resting state over 500 ms.
     */
    private fun showCloseBtn() {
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
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        binding?.closeBtn?.isEnabled = true
                    }

                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        // The button stays disabled until its appearance finishes, which prevents
                        // taps during the animation.
                        binding?.closeBtn?.isEnabled = false
                    }
                })
                ?.start()
        // VISIBLE is set right after start(), before the first animation frame is drawn.
        binding?.closeBtn?.visibility = View.VISIBLE
    }

    private fun showStopFlashConfirm(shall: Boolean) {
        // Each button in the window dismisses it. Only the two ids checked below change state, and
        // any other id only dismisses.
        val view = MainTabImportantWindowProvider.getInstance().flashStopConfirm(activity) { clicked ->
            dismissImportantWindow()
            val id = clicked?.id
            // This branch stops the flash. It hides the close button, restores the tab title,
            // stops random intros and returns to the pre-flash page. checkTheOne is posted 150 ms
            // later, and when shall is true, false is reported to shallAfterIntercept.
            if (id == 2131364738) {
                // Stop flashing and return to the pre-flash state
                hideCloseBtn()
                updateTabTitleHideState(false)
                presenter!!.stopRandomIntros()
                showPreFlash()
                binding?.closeBtn?.postDelayed({
                    mainFragmentListener?.checkTheOne()
                }, 150L)
                if (shall) {
                    presenter!!.shallAfterIntercept(false)
                }
            } else if (id == R.id.cancel) {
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
        // The second tag gives the window the name "window_flash_quit_confirm", which quitFlash
        // uses to remove it.
        view.setTag(2131364273, false)
        view.setTag(2131364277, "window_flash_quit_confirm")
        // Cancelling the window restarts the flash in the same way as the continue button.
        // Dismissing it through a button runs only that button's handler.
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

    /**
     * A missing AB-test kit counts as false, so the mask stays off.
     */
    private fun showTitleBarMask(): Boolean {
        val abTestKit = GalnoToApplication.getAbTestKit()
        return abTestKit != null && abTestKit.discoverMultiTitleBar
    }

    /**
     * Cancels any running mask animation and sets its final alpha and visibility at once. The mask
     * shows only when the flag is on, the pre-flash views are wanted and flashState is 0.
     */
    private fun syncTitleBarMaskVisibility() {
        binding?.titleBarMask?.let { mask ->
            val show = showTitleBarMask() && shouldShowPreFlashViews && presenter?.flashState == 0
            mask.animate().setListener(null).cancel()
            mask.alpha = if (show) 1.0f else 0.0f
            mask.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * hide = true hides both the main tab and the discover action bar, and false shows both. A
     * null listener skips its part.
     */
    private fun updateTabTitleHideState(hide: Boolean) {
        mainFragmentListener?.showOrHideMainTab(hide)
        discoverControlListener?.showOrHideDiscoverActionBar(hide)
    }

    private fun updateTipText(text: String?, fading: Boolean = false, desc: String? = null) {
        // Without fading, any running tip animation is cancelled and the new text appears at once
        // at full alpha.
        if (!fading) {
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
                            // Setting the listener to null on the fade-in matters because the
                            // fade-out's listener would otherwise run again when the fade-in ends
                            // and start another fade-out in a loop. The whole swap takes 1000 ms.
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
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
            // When fading is requested but the tip is hidden, the text is set first and the tip
            // fades in from 0.
            binding?.tipText?.text = text
            binding?.tipDesc?.text = desc
            binding?.tipLayout?.alpha = 0.0f
            binding?.tipLayout?.visibility = View.VISIBLE
            binding?.tipLayout?.animate()
                    ?.alpha(1.0f)
                    ?.setListener(null)
                    ?.setDuration(500L)
                    ?.start()
        }
    }

    /**
     * Exiting is not allowed while a flight match is in progress.
     */
    override fun banPairedClose() {
        // Shows a fixed toast text and leaves the pair unchanged.
        showCenterToast(requireActivity(), "飞行匹配过程中暂不支持退出哦～")
    }

    override fun fragmentVisible() {
        // Restarts the debounce window for the start button and resets the title-bar mask without
        // animation before the per-state work.
        enterTime = SystemClock.elapsedRealtime()
        syncTitleBarMaskVisibility()

        // flashState 0 restarts clouds, planes staggered at 1000, 2000 and 3000, and the ripple.
        // State 1 only resumes the ripple fade. State 2 stops the decoration and resumes the
        // ripple only while the match card is visible.
        if (presenter!!.flashState == 0) {
            // Resume drifting
            binding?.cloudLayout?.show()
            // Resume decorative plane motion
            binding?.planeViewFirst?.startAnimation(1000L)
            binding?.planeViewSecond?.startAnimation(2000L)
            binding?.planeViewThird?.startAnimation(3000L)
            binding?.rippleView?.startRipple()
        } else if (presenter!!.flashState == 1) {
            // Continue animation
            binding?.rippleView?.startFade()
        } else if (presenter!!.flashState == 2) {
            // Stop drifting
            binding?.cloudLayout?.hide()
            // Stop decorative plane motion
            binding?.planeViewFirst?.stopAnimation()
            binding?.planeViewSecond?.stopAnimation()
            binding?.planeViewThird?.stopAnimation()
            // If the match layout is showing, resume the ripple waiting animation
            if (flashLayoutMatchBinding?.root?.visibility == View.VISIBLE) {
                binding?.rippleView?.startFade()
            }
        }
    }

    override fun hideCityIntro() {
        // The running animation is cancelled before hiding, so a fade still in progress cannot
        // make the intro visible again.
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
            // For example, 100dp is 300 px on a screen with density 3.0.
            val sideDistance = UiUtils.dp2pxFloat(activity, 100f)
            fadingTransY(
                1.0f,
                0f,
                0f,
                downDistance,
                500L,
                *arrayOf(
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
                *arrayOf(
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
                *arrayOf(flashLayoutMatchBinding?.topIcon)
            ) {
                // This end action runs after the last group finishes, and only then does the root
                // become GONE.
                hideMatchedUserLambda9(this)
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
                *arrayOf(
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
                *arrayOf(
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
                *arrayOf(
                    flashLayoutMatchBinding?.userNameText,
                    flashLayoutMatchBinding?.userInfoText,
                    flashLayoutMatchBinding?.userAvatar,
                    flashLayoutMatchBinding?.topIcon,
                )
            ) {
                // Same end action as the other branch: the root is hidden after the top group
                // finishes sliding out.
                hideMatchedUserLambda10(this)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The keys registered here are the strings used in initMatchView, jumpMessage and
        // matchOnline to look up activityResultLauncherMap. They must be registered before those
        // lookups happen, or the lookups return null.
        registerActivityResultLauncher(
            "result_offline_user"
        ) { result -> initDataLambda1(this, result) }

        registerActivityResultLauncher(
            "result_message"
        ) { result -> initDataLambda2(this, result) }

        // The presenter exists by now, so an auto start requested earlier runs here.
        consumePendingAutoStart()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initEvent(savedInstanceState: Bundle?) {
        // The fly view joins the shared click handling through registerViewClick.
        registerViewClick(binding?.pairMapFlyView)
        // Every touch on the touch area is consumed, and a finger going down acts as the close
        // action.
        binding?.touchArea?.setOnTouchListener { view: View, event: MotionEvent ->
            initEventLambda3(
                this,
                view,
                event
            )
        }
        // When the fly animation finishes, the presenter is told first. The presence of a session
        // then chooses matchOnline or matchOffline, and the ripple fade resumes.
        binding?.pairMapFlyView?.setOnFlashPairFlyListener(object : FlashPairMapFlyView.OnFlyFinishedListener {
            override fun onFlyFinished() {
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
                binding?.rippleView?.startFade()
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
        shouldShowPreFlashViews = true
        // The mask and the start button are routed to onClick through registerViewClick.
        registerViewClick(binding?.titleBarMask, binding?.startButton)
        // Show the title bar mask when required
        if (showTitleBarMask()) {
            binding?.titleBarMask?.visible()
        }
    }

    override fun keepScreen(on: Boolean) {
        // Does nothing when there is no host activity. Otherwise it adds or clears
        // FLAG_KEEP_SCREEN_ON on the host window.
        val hostActivity = activity
        if (hostActivity != null) {
            if (on) {
                hostActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                hostActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }

    private fun updateTopTipText(text: SpannableString) {
        // The listener is cleared before cancel because cancelling a running fade from
        // hideTopTipText still delivers its end callback, which would otherwise set the text GONE
        // just after it is shown again.
        binding?.topTipText?.animate()?.setListener(null)?.cancel()
        if (binding?.topTipLayout?.visibility == View.VISIBLE) {
            // When the layout is already showing, it fades out, swaps in the new text and fades
            // back in, for 1000 ms in total. Setting the listener to null on the fade-in stops the
            // swap from repeating.
            binding?.topTipLayout?.animate()?.alpha(0f)?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding?.topTipText?.text = text
                    binding?.topTipText?.alpha = 1f
                    binding?.topTipText?.visibility = View.VISIBLE
                    binding?.topTipLayout?.animate()?.alpha(1f)?.setListener(null)?.setDuration(500)
                        ?.start()
                }
            })?.setDuration(500)?.start()
        } else {
            // When the layout is hidden, the text is set at once and only the layout fades in from
            // 0.
            binding?.topTipText?.text = text
            binding?.topTipText?.alpha = 1f
            binding?.topTipText?.visibility = View.VISIBLE
            binding?.topTipLayout?.alpha = 0f
            binding?.topTipLayout?.visibility = View.VISIBLE
            binding?.topTipLayout?.animate()?.alpha(1f)?.setListener(null)?.setDuration(500)
                ?.start()
        }
    }

    override fun onActivityBackPressed(): Boolean {
        // State 2 with an active pair: step back out of the pair first
        if (presenter!!.flashState == 2 &&
            presenter!!.flashPairStatus != FlashStatusController.FlashPairStatus.NONE
        ) {
            // In state 2 with any pair status other than NONE, back steps out of the pair and
            // returns false instead of deferring to the base handler.
            presenter!!.pairBack()
            return false
        }
        if (presenter!!.flashState == 1) {
            // In state 1, back does the same as waitingClose(false): it shows the stop confirm,
            // removes the expect tip and stops the flash right away.
            showStopFlashConfirm(false)
            presenter!!.removeExpectTip()
            presenter!!.stopFlash()
            return false
        }
        return super.onActivityBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment skips this restart. onHiddenChanged does it when the fragment is
        // shown.
        if (!isHidden) {
            fragmentVisible()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops every decorative animation while paused. fragmentVisible restarts the ones that
        // fit the current state.
        binding?.flashCloudLayout?.hide()
        binding?.firstPlaneView?.stopAnimation()
        binding?.thirdPlaneView?.stopAnimation()
        binding?.secondPlaneView?.stopAnimation()
        binding?.flashRippleView?.stop()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Restarts only when the fragment is both shown and resumed, which mirrors the check in
        // onResume.
        if (!hidden && isResumed) {
            fragmentVisible()
        }
    }

    override fun onFrozen() {
        // Passes the frozen event on to the main fragment listener, if there is one.
        mainFragmentListener?.onFrozen()
    }

    override fun onFlashPairMatch() {

    }

    override fun onFlashPairTimeout() {
        // Does nothing once the fragment is detached or has no presenter. The timeout panel has no
        // deductible tip and shows fixed text with an OK action.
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
                // A deductible quit shows the deductible tip and hides the extra view, and a
                // non-deductible quit does the opposite. Both use the matched user's name, or a
                // fixed fallback when the name is null.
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
            // The fly view stores the animator data and redraws with it, and the root's background
            // is removed so the map shows.
            binding?.flashPairMapFlyView?.flashPairAnimatorData = flashPairAnimatorData
            binding?.flashPairMapFlyView?.invalidate()
            root?.background = null
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.start_flash_btn -> {
                // Start is ignored within 250 ms of fragmentVisible, when GlobalClickInterceptor
                // refuses the click, or when the presenter cannot start.
                val nowMs = SystemClock.elapsedRealtime()
                if (nowMs - enterTime < 250) {
                    return
                }
                if (GlobalClickInterceptor.canClick() && presenter!!.canStart()) {
                    presenter!!.startFlashStatus(GalnoToApplication.getInstance().getString(R.string.start_flash))
                    presenter!!.startFlashNet(GalnoToApplication.getInstance().getString(R.string.start_flash))
                }
            }
            R.id.close_btn -> {
                // Close depends on flashState: state 1 asks for confirmation, state 0 redraws the
                // pre-flash page, and state 2 marks the presenter idle before redrawing. Other
                // states ignore the tap.
                when {
                    presenter!!.flashState == 1 -> {
                        waitingClose(false)
                    }
                    presenter!!.flashState == 0 -> {
                        showPreFlash()
                    }
                    presenter!!.flashState == 2 -> {
                        presenter!!.markStateIdle()
                        showPreFlash()
                    }
                }
            }
            else -> {
                // Any other view id goes to the base class's click handling.
                super.onClick(v)
            }
        }
    }

    override fun onStartWaiting(firstText: String?) {
        // Leaves the pre-flash page, locks the fly view, shows the close button and hides the
        // waiting placeholder before the tip text is set.
        animHidePreFlashViews()
        binding?.flashPairMapFlyView?.apply {
            this.isEnabled = false
        }
        showCloseBtn()
        binding?.preWaitingView?.visibility = View.GONE
        if (isResumed) {
            updateTabTitleHideState(true)
        }
        presenter?.flashProfileInfoBean?.flashProfile?.run {
            val isVip = AccountRuntimeServices.myProfileStore.get().inSuperPrivilege()
            val textStr =
                GalnoToApplication.getInstance().getString(R.string.original_give_fuel, fuel)
            // For a privileged account, a leading space is added and then replaced by the drawable
            // span over index 0 to 1. For example, fuel text "T" becomes " T", with the icon on
            // the space.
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
            if (!(binding?.topTipLayout?.visibility == View.VISIBLE && binding?.topTipText?.isVisible == true && (binding?.topTipText?.text.toString()
                    .trim().contains(textStr)
                        ))
            ) {
                updateTopTipText(spannableString)
            }
        }
        // With a first text, that text fades in and startRandomIntros receives 4000. Without one,
        // it receives 0.
        if (!firstText.isNullOrEmpty()) {
            updateTipText(firstText as String, true)
            presenter!!.startRandomIntros(4000)
        } else {
            presenter!!.startRandomIntros(0)
        }
        binding?.flashCloudLayout?.show()
        binding?.flashRippleView?.startFade()
    }

    override fun pairAnimation() {
        if (activity != null) {
            // The fly starts only after animator data has been stored by mapReady or pairedReady.
            // Without it, the call does nothing.
            if (binding != null && binding!!.flashPairMapFlyView != null && binding!!.flashPairMapFlyView.flashPairAnimatorData != null) {
                binding!!.flashPairMapFlyView.startFly()
            }
        }
    }

    override fun pairedLeaveConfirm() {
        // Only the positive button leaves the flash. The negative button leaves the pair open.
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
        // A second confirmation shown when leaving quickly. Only the positive button calls
        // leaveFlash.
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

    override fun pairedReady(flashPairAnimatorData: FlashPairAnimatorData) {
        if (activity != null) {
            if (binding != null) {
                // Stores the route data, shows both endpoints on the map and stops the ripple, in
                // that order, each guarded by a binding check.
                binding!!.flashPairMapFlyView.flashPairAnimatorData = flashPairAnimatorData
            }
            if (binding != null) {
                binding!!.flashPairMapFlyView.showEndpoints()
            }

            if (binding != null) {
                binding!!.flashRippleView.stop()
            }
        }
    }

    fun quitFlash() {
        // Removes the stop-confirm window by the name tagged in showStopFlashConfirm and restores
        // the tab title before the presenter quits.
        removeImportantWindowByName("window_flash_quit_confirm")
        updateTabTitleHideState(false)
        presenter!!.quitFlash()
    }

    override fun refreshFlashRecord(show: Boolean) {
        // Forwards to the discover listener and does nothing without one.
        discoverControlListener?.refreshFlashRecord(show)
    }

    fun requestAutoStart() {
        // Sets the flag first so a request made before the presenter exists is kept for initData.
        pendingAutoStart = true
        consumePendingAutoStart()
    }

    override fun showForbiddenPage(code: Int) {
        // Converts the code into a message through MainTabUtils and passes it to the main fragment
        // listener, if one is set.
        if (mainFragmentListener != null) {
            mainFragmentListener!!.showForbiddenPage(MainTabUtils.getForbiddenFlashMsg(code))
        }
    }

    // 未设置全部信息
    override fun showIncompleteWindow() {
        // The window cannot be cancelled, so the user must pick one of its two actions. The second
        // action dismisses it and quits the flash.
        if (activity != null) {
            StatisticsManager.getInstance().postEvent(PointConstants.complete_info_notification, PointConstants.SOURCE, "首次完善资料-飞行-触发弹窗")
            showImportantWindow({
                FlashIncompleteScreen(
                    {
                        dismissImportantWindow()
                        // Checked in order: missing basic information goes to the complete flow,
                        // then needFillInfo opens FillInfoActivity, else the edit page opens with
                        // "flash" as its key_from.
                        if (!GalnoToApplication.getGalnoToData().hasBasicInformation()) { // 基础信息
                            StatisticsManager.getInstance().postEvent(PointConstants.complete_info_enterPage, PointConstants.SOURCE, "飞行-完善资料")
                            CompleteGate.jumpComplete(requireActivity())
                        } else if (GalnoToApplication.getGalnoToData().needFillInfo()) {
                            startActivity(Intent(requireActivity(), FillInfoActivity::class.java))
                        } else {
                            UserGate.showEditInfoActivity(requireActivity(), from = "flash")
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
                // Setting type 1 and the current posOption are always passed. The selected
                // location is added only when posOption is 1, using location[0] as longitude and
                // location[1] as latitude.
                val intent = Intent(context, LocationSettingActivityTest::class.java)
                intent.putExtra("location_setting_type", 1)
                intent.putExtra("location_info_select_type", AccountRuntimeServices.myProfileStore.get().settings.posOption)
                if (AccountRuntimeServices.myProfileStore.get().settings.posOption == 1) {
                    val showLocation = ShowLocationInfoBean()
                    showLocation.address = AccountRuntimeServices.myProfileStore.get().settings.residence
                    if (!AccountRuntimeServices.myProfileStore.get().user.location.isNullOrEmpty()) {
                        showLocation.longitude = AccountRuntimeServices.myProfileStore.get().user.location!![0]
                        showLocation.latitude = AccountRuntimeServices.myProfileStore.get().user.location!![1]
                    }
                    intent.putExtra("location_info_select", showLocation)
                }
                // Residence info is added only when a residence is set and gps holds exactly two
                // values, again longitude first.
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
                // The page view is logged with its source and whether the account holds super
                // privilege.
                StatisticsManager.getInstance().postEvent(
                    PointConstants.location_setting_page_view,
                    Pair("source", "来自开启定位弹窗"),
                    Pair("status", if (AccountRuntimeServices.myProfileStore.get().inSuperPrivilege()) "VIP" else "非VIP")
                )
            }
        }))
    }

    override fun showNetworkFail(retryCallback: () -> Unit) {
        // Does nothing without a binding. Otherwise it stops intros, leaves the pre-flash page,
        // locks the fly view and shows the failure view.
        if (binding == null) {
            return
        }
        presenter!!.stopRandomIntros()
        this.animHidePreFlashViews()
        if (binding != null) {
            binding!!.flashPairMapFlyView.isEnabled = false
        }
        if (binding != null) {
            binding!!.networkFailView.visibility = View.VISIBLE
        }
        // With an initialised profile, the close button is shown and the failure view sits 29dp
        // from the bottom. Without one, it sits 59dp up, and the close button is hidden with back
        // left disabled.
        if (presenter!!.hasInitedProfile()) {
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
            // Each call replaces the tap handler. A tap unlocks the fly view and hides the failure
            // view, then restores the tabs or shows the close button, and only after that runs
            // retryCallback.
            binding!!.networkFailView.setOnClickListener {
                if (binding != null) {
                    binding!!.flashPairMapFlyView.isEnabled = true
                }
                if (binding != null) {
                    binding!!.networkFailView.visibility = View.GONE
                }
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

    override fun showNoFuel() {
        // The start button is disabled and the pre-flash views and top tip are hidden before
        // either branch runs.
        binding?.startButton?.isEnabled = false
        animHidePreFlashViews()
        hideTopTipText()

        // 自己没有加速特权
        if (AccountRuntimeServices.myProfileStore.get().inSuperPrivilege().not()) {
            // The flag is captured by both listeners: the buy button sets it and closes the sheet,
            // and once the sheet is gone the purchase page opens.
            val noFuelAction = BooleanRef()
            // The first listener serves the sheet's view and the second serves its window. Both
            // share noFuelAction.
            showBottomView(
                FlashBottomViewProvider.getInstance().noFuel(requireContext(), FlashFragmentShowNoFuelViewListener(noFuelAction, this)),
                FlashFragmentShowNoFuelWindowListener(noFuelAction, this)
            )
        } else {
            // A privileged account gets no purchase sheet. It sees the close button and a tip, and
            // the "fly" out mission is removed.
            showCloseBtn()
            updateTipText(getAppString(R.string.can_only_buy))
            mainFragmentListener?.removeOutMission("fly")
        }
    }

    /**
     * Inside with(presenter!!), unqualified names resolve against the presenter first and then
     * against the fragment. This covers calls such as getLocationImage, resetLastPosition and
     * startCounting, and the property flashStartAt.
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

        // A null flashStartAt counts as 0, so start is allowed. For example, with a start at
        // 100000 ms and now at 40000 ms, the remaining 60000 ms is formatted by
        // getMMSSForDifference, the start button is disabled and the close button hides with back
        // disabled.
        if (SystemClock.elapsedRealtime() < (flashStartAt ?: 0L)) {
            // 当前还未到开始时间
            updateStartText(false, DateUtils.getMMSSForDifference(flashStartAt!! - SystemClock.elapsedRealtime()))
            animShowPreFlashViews(true)
            binding?.startButton?.isEnabled = false
            hideCloseBtn(false)

            // 开始倒计时
            if (isResumed) startCounting()
        } else {
            // When start is allowed, the pre-flash text is shown as well and the close button
            // hides with back re-enabled.
            updateStartText(true, "")
            animShowPreFlashViews(false)
            binding?.startButton?.isEnabled = true
            hideCloseBtn()
        }

        if (isResumed) {
            // 启动云层、飞机和波纹动画
            binding?.cloudLayout?.show()
            // The planes use the same 1000, 2000 and 3000 stagger as fragmentVisible state 0, and
            // they run only while resumed.
            binding?.planeView1?.startAnimation(1000)
            binding?.planeView2?.startAnimation(2000)
            binding?.planeView3?.startAnimation(3000)
            binding?.rippleView?.startRipple()
        }
    }

    override fun stopFlashForTheOne(): Unit = with(presenter!!) {
        // The flash is stopped before the pre-flash page is redrawn. checkTheOne runs last, after
        // the page has been reset.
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
        // The confirming tip fades in, and the close button hides with back disabled, so the user
        // cannot leave at this point.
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
            // A match clears the top tip, hides the close button with back disabled and stops the
            // planes and clouds. Without a match, the close button is shown.
            hideTopTipText()
            hideCloseBtn(false)
            binding?.planeView1?.stopAnimation()
            binding?.planeView2?.stopAnimation()
            binding?.planeView3?.stopAnimation()
            binding?.cloudLayout?.hide()
        } else {
            // 未匹配到用户
            showCloseBtn()
        }

        // 当飞机中心有城市标签的时候展示
        if (!markUrl.isNullOrEmpty()) {
            // The city mark is loaded at 100dp square and starts at alpha 0. It fades in after a
            // 500 ms delay, which follows the 500 ms tip fade.
            ImageEngine
                .loadExample(requireActivity(), ImageLoader.generateUrl(markUrl), binding!!.cityMarkImage, UiUtils.dp2px(activity, 100f), UiUtils.dp2px(activity, 100f), null)

            binding?.cityMarkImage?.alpha = 0f
            binding?.cityMarkImage?.visibility = View.VISIBLE
            binding?.cityMarkImage?.animate()?.alpha(1f)?.setDuration(500)?.setStartDelay(500)?.start()
        }
    }

    override fun updateStartText(canStart: Boolean, leftTime: String?) {
        if (canStart) {
            binding?.startText?.setText(R.string.start_flash)
            binding?.startHintText?.setText(R.string.will_auto_start)
        } else {
            // While start is not allowed, the text shows leftTime inside the next-flash string.
            binding?.startText?.text = GalnoToApplication.getInstance().getString(R.string.see_u_next_flash, leftTime)
            binding?.startHintText?.setText(R.string.can_flash_soon)
        }
        // The start button's enabled state always matches canStart.
        binding?.startButton?.isEnabled = canStart
    }

    override fun waitToPair() {
        // Clears the city intro and the top tip while the pair is being decided.
        hideCityIntro()
        hideTopTipText()
    }

    override fun waitingClose(shall: Boolean) {
        // The flash is stopped at once. Choosing to continue in the confirm window starts it again
        // through startFlashStatus and startFlashNet.
        showStopFlashConfirm(shall)
        presenter!!.removeExpectTip()
        presenter!!.stopFlash()
    }

    companion object {

        /**
         * These constants hold the same strings that are used inline as launcher keys in initData.
         */
        private const val RESULT_MESSAGE = "result_message"

        private const val RESULT_OFFLINE_USER = "result_offline_user"

        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance(): FlashFragment {
            val args = Bundle()
            val fragment = FlashFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
