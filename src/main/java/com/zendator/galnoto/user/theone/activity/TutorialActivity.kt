/*
 * Shows a multi-page new-user tutorial whose texts depend on the user's profile. Either submit
 * button then routes the user to the first unfinished profile step, or closes the screen with
 * RESULT_OK. bindPageText fills the submit labels from app data and formats the page descriptions
 * with the profile's pronoun and gender flags, and initView runs it after the status bar set-up.
 * Views are looked up once per id and kept in a cache. No presenter is created.
 */
package com.zendator.galnoto.user.theone.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textview.MaterialTextView
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.statistics.StatisticsKeys
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.tools.ProfileUtils
import com.zendator.galnoto.user.activity.CompleteBasicInfoActivity
import com.zendator.galnoto.user.edit.activity.EditInfoActivity
import com.zendator.galnoto.user.fill.activity.FillInfoActivity
import guide.TutorialTextFormatter

class TutorialActivity : BaseActivityWrapper<BaseMvpPresenter<*, *>>() {
    /**
     * Maps a view id to the view found for it, so repeated lookups in initEvent and bindPageText
     * call findViewById once per id.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun getLayoutId(): Int {
        return R.layout.activity_tutorial
    }

    override fun initEvent() {
        // Both submit buttons run the same routing in navigateNext, so the page a user leaves from
        // does not change where they go.
        findCachedView(R.id.tutorialPage5Submit).let { it as AppCompatTextView }
            .setOnClickListener(::onPage5Clicked)
        findCachedView(R.id.tutorialPage2Submit).let { it as AppCompatTextView }
            .setOnClickListener(::onPage2Clicked)
    }

    override fun initData() {

    }

    override fun initStatusBar() {
        initSystemBars()
    }

    override fun initState(savedInstanceState: Bundle?) {

    }

    /**
     * Returning null means this screen has no presenter; it only binds text and routes clicks.
     */
    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initView() {
        initStatusBar()
        bindPageText()
    }

    private fun bindPageText() {
        val appData = GalnoToApplication.getGalnoToData()
        val user = GalnoToApplication.getMyProfile()
        // Read once here for the male step-two text; the other descriptions fetch the pronoun from
        // the profile again.
        val targetPronoun = user.thirdPersonPronoun

        // Page2-> Submit
        findCachedView(R.id.tutorialPage2Submit).let { it as AppCompatTextView }
            .text = TutorialTextFormatter.getSubmitText(appData)
        // Page5-> Submit
        findCachedView(R.id.tutorialPage5Submit).let { it as AppCompatTextView }
            .text = TutorialTextFormatter.getSubmitText(appData)

        findCachedView(R.id.tutorialPage1Desc).let { it as MaterialTextView }
            .text = getString(R.string.tutorial_page1_desc)
                .format(GalnoToApplication.getMyProfile().thirdPersonPronoun)
        // The format argument is one of two literal values: "11" when isGay is true and isShe is
        // false, "21" otherwise; a profile with isShe true always gets "21".
        findCachedView(R.id.tutorialPage2Step1Desc).let { it as MaterialTextView }
            .text = getString(R.string.tutorial_page2_step1_desc)
                .format(
                    if (GalnoToApplication.getMyProfile()?.isGay == true && !GalnoToApplication.getMyProfile().isShe) {
                        "11"
                    } else {
                        "21"
                    }
                )
        findCachedView(R.id.tutorialPage2Step3Desc).let { it as MaterialTextView }
            .text = getString(R.string.tutorial_page2_step3_desc)
                .format(GalnoToApplication.getMyProfile().thirdPersonPronoun)
        // step2
        if (GalnoToApplication.getMyProfile().isShe) {
            // The step-two image and text follow isShe; only the male text takes format arguments,
            // the pronoun passed twice.
            findCachedView(R.id.tutorialPage2Step2Title).let { it as AppCompatImageView }
                .setImageResource(R.drawable.ic_page2_step1_title_2)
            findCachedView(R.id.tutorialPage2Step2Desc).let { it as MaterialTextView }
                .text = getString(R.string.tutorial_page2_step2_female_desc)
        } else {
            findCachedView(R.id.tutorialPage2Step2Title).let { it as AppCompatImageView }
                .setImageResource(R.drawable.ic_page2_step1_title_1)
            findCachedView(R.id.tutorialPage2Step2Desc).let { it as MaterialTextView }
                .text = getString(R.string.tutorial_page2_step2_male_desc)
                    .format(targetPronoun, targetPronoun)
        }
    }

    private fun findCachedView(viewId: Int): View? {
        // getOrPut stores only non-null views: when findViewById returns null, the non-local
        // return exits with null before anything is cached, so a later call searches again.
        return viewCache.getOrPut(viewId) {
            findViewById<View>(viewId) ?: return null
        }
    }

    /**
     * The checks run in order and the first that applies wins. For example, a user with basic
     * information, no fill need, a non-empty avatar and not in the -2/2 check state goes to
     * EditInfoActivity with a score of 70, but finishes with RESULT_OK at 71.
     */
    private fun navigateNext() {
        val appData = GalnoToApplication.getGalnoToData()
        val user = GalnoToApplication.getMyProfile().user
        // The score is computed up front even when an earlier branch is taken.
        val score = ProfileUtils.getScore(GalnoToApplication.getMyProfile().user)

        if (!appData.hasBasicInformation()) {
            // 未完善基础信息
            val startPoint = "消息页-新人引导-完善资料"
            val statisticsManager = StatisticsManager.getInstance()
            // Statistics are recorded only for the basic-information and fill-info branches, each
            // with its own start-point label.
            statisticsManager.onEvent(
                StatisticsKeys.completeInfoEvent(),
                StatisticsKeys.newUserGuidePage(),
                startPoint
            )
            val intent = Intent(this, CompleteBasicInfoActivity::class.java)
            startActivity(intent)
        } else if (GalnoToApplication.getGalnoToData().needFillInfo()) {
            // 未补充用户属性
            val startPoint = "消息页-新人引导-补充资料"
            val statistics = StatisticsManager.getInstance()
            statistics.onEvent(
                StatisticsKeys.fillInfoEvent(),
                StatisticsKeys.newUserGuidePage(),
                startPoint
            )

            val complement = Intent(this, FillInfoActivity::class.java)
            // FillInfoActivity receives the same start-point label that was sent to statistics.
            complement.putExtra("fill_info_form_point", startPoint)
            startActivity(complement)
        } else if (TextUtils.isEmpty(user.previewAvatar)) {
            startActivity(Intent(this, EditInfoActivity::class.java))
        } else if (GalnoToApplication.getMyProfile().checkDisplay == -2
            && GalnoToApplication.getMyProfile().checkReason?.state == 2
        ) {
            val intent = Intent(this, EditInfoActivity::class.java)
            // This branch opens the editor in photo-only mode with the photo guide; the
            // empty-avatar and low-score branches open it with no extras.
            intent.putExtra("edit_only_photo", true)
            intent.putExtra("edit_show_photo_guide", true)
            startActivity(intent)
        } else if (score <= 70) {
            startActivity(Intent(this, EditInfoActivity::class.java))
        } else {
            // Reached only when every earlier check fails, so the caller sees RESULT_OK only for
            // users with complete profiles above the score threshold.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    // region click callback

    private fun onPage5Clicked(view: View?) = navigateNext()

    /**
     * Both page callbacks ignore the clicked view.
     */
    private fun onPage2Clicked(view: View?) = navigateNext()
    // endregion

}
