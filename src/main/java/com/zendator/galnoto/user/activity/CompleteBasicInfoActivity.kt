/*
 * Runs a multi-step profile-completion wizard in a pager. It builds the ordered list of step
 * fragment class names from the cached profile, its settings and the location state, then hands
 * that list to CompletePagerAdapter; a step is left only after it validates and saves. Steps that
 * are AbsCompleteProfileFragment share one CompleteProfilePresenter, and its values are copied
 * into the basic presenter's model after each save, while loadProfileData prefills that model from
 * the cached profile. Error text slides in from above, and handler message 0 slides it out one
 * second after the slide-in ends. Exiting with a completed model logs an AppsFlyer event and shows
 * a dialog whose check button opens the main tabs.
 */
package com.zendator.galnoto.user.activity

import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.animation.doOnStart
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.appsflyer.AppsFlyerLib
import com.zendator.library.Utils.anim.AnimatorUtils
import com.zendator.library.tools.ViewUtils
import com.zendator.library.handler.UiHandler
import com.zendator.library.permission.PermissionManager
import com.zendator.library.views.dialog.ProgressDialog
import com.zendator.library.views.pager.NoScrollViewPager
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.tools.DateUtils
import com.zendator.galnoto.user.adapter.CompletePagerAdapter
import com.zendator.galnoto.user.beans.UploadPromptFileBean
import com.zendator.galnoto.user.complete.fragment.AbsCompleteProfileFragment
import com.zendator.galnoto.user.complete.fragment.CompleteProfileBirthdayFragment
import com.zendator.galnoto.user.complete.fragment.CompleteProfileHeightFragment
import com.zendator.galnoto.user.complete.fragment.CompleteProfileHomeFragment
import com.zendator.galnoto.user.complete.fragment.CompleteProfileNameFragment
import com.zendator.galnoto.user.complete.fragment.CompleteProfileSchoolFragment
import com.zendator.galnoto.user.complete.fragment.CompleteProfileWorkFragment
import com.zendator.galnoto.user.complete.listener.OnInputProfileActivityListener
import com.zendator.galnoto.user.complete.presenter.CompleteProfilePresenter
import com.zendator.galnoto.user.fragment.CompleteIcebreakFragment
import com.zendator.galnoto.user.fragment.CompleteLocationFragment
import com.zendator.galnoto.user.fragment.CompletePhotoFragment
import com.zendator.galnoto.user.fragment.CompleteRoutineFragment
import com.zendator.galnoto.user.fragment.CompleteStepFragment
import com.zendator.galnoto.user.fragment.CompleteWishFragment
import com.zendator.galnoto.user.presenter.CompleteBasicPresenter as CompleteBasicInfoPresenter
import com.zendator.galnoto.user.view.CompleteBasicInfoView
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import com.zendator.galnoto.views.DialogHelper
import com.zendator.galnoto.views.PagerProgressBar
import java.text.ParseException
import location.AiInputPanelHost

/**
 * Acts as the view of CompleteBasicInfoPresenter and as the listener that built profile steps call
 * to move pages and to change the next button's state and text.
 */
