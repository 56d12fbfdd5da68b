/*
 * Walks a new user through a fixed sequence of profile pages in a ViewPager2 that only moves under
 * code control, with a step indicator that follows the current page. Each page calls the public
 * update methods, which write the value into signUpInfo and also save a draft that initData reads
 * back on the next launch. The next button hands the click to the current page's loadData, while
 * skip and the page's own calls reach goNext, which tracks the page, moves forward and resets the
 * buttons. After the last page, the collected info is sent to the welcome screen and this activity
 * finishes. A feature flag picks the short flow, which has one page fewer and one indicator icon
 * fewer.
 */
package com.zendator.galnoto.user.signupinfo.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.account.UploadPushTokenRequest
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.binding.StepPagerBinding
import app.gesture.fling.DebouncedClickListener
import app.signup.fragment.BirthdayFragment
import app.signup.fragment.EducationFragment
import app.signup.fragment.GenderFragment
import app.signup.fragment.HeightFragment
import app.signup.fragment.HometownPicker
import app.signup.fragment.SignUpGenderFragment
import app.signup.fragment.SignUpLocationFragment
import app.signup.fragment.SignUpNameFragment
import app.signup.fragment.SignUpPhotoFragment
import app.signup.fragment.SignUpPhotoFragment2
import app.signup.fragment.SignUpPhotoFragment3
import app.signup.fragment.WorkInfoFragment
import app.util2.DensityUtils
import app.view3.setVisible
import app.view3.smoothScrollToPage
import chat.storage.GsonCacheStore
import com.zendator.core.runtime.AppSessionState
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.SoftInputActivityViewBinding
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.signupinfo.bean.SignUpCompleteInfo
import com.zendator.galnoto.user.signupinfo.bean.SignUpCompleteInfoCache
import com.zendator.galnoto.user.signupinfo.bean.SignUpIncomingParams
import com.zendator.galnoto.user.widget.DeviceReporter
import app.log.AppLog
import signup.info.SignUpStepFragment

class SignUpCompleteInfoActivity : SoftInputActivityViewBinding<BaseMvpPresenter<*, *>, StepPagerBinding>() {

    /**
     * Latest soft-keyboard height from the listener set up in initEvent; adjustForKeyboard acts
     * only while this is above zero.
     */
    private var keyboardHeight2 = 0
    /**
     * Window y coordinate that the next button must stay below, set by pages through
     * setAnchorBottom; goNext clears it to 0 so a new page starts without a shift.
     */
    private var anchorBottom = 0
    var incomingParams: SignUpIncomingParams? = null
        private set
    private var cache: SignUpCompleteInfoCache? = null

    val signUpInfo = SignUpCompleteInfo()
    private val sessionWidget: DeviceReporter by lazy { createSessionWidget() }
    /**
     * A missing featureFlags object counts as disabled, which selects the full flow.
     */
    private val isShortFlow = GalnoToApplication.getAppComponents().featureFlags?.isFeature374Enabled() == true
    /**
     * Built once and reused by the adapter, the click handlers and goNext, so every index refers
     * to the same instance.
     */
    private val pages: List<SignUpStepFragment<*>?> by lazy { createPages() }
    private val indicatorDrawables: List<Int> by lazy { createIndicatorIcons() }

    // Lifts the content so the next button stays above the anchor line.
    private fun adjustForKeyboard() {
        // With no keyboard or no anchor the shift is removed.
        if (keyboardHeight2 > 0 && anchorBottom > 0) {
            val location = IntArray(2)
            binding?.actionText?.getLocationInWindow(location)
            // The button's top must sit at least the converted 14 below the anchor. Example:
            // anchor 800, margin 42 px, button top 780 gives a shift of -(842 - 780) = -62.
            if (location[1] < anchorBottom + DensityUtils.toPixelInt(14)) {
                binding?.contentLayout?.setTranslationY(-(anchorBottom + DensityUtils.toPixelInt(14) - location[1]).toFloat())
            } else {
                binding?.contentLayout?.setTranslationY(0f)
            }
        } else {
            binding?.contentLayout?.setTranslationY(0f)
        }
    }

    /**
     * Supplies the last page of both flows, the location step.
     */
    private fun createPageFactory(): SignUpStepFragment<*> {
        return SignUpLocationFragment()
    }

    /**
     * The tag comes from the presenter's HTTP tag, or from the class name plus this instance's
     * hash code when there is no presenter.
     */
    private fun createSessionWidget(): DeviceReporter {
        return DeviceReporter(
            presenter?.getHttpTag() ?: (SignUpCompleteInfoActivity::class.java.getName() + "_" + this.hashCode()),
        )
    }

