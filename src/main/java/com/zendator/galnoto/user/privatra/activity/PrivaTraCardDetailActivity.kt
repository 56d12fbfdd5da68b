/*
 * Shows the result card for one personality-test topic and lets the user dismiss it by dragging
 * down or pressing back. initView binds the views and fills at most one analysis layout from the
 * presenter's result bean, chosen by the presenter's topic string. initState waits for the
 * background's first non-zero layout, plays a one-time entrance animation, then detaches the
 * background. initEvent connects the root's drag callbacks, which move the root with the finger
 * and either snap it back or slide it out and finish. initEvent and initState read fields that
 * initView assigns, so initView must run before them.
 */
package com.zendator.galnoto.user.privatra.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.helper.widget.Layer
import androidx.core.widget.NestedScrollView

import anim.BezierInterpolator
import app.content.texts.PersonalityProfiles
import app.format.GenderFormatter
import app.util2.DensityUtils
import app.view3.onAnimatorEnd

import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.media.activity.browser.ImageBrowserActivity
import com.zendator.galnoto.user.privatra.widget.analysis.SoulDistributionAnalysisLayout
import com.zendator.galnoto.user.privatra.widget.analysis.SoulIdealAnalysisLayout
import com.zendator.galnoto.user.privatra.widget.analysis.SoulMBTIAnalysisLayout
import com.zendator.galnoto.user.privatra.widget.analysis.SoulTextAnalysisLayout
import com.zendator.galnoto.views.SlideRightDownConstraintLayout
import com.zendator.galnoto.views.TitleBarLayout

import com.zendator.galnoto.user.privatra.view.IPrivaTraCardDetailView
import privatra.PrivaTraCardDetailPresenter
import lorrario.MbtiHelper

/**
 * Request code passed to startActivityForResult when openImageBrowser opens the full results
 * image.
 */
private const val RC_IMAGE_VIEW_SMALL = 1013 // 图片浏览

/**
 * The presenter owns the result bean, the topic and the gender. The activity only reads them to
 * build text and toggle visibility, and handles its own drag, back and entrance animations.
 */
class PrivaTraCardDetailActivity : BaseActivityWrapper<PrivaTraCardDetailPresenter>(), IPrivaTraCardDetailView {

    /**
     * All of these lateinit views are assigned in initView. Reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clRoot: SlideRightDownConstraintLayout
    private lateinit var svContent: NestedScrollView
    /**
     * Used only to time and fade in the entrance. After its fade ends it is removed from clRoot,
     * though this field still refers to the detached view.
     */
    private lateinit var vBackground: View
    private lateinit var vTitleBar: TitleBarLayout
    /**
     * Match badge, made visible only when the topic's check finds common ground. initState also
     * animates it whatever its visibility.
     */
    private lateinit var ivMatch: ImageView
    /**
     * A Layer, so translating it in initState moves every view it references as one block.
     */
    private lateinit var lyContent: Layer
    private lateinit var soulMBTI: SoulMBTIAnalysisLayout
    private lateinit var soulDistribution: SoulDistributionAnalysisLayout
    private lateinit var soulIdeal: SoulIdealAnalysisLayout
    private lateinit var soulText: SoulTextAnalysisLayout

