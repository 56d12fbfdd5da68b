/*
 * Runs a multi-page profile fill-in flow in a ViewPager2 whose pages are AbsFillFragment instances
 * built once by FillPagerAdapter, with photo and work pages included only when the presenter's
 * showPhoto and showWork say so. Back, next and skip each pass through the current fragment's
 * onLeave before the pager moves. On the last page, next and skip hand off to
 * presenter.completeFirst. editSuccess then decides whether to finish, open a notification prompt,
 * or show a real-person certification prompt whose result comes back through
 * certifyResultLauncher. Each page change rewires the shown fragment's listener and shared button
 * state and moves the step indicator, while the analytics helpers map pager positions onto trimmed
 * event lists. The adapter is created in initData and must exist before initView and initEvent
 * read it.
 */
package com.zendator.galnoto.user.fill.activity

import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.gesture.fling.DebouncedClickListener
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.RealPersonCertifyAction
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.base.mvp.viewbinding.SoftInputActivityViewBinding
import com.zendator.galnoto.profileflow.model.ProfileFlowMode
import com.zendator.galnoto.user.activity.CompleteNotificationActivity
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyResult
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import app.binding.PagerSimpleBinding
import app.binding.StepIndicatorPageBinding
import com.zendator.galnoto.user.fill.fragment.AbsFillFragment
import com.zendator.galnoto.user.fill.fragment.FillInfoDailyFragment
import com.zendator.galnoto.user.fill.fragment.FillInfoPhotoFragment
import com.zendator.galnoto.user.fill.fragment.FillInfoRelationshipFragment
import com.zendator.galnoto.user.fill.fragment.FillInfoUseFragment
import com.zendator.galnoto.user.fill.fragment.FillInfoWishFragment
import com.zendator.galnoto.user.fill.fragment.FillInfoWorkFragment
import com.zendator.galnoto.user.fill.fragment.OnFillActivityListener
import com.zendator.galnoto.user.fill.presenter.FillInfoPresenter
import com.zendator.galnoto.user.fill.view.IFillInfoView
import com.zendator.galnoto.user.complete.CompleteGate
import flow.ProfileFlowLauncher
import com.zendator.library.views.dialog.ProgressDialog
import app.util2.dpToPx
import app.view3.gone
import app.view3.visible