    fun setNextEnabled(enabled: Boolean) {
        binding?.actionText?.setEnabled(enabled)
        // A disabled button is dimmed to 40% opacity as well as made unclickable.
        binding?.actionText?.setAlpha(if (enabled) 1.0f else 0.4f)
    }

    /**
     * Full flow has 11 pages (indices 0–10), with the three-photo page followed by the extra photo
     * page. Short flow has 10 pages (0–9), because listOfNotNull drops the null extra page, so the
     * location page moves from index 10 to 9.
     */
    private fun createPages(): List<SignUpStepFragment<*>?> {
        val photoFragment = if (isShortFlow) SignUpPhotoFragment() else SignUpPhotoFragment3()
        val duoPhotoFragment = if (isShortFlow) null else SignUpPhotoFragment2()
        return listOfNotNull(
            GenderFragment(),
            SignUpGenderFragment(),
            SignUpNameFragment(),
            BirthdayFragment(),
            HeightFragment(),
            HometownPicker(),
            EducationFragment(),
            WorkInfoFragment(),
            photoFragment,
            duoPhotoFragment,
            createPageFactory(),
        ).mapIndexed { index, page -> restoredOr(index, page) }
    }

    // After recreation the pager restores its own fragments; reuse them so handlers act on attached pages.
    private fun restoredOr(position: Int, fresh: SignUpStepFragment<*>): SignUpStepFragment<*> {
        // "f" plus the position matches the tags FragmentStateAdapter gives its fragments when
        // item ids equal positions.
        return supportFragmentManager.findFragmentByTag("f$position") as? SignUpStepFragment<*> ?: fresh
    }

    /**
     * Returns one icon per page, 11 for the full flow and 10 for the short flow, so indicator
     * positions line up with pager indices.
     */
    private fun createIndicatorIcons(): MutableList<Int> {
        val icons = mutableListOf<Int>(
            R.drawable.step_heart1,
            R.drawable.step_heart2,
            R.drawable.step_heart3,
            R.drawable.step_heart4,
            R.drawable.step_heart5,
            R.drawable.step_heart6,
            R.drawable.step_heart7,
            R.drawable.step_heart8,
            R.drawable.step_heart9,
        )
        // The extra photo page of the full flow reuses the ninth icon.
        if (!isShortFlow) {
            icons.add(R.drawable.step_heart9)
        }
        icons.add(R.drawable.step_heart10)
        return icons
    }

    private fun onPageResult (result: ActivityResult)  {
        val data = result.data
        // Only a result intent carrying "key_data" set to true acts; a cancelled or empty result
        // is ignored.
        if (data != null && data.getBooleanExtra("key_data", false)) {
            val fragment = pages.getOrNull(binding!!.viewPager.getCurrentItem())
            // What happens depends on which page is showing: the extra photo page picks a photo,
            // the short-flow photo page stops detection, and other pages do nothing.
            if (fragment is SignUpPhotoFragment2) {
                fragment.selectPhoto()
            } else if (fragment is SignUpPhotoFragment) {
                fragment.stopDetection()
            }
        }
    }

    private fun onNextClick(view: View?) {
        if (binding == null) {
            return
        }
        val currentFragment = pages.getOrNull(binding!!.viewPager.getCurrentItem())
        // Next does not advance by itself; the current page decides what to do in loadData.
        currentFragment?.loadData()
    }

    private fun onSkipClick(view: View?) {
        if (binding == null) {
            return
        }
        trackSkip(binding!!.viewPager.getCurrentItem())
        val currentFragment = pages.getOrNull(binding!!.viewPager.getCurrentItem())
        // Skip advances only for pages that do not require loading; for the others the click is
        // tracked and nothing else happens.
        if (currentFragment == null || !currentFragment.isLoadRequired) {
            goNext()
        }
    }