    override fun getLayoutId(): Int = R.layout.activity_soul_test_card_detail
    override fun initData() {}
    override fun initEvent() {
        clRoot.slideUse = true
        // Downward drags are allowed only when the scroll view is already at its top, so pulling
        // down while content is scrolled scrolls instead of moving the card. Upward drags are
        // always refused.
        clRoot.onSlideDownListener = object : SlideRightDownConstraintLayout.OnSlideDownListener {
            // Baseline y from which the card's offset is measured. It follows the finger upward,
            // so the offset never goes negative.
            private var startNotification = 0f
            override fun canSlideUp(): Boolean {
                return false
            }

            override fun canSlideDown(): Boolean {
                return !svContent.canScrollVertically(-1)
            }

            override fun onSlideDownStart(initY: Float) {
                this.startNotification = initY
            }

            // Example: start at 200 and move to 260 gives translationY 60. Moving to 180 resets
            // the offset to 0 and the baseline to 180, so a later 230 gives 50.
            override fun onSlideDownMove(currentY: Float) {
                if (currentY > this.startNotification) {
                    clRoot.translationY = currentY - this.startNotification
                } else {
                    clRoot.translationY = 0f
                    this.startNotification = currentY
                }
            }

            // A fling faster than 50dp (converted to pixels) upward always snaps back, whatever
            // the distance dragged.
            override fun onSlideDownEnd(initY: Float, speedY: Float) {
                if (speedY < DensityUtils.toPixel(-50)) {
                    clRoot.animate().translationY(0f).setDuration(100).start()
                    return
                }

                // The dragged distance plus speedY, used as-is, is compared with a third of the
                // root's height. Example: height 1800 gives a threshold of 600, and a distance of
                // 500 plus a speed of 150 gives 650, so the card slides out and finishes. A total
                // of 550 snaps back.
                if (initY - this.startNotification + speedY > clRoot.height / 3f) {
                    clRoot.animate().translationY(clRoot.height.toFloat()).setDuration(100)
                        .setListener(object :
                            AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                // finish runs only after the slide-out ends, so the card visibly
                                // leaves the screen before the activity closes.
                                finish()
                            }
                        }).start()

                } else {
                    clRoot.animate().translationY(0f).setDuration(100).start()
                }
            }
        }
    }

    /**
     * The orientation is left unspecified only when the device runs exactly API 26 (Android 8.0).
     * Every other level locks it to portrait.
     */
    override fun onAfterSuperCreate(savedInstanceState: Bundle?) {
        requestedOrientation =
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            else android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun initView() {
        initSystemBars()
        clRoot = findViewById(R.id.root_view)
        svContent = findViewById(R.id.scroll_view)
        vBackground = findViewById(R.id.background_view)
        vTitleBar = findViewById(R.id.titleBar)
        ivMatch = findViewById(R.id.iv_match_icon)
        soulMBTI = findViewById(R.id.mbti_view)
        soulDistribution = findViewById(R.id.distribution_view)
        soulIdeal = findViewById(R.id.ideal_view)
        soulText = findViewById(R.id.text_view)
        lyContent = findViewById(R.id.content_layer)

        // presenter!! throws if the presenter is missing. A null bean leaves every analysis layout
        // untouched, so nothing is filled in.
        presenter!!.privaTraBean2?.let {
            // The stored answers are letters. Lowercasing and looking them up here turns, for
            // example, "C" into index 2, which then selects both a question choice and a profile
            // text.
            val choiceLabels: Array<String> = arrayOf("a", "b", "c", "d", "e")
            // Only the branch matching the topic string runs. An unrecognised topic fills nothing
            // and leaves ivMatch at its layout default.
            when (presenter?.soulTopic2) {
                "MBTI" -> {
                    val mbtiResult = it.mbti
                    // The same compatibility check drives three things: the temperament sentence,
                    // the badge visibility and the flag passed to buildResultText. A non-match
                    // gives a null temperament.
                    val mbtiTemperament: String? = if (MbtiHelper.isMbtiCompatible(mbtiResult)) {
                        String.format(
                            "你和%s属于16种性格中「非常契合」的两种类型。",
                            GenderFormatter.format(
                                presenter!!.gender2
                            )
                        )
                    } else null
                    val mbtiText = if (MbtiHelper.isMbtiCompatible(mbtiResult)) {
                        ivMatch.visibility = View.VISIBLE
                        MbtiHelper.buildResultText(mbtiResult, presenter!!.gender2)
                    } else {
                        ivMatch.visibility = View.GONE
                        MbtiHelper.buildResultText(mbtiResult, presenter!!.gender2, false)
                    }
                    // The trailing lambda is the action the MBTI layout receives for opening the
                    // full results image.
                    soulMBTI.updateContent(
                        mbtiResult,
                        mbtiTemperament,
                        mbtiText,
                        null
                    ) { openImageBrowser(this) }
                    soulMBTI.visibility = View.VISIBLE
                }

                "吸引力" -> {
                    // Text-style topics look up their question definition by key from the
                    // session's scheduler resources. If the lookup returns null, the branch does
                    // nothing and soulText is not shown.
                    val questionItem = GalnoToApplication.userSession.scheduler.getResource()
                        .getQuestionByKey("preferChara")
                    questionItem?.also { question ->
                        val title = String.format("关于%s：", presenter!!.soulTopic2)
                        val cSelectTitle = question.desc!!
                        val cAnswer =
                            it.preferChara
                        // One index feeds both question.choice and bigFiveDescriptions, so both
                        // must list their entries in a–e order. desc and choice are
                        // force-unwrapped.
                        val cAnswerTitle = question.choice!![choiceLabels.indexOf(cAnswer.lowercase())]
                        val cAnswerDesc = PersonalityProfiles.bigFiveDescriptions[choiceLabels.indexOf(
                            cAnswer.lowercase()
                        )]

                        soulText.setAnalysisData(title, cSelectTitle, cAnswer, cAnswerTitle,
                            "社会心理学的「回报理论」认为，我们会被那些令我们满意和开心的人所吸引。当这种吸引大于付出成本，那我们会更愿意维持这种关系。\n\n" +
                                    cAnswerDesc
                        )

                        soulText.visibility = View.VISIBLE
                    }
                }

                "理想型" -> {
                    val idealChose = it.ideal
                    // A non-empty joined string counts as a shared ideal. Null and empty are both
                    // treated as no match.
                    val idealJoined = MbtiHelper.joinIdeals(idealChose)
                    val idealMatchText: String?
                    if (idealJoined != null && !idealJoined.isEmpty()) {
                        ivMatch.visibility = View.VISIBLE
                        idealMatchText = String.format("你们都选了%s！！", idealJoined)
                    } else {
                        ivMatch.visibility = View.GONE
                        idealMatchText = null
                    }
                    soulIdeal.updateContent(
                        idealChose,
                        idealMatchText,
                        "长期关系中，人们通常选择在智力等各方面都与自己匹配的人。\n\n" +
                                "每个人对三观、外表、才华等要素有不同的排序。亲密关系中，关注彼此理想型的不同以及互补性，会有助于达成更亲近和舒适的关系。"
                    )
                    soulIdeal.visibility = View.VISIBLE
                }

                "人生阶段" -> {
                    val cSixTotal = it.distribution
                    // As with the ideals topic, a non-empty dominant trait counts as a shared
                    // focus. It switches both the match line and the explanatory paragraph.
                    val cSixNum =
                        MbtiHelper.getDominantTrait(
                            cSixTotal
                        )
                    val cSixMatchText: String?
                    val cSixDesc: String
                    if (cSixNum != null && !cSixNum.isEmpty()) {
                        ivMatch.visibility = View.VISIBLE
                        cSixMatchText = String.format("在当前的人生阶段，你们都专注于%s！！", cSixNum)
                        cSixDesc =
                            "这意味着你们「价值观」和「当前所处的人生阶段」可能非常相近。心理学研究表明，和具有拥有相同的想法和价值观的人相处时，你更容易产生极大的满足感，更容易成为好朋友或者伴侣。"
                    } else {
                        ivMatch.visibility = View.GONE
                        cSixDesc =
                            "一个人如何分配精力，体现了TA的「人生观和价值观」，和「当前所处的人生阶段」。心理学研究表明，当你发现某个「独特」的人与你拥有相同的想法、价值观和愿望时，你会有极大的满足感。\n\n如果你想寻找伴侣，可以重点关注双方精力的分配是否「互补」，以及你们当前是否处在「相同的人生阶段」。"
                        cSixMatchText = null
                    }
                    soulDistribution.updateContent(
                        cSixTotal,
                        cSixMatchText,
                        cSixDesc
                    )
                    soulDistribution.visibility = View.VISIBLE
                }

                "依恋类型" -> {
                    // Same lookup-and-index pattern as the attraction topic, using the relyType
                    // answer and attachmentStyleDescriptions.
                    val questionItem = GalnoToApplication.userSession.scheduler.getResource()
                        .getQuestionByKey("relyType")
                    questionItem?.also { question ->
                        val title = String.format("关于%s：", presenter!!.soulTopic2)
                        val desc = question.desc!!
                        val answer =
                            it.relyType
                        val relyTitle = question.choice!![choiceLabels.indexOf(answer.lowercase())]
                        val answerDesc = PersonalityProfiles.attachmentStyleDescriptions[choiceLabels.indexOf(
                            answer.lowercase()
                        )]
                        soulText.setAnalysisData(
                            title, desc, answer, relyTitle,
                            "依恋理论（attachment theory）认为，儿时与父母的相处模式会影响我们在爱情中的行为和表现。\n\n" +
                                    "从「回避」和「焦虑」两个维度来看，人们可分为安全型，迷恋型，恐惧型，冷漠型四种依恋类型。\n" +
                                    answerDesc
                        )
                        soulText.visibility = View.VISIBLE
                    }
                }

                "冲突类型" -> {
                    // Here the raw letter is passed as the answer argument and the choice title as
                    // the next one. The profile text is wrapped between two fixed sentences.
                    val questionItem = GalnoToApplication.userSession.scheduler.getResource()
                        .getQuestionByKey("conflictDeal")
                    questionItem?.also { question ->
                        val title = String.format("关于%s：", presenter!!.soulTopic2)
                        val desc = question.desc!!
                        val conflict = it.conflictDeal
                        val answer = question.choice!![choiceLabels.indexOf(conflict.lowercase())]
                        val answerDesc =
                            PersonalityProfiles.conflictStyleDescriptions[choiceLabels.indexOf(conflict.lowercase())]
                        soulText.setAnalysisData(
                            title, desc, conflict, answer,
                            "美国婚姻教皇John Gottman认为，亲密关系中面对冲突时的应对方式包括：火热型、认同型、回避型等。\n"
                                    + answerDesc + "\n"
                                    + "吵架难以避免，健康的关系中，积极和对方进行正面互动，就可以保证关系的长期向好的方向发展。"

                        )
                        soulText.visibility = View.VISIBLE
                    }
                }

                "爱的语言" -> {
                    // Unlike the other text topics, this one strips newlines from the question
                    // description and adds no per-answer profile text. Only the chosen option's
                    // title varies.
                    val questionItem = GalnoToApplication.userSession.scheduler.getResource()
                        .getQuestionByKey("preferWay")
                    questionItem?.also { question ->
                        val title = String.format("关于%s：", presenter!!.soulTopic2)
                        val cWayTitle =
                            question.desc!!.replace("\n", "")
                        val cWayChoice = it.preferWay
                        val choose = question.choice!![choiceLabels.indexOf(
                            cWayChoice.lowercase()
                        )]
                        soulText.setAnalysisData(
                            title, cWayTitle, cWayChoice, choose,
                            "Gary Chapman认为，有五种表达「爱的语言」："
                                    + " 赞美的言语，高质量的陪伴，有意义的礼物，实质性的帮助，身体的接触 。\n\n" +
                                    "每个人对「表达和接受爱的方式」有不同的期待。在友谊和亲密关系中，需要关注彼此对「爱的语言」的期望，才能达成更舒适的关系。"
                        )

                        soulText.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back acts only when the card is at rest. Setting translationY to 1 at once makes further
        // presses during the 250 ms slide-out, or during a drag, do nothing. The activity closes
        // through finish when the animation ends.
        if (clRoot.translationY == 0f) {
            clRoot.translationY = 1f
            clRoot.animate().translationY(clRoot.height.toFloat()).setListener(object :
                AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    finish()
                }
            }).setDuration(250).start()
        }
    }

    override fun createPresenter(): PrivaTraCardDetailPresenter {
        return PrivaTraCardDetailPresenter(this, this)
    }

    override fun initState(savedInstanceState: Bundle?) {
        // Layout callbacks can fire before the background has a size. The listener waits for a
        // non-zero height and removes itself first, so the entrance plays exactly once.
        vBackground.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                if (vBackground.height > 0) {
                    vBackground.removeOnLayoutChangeListener(this)
                    // 50 / 0.12 ≈ 416.7, so the badge flight lasts 416 ms. 5 / 0.12 × 6 ≈ 250, so
                    // the fades and the content slide last 250 ms.
                    val animDuration = (50 / 0.12f).toLong()
                    val fadeDuration = (5 / 0.12f * 6).toLong()
                    // fly
                    ObjectAnimator.ofFloat(
                        ivMatch,
                        "translationY",
                        (vBackground.height - ivMatch.top).toFloat(),
                        0f,
                        -DensityUtils.toPixelFloat(10).toFloat(),
                        DensityUtils.toPixelFloat(3).toFloat(),
                        0f
                    ).apply {
                        duration = animDuration
                        interpolator = BezierInterpolator(0.33f, 0.5f, 0.5f, 0.64f, animDuration)
                    }.start()

                    // content
                    ObjectAnimator.ofFloat(
                        lyContent,
                        "translationY",
                        vBackground.height.toFloat(),
                        0f
                    ).setDuration(fadeDuration)
                        .start()

                    // title
                    ObjectAnimator.ofFloat(
                        vTitleBar,
                        "alpha",
                        0f,
                        1f
                    ).setDuration(fadeDuration)
                        .start()
                    // background
                    ObjectAnimator.ofFloat(
                        vBackground,
                        "alpha",
                        0f,
                        1f
                    ).setDuration(fadeDuration)
                        .onAnimatorEnd {
                            // The background is detached only after its fade-in completes, so it
                            // is visible for the whole entrance.
                            removeBackground(this@PrivaTraCardDetailActivity)
                        }.start()
                }
            }
        })
    }

    /**
     * Removing the view from clRoot detaches it. The vBackground field still refers to it.
     */
    private fun removeBackground(activity: PrivaTraCardDetailActivity) {
        activity.clRoot.removeView(activity.vBackground)
    }

    /**
     * Packs a single drawable id into an integer list extra under "image_resource_list". The
     * browser is started with RC_IMAGE_VIEW_SMALL.
     */
    private fun openImageBrowser(activity: PrivaTraCardDetailActivity) {
        val intent = Intent(activity, ImageBrowserActivity::class.java)
        val imageList = ArrayList<Int>()
        imageList.add(R.drawable.pic_soul_test_all_results)
        intent.putIntegerArrayListExtra("image_resource_list", imageList)
        activity.startActivityForResult(intent, RC_IMAGE_VIEW_SMALL)
    }
}
