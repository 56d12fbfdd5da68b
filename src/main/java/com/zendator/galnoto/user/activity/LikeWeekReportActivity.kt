/*
 * Renders a weekly report page for the signed-in account. It asks the presenter to refresh the
 * report when the page starts. showEmpty and showReport, the callbacks of the view interface it
 * implements, switch the page between an empty state and a scrolling report. bindReport lays out
 * each section in one of two modes chosen by the report's showReport flag: in unlocked mode a
 * section shows its data or an empty placeholder, and in locked mode it shows a title row and
 * hides its content. Flags on the account held in RuntimeRegistry choose further variants, and a
 * scroll listener switches the title bar between transparent and opaque.
 */
package com.zendator.galnoto.user.activity

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.binding.DividedLabelBinding
import app.binding.EmojiItemBinding
import app.binding.EmojiItemBinding2
import app.binding.EmojiTextBinding
import app.binding.InfoBubbleBinding
import binding.LikeWeekReportBinding
import app.home.presenter.LikeWeekReportPresenter
import app.image4.ImageLoaderFactory
import app.image6.ImageLoader
import app.launcher.EditInfoNavigator
import app.log.AppLog
import app.util2.getStringRes
import app.util2.loadImageFull
import app.util2.formatSpannableRes
import app.util2.toPixelInt
import app.util2.formatStringRes
import app.view3.gone
import app.view3.goneAll
import app.view3.visible
import app.view3.visibleAll
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.user.beans.LikeWeekReportBean
import com.zendator.galnoto.user.beans.LikeWeekReportQualityBean
import com.zendator.galnoto.user.beans.LikeWeekReportUserBean
import purchase.LikeWeekReportView
import app.view4.LoadingController

/**
 * Acts as both the page and the LikeWeekReportView the presenter works with; createPresenter
 * passes this activity for both constructor arguments, and onClick later reads the report back
 * from the presenter's weekReport.
 */
class LikeWeekReportActivity : BaseActivityViewBinding<LikeWeekReportPresenter, LikeWeekReportBinding>(), LikeWeekReportView {
    /**
     * Records which look the title bar currently has, so the scroll listener restyles it only when
     * the threshold is crossed and not on every scroll event. It starts true to match the
     * transparent styling that showReport applies.
     */
    private var titleBarTransparent = true
    override fun createPresenter(): LikeWeekReportPresenter {
        return LikeWeekReportPresenter(this, this)
    }

    override fun initState(state: Bundle?) {
        // The analytics event below depends only on the account, not on the report requested here.
        presenter?.refreshWeekReport()
        val meBean = RuntimeRegistry.lazyAccountId.value
        // A null account takes the second branch, the same as an account for which
        // inSuperPrivilege is false.
        if (meBean != null && meBean.inSuperPrivilege()) {
            // Both branches send the same event under the same key and differ only in the status
            // value.
            StatisticsReporter.getInstance().trackPointWithParam(AnalyticsEvents.socializingPowerReportPageReview, "status", "进入报告页面时，报告已解锁")
        } else {
            StatisticsReporter.getInstance().trackPointWithParam(AnalyticsEvents.socializingPowerReportPageReview, "status", "进入报告页面时，报告未解锁")
        }
    }

    override fun initData() {}
    override fun initView() {
        showLoading(false, null)
    }

