/*
 * Runs a multi-page profile-completion flow in a ViewPager2 whose page list is fixed when the
 * activity starts, from presenter flags and a feature flag. The next button, the skip button, back
 * presses and the title-bar back arrow each run a guard method (onLeave or jump) on the pages
 * involved before the pager index changes, and gotoNext lets a page move the flow on itself.
 * Passing the last page hands off to presenter.completeFirst, whose success comes back through
 * editSuccess. That result then ends the activity, opens a notification prompt, or shows a
 * face-certification window whose result finishFlow handles. A progress dialog, a lazily inflated
 * guide overlay and analytics events indexed by page position sit beside this navigation.
 */
package com.zendator.galnoto.user.complete.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.binding.OnboardingBinding
import app.binding.PagerSimpleBinding
import app.log.AppLog
import app.util2.DensityUtils
import app.view3.gone
import app.view3.visible
import app.gesture.fling.DebouncedClickListener
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.RealPersonCertifyAction
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.base.mvp.viewbinding.SoftInputActivityViewBinding
import com.zendator.galnoto.tools.KeyboardUtils
import com.zendator.galnoto.user.activity.CompleteNotificationActivity
import com.zendator.galnoto.user.complete.CompleteGate
import com.zendator.galnoto.user.complete.fragment.AbsCompleteProfileFragment
import com.zendator.galnoto.user.complete.listener.OnInputProfileActivityListener
import com.zendator.galnoto.user.complete.presenter.CompleteProfilePresenter
import com.zendator.galnoto.user.complete.view.ICompleteProfileView
import com.zendator.library.views.dialog.ProgressDialog
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyResult
import com.zendator.galnoto.user.widget.UserImportantWindowProvider

/**
 * Hosts the onboarding pager for completing a profile. Pages move only through next, skip and
 * back, each of which checks the current page and may jump over a page whose jump() is true.
 */