    /**
     * fragmentIndex is the number of extra pages to jump over. From index 3 with fragmentIndex 1,
     * the pager goes straight to 5 without animation; with 0 it scrolls smoothly to 4 over 200 ms.
     */
    @JvmOverloads
    fun goNext(enableNext: Boolean = false, fragmentIndex: Int = 0) {
        if (binding == null) {
            return
        }
        // The page being left is tracked and told it is hidden before the pager moves.
        trackPageView(binding!!.viewPager.getCurrentItem())
        val currentFragment = pages.getOrNull(binding!!.viewPager.getCurrentItem())
        currentFragment?.onFragmentHidden()

        val currentIndex = binding!!.viewPager.getCurrentItem()
        // On the last page there is no next index, so the flow ends instead.
        if (currentIndex == pages.size - 1) {
            goToWelcome()
        } else {
            var nextIndex = binding!!.viewPager.getCurrentItem() + 1 + fragmentIndex
            if (fragmentIndex > 0) {
                binding!!.viewPager.setCurrentItem(nextIndex, false)
            } else {
                binding!!.viewPager.smoothScrollToPage(nextIndex, 200L)
            }

            // Full flow: indices 0–6 get state 2, index 7 gets 2 while height, region or education
            // is missing and 1 otherwise, index 8 gets 1, and later indices get 0. Short flow:
            // indices 0–6 get 1, index 7 gets 0 once all three are set, and later indices get 0.
            var indicatorState = 1
            if (!isShortFlow) {
                when (nextIndex) {
                    0, 1, 2, 3, 4, 5, 6 -> indicatorState = 2
                    7 -> {
                        val info = signUpInfo
                        if (info.height == null || info.region == null || info.education == null) {
                            indicatorState = 2
                        }
                    }
                    8 -> {}
                    else -> indicatorState = 0
                }
            } else {
                when (nextIndex) {
                    0, 1, 2, 3, 4, 5, 6 -> {}
                    7 -> {
                        val info = signUpInfo
                        if (info.height != null && info.region != null && info.education != null) {
                            indicatorState = 0
                        }
                    }
                    else -> indicatorState = 0
                }
            }
            binding!!.stepIndicator.setPosition(nextIndex, indicatorState)
            // Each new page starts with next set as the caller asked (disabled by default) and
            // skip hidden; the page turns them on when it is ready.
            setNextEnabled(enableNext)
            setSkipVisible(false)
        }
        this.anchorBottom = 0
    }

    @JvmOverloads
    fun setNextEnabledForFragment(enabled: Boolean, fragment: Fragment? = null) {
        // Falls back to index 0 when there is no binding.
        val currentFragment = pages.getOrNull(binding?.viewPager?.getCurrentItem() ?: 0)
        // Calls from a page that is not the current one are ignored, so an off-screen page cannot
        // change the button; a null fragment always applies.
        if (fragment != null && fragment != currentFragment) {
            return
        }
        setNextEnabled(enabled)
    }

    fun setNextVisible(visible: Boolean) {
        binding?.actionText.setVisible(visible)
    }