    override fun initEvent() {
        // Routes taps to onClick for the back button, both user cards' avatar and name, the top
        // divider of each title row except the daily one, and the complete-info link. The card and
        // title bindings are the fields filled in createBinding, so they must already be set when
        // this runs.
        setClickListeners(binding?.backButton, mostLikeYouCard?.avatarImage, mostLikeYouCard?.subtitleText, bestMatchCard?.avatarImage, bestMatchCard?.subtitleText, mostLikeYouTitle?.dividerTop, bestMatchTitle?.dividerTop, occupationTitle?.dividerTop, mbtiTitle?.dividerTop, matchProgressTitle?.dividerTop, matchEfficiencyTitle?.dividerTop, interactionTitle?.dividerTop, activeTimeTitle?.dividerTop, binding?.completeInfoText)
        // The listener receives the scroll offset on each scroll change and compares it with a
        // threshold that is recomputed from the current layout positions on every event.
        binding?.scrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (binding != null) {
                // The threshold is the scroll offset at which the anchor view's top reaches the
                // bottom of the title bar sitting under the status bar. For example, an anchor top
                // of 900 px, a title bar of 132 px and a status bar of 72 px give 696, so any
                // scrollY of 696 or more makes the bar opaque.
                val on = (binding!!.anchorView.getTop() - binding!!.titleBar.height
                        - getStatusBarHeight2())
                // Debug trace of the offset and threshold on every scroll event.
                AppLog.debug("soul_test", "scroll y:$scrollY on off :$on")
                // The title bar turns opaque once the anchor view scrolls up to it
                if (scrollY >= on) {
                    // Because the flag is cleared on the first event past the threshold, later
                    // events on the same side skip the restyle entirely.
                    if (titleBarTransparent) {
                        titleBarTransparent = false
                        // Opaque look: page-coloured status bar and title bar, the plain back icon
                        // and dark title text, the same values showEmpty uses for the bar.
                        setStatusBarColor(getColorById(R.color.bg_page))
                        if (binding != null && binding!!.titleBar != null) binding!!.titleBar.setBackgroundColor(getColorById(R.color.bg_page))
                        if (binding != null && binding!!.backButton != null) binding!!.backButton.setImageResource(R.drawable.icon_back_still)
                        if (binding != null && binding!!.titleText != null) binding!!.titleText.setTextColor(ContextCompat.getColor(this@LikeWeekReportActivity, R.color.color_33))
                    }
                } else {
                    // Reverse transition back to the see-through look over the report header; it
                    // mirrors what showReport applies, with a half-transparent status bar colour.
                    if (!titleBarTransparent) {
                        titleBarTransparent = true
                        setStatusBarColor(getColorById(R.color.bg_half_transparent))
                        if (binding != null && binding!!.titleBar != null) binding!!.titleBar.setBackgroundColor(Color.TRANSPARENT)
                        if (binding != null && binding!!.backButton != null) binding!!.backButton.setImageResource(R.drawable.icon_back_still_transparence)
                        if (binding != null && binding!!.titleText != null) binding!!.titleText.setTextColor(getColorById(R.color.white))
                    }
                }
            }
        })
    }

    override fun getLoadingController(): LoadingController? {
        // Hands the loading view inside the layout to the base class; null while there is no
        // binding.
        return binding?.loadingView
    }

    override fun showEmpty() {
        // Empty look: shows the empty view, gives the page a white background and an opaque title
        // bar, and hides the scroll view so no report section stays visible.
        if (binding != null && binding!!.emptyView != null) binding!!.emptyView.visible()
        if (binding != null && binding!!.pageBackground != null) binding!!.pageBackground.setBackgroundColor(Color.WHITE)
        if (binding != null && binding!!.titleBar != null) binding!!.titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_page))
        if (binding != null && binding!!.backButton != null) binding!!.backButton.setImageResource(R.drawable.icon_back_still)
        if (binding != null && binding!!.titleText != null) binding!!.titleText.setTextColor(ContextCompat.getColor(this, R.color.color_33))
        if (binding != null && binding!!.scrollView != null) binding!!.scrollView.gone()
    }

    override fun showReport(likeWeekReportBean: LikeWeekReportBean) {
        // Undoes each change made by showEmpty, restoring the transparent title bar over the
        // header, before the data is bound.
        if (binding != null && binding!!.emptyView != null) binding!!.emptyView.gone()
        if (binding != null && binding!!.pageBackground != null) binding!!.pageBackground.setBackgroundColor(Color.TRANSPARENT)
        if (binding != null && binding!!.titleBar != null) binding!!.titleBar.setBackgroundColor(Color.TRANSPARENT)
        if (binding != null && binding!!.backButton != null) binding!!.backButton.setImageResource(R.drawable.icon_back_still_transparence)
        if (binding != null && binding!!.titleText != null) binding!!.titleText.setTextColor(Color.WHITE)
        if (binding != null && binding!!.scrollView != null) binding!!.scrollView.visible()
        // The bar was just styled transparent, so the flag is set to match; the scroll listener's
        // next crossing then makes it opaque again.
        titleBarTransparent = true
        bindReport(likeWeekReportBean)
    }

    /**
     * Fills every section of the report. The score and the header avatar are bound in both modes.
     * Then report.showReport chooses the unlocked layout, where each section shows its data or its
     * empty placeholder, or the locked layout, where each section shows only a title row with
     * text. The time ranges and the card labels at the end are set in both modes.
     */
    private fun bindReport(report: LikeWeekReportBean) {
        // A locked report shows a fixed placeholder instead of the score; unlocked, a popScore of
        // 72 becomes "72%". The same string is then searched for inside the formatted sentence so
        // that it alone is highlighted.
        val scoreStr = if (report.showReport) report.popScore.toString() + "%" else " ?% "
        val accountId = RuntimeRegistry.lazyAccountId.value
        // The two branches highlight the score in the same way. They differ in the string
        // resource, the base text size and whether the liked-count group is shown. A null account
        // takes the else branch.
        if (accountId != null && accountId.isShe) {
            if (binding != null && binding!!.likedNumGroup != null) binding!!.likedNumGroup.visible()
            // Combined with the 1.3125 relative size span, the score renders at about 17.1 sp here
            // (13 × 1.3125) and at 21 sp in the other branch (16 × 1.3125).
            if (binding != null && binding!!.scoreText != null) binding!!.scoreText.textSize = 13.0f
            val fullText = formatStringRes(R.string.like_week_score_down, scoreStr)
            val span = SpannableStringBuilder(fullText)
            val colorSpan = ForegroundColorSpan(Color.parseColor("#FF9592"))
            val sizeSpan = RelativeSizeSpan(1.3125f)
            // Both spans cover the first occurrence of scoreStr in the formatted text. With
            // INCLUSIVE_EXCLUSIVE, text inserted at the start of that range would take the style
            // and text inserted at its end would not.
            span.setSpan(colorSpan, fullText.indexOf(scoreStr), fullText.indexOf(scoreStr) + scoreStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            span.setSpan(sizeSpan, fullText.indexOf(scoreStr), fullText.indexOf(scoreStr) + scoreStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            if (binding != null && binding!!.scoreText != null) binding!!.scoreText.setText(span)
            // Negative liked counts are shown as 0, so -1 becomes "0" while 15 stays "15".
            if (binding != null && binding!!.likedNumText != null) binding!!.likedNumText.setText((if (RuntimeRegistry.lazyAccountId.value.likedNum >= 0) RuntimeRegistry.lazyAccountId.value.likedNum else 0).toString())
        } else {
            if (binding != null && binding!!.likedNumGroup != null) binding!!.likedNumGroup.gone()
            if (binding != null && binding!!.scoreText != null) binding!!.scoreText.textSize = 16.0f
            val fullText = formatStringRes(R.string.like_week_score_up, scoreStr)
            val span = SpannableStringBuilder(fullText)
            val colorSpan = ForegroundColorSpan(Color.parseColor("#FF9592"))
            val sizeSpan = RelativeSizeSpan(1.3125f)
            span.setSpan(colorSpan, fullText.indexOf(scoreStr), fullText.indexOf(scoreStr) + scoreStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            span.setSpan(sizeSpan, fullText.indexOf(scoreStr), fullText.indexOf(scoreStr) + scoreStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            if (binding != null && binding!!.scoreText != null) binding!!.scoreText.setText(span)
        }
        if (binding != null && binding!!.avatarImage != null) {
            // The header avatar always uses the account's own preview avatar and gender, whatever
            // the report mode.
            binding!!.avatarImage.loadImageFull(this, RuntimeRegistry.lazyAccountId.value?.user?.previewAvatar,
                RuntimeRegistry.lazyAccountId.value?.user?.gender,
                12.toPixelInt(), 68.toPixelInt(), 79.toPixelInt())
        }
        // Unlocked mode: hide the lock overlay and shrink the header spacer. Each section then
        // hides its title row and shows either its data or its empty placeholder.
        if (report.showReport) {
            if (binding != null && binding!!.lockLayout != null) binding!!.lockLayout.gone()
            // The height is changed on the spacer's existing LayoutParams, so requestLayout is
            // needed for it to take effect. The locked branch uses 110 instead of 57, and both
            // values go through toPixelInt.
            var avatarParams = if (binding != null && binding!!.headerSpacer != null) binding!!.headerSpacer.layoutParams as? ConstraintLayout.LayoutParams else null
            avatarParams?.height = 57.toPixelInt()
            if (binding != null && binding!!.headerSpacer != null) binding!!.headerSpacer.requestLayout()
            // A non-empty avatarTag shows the tag text with the tagged border. A null or empty tag
            // shows the placeholder with the plain border instead.
            if (!report.avatarTag.isNullOrEmpty()) {
                if (binding != null && binding!!.avatarTagText != null) binding!!.avatarTagText.visible()
                if (binding != null && binding!!.avatarTagPlaceholder != null) binding!!.avatarTagPlaceholder.gone()
                if (binding != null && binding!!.avatarBorder != null) binding!!.avatarBorder.setBackgroundResource(R.drawable.border_solid_white_border_cffffff_half_tranparency_circle_10_bg)
                if (binding != null && binding!!.avatarTagText != null) binding!!.avatarTagText.setText(report.avatarTag)
            } else {
                if (binding != null && binding!!.avatarTagText != null) binding!!.avatarTagText.gone()
                if (binding != null && binding!!.avatarBorder != null) binding!!.avatarBorder.setBackgroundResource(R.drawable.border_solid_white_bg_circle_10_bg)
                if (binding != null && binding!!.avatarTagPlaceholder != null) binding!!.avatarTagPlaceholder.visible()
            }
            if (binding != null && binding!!.timeRangeText != null) binding!!.timeRangeText.visible()
            // In unlocked mode title rows are hidden; locked mode is where showTitleWithText makes
            // them visible with text.
            hideTitle(mostLikeYouTitle)
            // A null user shows the section's empty placeholder in place of the whole card;
            // otherwise the card is shown before bindUserCard fills it, so bindUserCard can still
            // hide its title line.
            if (report.mostLikeYou != null) {
                hideEmptyState(mostLikeYouEmpty)
                showUserCard(mostLikeYouCard)
                bindUserCard(mostLikeYouCard, report.mostLikeYou)
            } else {
                showEmptyState(mostLikeYouEmpty)
                hideUserCard(mostLikeYouCard)
            }
            hideTitle(bestMatchTitle)
            if (report.bestMatch != null) {
                hideEmptyState(bestMatchEmpty)
                showUserCard(bestMatchCard)
                bindUserCard(bestMatchCard, report.bestMatch)
            } else {
                showEmptyState(bestMatchEmpty)
                hideUserCard(bestMatchCard)
            }
            hideTitle(occupationTitle)
            // Only null counts as missing here; a non-null empty list is still handed to the
            // bubble list and shown.
            if (report.occupationTags != null) {
                hideEmptyState(occupationEmpty)
                if (occupationTags != null && occupationTags!!.bubbleList != null) occupationTags!!.bubbleList.visible()
                if (occupationTags != null && occupationTags!!.bubbleList != null) occupationTags!!.bubbleList.setInfoList(report.occupationTags)
            } else {
                showEmptyState(occupationEmpty)
                if (occupationTags != null && occupationTags!!.bubbleList != null) occupationTags!!.bubbleList.gone()
            }
            // The caption is written whether or not tags exist, formatted with the account's
            // targetGenderText.
            if (occupationTags != null && occupationTags!!.bubbleText != null) occupationTags!!.bubbleText.setText(formatStringRes(R.string.like_week_occupation_up, RuntimeRegistry.lazyAccountId.value.targetGenderText))
            // The daily container is shown explicitly because locked mode hides the whole section.
            if (binding != null && binding!!.dailyLayout != null) binding!!.dailyLayout.visible()
            hideTitle(dailyTitle)
            if (report.dailyTags != null) {
                hideEmptyState(dailyEmpty)
                if (dailyTags != null && dailyTags!!.bubbleList != null) dailyTags!!.bubbleList.visible()
                if (dailyTags != null && dailyTags!!.bubbleList != null) dailyTags!!.bubbleList.setInfoList(report.dailyTags)
            } else {
                showEmptyState(dailyEmpty)
                if (dailyTags != null && dailyTags!!.bubbleList != null) dailyTags!!.bubbleList.gone()
            }
            if (dailyTags != null && dailyTags!!.bubbleText != null) dailyTags!!.bubbleText.setText(formatStringRes(R.string.like_week_daily_up, RuntimeRegistry.lazyAccountId.value.targetGenderText))
            // The whole quality section depends only on whether the list is null. Within it, each
            // of the three fixed slots is shown only when both its binding and a report entry at
            // the same index exist. For example, a list of two entries shows slots 0 and 1 and
            // hides slot 2, and entries beyond the third are never read.
            if (report.qualitys == null) {
                if (binding != null && binding!!.qualityLayout != null) binding!!.qualityLayout.gone()
            } else {
                if (binding != null && binding!!.qualityLayout != null) binding!!.qualityLayout.visible()
                for (index in qualityLayouts.indices) {
                    if (null == qualityViews[index] || null == report.qualitys.getOrNull(index)) {
                        qualityLayouts[index].gone()
                        continue
                    }
                    qualityLayouts.getOrNull(index)?.visible()
                    bindQuality(qualityViews[index], report.qualitys[index])
                }
            }
            // Constellation has no title row: its container is shown in every unlocked report, and
            // only the inner views switch between data and placeholder.
            if (binding != null && binding!!.constellTitleText != null) binding!!.constellTitleText.text = formatStringRes(R.string.like_week_constell_women, RuntimeRegistry.lazyAccountId.value.targetGenderText)
            if (binding != null && binding!!.constellLayout != null) binding!!.constellLayout.visible()
            if (report.constell == null) {
                showEmptyState(constellationEmpty)
                goneAll(binding?.constellDivider, binding?.constellChart, binding?.constellWordsText)
            } else {
                hideEmptyState(constellationEmpty)
                visibleAll(binding?.constellDivider, binding?.constellChart, binding?.constellWordsText)
                // Empty words hide the words line even though visibleAll just showed it, so the
                // empty check decides its final state.
                if (binding != null && binding!!.constellChart != null) binding!!.constellChart.setData(report.constell.percentage, report.constell.name)
                if (report.constell.words.isEmpty()) {
                    if (binding != null && binding!!.constellWordsText != null) binding!!.constellWordsText.gone()
                } else {
                    if (binding != null && binding!!.constellWordsText != null) binding!!.constellWordsText.visible()
                    if (binding != null && binding!!.constellWordsText != null) binding!!.constellWordsText.setText(report.constell.words)
                }
            }
            if (binding != null && binding!!.mbtiTitleText != null) binding!!.mbtiTitleText.text = formatStringRes(R.string.like_week_mbti_women, RuntimeRegistry.lazyAccountId.value.targetGenderText)
            hideTitle(mbtiTitle)
            // The section requires mbti.nums; an mbti object whose nums is null is treated the
            // same as a missing one.
            if (report.mbti?.nums != null) {
                hideEmptyState(mbtiEmpty)
                if (binding != null && binding!!.mbtiBarView != null) binding!!.mbtiBarView.visible()
                if (binding != null && binding!!.mbtiBarView != null) binding!!.mbtiBarView.mbti = report.mbti.nums
                // The bar view is shown once nums exist; the words line follows its own empty
                // check.
                if (report.mbti.words.isEmpty()) {
                    if (binding != null && binding!!.mbtiWordsText != null) binding!!.mbtiWordsText.gone()
                } else {
                    if (binding != null && binding!!.mbtiWordsText != null) binding!!.mbtiWordsText.visible()
                    if (binding != null && binding!!.mbtiWordsText != null) binding!!.mbtiWordsText.text = report.mbti.words
                }
            } else {
                showEmptyState(mbtiEmpty)
                goneAll(binding?.mbtiBarView, binding?.mbtiWordsText)
            }
            if (binding != null && binding!!.matchProgressTitleText != null) binding!!.matchProgressTitleText.text = formatStringRes(R.string.like_week_match_progress, RuntimeRegistry.lazyAccountId.value.targetGenderText)
            hideTitle(matchProgressTitle)
            if (report.matchProgress != null) {
                hideEmptyState(matchProgressEmpty)
                visibleAll(binding?.likeEffectiveText, binding?.friendEffectiveText, binding?.callEffectiveText, binding?.emojiNumText, binding?.firstNumText)
                // The numbers are read by position: indices 0 to 4 feed week_like_effective,
                // week_friend_effective, week_call_effective, week_use_emoji_num and
                // week_all_first_num in that order. Any index past the end of the list shows 0, so
                // a list of three numbers shows 0 for the last two.
                if (binding != null && binding!!.likeEffectiveText != null) binding!!.likeEffectiveText.text = formatSpannableRes(R.string.week_like_effective, report.matchProgress.nums.getOrNull(0) ?: 0)
                if (binding != null && binding!!.friendEffectiveText != null) binding!!.friendEffectiveText.text = formatSpannableRes(R.string.week_friend_effective, report.matchProgress.nums.getOrNull(1) ?: 0)
                if (binding != null && binding!!.callEffectiveText != null) binding!!.callEffectiveText.text = formatSpannableRes(R.string.week_call_effective, report.matchProgress.nums.getOrNull(2) ?: 0)
                if (binding != null && binding!!.emojiNumText != null) binding!!.emojiNumText.text = formatSpannableRes(R.string.week_use_emoji_num, report.matchProgress.nums.getOrNull(3) ?: 0)
                if (binding != null && binding!!.firstNumText != null) binding!!.firstNumText.text = formatSpannableRes(R.string.week_all_first_num, report.matchProgress.nums.getOrNull(4) ?: 0)
                // The words line is independent of the numbers above: empty words hide it even
                // when all five counts are shown.
                if (report.matchProgress.words.isEmpty()) {
                    if (binding != null && binding!!.matchProgressWordsText != null) binding!!.matchProgressWordsText.gone()
                } else {
                    if (binding != null && binding!!.matchProgressWordsText != null) binding!!.matchProgressWordsText.visible()
                    if (binding != null && binding!!.matchProgressWordsText != null) binding!!.matchProgressWordsText.text = report.matchProgress.words
                }
                // needComplete shows the complete-info link; tapping it opens the edit-info screen
                // through onClick.
                if (report.matchProgress.needComplete) {
                    if (binding != null && binding!!.completeInfoText != null) binding!!.completeInfoText.visible()
                } else {
                    if (binding != null && binding!!.completeInfoText != null) binding!!.completeInfoText.gone()
                }
            } else {
                showEmptyState(matchProgressEmpty)
                goneAll(binding?.likeEffectiveText, binding?.friendEffectiveText, binding?.callEffectiveText, binding?.emojiNumText, binding?.firstNumText, binding?.matchProgressWordsText, binding?.completeInfoText)
            }
            val accountBean = RuntimeRegistry.lazyAccountId.value
            // For accounts where isGay is true, the whole match-efficiency section is hidden in
            // both modes, and its title row and empty placeholder are left untouched.
            if (accountBean.isGay) {
                if (binding != null && binding!!.matchEfficiencyLayout != null) binding!!.matchEfficiencyLayout.gone()
            } else {
                if (binding != null && binding!!.matchEfficiencyLayout != null) binding!!.matchEfficiencyLayout.visible()
                hideTitle(matchEfficiencyTitle)
                if (report.matchEfficiency != null) {
                    hideEmptyState(matchEfficiencyEmpty)
                    // The empty check right after settles the words line's final visibility.
                    if (binding != null && binding!!.matchEfficiencyWordsText != null) binding!!.matchEfficiencyWordsText.visible()
                    if (report.matchEfficiency.words.isEmpty()) {
                        if (binding != null && binding!!.matchEfficiencyWordsText != null) binding!!.matchEfficiencyWordsText.gone()
                    } else {
                        if (binding != null && binding!!.matchEfficiencyWordsText != null) binding!!.matchEfficiencyWordsText.visible()
                        if (binding != null && binding!!.matchEfficiencyWordsText != null) binding!!.matchEfficiencyWordsText.text = report.matchEfficiency.words
                    }
                    if (binding != null && binding!!.matchEfficiencyContent != null) binding!!.matchEfficiencyContent.visible()
                    // The step labels depend on isShe. That variant shows a fourth step and uses
                    // one fixed set of labels. Otherwise the fourth-step views are hidden and the
                    // three steps get the other set.
                    if (RuntimeRegistry.lazyAccountId.value.isShe) {
                        visibleAll(binding?.fourthStepLayout, binding?.fourthPercentText, binding?.fourthHoursText)
                        if (binding != null && binding!!.firstStartLabel != null) binding!!.firstStartLabel.text = getStringRes(R.string.female_win_percent)
                        if (binding != null && binding!!.firstEndLabel != null) binding!!.firstEndLabel.text = "提问\n(或跳过问答)"
                        if (binding != null && binding!!.secondStartLabel != null) binding!!.secondStartLabel.text = "提问"
                        if (binding != null && binding!!.secondEndLabel != null) binding!!.secondEndLabel.text = "对方回答"
                        if (binding != null && binding!!.thirdStartLabel != null) binding!!.thirdStartLabel.text = "对方回答"
                        if (binding != null && binding!!.thirdEndLabel != null) binding!!.thirdEndLabel.text = "审阅"
                    } else {
                        goneAll(binding?.fourthStepLayout, binding?.fourthPercentText, binding?.fourthHoursText)
                        if (binding != null && binding!!.firstStartLabel != null) binding!!.firstStartLabel.text = "对方提问"
                        if (binding != null && binding!!.firstEndLabel != null) binding!!.firstEndLabel.text = "回答"
                        if (binding != null && binding!!.secondStartLabel != null) binding!!.secondStartLabel.text = "回答"
                        if (binding != null && binding!!.secondEndLabel != null) binding!!.secondEndLabel.text = "对方审阅"
                        if (binding != null && binding!!.thirdStartLabel != null) binding!!.thirdStartLabel.text = "对方审阅\n(或跳过问答)"
                        if (binding != null && binding!!.thirdEndLabel != null) binding!!.thirdEndLabel.text = "开启\n聊天"
                    }
                    // Percentages are read by position through formatPercent, so a missing entry
                    // or -1 shows "-". The fourth value is written even when its views are hidden.
                    if (binding != null && binding!!.firstPercentText != null) binding!!.firstPercentText.text = formatPercent(report.matchEfficiency.percentages.getOrNull(0))
                    if (binding != null && binding!!.secondPercentText != null) binding!!.secondPercentText.text = formatPercent(report.matchEfficiency.percentages.getOrNull(1))
                    if (binding != null && binding!!.thirdPercentText != null) binding!!.thirdPercentText.text = formatPercent(report.matchEfficiency.percentages.getOrNull(2))
                    if (binding != null && binding!!.fourthPercentText != null) binding!!.fourthPercentText.text = formatPercent(report.matchEfficiency.percentages.getOrNull(3))
                    // Hours arrive as strings. "-1" shows "-", and any other value gets the hour
                    // suffix appended, so "3" becomes "3" plus the suffix. A missing entry becomes
                    // an empty string and shows the suffix alone.
                    var hours = report.matchEfficiency.hours.getOrNull(0).orEmpty()
                    if (binding != null && binding!!.firstHoursText != null) binding!!.firstHoursText.text = if (hours == "-1") "-" else hours + "小时"
                    hours = report.matchEfficiency.hours.getOrNull(1).orEmpty()
                    if (binding != null && binding!!.secondHoursText != null) binding!!.secondHoursText.text = if (hours == "-1") "-" else hours + "小时"
                    hours = report.matchEfficiency.hours.getOrNull(2).orEmpty()
                    if (binding != null && binding!!.thirdHoursText != null) binding!!.thirdHoursText.text = if (hours == "-1") "-" else hours + "小时"
                    hours = report.matchEfficiency.hours.getOrNull(3).orEmpty()
                    if (binding != null && binding!!.fourthHoursText != null) binding!!.fourthHoursText.text = if (hours == "-1") "-" else hours + "小时"
                } else {
                    showEmptyState(matchEfficiencyEmpty)
                    goneAll(binding?.matchEfficiencyContent, binding?.matchEfficiencyWordsText)
                }
            }
            hideTitle(interactionTitle)
            if (report.interactionQuality != null) {
                hideEmptyState(interactionEmpty)
                visibleAll(binding?.exchangeNumText, binding?.exchangeDayText, binding?.exchangeLengthText)
                // Interaction numbers are positional too: indices 0 to 2 feed week_exchange_num,
                // week_exchange_day and week_exchange_length, each defaulting to 0 when absent.
                if (binding != null && binding!!.exchangeNumText != null) binding!!.exchangeNumText.text = formatSpannableRes(R.string.week_exchange_num, report.interactionQuality.nums.getOrNull(0) ?: 0)
                if (binding != null && binding!!.exchangeDayText != null) binding!!.exchangeDayText.text = formatSpannableRes(R.string.week_exchange_day, report.interactionQuality.nums.getOrNull(1) ?: 0)
                if (binding != null && binding!!.exchangeLengthText != null) binding!!.exchangeLengthText.text = formatSpannableRes(R.string.week_exchange_length, report.interactionQuality.nums.getOrNull(2) ?: 0)
                if (report.interactionQuality.words.isEmpty()) {
                    if (binding != null && binding!!.interactionWordsText != null) binding!!.interactionWordsText.gone()
                } else {
                    if (binding != null && binding!!.interactionWordsText != null) binding!!.interactionWordsText.visible()
                    if (binding != null && binding!!.interactionWordsText != null) binding!!.interactionWordsText.text = report.interactionQuality.words
                }
            } else {
                showEmptyState(interactionEmpty)
                goneAll(binding?.exchangeNumText, binding?.exchangeDayText, binding?.exchangeLengthText, binding?.interactionWordsText)
            }
            hideTitle(activeTimeTitle)
            if (report.activeTime != null) {
                hideEmptyState(activeTimeEmpty)
                visibleAll(binding?.activeTimeChart, binding?.activeTimeUserLabel, binding?.activeTimeFriendLabel)
                // Both time lists go to the chart in one call, and the two labels beside it are
                // shown and hidden together with it.
                if (binding != null && binding!!.activeTimeChart != null) binding!!.activeTimeChart.setActiveTimes(report.activeTime.userTimes, report.activeTime.friendTimes)
                if (binding != null && binding!!.activeTimeWordsText != null) binding!!.activeTimeWordsText.visible()
                if (report.activeTime.words.isEmpty()) {
                    if (binding != null && binding!!.activeTimeWordsText != null) binding!!.activeTimeWordsText.gone()
                } else {
                    if (binding != null && binding!!.activeTimeWordsText != null) binding!!.activeTimeWordsText.visible()
                    if (binding != null && binding!!.activeTimeWordsText != null) binding!!.activeTimeWordsText.text = report.activeTime.words
                }
            } else {
                // Empty case: the chart, its labels and the words line are hidden and the
                // placeholder is shown.
                goneAll(binding?.activeTimeChart, binding?.activeTimeWordsText, binding?.activeTimeUserLabel, binding?.activeTimeFriendLabel)
                showEmptyState(activeTimeEmpty)
            }
        } else {
            // Locked mode shows the plain avatar border with the placeholder, the lock overlay, a
            // taller header spacer and no time ranges. For each section it shows a title row with
            // text while the data views and empty placeholders stay hidden. The daily, quality and
            // constellation sections are hidden entirely.
            if (binding != null && binding!!.avatarBorder != null) binding!!.avatarBorder.setBackgroundResource(R.drawable.border_solid_white_bg_circle_10_bg)
            if (binding != null && binding!!.avatarTagText != null) binding!!.avatarTagText.gone()
            if (binding != null && binding!!.avatarTagPlaceholder != null) binding!!.avatarTagPlaceholder.visible()
            if (binding != null && binding!!.lockLayout != null) binding!!.lockLayout.visible()
            var avatarParams = if (binding != null && binding!!.headerSpacer != null) binding!!.headerSpacer.getLayoutParams() as? ConstraintLayout.LayoutParams else null
            avatarParams?.height = 110.toPixelInt()
            if (binding != null && binding!!.headerSpacer != null) binding!!.headerSpacer.requestLayout()
            // All three time range views are hidden here, but their text is still written at the
            // end of bindReport.
            if (binding != null && binding!!.timeRangeText != null) binding!!.timeRangeText.gone()
            if (binding != null && binding!!.secondTimeRangeText != null) binding!!.secondTimeRangeText.gone()
            if (binding != null && binding!!.thirdTimeRangeText != null) binding!!.thirdTimeRangeText.gone()
            showTitleWithText(mostLikeYouTitle, getStringRes(R.string.profile_most_like_you))
            hideUserCard(mostLikeYouCard)
            hideEmptyState(mostLikeYouEmpty)
            showTitleWithText(bestMatchTitle, getStringRes(R.string.profile_best_match))
            hideUserCard(bestMatchCard)
            hideEmptyState(bestMatchEmpty)
            showTitleWithText(occupationTitle, formatStringRes(R.string.like_week_occupation, RuntimeRegistry.lazyAccountId.value.targetGenderText))
            if (occupationTags != null && occupationTags!!.bubbleList != null) occupationTags!!.bubbleList.gone()
            hideEmptyState(occupationEmpty)
            // Occupation keeps its caption line in locked mode, with the locked wording instead of
            // the unlocked one.
            if (occupationTags != null && occupationTags!!.bubbleText != null) occupationTags!!.bubbleText.setText(formatStringRes(R.string.like_week_occupation_locked, RuntimeRegistry.lazyAccountId.value.targetGenderText))
            if (binding != null && binding!!.dailyLayout != null) binding!!.dailyLayout.gone()
            if (binding != null && binding!!.qualityLayout != null) binding!!.qualityLayout.gone()
            if (binding != null && binding!!.constellLayout != null) binding!!.constellLayout.gone()
            // This sets the locked wording of the match-progress heading text; the section's title
            // row is filled separately by showTitleWithText below.
            if (binding != null && binding!!.matchProgressTitleText != null) binding!!.matchProgressTitleText.text = formatStringRes(R.string.like_week_match_progress_locked, RuntimeRegistry.lazyAccountId.value.targetGenderText)
            showTitleWithText(mbtiTitle, getStringRes(R.string.profile_mbti))
            goneAll(binding?.mbtiBarView, binding?.mbtiWordsText)
            hideEmptyState(mbtiEmpty)
            showTitleWithText(matchProgressTitle, getStringRes(R.string.week_match_progress))
            goneAll(binding?.likeEffectiveText, binding?.friendEffectiveText, binding?.callEffectiveText, binding?.emojiNumText, binding?.firstNumText, binding?.matchProgressWordsText, binding?.completeInfoText)
            hideEmptyState(matchProgressEmpty)
            // The same isGay rule as in unlocked mode. For other accounts only the section's title
            // row shows, and its content and words line are hidden.
            if (RuntimeRegistry.lazyAccountId.value.isGay) {
                if (binding != null && binding!!.matchEfficiencyLayout != null) binding!!.matchEfficiencyLayout.gone()
            } else {
                if (binding != null && binding!!.matchEfficiencyLayout != null) binding!!.matchEfficiencyLayout.visible()
                if (binding != null && binding!!.matchEfficiencyContent != null) binding!!.matchEfficiencyContent.gone()
                if (binding != null && binding!!.matchEfficiencyWordsText != null) binding!!.matchEfficiencyWordsText.gone()
                showTitleWithText(matchEfficiencyTitle, getStringRes(R.string.week_match_efficiency))
                hideEmptyState(matchEfficiencyEmpty)
            }
            showTitleWithText(interactionTitle, getStringRes(R.string.week_interaction_quality))
            goneAll(binding?.exchangeNumText, binding?.exchangeDayText, binding?.exchangeLengthText, binding?.interactionWordsText)
            hideEmptyState(interactionEmpty)
            showTitleWithText(activeTimeTitle, getStringRes(R.string.week_active_time))
            goneAll(binding?.activeTimeChart, binding?.activeTimeWordsText, binding?.activeTimeUserLabel, binding?.activeTimeFriendLabel)
            hideEmptyState(activeTimeEmpty)
        }
        // This runs in both modes, so the time range texts and the card labels are set even on
        // views hidden above.
        if (binding != null && binding!!.timeRangeText != null) binding!!.timeRangeText.setText(report.timeRange)
        if (mostLikeYouCard != null && mostLikeYouCard!!.labelText != null) mostLikeYouCard!!.labelText.setText(R.string.like_week_most_like_you)
        if (bestMatchCard != null && bestMatchCard!!.labelText != null) bestMatchCard!!.labelText.setText(R.string.like_week_best_match)
        if (binding != null && binding!!.secondTimeRangeText != null) binding!!.secondTimeRangeText.text = report.timeRange
        if (binding != null && binding!!.thirdTimeRangeText != null) binding!!.thirdTimeRangeText.text = report.timeRange
    }

    /**
     * Null and -1 both render as "-". Any other value gets a percent sign, so 0 gives "0%" and 45
     * gives "45%".
     */
    private fun formatPercent(value: Int?): String {
        return if (value == null || value == -1) "-" else "$value%"
    }

    /**
     * Binds one user card. With no avatar URL, the loader gets null plus a gender flag to choose
     * between the male and female default images. With a URL, the same gender rule picks the
     * placeholder. gender 1 selects the male default, and every other value selects the female
     * one. Both paths pass 144, 179 and 12 through toPixelInt. Empty words hide the card's title
     * line.
     */
    private fun bindUserCard(card: EmojiItemBinding2?, bean: LikeWeekReportUserBean) {
        if (bean.avatar.isNullOrEmpty()) {
            ImageLoader.loadTransformedImage(this, card?.avatarImage, 144.toPixelInt(), 179.toPixelInt(), 12.toPixelInt(), null, bean.gender == 1, R.drawable.icon_default_male, R.drawable.icon_default_female)
        } else {
            ImageLoaderFactory.forUrl(bean.avatar, this, card?.avatarImage)?.loadAvatarSized(
                    144.toPixelInt(), 179.toPixelInt(), 12.toPixelInt(), null, if (bean.gender == 1) R.drawable.icon_default_male else R.drawable.icon_default_female)
        }
        if (card != null && card.subtitleText != null) card.subtitleText.setText(bean.name)
        if (bean.words.isEmpty()) {
            if (card != null && card.titleText != null) card.titleText.gone()
        } else {
            if (card != null && card.titleText != null) card.titleText.visible()
            if (card != null && card.titleText != null) card.titleText.setText(bean.words)
        }
    }

    /**
     * Fills one quality slot: the main line formats num and name into like_week_quality_up, and
     * the emoji line shows words as given.
     */
    private fun bindQuality(card: EmojiItemBinding?, bean: LikeWeekReportQualityBean) {
        if (card != null && card.text != null) card.text.setText(formatStringRes(R.string.like_week_quality_up, bean.num, bean.name))
        if (card != null && card.emojiText != null) card.emojiText.setText(bean.words)
    }

    /**
     * Matches the tapped view by identity (===) against the views registered in initEvent. Card
     * taps read the report the presenter holds, so nothing happens while it or the user is null.
     * Taps on title dividers, which bindReport shows only in locked mode, show a fixed toast.
     * Anything else goes to the base class.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            if (v === binding?.backButton) {
                finish()
            } else if (v === binding?.completeInfoText) {
                EditInfoNavigator.openEditInfo(this)
            } else if (v === mostLikeYouCard?.avatarImage || v === mostLikeYouCard?.subtitleText) {
                presenter?.weekReport?.mostLikeYou?.let { bindUserProfile(it) }
            } else if (v === bestMatchCard?.avatarImage || v === bestMatchCard?.subtitleText) {
                presenter?.weekReport?.bestMatch?.let { bindUserProfile(it) }
            } else if (v === mostLikeYouTitle?.dividerTop || v === bestMatchTitle?.dividerTop
                    || v === occupationTitle?.dividerTop || v === mbtiTitle?.dividerTop
                    || v === matchProgressTitle?.dividerTop || v === matchEfficiencyTitle?.dividerTop
                    || v === interactionTitle?.dividerTop || v === activeTimeTitle?.dividerTop
            ) {
                showToast("正在积累数据样本，请耐心等待...")
            } else {
                super.onClick(v)
            }
        }
    }

    /**
     * Only navigates: starts PreviewCtrlActivity with the tapped user's uid.
     */
    private fun bindUserProfile(userProfile: LikeWeekReportUserBean) {
        PreviewCtrlActivity.start(this, userProfile.uid)
    }

    /**
     * Inflates the page and attaches the section bindings kept in the fields below. Several
     * binding types are bound to one container; for example, mostLikeYouLayout yields a card, an
     * empty placeholder and a title row, each taking its own child views from it. The quality
     * slots fill both arrays at the same index, so qualityViews[i] holds the views inside
     * qualityLayouts[i]. The fields stay null until this runs, and initEvent, onClick and
     * bindReport all read them.
     */
    override fun createBinding(): LikeWeekReportBinding {
        val itemBinding = LikeWeekReportBinding.inflate(LayoutInflater.from(this))
        mostLikeYouCard = EmojiItemBinding2.bind(itemBinding.mostLikeYouLayout)
        mostLikeYouEmpty = EmojiTextBinding.bind(itemBinding.mostLikeYouLayout)
        mostLikeYouTitle = DividedLabelBinding.bind(itemBinding.mostLikeYouLayout)
        bestMatchCard = EmojiItemBinding2.bind(itemBinding.bestMatchLayout)
        bestMatchEmpty = EmojiTextBinding.bind(itemBinding.bestMatchLayout)
        bestMatchTitle = DividedLabelBinding.bind(itemBinding.bestMatchLayout)
        occupationTags = InfoBubbleBinding.bind(itemBinding.occupationLayout)
        occupationEmpty = EmojiTextBinding.bind(itemBinding.occupationLayout)
        occupationTitle = DividedLabelBinding.bind(itemBinding.occupationLayout)
        dailyTags = InfoBubbleBinding.bind(itemBinding.dailyLayout)
        dailyEmpty = EmojiTextBinding.bind(itemBinding.dailyLayout)
        dailyTitle = DividedLabelBinding.bind(itemBinding.dailyLayout)
        qualityLayouts[0] = itemBinding.firstQualityItem
        qualityLayouts[1] = itemBinding.secondQualityItem
        qualityLayouts[2] = itemBinding.thirdQualityItem
        qualityViews[0] = EmojiItemBinding.bind(itemBinding.firstQualityItem)
        qualityViews[1] = EmojiItemBinding.bind(itemBinding.secondQualityItem)
        qualityViews[2] = EmojiItemBinding.bind(itemBinding.thirdQualityItem)
        constellationEmpty = EmojiTextBinding.bind(itemBinding.constellLayout)
        mbtiEmpty = EmojiTextBinding.bind(itemBinding.mbtiLayout)
        mbtiTitle = DividedLabelBinding.bind(itemBinding.mbtiLayout)
        matchProgressEmpty = EmojiTextBinding.bind(itemBinding.matchProgressLayout)
        matchProgressTitle = DividedLabelBinding.bind(itemBinding.matchProgressLayout)
        matchEfficiencyEmpty = EmojiTextBinding.bind(itemBinding.matchEfficiencyLayout)
        matchEfficiencyTitle = DividedLabelBinding.bind(itemBinding.matchEfficiencyLayout)
        interactionEmpty = EmojiTextBinding.bind(itemBinding.interactionLayout)
        interactionTitle = DividedLabelBinding.bind(itemBinding.interactionLayout)
        activeTimeEmpty = EmojiTextBinding.bind(itemBinding.activeTimeLayout)
        activeTimeTitle = DividedLabelBinding.bind(itemBinding.activeTimeLayout)
        return itemBinding
    }

    /**
     * Section sub-bindings assigned in createBinding. A section's card or tags, its empty
     * placeholder and its title row are views inside one shared container.
     */
    private var mostLikeYouCard: EmojiItemBinding2? = null
    private var mostLikeYouEmpty: EmojiTextBinding? = null
    private var mostLikeYouTitle: DividedLabelBinding? = null
    private var bestMatchCard: EmojiItemBinding2? = null
    private var bestMatchEmpty: EmojiTextBinding? = null
    private var bestMatchTitle: DividedLabelBinding? = null
    private var occupationTags: InfoBubbleBinding? = null
    private var occupationEmpty: EmojiTextBinding? = null
    private var occupationTitle: DividedLabelBinding? = null
    private var dailyTags: InfoBubbleBinding? = null
    private var dailyEmpty: EmojiTextBinding? = null
    private var dailyTitle: DividedLabelBinding? = null
    /**
     * Three fixed slots. bindReport's quality loop walks these indices, so at most three qualities
     * are ever shown.
     */
    private val qualityLayouts = arrayOfNulls<ConstraintLayout>(3)
    private val qualityViews = arrayOfNulls<EmojiItemBinding>(3)
    private var constellationEmpty: EmojiTextBinding? = null
    private var mbtiEmpty: EmojiTextBinding? = null
    private var mbtiTitle: DividedLabelBinding? = null
    private var matchProgressEmpty: EmojiTextBinding? = null
    private var matchProgressTitle: DividedLabelBinding? = null
    private var matchEfficiencyEmpty: EmojiTextBinding? = null
    private var matchEfficiencyTitle: DividedLabelBinding? = null
    private var interactionEmpty: EmojiTextBinding? = null
    private var interactionTitle: DividedLabelBinding? = null
    private var activeTimeEmpty: EmojiTextBinding? = null
    private var activeTimeTitle: DividedLabelBinding? = null
    /**
     * Shows the whole title row (three dividers and the label) and sets its text; hideTitle hides
     * exactly these four views.
     */
    private fun showTitleWithText(title: DividedLabelBinding?, text: String) {
        visibleAll(title?.dividerTop, title?.dividerMiddle, title?.dividerBottom, title?.labelText)
        title?.labelText?.text = text
    }

    /**
     * Shows the same five card views that hideUserCard hides. bindReport calls this before
     * bindUserCard, which may then hide titleText again when words are empty.
     */
    private fun showUserCard(card: EmojiItemBinding2?) {
        visibleAll(card?.dividerTwo, card?.dividerOne, card?.avatarImage, card?.subtitleText, card?.titleText)
    }

    private fun hideUserCard(card: EmojiItemBinding2?) {
        goneAll(card?.dividerTwo, card?.dividerOne, card?.avatarImage, card?.subtitleText, card?.titleText)
    }

    /**
     * An empty placeholder is a divider plus an emoji text line; this helper and hideEmptyState
     * always toggle the two together.
     */
    private fun showEmptyState(empty: EmojiTextBinding?) {
        visibleAll(empty?.divider, empty?.emojiText)
    }

    private fun hideEmptyState(empty: EmojiTextBinding?) {
        goneAll(empty?.divider, empty?.emojiText)
    }

    private fun hideTitle(title: DividedLabelBinding?) {
        goneAll(title?.dividerTop, title?.dividerMiddle, title?.dividerBottom, title?.labelText)
    }
}