class CompleteProfileActivity : SoftInputActivityViewBinding<CompleteProfilePresenter, OnboardingBinding>(),
    ICompleteProfileView,
    OnInputProfileActivityListener {
    /**
     * Binding for the guide overlay. It stays null until stub is inflated, and showHelp uses
     * it to tell whether inflation has already happened.
     */
    private var binding: PagerSimpleBinding? = null
    /**
     * Read once when the activity is built and used only to decide whether initView adds a second
     * photo indicator; the adapter checks the same flag again on its own, so both lists agree only
     * while the flag stays the same between the two reads.
     */
    private val isPremium: Boolean =
        GalnoToApplication.getAppComponents().featureFlags?.isFeature374Enabled() == true

    /**
     * Built in initData and needed by initView, initEvent and every navigation method, so initData
     * has to run before any of them.
     */
    private lateinit var pagerAdapter: ProfilePagerAdapter

    /**
     * Registered as a field so that it is registered before the activity starts, which the
     * Activity Result API requires; it is launched only from showFaceCertifyWindow.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleCertifyResult(it)
    }

    /**
     * Each outcome named in the when finishes the flow through finishFlow; any other result leaves
     * the activity open on the current page.
     */
    private fun handleCertifyResult(result: ActivityResult) {
        val certifyResult = RealPersonCertifyActivity.parseResult(
            result.resultCode,
            result.data
        )
        when (certifyResult) {
            RealPersonCertifyResult.Uploaded,
            RealPersonCertifyResult.Deferred,
            is RealPersonCertifyResult.Cancelled,
            RealPersonCertifyResult.Failed,
            RealPersonCertifyResult.AlreadyCertified -> {
                finishFlow()
            }
            else -> {}
        }
    }

    /**
     * Handles only the next and skip buttons itself; any other view, including the guide overlay
     * registered in onGuideInflated, goes to the base class.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }

        if (v == binding()?.nextText) {
            goToNextPage()
        } else if (v == binding()?.skipText) {
            // Skip reports the skip event for the page being left, then asks that page
            // onLeave(false); false there keeps the user on the page.
            binding()?.viewPager?.let { pager ->
                reportThirdStepEvent(pager.currentItem)
                val fragment = pagerAdapter.getFragment(pager.currentItem)
                if (fragment?.onLeave(false) == true) {
                    if (pager.currentItem + 1 < pagerAdapter.itemCount) {
                        val nextFragment = pagerAdapter.getFragment(pager.currentItem + 1)
                        // If the next page wants to be jumped but is also the last page, the pager
                        // lands on it anyway. For example, with 6 pages at index 4 and page 5
                        // jumping, 4 + 2 is not below 6, so the pager goes to 5.
                        if (nextFragment?.jump() == true) {
                            if (pager.currentItem + 2 < pagerAdapter.itemCount) {
                                pager.currentItem = pager.currentItem + 2
                            } else {
                                pager.currentItem = pager.currentItem + 1
                            }
                        } else {
                            pager.currentItem = pager.currentItem + 1
                        }
                        reportSecondStepEvent(pager.currentItem)
                    } else {
                        // Skipping from the last page ends the flow the same way the next button
                        // does.
                        presenter?.completeFirst(this)
                    }
                }
            }
        } else {
            super.onClick(v)
        }
    }

    /**
     * Back never reaches the default handling directly; goToPreviousPage decides between moving
     * back a page and finishing.
     */
    override fun onBackPressed() {
        goToPreviousPage()
    }

    override fun initData() {
        pagerAdapter = ProfilePagerAdapter(this, presenter)
    }

    /**
     * Builds every page fragment up front and keeps the same instances, so createFragment and
     * getFragment always return the objects held in the list rather than new ones.
     */
    class ProfilePagerAdapter(
        fragmentActivity: FragmentActivity,
        presenter: CompleteProfilePresenter?
    ) : FragmentStateAdapter(fragmentActivity) {
        /**
         * Page order here must match the indicator drawables added in initView, since both follow
         * the same presenter flags in the same order.
         */
        private val fragments: ArrayList<Fragment> = ArrayList()

        init {
            if (presenter?.nameAndBirthdayEmpty == true) {
                fragments.add(CompleteGate.getCompleteProfileNameFragment(presenter))
                fragments.add(CompleteGate.getCompleteProfileBirthdayFragment(presenter))
            }
            // The double-bang means the adapter requires a non-null presenter: a null one skips
            // the first check and then throws here.
            fragments.add(CompleteGate.getCompleteProfileUseFragment(presenter!!))
            fragments.add(CompleteGate.getCompleteProfileRelationshipFragment(presenter))
            if (presenter.showHeight) {
                fragments.add(CompleteGate.getCompleteProfileHeightFragment(presenter))
            }
            if (presenter.showRegion) {
                fragments.add(CompleteGate.getCompleteProfileHomeFragment(presenter))
            }
            if (presenter.showSchool) {
                fragments.add(CompleteGate.getCompleteProfileSchoolFragment(presenter))
            }

            if (presenter.showWork) {
                fragments.add(CompleteGate.getCompleteProfileWorkFragment(presenter))
            }

            fragments.add(CompleteGate.getCompleteProfileDailyFragment(presenter))
            fragments.add(CompleteGate.getCompleteProfileWishFragment(presenter))

            // Premium users get only the second picture page, and other users get both picture
            // pages. With every optional flag false this gives 5 pages for premium users and 6 for
            // others.
            if(isPremiumUser()){
                fragments.add(
                    CompleteGate.getCompleteProfilePicture2Fragment(presenter)
                )
            }else{
                fragments.add(
                    CompleteGate.getCompleteProfilePictureFragment(presenter)
                )

                fragments.add(
                    CompleteGate.getCompleteProfilePicture2Fragment(presenter)
                )
            }
        }

        /**
         * Reads the feature flag at construction time, separately from the activity's isPremium
         * field.
         */
        private fun isPremiumUser() : Boolean {
            return GalnoToApplication.getAppComponents().featureFlags
                ?.isFeature374Enabled() == true
        }
        /**
         * Returns null for an out-of-range index. Every page has to be an
         * AbsCompleteProfileFragment, or this cast fails.
         */
        fun getFragment(currentItem: Int): AbsCompleteProfileFragment<*>? {
            return fragments.getOrNull(currentItem) as AbsCompleteProfileFragment<*>?
        }

        override fun getItemCount(): Int {
            return fragments.size
        }

        /**
         * Returns the stored instance, so position has to be within 0 until itemCount or the list
         * access throws.
         */
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }

    /**
     * Page count and order are fixed by initData before this runs, and the indicator, title and
     * subtitle are all derived from them.
     */
    override fun initView() {
        initStatusBar()

        // Each optional drawable is added under the same flag as its page in ProfilePagerAdapter,
        // so indicator dot N stands for page N.
        val resources = ArrayList<Int>()

        if (presenter?.nameAndBirthdayEmpty == true) {
            resources.add(R.drawable.ic_onboarding_indicator_age)
            resources.add(R.drawable.ic_onboarding_indicator_city)
        }

        resources.add(R.drawable.ic_onboarding_indicator_bottom_hobbies)
        resources.add(R.drawable.ic_onboarding_indicator_daily)

        if (presenter?.showHeight == true) resources.add(R.drawable.ic_onboarding_indicator_tags)
        if (presenter?.showRegion == true) resources.add(R.drawable.ic_onboarding_indicator_occupation)
        if (presenter?.showSchool == true) resources.add(R.drawable.ic_onboarding_indicator_education)
        else AppLog.info(
            "user_complete",
            "education no show: " + RuntimeRegistry.getInstance().getAccount().user.education
        )


        if (presenter?.showWork == true) resources.add(R.drawable.ic_onboarding_indicator_interests)

        resources.add(R.drawable.ic_onboarding_indicator_wish)

        resources.add(R.drawable.ic_onboarding_indicator_bottom_photos)

        resources.add(R.drawable.ic_onboarding_indicator_top_photos)

        // Non-premium users have two picture pages, so the last photo drawable is added a second
        // time to keep the indicator count equal to the page count.
        if(!isPremium) resources.add(R.drawable.ic_onboarding_indicator_top_photos)

        binding()?.indicator?.setIndicatorDrawables(resources)

        binding()?.viewPager?.adapter = pagerAdapter
        // A limit equal to the page count keeps every page alive off screen, so state typed on
        // earlier pages survives moving back and forth.
        binding()?.viewPager?.offscreenPageLimit = pagerAdapter.itemCount
        // Swiping is disabled so the user cannot bypass onLeave and the skip rules.
        binding()?.viewPager?.isUserInputEnabled = false
        // The subtitle shows the total, such as "/8", next to the title, which onPageSelected sets
        // to the 1-based position, such as "3".
        binding()?.subtitleText?.text = "/" + pagerAdapter.itemCount

        // Gives the first page its listener directly, so it can reach the activity before any page
        // change calls onPageSelected.
        pagerAdapter.getFragment(0)?.onInputProfileActivityListener = this
    }

    /**
     * Counts the first page as entered; later entries are reported by the navigation methods after
     * they change the index.
     */
    override fun initState(bundle: Bundle?) {
        reportSecondStepEvent(0)
    }

    override fun initEvent() {
        setWrappedClickListeners(binding()?.nextText, binding()?.skipText)
        // Moves the next button above the soft keyboard. A height of 0 means no keyboard and uses
        // dimen_24 as the bottom margin; otherwise the margin is the keyboard height plus 16 dp,
        // so for 600 px it is 600 px plus 16 dp in pixels.
        setHeightListener(object : SoftInputActivityViewBinding.KeyboardHeightListener {
            override fun onKeyboardHeightChanged(maxHeight: Int) {
                val lp = binding()?.nextText?.layoutParams
                if (lp is ConstraintLayout.LayoutParams) {
                    lp.setMargins(
                        0,
                        0,
                        DensityUtils.toPixelInt(20),
                        if (maxHeight == 0) getDimension2(R.dimen.dimen_24).toInt() else maxHeight + DensityUtils.toPixelInt(16)
                    )
                }
                binding()?.nextText?.requestLayout()
            }
        })

        // Each page change rewires the new page to this activity and asks it to restate its button
        // text, skip visibility and next-enabled state, so the shared buttons always describe the
        // page on screen.
        binding()?.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding()?.titleText?.text = (position + 1).toString()

                // getFragment returns null past the end of the list, so every call here is
                // null-safe instead of throwing.
                pagerAdapter.getFragment(position)?.onInputProfileActivityListener = this@CompleteProfileActivity
                pagerAdapter.getFragment(position)?.setNextText()
                pagerAdapter.getFragment(position)?.setIgnoreVisibility()
                pagerAdapter.getFragment(position)?.setNextEnable()

                binding()?.indicator?.setPosition(position)

                // The keyboard is shown only when the page enables soft input and also supplies a
                // view, which is cast to EditText; in every other case it is hidden.
                val pair = pagerAdapter.getFragment(position)?.softInputEnable()
                if (pair?.first == true) {
                    if (pagerAdapter.getFragment(position)?.softInputEnable()?.second != null) {
                        KeyboardUtils.showSoftInput(
                            pagerAdapter.getFragment(position)!!.softInputEnable().second as EditText,
                            this@CompleteProfileActivity
                        )
                    } else {
                        hideSoftInput(binding()?.root)
                    }
                } else {
                    hideSoftInput(binding()?.root)
                }
            }
        })

        //titleBar
        binding()?.titleBar?.setLeftClickListener {
            goToPreviousPage()
        }

        //layout
        binding()?.layout?.let { bindRootLayout(it) }
        setHideOnTouchOutside(true)
    }

    /**
     * Back runs the page's onLeave() first, and false stops the move. A missing page does not
     * block going back, unlike goToNextPage, which needs a true result from a real page.
     */
    private fun goToPreviousPage() {
        val pager = binding()?.viewPager ?: return

        reportFirstStepEvent(pager.currentItem)

        val currentFragment = pagerAdapter.getFragment(pager.currentItem)
        if (currentFragment != null && !currentFragment.onLeave()) {
            return
        }

        if (pager.currentItem > 0) {
            val currentPosition = pager.currentItem
            val previousFragment = pagerAdapter.getFragment(pager.currentItem - 1)

            // A jumped previous page is skipped only when two steps back stays in range. From
            // index 3 with page 2 jumping the pager goes to 1; from index 1 with page 0 jumping it
            // still goes to 0, because 1 - 2 is below 0.
            if (previousFragment?.jump() == true && currentPosition - 2 >= 0) {
                // Skip the previous page and go to the second previous page (index - 2)
                pager.currentItem = currentPosition - 2
            } else {
                // Go to the previous page (index - 1)
                pager.currentItem = currentPosition - 1
            }

            reportSecondStepEvent(pager.currentItem)
        } else {
            finish()
        }
    }

    /**
     * Next reports the next-step event for the page being left, then needs onLeave(true) to return
     * true before moving. From the last page it calls completeFirst instead.
     */
    private fun goToNextPage() {
        val pager = binding()?.viewPager ?: return

        reportFourthStepEvent(pager.currentItem)

        val currentFragment = pagerAdapter.getFragment(pager.currentItem)
        if (currentFragment?.onLeave(true) == true) {
            if (pager.currentItem + 1 < pagerAdapter.itemCount) {
                val nextFragment = pagerAdapter.getFragment(pager.currentItem + 1)
                // When the page after next does not exist, the jump request is ignored and the
                // code below moves a single step.
                if (nextFragment?.jump() == true) {
                    // Skip one page ahead and go to the page after next (current+2)
                    if (pager.currentItem + 2 < pagerAdapter.itemCount) {
                        pager.currentItem = pager.currentItem + 2
                        reportSecondStepEvent(pager.currentItem)
                        return
                    }
                }
                pager.currentItem = pager.currentItem + 1
                reportSecondStepEvent(pager.currentItem)
            } else {
                presenter?.completeFirst(this)
            }
        }
    }

    /**
     * The four analytics helpers share one mapping from page position to event. A four-entry list
     * is shortened when showPhoto or showWork is false and then indexed by position; positions
     * past the end of the list report nothing.
     */
    private fun reportFirstStepEvent(lastPageTap: Int) {
        val events = mutableListOf(
            AnalyticsEvents.instance.afterCompletePhotoBack,
            AnalyticsEvents.instance.afterCompleteDailyBack,
            AnalyticsEvents.instance.afterCompleteWishBack,
            AnalyticsEvents.instance.afterCompleteOccupationBack
        )
        // For example, with showPhoto false and showWork true the list becomes daily, wish,
        // occupation, so position 0 reports the daily event and position 3 reports nothing.
        if (!presenter!!.showPhoto) {
            events.removeAt(0)
        }
        if (!presenter!!.showWork) {
            events.removeAt(events.lastIndex)
        }
        events.getOrNull(lastPageTap)?.let {
            StatisticsReporter.instance.trackPoint(it)
        }
    }

    /**
     * Records entry to a page; it is called with the index after a move, not the one before.
     */
    private fun reportSecondStepEvent(lastPageTap: Int) {
        val events = mutableListOf(
            AnalyticsEvents.instance.afterCompletePhotoEnterPage,
            AnalyticsEvents.instance.afterCompleteDailyEnterPage,
            AnalyticsEvents.instance.afterCompleteWishEnterPage,
            AnalyticsEvents.instance.afterCompleteOccupationEnterPage
        )
        if (!presenter!!.showPhoto) {
            events.removeAt(0)
        }
        if (!presenter!!.showWork) {
            events.removeAt(events.lastIndex)
        }
        events.getOrNull(lastPageTap)?.let {
            StatisticsReporter.instance.trackPoint(it)
        }
    }

    /**
     * Records a skip for the page being left, and only onClick's skip branch calls it.
     */
    private fun reportThirdStepEvent(lastPageTap: Int) {
        val events = mutableListOf(
            AnalyticsEvents.instance.afterCompletePhotoSkip,
            AnalyticsEvents.instance.afterCompleteDailySkip,
            AnalyticsEvents.instance.afterCompleteWishSkip,
            AnalyticsEvents.instance.afterCompleteOccupationSkip
        )
        if (!presenter!!.showPhoto) {
            events.removeAt(0)
        }
        if (!presenter!!.showWork) {
            events.removeAt(events.lastIndex)
        }
        events.getOrNull(lastPageTap)?.let {
            StatisticsReporter.instance.trackPoint(it)
        }
    }

    /**
     * Records a next-button tap for the page being left, before onLeave can refuse the move.
     */
    private fun reportFourthStepEvent(lastPageTap: Int) {
        val events = mutableListOf(
            AnalyticsEvents.instance.afterCompletePhotoNextStep,
            AnalyticsEvents.instance.afterCompleteDailyNextStep,
            AnalyticsEvents.instance.afterCompleteWishNextStep,
            AnalyticsEvents.instance.afterCompleteOccupationNextStep
        )
        if (!presenter!!.showPhoto) {
            events.removeAt(0)
        }
        if (!presenter!!.showWork) {
            events.removeAt(events.lastIndex)
        }
        events.getOrNull(lastPageTap)?.let {
            StatisticsReporter.instance.trackPoint(it)
        }
    }

    /**
     * Hides the keyboard on start when the current page does not enable soft input; it never opens
     * the keyboard here.
     */
    override fun onPreStart() {
        super.onPreStart()

        if (binding() == null) return
        val f = pagerAdapter.getFragment(binding()!!.viewPager.currentItem)
        if (f != null) {
            val pair = f.softInputEnable()
            if (pair != null) {
                if (!pair.first) {
                    hideSoftInput(binding()?.root)
                }
            }
        }
    }

    /**
     * Updates progress only on a dialog already attached to the fragment manager; before the
     * showProgress overload with a listener has run, the call does nothing.
     */
    override fun showProgress(progress: Int) {
        if (isFinishing) {
            return
        }

        if (progressDialog != null && progressDialog!!.isAdded) progressDialog!!.setProgress(progress)
    }

    /**
     * Uses state-loss dismissal so it does not throw after the activity state has been saved.
     */
    override fun dismissProgress() {
        if (isFinishing) {
            return
        }

        if (progressDialog == null) return
        progressDialog!!.dismissAllowingStateLoss()
    }

    private var progressDialog: ProgressDialog? = null

    /**
     * Reuses a dialog found under the "progressDialog" tag, which can still be attached after the
     * activity is recreated, so a second copy is not added.
     */
    override fun showProgress(onProgressDialogListener: ProgressDialog.OnProgressDialogListener) {
        if (isFinishing) {
            return
        }

        if (progressDialog == null) {
            val tempFragment = supportFragmentManager.findFragmentByTag("progressDialog")
            progressDialog = if (tempFragment is ProgressDialog) tempFragment else ProgressDialog()
        }

        // A dialog that is not attached but whose window is still showing is left as it is, so no
        // second show is started; an attached dialog only has its progress reset to 0.
        if (!progressDialog!!.isAdded) {
            if (progressDialog!!.dialog != null && progressDialog!!.dialog!!.isShowing) {
                return
            }
            progressDialog!!.setCancelable(true)
            progressDialog!!.onProgressDialogListener = onProgressDialogListener
            progressDialog!!.showAllowingStateLoss(supportFragmentManager, "progressDialog")
            progressDialog!!.setProgress(0)
        } else {
            progressDialog!!.setProgress(0)
        }
    }

    override fun onIgnoreVisibility(visibility: Boolean) {
        binding()?.skipText?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /**
     * Enable calls from any page other than the current one are ignored, while a null fragment
     * always applies. A disabled button is shown at 0.4 alpha.
     */
    override fun onNextEnable(enable: Boolean, fragment: Fragment?) {
        val current = pagerAdapter.getFragment(binding()?.viewPager?.currentItem ?: 0)
        if (fragment != null && fragment != current) return
        binding()?.nextText?.isEnabled = enable
        binding()?.nextText?.alpha = if (enable) 1f else 0.4f
    }

    /**
     * The first call inflates the stub and sets the guide up in onGuideInflated. Later calls reuse
     * that binding, return the guide pager to page 0, pass the new type to the help adapter and
     * show the overlay.
     */
    override fun showHelp(type: Int) {
        val guide = binding
        if (guide == null) {
            binding()?.stub?.setOnInflateListener { stub, view -> onGuideInflated(type, stub, view) }
            binding()?.stub?.inflate()
        } else {
            guide.guidePager.setCurrentItem(0, false)
            presenter?.completeShowHelpAdapter?.type = type
            binding?.guideLayout.visible()
        }
    }

    /**
     * Sets up the guide after inflation: the close button hides the overlay, the pager shows the
     * presenter's help adapter, and three dots follow the selected page.
     */
    private fun onGuideInflated(type: Int, stub: ViewStub?, view: View?) {
        if (view == null) {
            return
        }
        // Assigning binding here is what marks the guide as inflated for later showHelp calls.
        binding = PagerSimpleBinding.bind(view)
        binding?.guideLayout?.setOnClickListener(this)
        binding?.closeButton?.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(view: View) {
                binding?.guideLayout.gone()
            }
        })
        // Requires a non-null presenter at this point, because its help adapter becomes the guide
        // pager's adapter.
        binding?.guidePager?.adapter = presenter!!.completeShowHelpAdapter
        presenter?.completeShowHelpAdapter?.type = type
        binding?.guidePager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Highlight the dot of the selected guide page
                binding?.firstDot?.setBackgroundResource(
                    if (position == 0) R.drawable.bg_guide_dot_selected else R.drawable.bg_guide_dot_normal
                )
                binding?.secondDot?.setBackgroundResource(
                    if (position == 1) R.drawable.bg_guide_dot_selected else R.drawable.bg_guide_dot_normal
                )
                binding?.thirdDot?.setBackgroundResource(
                    if (position == 2) R.drawable.bg_guide_dot_selected else R.drawable.bg_guide_dot_normal
                )
            }
        })
    }

    /**
     * Called once completion succeeds. It sets a run-cache flag and reports analytics when the
     * presenter has a source or the route came from the empty recommend screen, then picks the
     * exit.
     */
    override fun editSuccess() {
        GalnoToApplication.getAppRunCache().editFillOrCompleteInfo = true

        if (!presenter?.pointFrom.isNullOrEmpty()) {
            StatisticsReporter.instance.trackWithSource(
                AnalyticsEvents.instance.completeProfileFinish,
                presenter?.pointFrom
            );
        }

        if (presenter?.model?.routeFrom == "RecommendEmptyFragment") {
            StatisticsReporter.instance.trackPoint(AnalyticsEvents.instance.recommendEmptyComplete);
        }
        
        // With verification needed and newRecommend set, a faceState of -1 shows the certification
        // window and any other value goes to finishFlow. Without newRecommend, the notification
        // prompt opens only while app notifications are off, and the activity finishes either way.
        if (presenter?.getNeedVerifyAfterComplete() == true) {
            if (presenter!!.newRecommend) {
                if (RuntimeRegistry.getInstance().getAccount().user.faceState == -1) {
                    showFaceCertifyWindow()
                } else {
                    finishFlow()
                }
            } else {
                // If notifications are not enabled, show the notification prompt activity
                if (!NotificationManagerCompat.from(GalnoToApplication.getInstance()).areNotificationsEnabled()) {
                    startActivity(Intent(this, CompleteNotificationActivity::class.java))
                }
                finish()
            }
        } else {
            finish()
        }
    }

    override fun createPresenter(): CompleteProfilePresenter {
        return CompleteProfilePresenter(this, this)
    }

    override fun createBinding(): OnboardingBinding {
        return OnboardingBinding.inflate(LayoutInflater.from(this))
    }

    override fun onNextText(text: String) {
        binding()?.nextText?.text = text
    }

    /**
     * Lets a page move the flow forward without onLeave or the next-step report; it uses the same
     * jump rule as the next button and calls completeFirst from the last page.
     */
    override fun gotoNext() {
        if ((binding()?.viewPager?.currentItem ?: 0) + 1 < pagerAdapter.itemCount) {
            if (binding() != null) {
                val nextFragment = pagerAdapter.getFragment(binding()!!.viewPager.currentItem + 1)
                if (nextFragment?.jump() == true &&
                    binding()!!.viewPager.currentItem + 2 < pagerAdapter.itemCount
                ) {
                    binding()!!.viewPager.currentItem = binding()!!.viewPager.currentItem + 2
                } else {
                    binding()!!.viewPager.currentItem = binding()!!.viewPager.currentItem + 1
                }
            }
            reportSecondStepEvent(binding()?.viewPager?.currentItem ?: 0)
        } else {
            presenter?.completeFirst(this);
        }
    }

    /**
     * The verify introduction opens only when the presenter still needs verification after
     * completion; the activity finishes either way.
     */
    private fun finishFlow() {
        if (presenter?.getNeedVerifyAfterComplete() == true) {
            CompleteGate.jumpVerifyIntroduction(this)
        }
        finish()
    }

    /**
     * Shows a confirm-or-close window whose callbacks set isGiveUp, and then decides from that
     * value whether to finish the flow or launch certification through resultLauncher.
     */
    private fun showFaceCertifyWindow() {
        var isGiveUp = false // 如果用户是放弃认证，那么点击继续后就finish, 否则开启人脸认证
        StatisticsReporter.instance.trackPointWithParam(
            AnalyticsEvents.instance.femaleDatepreferShow,
            "source",
            "新用户注册流程实验组1-补填资料流程触发"
        )
        // The first callback clears the give-up flag and records a click event, while the second
        // sets it; both dismiss the window.
        val view = UserImportantWindowProvider.instance.createConfirmCloseView(
            this,
            {
                isGiveUp = false
                dismissImportantWindow()
                StatisticsReporter.instance.trackPointWithParam(
                    AnalyticsEvents.instance.femaleDatepreferClick,
                    "source",
                    "新用户注册流程实验组1-补填资料流程触发"
                )
            },
            {
                isGiveUp = true
                dismissImportantWindow()
            }
        )
        // onConfirm also sets the give-up flag, so after a confirm the flow is finished and
        // certification is not started.
        showImportantWindow(view, object : MvpView.DialogActionCallback {
            override fun onConfirm() {
                // Confirming the window counts as giving up.
                isGiveUp = true
            }

            // Reads the flag left by the callbacks that ran before. Giving up finishes the flow
            // here, while otherwise certification starts with a capture action and its result
            // comes back to handleCertifyResult.
            override fun onCancel() {
                if (isGiveUp) {
                    finishFlow()
                } else {
                    resultLauncher.launch(
                        RealPersonCertifyActivity.createIntent(
                            this@CompleteProfileActivity,
                            "完善或补填资料",
                            RealPersonCertifyAction.StartCapture
                        )
                    )
                }
            }
        })
    }
}