    @JvmOverloads
    fun setSkipVisible(visible: Boolean, fragment: Fragment? = null) {
        val currentFragment = pages.getOrNull(binding?.viewPager?.getCurrentItem() ?: 0)
        if (fragment != null && fragment != currentFragment) {
            return
        }
        // titleText is the skip control; its click goes to onSkipClick.
        binding?.titleText.setVisible(visible)
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initData() {
        // Login id and token are taken only from the launching intent; if the params are missing,
        // both stay null.
        incomingParams = intent.getSerializableExtra("signup_incoming_params") as? SignUpIncomingParams
        signUpInfo.loginId = incomingParams?.loginId
        signUpInfo.loginToken = incomingParams?.loginToken

        val session = AppSessionState
        val ixlaVoInviteUid = session.avatarUrl
        // The session value is moved into signUpInfo and then cleared, so only this launch uses
        // it.
        if (!ixlaVoInviteUid.isNullOrBlank()) {
            signUpInfo.ixlaVoInviteUid = session.avatarUrl
            session.avatarUrl = null
        }
        // The draft is kept in the sign-up info directory under "cache". Only profile fields are
        // restored, and login id and token always come from the intent.
        cache = GsonCacheStore.readWrapped(
            GalnoToApplication.getInstance().mediaManager.signupCompleteInfoDir + "cache",
            SignUpCompleteInfoCache::class.java,
        )
        if (cache != null) {
            signUpInfo.gender = cache!!.gender
            signUpInfo.preferGender = cache!!.preferGender
            signUpInfo.name = cache!!.name
            signUpInfo.birthday = cache!!.birthday
            signUpInfo.height = cache!!.height
            signUpInfo.region = cache!!.region
            signUpInfo.education = cache!!.education
            signUpInfo.employer = cache!!.employer
            signUpInfo.occupation = cache!!.occupation
            // Logs a stack trace carrying the restored education under the same tag that
            // updateEducation uses.
            val trace = Log.getStackTraceString(Throwable("education: " + cache!!.education))
            AppLog.info("sign_edit_education", trace)
        } else {
            // With no draft an empty one is created, so the update methods always have an object
            // to fill and save.
            cache = SignUpCompleteInfoCache()
        }
    }

    override fun initEvent() {
        // Results sent to the "tip" launcher end up in onPageResult.
        registerResultLauncher("tip") { result: ActivityResult -> onPageResult(result) }
        // Both buttons use DebouncedClickListener, so rapid repeated taps are filtered.
        binding?.actionText?.setOnClickListener(
            DebouncedClickListener { view: View? ->
                this.onNextClick(view)
            },
        )
        binding?.titleText?.setOnClickListener(
            DebouncedClickListener { view: View? ->
                this.onSkipClick(view)
            },
        )
        binding?.contentLayout?.let { this.bindRootLayout(it) }
        setHeightListener(object : SoftInputActivityViewBinding.KeyboardHeightListener {
            override fun onKeyboardHeightChanged(height: Int) {
                // The height is stored before adjusting, because adjustForKeyboard reads the
                // field.
                this@SignUpCompleteInfoActivity.keyboardHeight2 = height
                this@SignUpCompleteInfoActivity.adjustForKeyboard()
            }
        })
    }

    /**
     * Each update method follows this pattern: set the live field, copy it into the draft, then
     * save the whole draft asynchronously to the path initData reads.
     */
    fun updateBirthday(birthday: String) {
        signUpInfo.birthday = birthday
        cache?.birthday = birthday
        GsonCacheStore.writeVersionedAsync(GalnoToApplication.getInstance().mediaManager.signupCompleteInfoDir + "cache", cache)
    }

    fun updateEducation(education: String?) {
        // Logs the call stack with the new value before storing it.
        val trace = Log.getStackTraceString(Throwable("education: $education"))
        AppLog.info("sign_edit_education", trace)
        signUpInfo.education = education
        cache?.education = education
        GsonCacheStore.writeVersionedAsync(GalnoToApplication.getInstance().mediaManager.signupCompleteInfoDir + "cache", cache)
    }

    fun updateEmployer(employer: String) {
        signUpInfo.employer = employer
        cache?.employer = employer
        GsonCacheStore.writeVersionedAsync(GalnoToApplication.getInstance().mediaManager.signupCompleteInfoDir + "cache", cache)
    }

    fun updateGender(gender: Int) {
        signUpInfo.gender = gender
        cache?.gender = gender
        GsonCacheStore.writeVersionedAsync(GalnoToApplication.getInstance().mediaManager.signupCompleteInfoDir + "cache", cache)
    }

    fun updateHeight(height: Int?) {
        signUpInfo.height = height
        cache?.height = height
        GsonCacheStore.writeVersionedAsync(GalnoToApplication.getInstance().mediaManager.signupCompleteInfoDir + "cache", cache)
    }

    fun updateName(name: String) {
        signUpInfo.name = name
        cache?.name = name
        GsonCacheStore.writeVersionedAsync(GalnoToApplication.getInstance().mediaManager.signupCompleteInfoDir + "cache", cache)
    }

    fun updateOccupation(occupation: String) {
        signUpInfo.occupation = occupation
        cache?.occupation = occupation
        GsonCacheStore.writeVersionedAsync(GalnoToApplication.getInstance().mediaManager.signupCompleteInfoDir + "cache", cache)
    }

    fun updatePreferGender(preferGender: Int) {
        signUpInfo.preferGender = preferGender
        cache?.preferGender = preferGender
        GsonCacheStore.writeVersionedAsync(GalnoToApplication.getInstance().mediaManager.signupCompleteInfoDir + "cache", cache)
    }

    fun updateRegion(region: List<String>?) {
        // A null region is stored as is, which counts as missing when goNext picks the indicator
        // state for index 7.
        signUpInfo.region = region
        cache?.region = region
        GsonCacheStore.writeVersionedAsync(GalnoToApplication.getInstance().mediaManager.signupCompleteInfoDir + "cache", cache)
    }

    override fun initView() {
        initStatusBar()
        // Swiping is turned off, so pages change only through goNext.
        binding?.viewPager?.setUserInputEnabled(false)
        binding?.viewPager?.setAdapter(object : FragmentStateAdapter(this) {
            public override fun createFragment(position: Int): Fragment {
                // Returns the instance already in pages instead of a new one, so the handlers and
                // the adapter share the same fragment.
                return pages.get(position) as Fragment
            }

            public override fun getItemCount(): Int {
                return pages.size
            }
        })
        binding?.stepIndicator?.setIndicatorDrawables(indicatorDrawables)
        // The starting state matches what goNext gives index 0: 1 for the short flow and 2 for the
        // full flow.
        binding!!.stepIndicator.setPosition(0, if (isShortFlow) 1 else 2)
        setNextEnabled(false)
    }

    override fun createBinding(): StepPagerBinding {
        return StepPagerBinding.inflate(getLayoutInflater())
    }

    /**
     * Applies the new anchor at once, so a shift is set even if the keyboard is already open.
     */
    fun setAnchorBottom(anchorBottom: Int) {
        this.anchorBottom = anchorBottom
        adjustForKeyboard()
    }

    /**
     * Left empty, so the back key does nothing during this flow.
     */
    override fun onBackPressed() {
    }

    private fun goToWelcome() {
        val intent = Intent(this, SignUpCompletedWelcomeActivity::class.java)
        // The complete info, including login id and token, goes to the welcome screen under
        // "signup_complete_params".
        intent.putExtra("signup_complete_params", signUpInfo)
        startActivity(intent)
        // Finishing removes this screen from the back stack, so back on the welcome screen cannot
        // return here.
        finish()
    }

    override fun initState(savedInstanceState: Bundle?) {
        // The push token is uploaded only when notifications are enabled and the token, login id,
        // login token and push type name are all non-empty.
        val areNotificationsEnabled = NotificationManagerCompat.from(GalnoToApplication.getInstance()).areNotificationsEnabled()
        if (areNotificationsEnabled) {
            AppLog.debug("sim_third_push", "notification enable")
            val pushToken = GalnoToApplication.getAppComponents().getNim().pushToken
            if (pushToken != null && !pushToken.isEmpty()) {
                val loginId = signUpInfo.loginId
                if (loginId != null && !loginId.isEmpty()) {
                    val loginToken = signUpInfo.loginToken
                    if (loginToken != null && !loginToken.isEmpty()) {
                        val pushPlatform = GalnoToApplication.getAppComponents().getNim().pushTypeName
                        if (pushPlatform != null && !pushPlatform.isEmpty()) {
                            // Both callbacks are empty, so the upload result is ignored.
                            UploadPushTokenRequest(pageTag, loginId, loginToken, pushPlatform, pushToken).execute(
                                object : HttpCallback<String> {
                                    override fun onFailure(code: Int, msg: String) {
                                    }

                                    override fun onSuccess(data: String) {
                                    }
                                },
                            )
                        }
                    }
                }
            }
        }
        // Runs only on first creation, not after recreation, so the device report is not repeated
        // on rotation.
        if (savedInstanceState == null) {
            val userSession = GalnoToApplication.getUserSession()
            // Also requires a user session whose bannerShown is false; the level is set before the
            // report is sent.
            if (userSession != null && !userSession.bannerShown) {
                sessionWidget.level = 3
                sessionWidget.reportDeviceInfo(this)
            }
        }
    }

    private fun trackPageView(index: Int) {
        // The location page is the last index: 9 in the short flow and 10 in the full flow.
        val locationPageIndex = if (isShortFlow) 9 else 10
        // Logs the page being left: indices 0–6 and the location page each record a view point,
        // index 7 records a next click, and the photo pages in between record nothing.
        if (index == 0) {
            StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.instance.completeInfoGender)
        } else if (index == 1) {
            StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.instance.completeInfoGenderPreference)
        } else if (index == 2) {
            StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.instance.completeInfoName)
        } else if (index == 3) {
            StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.instance.completeInfoBirthday)
        } else if (index == 4) {
            StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.instance.completeInfoHeight)
        } else if (index == 5) {
            StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.instance.completeInfoHometown)
        } else if (index == 6) {
            StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.instance.completeInfoSchool)
        } else if (index == 7) {
            StatisticsReporter.getInstance()
                .trackClick(AnalyticsEvents.instance.completeInfoOccupationClick, "点击下一步")
        } else if (index == locationPageIndex) {
            StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.instance.completeInfoLocation)
        } else if (index == locationPageIndex + 1) {
            StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.instance.completeInfoFinish)
        }
    }

    private fun trackSkip(index: Int) {
        // Only the work page (index 7) records a skip; it uses the same event as its next click
        // with a different label.
        if (index == 7) {
            StatisticsReporter.getInstance()
                .trackClick(AnalyticsEvents.instance.completeInfoOccupationClick, "点击跳过")
        }
    }
}