class FillInfoActivity : SoftInputActivityViewBinding<FillInfoPresenter, StepIndicatorPageBinding>(),
    IFillInfoView, OnFillActivityListener {

    /**
     * Binding for the guide overlay. It stays null until the view stub is first inflated, and
     * showHelp uses null to choose between inflating and reusing.
     */
    private var stubBinding: PagerSimpleBinding? = null
    /**
     * Cached progress dialog. On first use it is looked up by its fragment tag, so an instance
     * already attached to the fragment manager is reused instead of a second one being shown.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Assigned in initData, and every other path reads it, so initData has to run first.
     */
    private lateinit var adapterFragmentPager: FillPagerAdapter

    /**
     * Receives the certification screen's outcome. It is registered as a property initializer so
     * it exists before the activity starts, as the activity result API requires.
     */
    private val certifyResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val r = RealPersonCertifyActivity.parseResult(result.resultCode, result.data)
        // Uploaded, Deferred, any Cancelled, Failed and AlreadyCertified all leave the flow; any
        // other parsed result keeps the activity open.
        val goNext = r == RealPersonCertifyResult.Uploaded ||
            r == RealPersonCertifyResult.Deferred ||
            r is RealPersonCertifyResult.Cancelled ||
            r == RealPersonCertifyResult.Failed ||
            r == RealPersonCertifyResult.AlreadyCertified
        if (goNext) exitFillFlow()
    }

    /**
     * Handles both the title bar's left button and system back. The current fragment may veto
     * leaving: onLeave returning false stops here, while true or a missing fragment lets the step
     * go back. From the first page the activity finishes instead.
     */
    private fun goToPreviousStep() {
        binding?.pager?.let { pager ->
            trackStepEventsOne(pager.currentItem)
            if (adapterFragmentPager.getFragmentAt(pager.currentItem)?.onLeave() != false) {
                if (pager.currentItem > 0) {
                    val t = pager.currentItem - 1
                    pager.currentItem = t
                    adapterFragmentPager.getFragmentAt(t)?.onFillActivityListener = this
                    adapterFragmentPager.getFragmentAt(t)?.setNextText()
                    adapterFragmentPager.getFragmentAt(t)?.setIgnoreVisibility()
                    adapterFragmentPager.getFragmentAt(t)?.setNextEnable()
                    binding?.stepIndicator?.setPosition(t)
                    trackStepEventsTwo(pager.currentItem)
                } else {
                    finish()
                }
            }
        }
    }

    override fun onBackPressed() {
        goToPreviousStep()
    }

    /**
     * Next is stricter than back: the fragment must return exactly true from onLeave(true), so a
     * missing fragment blocks it. On the last page, for example position 5 of 6, the presenter's
     * completeFirst is called instead of moving.
     */
    private fun goToNextStep() {
        binding?.pager?.let { pager ->
            trackStepEventsFour(pager.currentItem)
            if (adapterFragmentPager.getFragmentAt(pager.currentItem)?.onLeave(true) == true) {
                if (pager.currentItem + 1 < adapterFragmentPager.itemCount) {
                    pager.currentItem = pager.currentItem + 1
                    trackStepEventsTwo(pager.currentItem)
                } else {
                    presenter?.completeFirst(this)
                }
            }
        }
    }

    /**
     * Shared exit for the certification paths. It opens the verify introduction when the presenter
     * asks for verification after completion, then finishes in either case.
     */
    private fun exitFillFlow() {
        if (presenter?.getNeedVerifyAfterComplete() == true) {
            CompleteGate.jumpVerifyIntroduction(this)
        }
        finish()
    }

    /**
     * Marks the run cache as edited, reports success events, then picks an exit. With verification
     * required and the new-recommend flag set, a faceState of -1 shows the certification prompt
     * and any other value exits through exitFillFlow. With verification required but no
     * new-recommend flag, the notification screen is started only when notifications are disabled,
     * then the activity finishes. Without verification it just finishes.
     */
    override fun editSuccess() {
        GalnoToApplication.getAppRunCache().editFillOrCompleteInfo = true
        if (presenter?.getPointFrom()?.isNotEmpty() == true) {
            StatisticsReporter.getInstance().trackWithSource(
                AnalyticsEvents.instance.afterCompleteInfoSuccessEnterPage,
                presenter?.getPointFrom()
            )
        }
        val from = presenter?.model?.routeFrom
        // routeFrom is compared with a plain string, so the card success event fires only when it
        // holds exactly that text.
        if (from == "RecommendEmptyFragment") {
            StatisticsReporter.getInstance().trackPoint(
                AnalyticsEvents.instance.recommendPageMoreinfoCardSuccess
            )
        }
        if (presenter?.getNeedVerifyAfterComplete() == true) {
            if (presenter!!.getNewRecommend()) {
                val userInfo = RuntimeRegistry.instance.getLazyAccountId().getRuntimeStateReader().user
                if (userInfo.faceState == -1) {
                    showRealPersonCertifyDialog()
                } else {
                    exitFillFlow()
                }
            } else {
                if (!NotificationManagerCompat.from(GalnoToApplication.getInstance()).areNotificationsEnabled()) {
                    startActivity(Intent(this, CompleteNotificationActivity::class.java))
                }
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * Reports the back event for a page. All four helpers build the same photo, daily, wish and
     * occupation list, drop the first entry when showPhoto is false and the last entry when
     * showWork is false, then index the list by pager position. Example: with photo shown and work
     * hidden there are three entries, so positions 0 to 2 log an event and position 3 or higher
     * logs nothing, because getOrNull returns null.
     */
    private fun trackStepEventsOne(currentItem: Int) {
        val steps = mutableListOf(
            AnalyticsEvents.instance.afterCompletePhotoBack,
            AnalyticsEvents.instance.afterCompleteDailyBack,
            AnalyticsEvents.instance.afterCompleteWishBack,
            AnalyticsEvents.instance.afterCompleteOccupationBack
        )
        // The presenter is read with !!, so these helpers must not run before the presenter
        // exists.
        if (!presenter!!.showPhoto()) steps.removeAt(0)
        if (!presenter!!.showWork()) steps.removeAt(steps.lastIndex)
        steps.getOrNull(currentItem)?.let { StatisticsReporter.getInstance().trackPoint(it) }
    }

    /**
     * Same trimmed-list lookup as trackStepEventsOne, for page-entered events. It is called after
     * every forward move and from initState for position 0.
     */
    private fun trackStepEventsTwo(currentItem: Int) {
        val steps = mutableListOf(
            AnalyticsEvents.instance.afterCompletePhotoEnterPage,
            AnalyticsEvents.instance.afterCompleteDailyEnterPage,
            AnalyticsEvents.instance.afterCompleteWishEnterPage,
            AnalyticsEvents.instance.afterCompleteOccupationEnterPage
        )
        if (!presenter!!.showPhoto()) steps.removeAt(0)
        if (!presenter!!.showWork()) steps.removeAt(steps.lastIndex)
        steps.getOrNull(currentItem)?.let { StatisticsReporter.getInstance().trackPoint(it) }
    }

    /**
     * Skip events, reported by the titleText branch of onClick before the fragment's onLeave
     * check.
     */
    private fun trackStepEventsThree(currentItem: Int) {
        val steps = mutableListOf(
            AnalyticsEvents.instance.afterCompletePhotoSkip,
            AnalyticsEvents.instance.afterCompleteDailySkip,
            AnalyticsEvents.instance.afterCompleteWishSkip,
            AnalyticsEvents.instance.afterCompleteOccupationSkip
        )
        if (!presenter!!.showPhoto()) steps.removeAt(0)
        if (!presenter!!.showWork()) steps.removeAt(steps.lastIndex)
        steps.getOrNull(currentItem)?.let { StatisticsReporter.getInstance().trackPoint(it) }
    }

    /**
     * Next-step events, reported by goToNextStep before the fragment's onLeave check.
     */
    private fun trackStepEventsFour(currentItem: Int) {
        val steps = mutableListOf(
            AnalyticsEvents.instance.afterCompletePhotoNextStep,
            AnalyticsEvents.instance.afterCompleteDailyNextStep,
            AnalyticsEvents.instance.afterCompleteWishNextStep,
            AnalyticsEvents.instance.afterCompleteOccupationNextStep
        )
        if (!presenter!!.showPhoto()) steps.removeAt(0)
        if (!presenter!!.showWork()) steps.removeAt(steps.lastIndex)
        steps.getOrNull(currentItem)?.let { StatisticsReporter.getInstance().trackPoint(it) }
    }

    override fun createPresenter(): FillInfoPresenter = FillInfoPresenter(this, this)

    /**
     * When the profile flow launcher is enabled, this activity forwards its own intent in FILL
     * mode, finishes, and returns true. Otherwise it returns false with no side effects.
     */
    override fun shouldSkipCreate(): Boolean {
        if (!ProfileFlowLauncher.isEnabled()) return false
        ProfileFlowLauncher.launch(
            this,
            ProfileFlowMode.FILL,
            intent
        )
        finish()
        return true
    }

    override fun createBinding(): StepIndicatorPageBinding =
        StepIndicatorPageBinding.inflate(LayoutInflater.from(this))

    override fun initData() {
        // Builds every page fragment at once, so showPhoto and showWork are fixed for the life of
        // the adapter.
        adapterFragmentPager = FillPagerAdapter(this, presenter!!)
    }

    override fun initEvent() {
        // Both buttons route their clicks into onClick: subtitleText acts as next and titleText as
        // skip.
        setWrappedClickListeners(binding?.subtitleText, binding?.titleText)
        binding?.run {
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The step counter is 1-based, so position 0 shows 1.
                    binding?.stepText?.text = (position + 1).toString()
                    // Every selected page gets the activity as its listener and reapplies its next
                    // text, skip visibility and next enabled state, because those controls are
                    // shared by all pages.
                    adapterFragmentPager.getFragmentAt(position)?.onFillActivityListener = this@FillInfoActivity
                    adapterFragmentPager.getFragmentAt(position)?.setNextText()
                    adapterFragmentPager.getFragmentAt(position)?.setIgnoreVisibility()
                    adapterFragmentPager.getFragmentAt(position)?.setNextEnable()
                    binding?.stepIndicator?.setPosition(position)
                    // Only pages whose softInputEnable is true follow the keyboard height. All
                    // other pages drop the listener and reset the margin.
                    if (adapterFragmentPager.getFragmentAt(position)?.softInputEnable() == true) {
                        // Lift the next button above the soft keyboard while it is shown.
                        setHeightListener(object : SoftInputActivityViewBinding.KeyboardHeightListener {
                            override fun onKeyboardHeightChanged(keyboardHeight: Int) {
                                // The bottom margin follows the keyboard. A zero height uses the
                                // dimension resource; otherwise the margin is the height plus
                                // 16dp, so a 700px keyboard where 16dp is 48px gives 748px.
                                val params = binding?.subtitleText?.layoutParams as ConstraintLayout.LayoutParams
                                params.setMargins(
                                    0,
                                    0,
                                    20.dpToPx(),
                                    if (keyboardHeight == 0) getDimension2(2131165541).toInt()
                                    else keyboardHeight + 16.dpToPx()
                                )
                                binding?.subtitleText?.requestLayout()
                            }
                        })
                    } else {
                        // Clearing the listener stops keyboard changes from moving the button
                        // while this page is shown.
                        setHeightListener(null)
                        val params = binding?.subtitleText?.layoutParams as ConstraintLayout.LayoutParams
                        params.setMargins(
                            0,
                            0,
                            20.dpToPx(),
                            getDimension2(2131165541).toInt()
                        )
                        binding?.subtitleText?.requestLayout()
                    }
                }
            })
            titleBar.setLeftClickListener {
                goToPreviousStep()
            }
            bindRootLayout(contentLayout)
        }
    }

    override fun initState(savedInstanceState: Bundle?) {
        // Only the first page's enter event is reported here; later pages report theirs when the
        // pager moves.
        trackStepEventsTwo(0)
    }

    override fun initView() {
        setHideOnTouchOutside(true)
        // The indicator drawables follow the adapter's page order. The optional third and sixth
        // drawables track showPhoto and showWork, so the count matches itemCount, from 4 to 6.
        val indicators = mutableListOf(
            R.drawable.step_indicator_1_selector,
            R.drawable.step_indicator_2_selector
        )
        if (presenter!!.showPhoto()) {
            indicators.add(R.drawable.step_indicator_3_selector)
        }
        indicators.add(R.drawable.step_indicator_4_selector)
        indicators.add(R.drawable.step_indicator_5_selector)
        if (presenter!!.showWork()) {
            indicators.add(R.drawable.step_indicator_6_selector)
        }

        binding?.stepIndicator?.setIndicatorDrawables(indicators)
        binding?.pager?.adapter = adapterFragmentPager
        // Neighbouring fragments can stay alive and call back while not shown; gotoNext filters
        // those calls out.
        binding?.pager?.offscreenPageLimit = 3
        // Swiping is disabled, so pages change only through the back and next paths. Each of those
        // first asks the fragment's onLeave.
        binding?.pager?.isUserInputEnabled = false

        // Shows the total after the step counter, for example "/5" when only one optional page is
        // on.
        binding?.headerText?.text = "/" + adapterFragmentPager.itemCount
        // Sets the listener for page 0 directly; the other pages get it when selected.
        adapterFragmentPager.getFragmentAt(0)?.onFillActivityListener = this
    }

    /**
     * The first call inflates the stub and configures it in onGuideInflated. Later calls reuse the
     * binding, jump back to the first guide page without animation, update the type and show the
     * overlay again.
     */
    override fun showHelp(type: Int) {
        val stub = stubBinding
        if (stub == null) {
            // The guide overlay is inflated lazily on first use.
            binding?.stubView?.setOnInflateListener { _, inflated -> onGuideInflated(type, inflated) }
            binding?.stubView?.inflate()
        } else {
            stub.guidePager.setCurrentItem(0, false)
            presenter?.completeShowHelpAdapter?.type = type
            stubBinding?.guideRoot?.visible()
        }
    }

    /**
     * Runs from the stub's inflate listener. Taps on the overlay root reach onClick and fall
     * through to super.onClick. The close button hides the overlay but keeps the binding, so
     * showHelp can bring it back.
     */
    private fun onGuideInflated(type: Int, view: View?) {
        if (view == null) return
        stubBinding = PagerSimpleBinding.bind(view)
        stubBinding?.guideRoot?.setOnClickListener(this)
        stubBinding?.closeButton?.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(view: View?) {
                stubBinding?.guideRoot?.gone()
            }
        })
        stubBinding?.guidePager?.adapter = presenter!!.completeShowHelpAdapter
        presenter?.completeShowHelpAdapter?.type = type
        stubBinding?.guidePager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Exactly one of the three dots gets the selected background; for example,
                // position 1 marks dotSecond and the other two get the other resource.
                stubBinding?.dotFirst?.setBackgroundResource(if (position == 0) 2131233030 else 2131233031)
                stubBinding?.dotSecond?.setBackgroundResource(if (position == 1) 2131233030 else 2131233031)
                stubBinding?.dotThird?.setBackgroundResource(if (position == 2) 2131233030 else 2131233031)
            }
        })
    }

    override fun onIgnoreVisibility(visibility: Boolean) {
        // Called by fragments to show or hide the skip control.
        binding?.titleText?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /**
     * Skip mirrors goToNextStep but reports skip events instead of next events. Both need
     * onLeave(true) to return true and call completeFirst from the last page.
     */
    override fun onClick(v: View?) {
        v ?: return
        when {
            v == binding?.subtitleText -> {
                goToNextStep()
            }
            v == binding?.titleText -> {
                binding?.pager?.let { pager ->
                    trackStepEventsThree(pager.currentItem)
                    if (adapterFragmentPager.getFragmentAt(pager.currentItem)?.onLeave(true) == true) {
                        if (pager.currentItem + 1 < adapterFragmentPager.itemCount) {
                            pager.currentItem = pager.currentItem + 1
                            trackStepEventsTwo(pager.currentItem)
                        } else {
                            presenter?.completeFirst(this)
                        }
                    }
                }
            }
            else -> {
                super.onClick(v)
            }
        }
    }

    /**
     * Does nothing while finishing. If the dialog is not attached and not already showing, it
     * wires the listener, shows the dialog and starts from 0. If the dialog is already attached,
     * only the progress is reset to 0.
     */
    override fun showProgress(onProgressDialogListener: ProgressDialog.OnProgressDialogListener) {
        if (isFinishing) return
        if (progressDialog == null) {
            progressDialog = supportFragmentManager.findFragmentByTag("progressDialog") as?
                ProgressDialog ?: ProgressDialog()
        }
        val dialog = progressDialog ?: return
        if (!dialog.isAdded) {
            if (dialog.dialog?.isShowing == true) return
            dialog.setCancelable(true)
            dialog.onProgressDialogListener = onProgressDialogListener
            // Uses the same tag that the lookup above searches for, which lets a recreated
            // activity find this dialog.
            dialog.showAllowingStateLoss(supportFragmentManager, "progressDialog")
            dialog.setProgress(0)
        } else {
            dialog.setProgress(0)
        }
    }

    override fun showProgress(progress: Int) {
        if (isFinishing) return
        val dialog = progressDialog ?: return
        // Updates are dropped until the dialog is attached, so a progress value sent before the
        // first show is lost.
        if (dialog.isAdded) {
            dialog.setProgress(progress)
        }
    }

    override fun dismissProgress() {
        if (isFinishing) return
        // Leaves the cached instance in place, so a later showProgress reuses it.
        progressDialog?.dismissAllowingStateLoss()
    }

    override fun onNextEnable(enable: Boolean) {
        binding?.subtitleText?.isEnabled = enable
        // A disabled next button is drawn at 40% opacity.
        binding?.subtitleText?.alpha = if (enable) 1f else 0.4f
    }

    override fun onNextText(text: String?) {
        binding?.subtitleText?.text = text
    }

    /**
     * Lets a fragment advance itself without the onLeave check or next-event tracking. Calls from
     * any fragment other than the current one are ignored. On the last page nothing happens, and
     * completion is not triggered from here.
     */
    override fun gotoNext(source: AbsFillFragment<*>) {
        binding?.pager?.let { pager ->
            if (adapterFragmentPager.getFragmentAt(pager.currentItem) != source) return
            if (pager.currentItem + 1 < adapterFragmentPager.itemCount) {
                pager.currentItem = pager.currentItem + 1
                trackStepEventsTwo(pager.currentItem)
            }
        }
    }

    /**
     * Holds one fixed fragment instance per page and hands those same instances to ViewPager2 from
     * createFragment. The page order is use, relationship, optional photo, daily, wish, optional
     * work, matching the indicator list. Every page shares the activity's presenter.
     */
    class FillPagerAdapter(
        fragmentActivity: FragmentActivity,
        presenter: FillInfoPresenter
    ) : FragmentStateAdapter(fragmentActivity) {

        private val fragments = ArrayList<AbsFillFragment<*>>()

        init {
            fragments.add(
                FillInfoUseFragment().apply {
                    fillInfoPresenter = presenter
                }
            )
            fragments.add(
                FillInfoRelationshipFragment().apply {
                    fillInfoPresenter = presenter
                }
            )
            if (presenter.showPhoto()) {
                fragments.add(
                    FillInfoPhotoFragment().apply {
                        fillInfoPresenter = presenter
                    }
                )
            }
            fragments.add(
                FillInfoDailyFragment().apply {
                    fillInfoPresenter = presenter
                }
            )
            fragments.add(
                FillInfoWishFragment().apply {
                    fillInfoPresenter = presenter
                }
            )
            if (presenter.showWork()) {
                fragments.add(
                    FillInfoWorkFragment().apply {
                        fillInfoPresenter = presenter
                    }
                )
            }
        }

        /**
         * Returns null for out-of-range indexes, which every caller absorbs with a safe call.
         */
        fun getFragmentAt(index: Int): AbsFillFragment<*>? = fragments.getOrNull(index)

        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment = fragments[position]
    }

    /**
     * Shows the certification prompt through the important-window API. It records in
     * isCertifiedNow which way the prompt was closed, and onCancel reads that flag.
     */
    private fun showRealPersonCertifyDialog() {
        var isCertifiedNow = false

        StatisticsReporter.getInstance().trackPointWithParam(
            AnalyticsEvents.instance.realpersonOldPopup,
            "source",
            "新用户注册流程实验组1-补填资料流程触发"
        )

        showImportantWindow(
            UserImportantWindowProvider.getInstance().createConfirmCloseView(
                this,
                {
                    // This action clears the flag and reports the click, so if onCancel follows,
                    // the certification screen is launched.
                    isCertifiedNow = false
                    dismissImportantWindow()
                    StatisticsReporter.getInstance().trackPointWithParam(
                        AnalyticsEvents.instance.realpersonOldPopupClick,
                        "source",
                        "新用户注册流程实验组1-补填资料流程触发"
                    )
                },
                {
                    // This action and onConfirm set the flag, so if onCancel follows, the flow
                    // exits through exitFillFlow.
                    isCertifiedNow = true
                    dismissImportantWindow()
                }
            ),
            object : MvpView.DialogActionCallback {
                override fun onConfirm() {
                    isCertifiedNow = true
                }

                override fun onCancel() {
                    // When the flag is false, certification starts with StartCapture, and its
                    // outcome returns through certifyResultLauncher.
                    if (isCertifiedNow) {
                        exitFillFlow()
                    } else {
                        certifyResultLauncher.launch(
                            RealPersonCertifyActivity.createIntent(
                                this@FillInfoActivity,
                                "完善或补填资料",
                                RealPersonCertifyAction.StartCapture
                            )
                        )
                    }
                }
            }
        )
    }
}