class CompleteBasicInfoActivity : BaseActivityWrapper<BaseMvpPresenter<*, *>>(), CompleteBasicInfoView,
    OnInputProfileActivityListener {

    companion object

    /**
     * Assigned only in setupPages; onClick, onPauseHook, onBackPressed and onNextEnable read it,
     * so they throw UninitializedPropertyAccessException if called before setupPages.
     */
    private lateinit var pagerAdapter: CompletePagerAdapter
    /**
     * Shared by the show and hide error paths, which both cancel and schedule message 0 on it.
     */
    private val handler = ActivityHandler(this)

    // The built profile steps keep what they collect in a CompleteProfilePresenter of their own
    private val stepsPresenter by lazy { CompleteProfilePresenter(this, this) }

    /**
     * Cast of the base presenter; createPresenter supplies this type, so the cast only yields null
     * while no presenter exists.
     */
    override val basicPresenter: CompleteBasicInfoPresenter?
        get() = presenter as CompleteBasicInfoPresenter?

    override fun getLayoutId(): Int {
        return R.layout.activity_complete_basic
    }

    override fun createPresenter(): BaseMvpPresenter<*, *> {
        return CompleteBasicInfoPresenter(this, this)
    }

    override fun hideLoading() {

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setupPages() {
        initViews()
        findViewById<TextView>(R.id.tvNext).setOnTouchListener(ClickFeedbackTouchListener())
        // List order is page order: eight steps always come first, Icebreak and Location are
        // optional, and Photo is always last, so the pager holds 9 to 11 pages.
        val fragmentClasses = ArrayList<String>()
        fragmentClasses.add(CompleteProfileNameFragment::class.java.name)
        fragmentClasses.add(CompleteProfileBirthdayFragment::class.java.name)

        fragmentClasses.add(CompleteProfileHeightFragment::class.java.name)

        fragmentClasses.add(CompleteProfileHomeFragment::class.java.name)
        fragmentClasses.add(CompleteProfileSchoolFragment::class.java.name)
        fragmentClasses.add(CompleteProfileWorkFragment::class.java.name)
        fragmentClasses.add(CompleteRoutineFragment::class.java.name)
        fragmentClasses.add(CompleteWishFragment::class.java.name)
        if (GalnoToApplication.getMyProfile().isShe) {
            fragmentClasses.add(CompleteIcebreakFragment::class.java.name)
        }
        // The location step is considered only when residence is null or empty.
        val settings = GalnoToApplication.getMyProfile().settings
        val current = settings?.residence
        if (current.isNullOrEmpty()) {
            var showPositioningGuide: Boolean
            // With settings null, posOption is null, and null != 0 is true, so no location step is
            // added.
            if (settings?.posOption != 0) {
                showPositioningGuide = false
            } else {
                PermissionManager.getInstance()
                val permissionResult = PermissionManager.getInstance().checkPermission(this@CompleteBasicInfoActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                // Any result other than 0 shows the step; with result 0 the step shows when the
                // location is missing or complete, and otherwise only when the GPS setting is off.
                if (permissionResult == 0) {
                    val location = GalnoToApplication.getGalnoToData().locationInfo
                    if (location == null) {
                        showPositioningGuide = true
                    } else if (location.isComplete()) {
                        showPositioningGuide = true
                    } else {
                        val locationUtils = AiInputPanelHost(this@CompleteBasicInfoActivity.applicationContext)
                        if (!locationUtils.isGpsSettingOpen()) {
                            showPositioningGuide = true
                        } else {
                            showPositioningGuide = false
                        }
                    }
                } else {
                    showPositioningGuide = true
                }
            }
            // Example: empty residence, posOption 0, result 0, an incomplete location and GPS on
            // gives no location step, so Photo follows Wish or Icebreak.
            if (showPositioningGuide) {
                fragmentClasses.add(CompleteLocationFragment::class.java.name)
            }
        }
        fragmentClasses.add(CompletePhotoFragment::class.java.name)

        // Registered before the adapter exists, so every step the adapter attaches gets wired by
        // onStepAttached.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment -> onStepAttached(fragment) }
        pagerAdapter = CompletePagerAdapter(supportFragmentManager, fragmentClasses)
        findViewById<NoScrollViewPager>(R.id.vpComplete).adapter = pagerAdapter
        findViewById<PagerProgressBar>(R.id.vPagerProgress).setupWithViewPager(findViewById<NoScrollViewPager>(R.id.vpComplete))

        // Only stage_photo names a page; a null or empty stage opens page 0. With 10 pages,
        // stage_photo opens index 9.
        val stage = (presenter as CompleteBasicInfoPresenter).model.stage
        findViewById<NoScrollViewPager>(R.id.vpComplete).setCurrentItem(when {
            !stage.isNullOrEmpty() -> fragmentClasses.indexOf(
                    when (stage) {
                        "stage_photo" -> CompletePhotoFragment::class.java.name
                        else -> ""
                    })
            else -> 0
        })

    }

    /**
     * On the last page this does nothing; with 10 pages, position 9 stays put.
     */
    private fun gotoNextPage() {
        val position = findViewById<NoScrollViewPager>(R.id.vpComplete).currentItem
        if (position < findViewById<NoScrollViewPager>(R.id.vpComplete).adapter!!.count - 1) {
            findViewById<NoScrollViewPager>(R.id.vpComplete).setCurrentItem(findViewById<NoScrollViewPager>(R.id.vpComplete).currentItem + 1)
        }
    }

    override fun performNextClick() {
        findViewById<TextView>(R.id.tvNext).performClick()
    }

    override fun showTip(tip: String?) {
        findViewById<TextView>(R.id.tvTip).text = tip
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // The shown step must pass validate(true) before it saves and the pager moves; a
            // failed check leaves the page unchanged.
            R.id.tvNext -> {
                val currentItem = findViewById<NoScrollViewPager>(R.id.vpComplete).currentItem
                val fragment = pagerAdapter.getFragment(currentItem)
                if (fragment?.validate(true) == true) {
                    fragment.save()
                    // Only these steps write into stepsPresenter, so only their saves need the
                    // copy into the model.
                    if (fragment is AbsCompleteProfileFragment<*>) {
                        copyStepValues()
                    }
                    gotoNextPage()
                }
            }
            // Closes the important window, then opens the main tabs at tab_action 150 ms later and
            // finishes this activity.
            R.id.btnCheck -> {
                dismissImportantWindow(null)
                val delayMillis = 150L
                findViewById<TextView>(R.id.tvNext).postDelayed({
                    val intent = Intent(this@CompleteBasicInfoActivity, MainTabMvpActivity::class.java)
                    intent.putExtra("main_tab", "tab_action")
                    startActivity(intent)
                    finish()
                }, delayMillis)
            }
        }
    }

    override fun onPauseHook() {
        super.onPauseHook()
        // Only the shown step is told about the pause.
        val fragment = pagerAdapter.getFragment(findViewById<NoScrollViewPager>(R.id.vpComplete).currentItem)
        fragment?.onStepPause()
    }

    override fun onBackPressed() {
        // The first page falls back to the default back action; later pages step back one instead
        // of leaving.
        if (findViewById<NoScrollViewPager>(R.id.vpComplete).currentItem == 0) {
            super.onBackPressed()
        } else {
            val fragment = pagerAdapter.getFragment(findViewById<NoScrollViewPager>(R.id.vpComplete).currentItem)
            if (fragment != null) {
                // The shown step's pending work is stopped before the pager leaves it.
                CompleteStepFragment.stopPending(fragment)
            }
            var position = findViewById<NoScrollViewPager>(R.id.vpComplete).currentItem
            if (position > 0) {
                --position
                findViewById<NoScrollViewPager>(R.id.vpComplete).setCurrentItem(position)
            }

        }
    }

    override fun onNextPage() {
        gotoNextPage()
    }

    override fun exitOrShowDialog() {
        // A completed model logs af_level_achieved with level 1 and shows the exit dialog; an
        // incomplete one just finishes.
        if ((presenter as CompleteBasicInfoPresenter).model.isCompleted) {
            AppsFlyerLib.getInstance().logEvent(GalnoToApplication.getInstance().applicationContext,
                    "af_level_achieved", mapOf("af_level" to 1))
            DialogHelper.getInstance()
            showImportantWindow(DialogHelper.createExitDialog(this, this), null)
        } else {
            finish()
        }
    }

    override fun setNextButton(resid: Int, resid2: Int, color: Int) {
        findViewById<TextView>(R.id.tvNext).setText(resid)
        findViewById<TextView>(R.id.tvNext).setBackgroundResource(resid2)
        findViewById<TextView>(R.id.tvNext).setTextColor(color)
    }

    override fun showError(text: String) {
        // Empty text is ignored.
        if (text.isEmpty()) {
            return
        }
        // A pending hide is cancelled so it cannot remove the new message.
        handler.removeMessages(0)
        // A visible message slides out first, and the new one then slides in; a null hide
        // animator, when finishing or destroyed, goes straight to the slide-in.
        if (findViewById<TextView>(R.id.tvError).getVisibility() == View.VISIBLE) {
            val animator = createHideErrorAnimator()
            val showAnimator = createShowErrorAnimator(text)
            // Starts once the old message has slid out.
            if (animator != null) {
                AnimatorUtils.doOnEnd(animator) { showAnimator.start() }
                animator.start()
            } else {
                showAnimator.start()
            }
        } else {
            createShowErrorAnimator(text).start()
        }
    }

    // Slides the error bar in, then schedules its hiding after one second
    private fun createShowErrorAnimator(text: String): Animator {
        // The height is read when the animator is built, so before layout it is 0 and the bar
        // appears without sliding.
        val anim = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tvError), View.TRANSLATION_Y, -findViewById<TextView>(R.id.tvError).getHeight().toFloat(), 0f)
        anim.doOnStart {
            findViewById<TextView>(R.id.tvError).setText(text)
            ViewUtils.show(findViewById<TextView>(R.id.tvError))
        }
        // Each shown message re-arms a fresh one-second timer for message 0.
        AnimatorUtils.doOnEnd(anim) {
            handler.removeMessages(0)
            handler.sendEmptyMessageDelayed(0, 1000L)
        }
        return anim
    }

    private fun createHideErrorAnimator(): Animator? {
        // isDestroyed exists only from JELLY_BEAN_MR1, so older versions check isFinishing alone.
        if (!isFinishing && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed)) {
            val anim = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tvError), View.TRANSLATION_Y, 0f, -findViewById<TextView>(R.id.tvError).getHeight().toFloat())
            AnimatorUtils.doOnEnd(anim)
            { ViewUtils.hide(findViewById<TextView>(R.id.tvError))
            }
            return anim
        }
        return null
    }

    override fun setButtonsPadding(bottom: Int) {
        val llButtons: LinearLayout = findViewById<LinearLayout>(R.id.llButtons)
        llButtons.setPadding(0, 0, 0, bottom)
    }

    @Throws(ParseException::class)
    override fun loadProfileData() {
        val model = (presenter as CompleteBasicInfoPresenter).model
        val profile0 = GalnoToApplication.getMyProfile()
        val profile = profile0.user
        val birthday = GalnoToApplication.getMyProfile().user.birthday
        // The default birthday is set even when the block below is skipped.
        if (!birthday.isNullOrEmpty()) {
            model.defaultBirthday = DateUtils.formatDate(DateUtils.parseDate(birthday!!))
        }
        // The rest of the model is filled only when the user exists and basic information is
        // present.
        if (profile != null && GalnoToApplication.getGalnoToData().hasBasicInformation()) {
            model.height = profile.height
            // The first region entry is the province and the second, if present, the city; a
            // one-entry region leaves city unset.
            if (!profile.region.isNullOrEmpty()) {
                model.province = profile.region?.get(0)
                if (profile.region!!.size > 1) {
                    model.city = profile.region?.get(1)
                }
            }
            model.name = GalnoToApplication.getMyProfile().user.name
            if (!profile.education.isNullOrEmpty()) {
                model.education = profile.education
            }
            val birthday1 = GalnoToApplication.getMyProfile().user.birthday
            if (!birthday1.isNullOrEmpty()) {
                model.birthday = DateUtils.formatDate(DateUtils.parseDate(birthday1!!))
            }
            model.employer = profile.employer
            model.occupation = profile.occupation
            val answer = profile.answer
            if (!answer.isNullOrEmpty()) {
                // Indices 0 to 2 fill firstAnswers and 3 to 5 fill secondAnswers; example: with 7
                // answers, answer[4] goes to secondAnswers[1] and answer[6] is dropped.
                for (i in answer.indices) {
                    if (i < 3) {
                        model.firstAnswers[i] = answer[i]
                    } else if (i < 6) {
                        model.secondAnswers[i - 3] = answer[i]
                    }
                }
            }
            val photo = profile.photo
            if (!photo.isNullOrEmpty()) {
                // Each URL is wrapped in a bean built with an empty string and then given fileUrl;
                // beans are appended after whatever promptFiles already holds.
                for (i in photo.indices) {
                    val photo0 = UploadPromptFileBean("")
                    photo0.fileUrl = photo[i]
                    model.promptFiles.add(photo0)
                }
            }

        }
    }

    override fun initData() {
        loadProfileData()
    }

    override fun initView() {
        setupPages()
    }

    override fun initState(savedInstanceState: Bundle?) {
    }

    override fun initEvent() {
    }

    private fun initViews() {
        setClickListeners(findViewById(R.id.tvNext))
    }

    override fun setNextEnabled(enabled: Boolean) {
        findViewById<TextView>(R.id.tvNext).isEnabled = enabled
    }

    override fun setTopOffset(offset: Int) {
        val pager = findViewById<NoScrollViewPager>(R.id.vpComplete)
        // Only the top padding changes; the other sides keep their values.
        pager.setPadding(pager.paddingLeft, offset, pager.paddingRight, pager.paddingBottom)
    }

    // The three guide pages of the given type, over the screen
    override fun showHelp(type: Int) {
        // Without a presenter or adapter nothing is shown.
        val adapter = basicPresenter?.getCompleteShowHelpAdapter() ?: return
        adapter.type = type
        // A new full-screen ViewPager2 is built on each call and shown in the important window.
        val guide = ViewPager2(this)
        guide.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        guide.adapter = adapter
        showImportantWindow(guide, null)
    }

    override fun showProgress(progress: Int) {
        // The progress appears as tip text, for example 40 becomes "40%".
        showTip("$progress%")
    }

    override fun showProgress(onProgressDialogListener: ProgressDialog.OnProgressDialogListener) {
        showLoadingProgress(false)
    }

    override fun dismissProgress() {
        dismissLoadingProgress()
    }

    override fun editSuccess() {
        exitOrShowDialog()
    }

    private fun onStepAttached(fragment: Fragment) {
        // Only these steps get the shared stepsPresenter, so all of them write into the one
        // instance that copyStepValues reads; other fragments are left as they are.
        if (fragment is AbsCompleteProfileFragment<*>) {
            fragment.completeProfilePresenter = stepsPresenter
            fragment.onInputProfileActivityListener = this
        }
    }

    // What the built steps saved goes into the model that the final save sends
    private fun copyStepValues() {
        // Without a model nothing is copied; every call copies all seven fields, so after each
        // save the model mirrors stepsPresenter.
        val model = basicPresenter?.getModel() ?: return
        model.name = stepsPresenter.name
        model.birthday = stepsPresenter.birthday
        model.height = stepsPresenter.height
        val region = stepsPresenter.region
        // A null or empty region leaves the model's region as it was; a one-entry region passes
        // null as the second value.
        if (!region.isNullOrEmpty()) {
            model.setRegion(region[0], region.getOrNull(1))
        }
        model.education = stepsPresenter.school
        model.employer = stepsPresenter.employer
        model.occupation = stepsPresenter.occupation
    }

    override fun gotoNext() {
        gotoNextPage()
    }

    override fun onNextEnable(enable: Boolean, fragment: Fragment?) {
        // A step that is not shown leaves the button alone; a null fragment means the shown one.
        val current = pagerAdapter.getFragment(findViewById<NoScrollViewPager>(R.id.vpComplete).currentItem)
        // Identity comparison, so only the exact fragment the adapter holds for the current page
        // counts.
        if (fragment != null && fragment !== current) return
        setNextEnabled(enable)
    }

    // This screen has no skip button
    override fun onIgnoreVisibility(visibility: Boolean) {
    }

    override fun onNextText(text: String) {
        findViewById<TextView>(R.id.tvNext).text = text
    }

    // Message 0 hides the error bar
    class ActivityHandler(activity: CompleteBasicInfoActivity?) :
        UiHandler<CompleteBasicInfoActivity?>(activity) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Message 0 builds and starts the hide animator if the activity is still reachable;
            // the builder returns null while finishing or destroyed, so then nothing runs.
            if (msg.what == 0) {
                val activity = getWRef()
                if (activity != null) {
                    val animator = activity.createHideErrorAnimator()
                    animator?.start()
                }
            }
        }
    }
}
