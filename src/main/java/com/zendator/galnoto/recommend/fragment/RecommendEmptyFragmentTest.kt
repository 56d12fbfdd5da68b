/*
 * Renders the recommend tab's empty page: a like-count header, a dated share line, a footprints
 * entry, a countdown or notification banner, and a set of task cards picked from the presenter's
 * mission list and the account profile. applyTags decides which sections are visible.
 * refreshSectionVisibility and relayoutContent then either toggle the no-task hint or, when the
 * presenter reports super privilege, rebuild the whole layout from ConstraintSet snapshots taken
 * in initViews. A background thread ticks the countdown once a second by posting to the view until
 * isRunning is cleared. Presenter callbacks drop entries from the mission list and re-run the
 * visibility pass.
 */
package com.zendator.galnoto.recommend.fragment

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import com.zendator.core.runtime.AppSessionState
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.recommend.model.RecommendEmptyFootprintsSubtitleMode
import com.zendator.galnoto.recommend.presenter.RecommendEmptyPresenter
import com.zendator.galnoto.tools.ProfileTextHelper as GalnotoTools
import com.zendator.galnoto.user.activity.BlackVipDiscountActivity
import com.zendator.galnoto.user.activity.FriendCommentInviteInviteActivity
import com.zendator.galnoto.user.activity.VipDiscountActivity
import com.zendator.galnoto.user.fill.activity.FillInfoActivity
import com.zendator.galnoto.user.pelrevo.PelreVoAnswerQuestionActivity
import com.zendator.galnoto.user.verify.activity.VerifyCompanyActivity
import com.zendator.galnoto.user.verify.activity.VerifyEducationActivity
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.binding.RecommendBinding
import app.gesture.fling.DebouncedClickListener
import app.launcher.EditInfoNavigator
import executor.BackgroundExecutor
import experiment.ProfileCardExperiment
import app.image6.ImageLoader as ImageCleaner
import pelrevo.PelreVoState
import app.recommend.nav.RecommendNavigator
import app.notification4.NotificationSettings
import app.preferences.PreferenceStoreProvider
import app.renrito.RenriToNavigator
import app.recommend.RecommendManager
import app.search2.SearchNavigator
import app.format.TimeFormatter
import app.util2.ResourceUtils
import com.zendator.galnoto.tools.ext.dp
import app.util2.loadImageFull
import verify.VerifyNavigator
import app.view3.gone
import app.view3.goneAll
import app.view3.isVisible
import app.view3.setInvisible
import app.view3.setVisible
import app.view3.visible
import app.view3.visibleAll
import app.view3.whenLaidOut
import app.player.Availability
import app.player.ImportantWindowBanListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class RecommendEmptyFragmentTest : RecommendEmptyBaseFragment<RecommendBinding>() {

    /**
     * Snapshot of contentLayout's constraints taken in initViews before any change.
     * relayoutContent clones it on every pass, so highlighted margins never pile up. It is null
     * before initViews and after onDestroyView, and relayoutContent returns early while it is
     * null.
     */
    private var baseConstraintSet: ConstraintSet? = null
    /**
     * Baseline constraint sets of the inner containers, keyed by container view id.
     * applyHighlightStyle copies one of these before tweaking, so switching back to the plain
     * style restores the original margins and sizes.
     */
    private val childConstraintSets = mutableMapOf<Int, ConstraintSet>()
    /**
     * Read by the background countdown thread and written on the main thread, hence atomic. Once
     * it is false the loop ends and it is never set back to true, so a destroyed fragment stops
     * ticking for good.
     */
    private val isRunning = AtomicBoolean(true)
    /**
     * True while the highlighted, stacked layout is applied. relayoutContent compares it with the
     * current privilege to decide whether the styling must flip.
     */
    private var expanded = false
    /**
     * Set when the pelreVo card is shown. onResume then re-runs applyTags exactly once and clears
     * it, so the card reflects any progress made on the question page.
     */
    private var pendingPelreVo = false
    /**
     * Raw formatted date last written into shareText. onStart compares it with today's date to
     * detect a day change.
     */
    private var lastTodayText: String = ""

    override fun createPresenter(): RecommendEmptyPresenter {
        return RecommendEmptyPresenter(this, this)
    }

    override fun createBinding(container: ViewGroup?): RecommendBinding {
        return RecommendBinding.inflate(layoutInflater)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        // Runs the countdown loop on a BackgroundExecutor thread, since the loop blocks its thread
        // with sleeps until isRunning turns false.
        BackgroundExecutor.getInstance().execute { startCountdownLoop(this) }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val set = ConstraintSet()
        // With force-id off, clone skips children that have no id instead of throwing, and only
        // children with ids get constraints.
        set.setForceId(false)
        set.clone(binding!!.contentLayout)
        baseConstraintSet = set
        val b = binding
        if (b != null) {
            // Each inner container gets its own baseline set, because a ConstraintSet only
            // describes the direct children of the layout it was cloned from.
            listOf(
                b.countdownLayout, b.bannerLayout, b.footprintsLayout,
                b.itemLayout, b.infoLayout, b.emptyLayout, b.cardLayout
            ).forEach { container ->
                val childSet = ConstraintSet()
                childSet.setForceId(false)
                childSet.clone(container)
                for (i in 0 until container.childCount) {
                    val childId = container.getChildAt(i).id
                    // VISIBILITY_MODE_IGNORE keeps applyTo from overwriting the visibility that
                    // applyTags and the other handlers set, so reapplying a set only moves and
                    // sizes views.
                    if (childId != View.NO_ID) childSet.setVisibilityMode(childId, ConstraintSet.VISIBILITY_MODE_IGNORE)
                }
                childConstraintSets[container.id] = childSet
            }
        }

        // The like count is read once here, stored in the presenter for later redraws, and drives
        // the header text.
        val count = RecommendManager.getLikeNum()
        presenter?.setLikeCount2(count)
        updateTitle(count)
        renderFootprintsEntry()

        val dateStr = ResourceUtils.formatString(2131820612, TimeFormatter.formatDate(System.currentTimeMillis()))
        val spannable = SpannableString(dateStr)
        // Colours the characters from index 2 up to, but not including, index 7 of the formatted
        // string. setSpan throws if that string is shorter than seven characters.
        // INCLUSIVE_EXCLUSIVE means text inserted at the start of the span takes the colour.
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), 2131100557)), 2, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding?.shareText?.text = spannable
        // Only the bare date is stored, not the whole formatted line, because onStart compares
        // bare dates.
        lastTodayText = TimeFormatter.formatDate(System.currentTimeMillis())

        // The first card pass uses the presenter's current mission tags, which may be null. A null
        // list leaves every tag-driven card hidden.
        applyTags(presenter?.getMissions2())
    }

    /**
     * Chooses the visible sections in priority order: the rich-profile experiment card, then the
     * verify-rejected footer (checkDisplay -2 with checkReason.state 2), then the fill-info
     * experiment card, and otherwise the regular task cards. For example, with tags info, pelreVo
     * and eduVeri, no discount, no boost, score 50 and pelreVoType 0, the info card makes the
     * count 1 and pelreVo makes it 2, so eduVeri is skipped. relayoutContent always runs at the
     * end.
     */
    private fun applyTags(tags: List<String>?) {
        val profileBean = RuntimeRegistry.account().getProfile()
        // Every branch starts from a blank slate and only switches on what it needs, so a card
        // shown by an earlier call never lingers.
        hideAllSections()

        if (ProfileCardExperiment.isRichProfileCard()) {
            StatisticsReporter.getInstance().trackPointWithParam(
                AnalyticsEvents.profileTaskCardExposure, AnalyticsEvents.sourceKey,
                "\u4e30\u5bcc\u8d44\u6599-\u63a8\u8350\u7a7a\u767d\u9875-\u4efb\u52a1\u5361\uff08\u4e30\u5bcc\u53d7\u559c\u6b22\uff09\u66dd\u5149"
            )
            visibleAll(binding?.fillInfoLayout)
            StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.richProfileCardShow)
            StatisticsReporter.getInstance().trackPointWithParam(
                AnalyticsEvents.firstFillInfoCardShow, AnalyticsEvents.sourceKey,
                "\u9996\u6b21\u5b8c\u5584\u8d44\u6599-\u7a7a\u767d\u63a8\u8350\u9875-\u51fa\u73b0\u4efb\u52a1\u5361"
            )
        } else if (RuntimeRegistry.account().getProfile().checkDisplay == -2 &&
            RuntimeRegistry.account().getProfile().checkReason?.state == 2) {
            // The rejected-profile footer replaces all task cards, and this branch skips
            // refreshSectionVisibility.
            showVerifyRejectedState()
        } else if (ProfileCardExperiment.isFillInfoCard()) {
            visibleAll(binding?.fillInfoLayout)
            StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.fillInfoCardShow)
        } else {
            // Counts the cards shown so far. The pelreVo, eduVeri and comment cards appear only
            // while the count is below 2, which caps how many of them stack up.
            var tagCount: Int
            // Shows the discount banner only when the user lacks super privilege and discountTL is
            // a positive time still in the future. For example, discountTL = now + 60000 shows it
            // and starts the count at 1, while discountTL = 0 hides it.
            if (!RuntimeRegistry.account().getProfile().inSuperPrivilege() &&
                GalnoToApplication.getAppRunCache().discountTL > 0L &&
                System.currentTimeMillis() < GalnoToApplication.getAppRunCache().discountTL) {
                updateCountdownBanner(true)
                StatisticsReporter.getInstance().trackEvent(
                    AnalyticsEvents.instance.getSVIPsaleEntranceShow(),
                    AnalyticsEvents.typeKey to "\u63a8\u8350\u7a7a\u767d\u9875"
                )
                tagCount = 1
            } else {
                updateCountdownBanner(false)
                tagCount = 0
            }

            // The boost card appears only when the discount banner did not, the boost end time
            // lies ahead, and at least one extra impression remains. Its text formats that
            // impression count into a resource string.
            if (tagCount == 0 && GalnoToApplication.getUserSession().boostEndTime > 0L &&
                System.currentTimeMillis() < GalnoToApplication.getUserSession().boostEndTime &&
                GalnoToApplication.getUserSession().extraImpressionCount > 0) {
                tagCount++
                visibleAll(binding?.detailLayout)
                binding?.tagText?.text = String.format(
                    getResString(2131820605),
                    GalnoToApplication.getUserSession().extraImpressionCount
                )
            } else {
                goneAll(binding?.detailLayout)
            }

            val profileScore = GalnotoTools.profileScore(profileBean.user)
            // The info card has no count cap, so with the discount banner it can raise the count
            // to 2. A score of exactly 70 or more hides it.
            if (tags != null && tags.contains("info") && profileScore < 70) {
                StatisticsReporter.getInstance().trackPointWithParam(
                    AnalyticsEvents.profileTaskCardExposure, AnalyticsEvents.sourceKey,
                    "\u4e30\u5bcc\u8d44\u6599-\u63a8\u8350\u7a7a\u767d\u9875-\u4efb\u52a1\u5361\uff083\u500d\u66dd\u5149\uff09\u66dd\u5149"
                )
                StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.info70CardShow)
                visibleAll(binding?.itemLayout)
                tagCount++
                hideSuggestSection()
            } else {
                goneAll(binding?.itemLayout)
            }

            // Set once a bubble-like hint is shown, so later sections do not add another one
            var showPelreVoTag: Boolean
            // A null pelreVoType counts as 0, meaning no type yet.
            if (tagCount < 2 && (profileBean.user.pelreVoType ?: 0) == 0 &&
                tags != null && tags.contains("pelreVo")) {
                // The pelreVo card is on screen, so onResume will re-run this pass once.
                pendingPelreVo = true
                visibleAll(binding?.infoLayout, binding?.emptyIcon)
                // Both branches set the same headline. Only the body differs: a completed
                // questionnaire shows its score, and an unfinished one shows fixed text.
                if (PelreVoState.isCompleted()) {
                    binding?.emptyIcon?.visible()
                    binding?.headlineText?.text = ResourceUtils.getString(2131822732)
                    binding?.bodyText?.text = ResourceUtils.formatString(2131822734, PelreVoState.score())
                } else {
                    binding?.headlineText?.text = ResourceUtils.getString(2131822732)
                    binding?.bodyText?.text = ResourceUtils.getString(2131822733)
                    binding?.emptyIcon?.visible()
                }
                tagCount++
                hideSuggestSection()
                showPelreVoTag = true
            } else {
                goneAll(binding?.infoLayout, binding?.emptyIcon)
                showPelreVoTag = false
            }

            // Education verification is offered only for status 0 or -1. Its bubble shows only
            // when no earlier bubble is up and the shown_edu_bubble preference is still false; a
            // tap on the card or onEduVeriDone sets that preference.
            if (tagCount < 2 && tags != null && tags.contains("eduVeri") &&
                (profileBean.user.eduVeriStatus == 0 || profileBean.user.eduVeriStatus == -1)) {
                visibleAll(binding?.emptyLayout)
                tagCount++
                hideSuggestSection()
                if (!showPelreVoTag && !PreferenceStoreProvider.store().getBoolean("shown_edu_bubble", false)) {
                    visibleAll(binding?.labelText, binding?.labelArrow)
                    showPelreVoTag = true
                }
            } else {
                goneAll(binding?.emptyLayout)
                goneAll(binding?.labelText, binding?.labelArrow)
            }

            // The comment card checks the cap but does not raise the count. Its label uses one
            // resource for a profile that is not isShe with preferGender 1, and another resource
            // for every other profile.
            if (tagCount < 2 && tags != null && tags.contains("comment")) {
                StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.commentCardShow)
                visibleAll(binding?.cardLayout)
                if (!RuntimeRegistry.account().getProfile().isShe &&
                    RuntimeRegistry.account().getProfile().preference.preferGender == 1) {
                    binding?.nameText?.setText(2131820599)
                } else {
                    binding?.nameText?.setText(2131820598)
                }
            } else {
                goneAll(binding?.cardLayout)
            }

            // The search entry ignores the card count, and it is shown only when the profile's
            // isGay flag is false.
            if (tags != null && tags.contains("search") && !RuntimeRegistry.account().getProfile().isGay) {
                binding?.llSearch.visible()
                // showPelreVoTag is passed as showArrow, which hides the search arrow whenever
                // another bubble is already visible.
                updateSearchVisibility(showPelreVoTag)
            } else {
                goneAll(binding?.llSearch, binding?.arrowImage)
            }

            // Lets the no-task hint and the stacked layout react to the visibility chosen above.
            refreshSectionVisibility()
        }
        // Also runs after the first three branches, which bypass refreshSectionVisibility, so the
        // privileged layout is rebuilt whichever branch was taken.
        relayoutContent()
    }

    /**
     * Applies the same rejection test as applyTags but only in one direction: it can switch to the
     * rejected footer, and it never brings the task cards back.
     */
    private fun checkRejectState() {
        val profileBean = RuntimeRegistry.account().getProfile()
        if (profileBean.checkDisplay == -2) {
            val checkReason = profileBean.checkReason
            if (checkReason != null && checkReason.state == 2) {
                hideAllSections()
                showVerifyRejectedState()
            }
        }
    }

    /**
     * Sleeps one second, then posts a tick to the UI thread through countdownView. If the binding
     * or view is gone, the post is skipped but the loop keeps running. Interrupts are swallowed,
     * so only isRunning ends the loop.
     */
    private fun startCountdownLoop(fragment: RecommendEmptyFragmentTest) {
        while (fragment.isRunning.get()) {
            try {
                Thread.sleep(1000)
                // Rechecked after the sleep so that no tick is queued once onDestroy has flipped
                // the flag.
                if (fragment.isRunning.get()) {
                    fragment.binding?.countdownView?.post { tickCountdown(fragment) }
                }
            } catch (_: InterruptedException) {
            }
        }
    }

    /**
     * Runs on the UI thread. A negative remaining time ends the background loop permanently and
     * shows zeros, while exactly zero shows zeros but keeps ticking. Both countdown views always
     * show the same text.
     */
    private fun tickCountdown(fragment: RecommendEmptyFragmentTest) {
        if (fragment.isRunning.get()) {
            // Time left until the next daily refresh, as the explore list's countdown reads it
            // (tabIndex is taken as seconds).
            var remaining = TimeFormatter.timeOfDayMillis(AppSessionState.tabIndex * 1000L)
            if (remaining < 0L) {
                fragment.isRunning.set(false)
                remaining = 0L
            }
            val text = if (remaining == 0L) "00:00:00" else TimeFormatter.formatClock(remaining)
            fragment.binding?.countdownView?.setTime(text)
            fragment.binding?.retryCountdownView?.setTime(text)
        }
    }

    /**
     * Picks the header text by count. A count of zero or less uses two fixed strings. A count of 1
     * and a count of 5 share the headline resource, formatted with the count, but use different
     * subtitle resources, each formatted with the profile's third-person pronoun.
     */
    private fun updateTitle(count: Int) {
        when {
            count <= 0 -> {
                binding?.commentText?.text = getString(2131820594)
                binding?.subtitleText?.text = getString(2131820593)
            }
            count == 1 -> {
                binding?.commentText?.text = getString(2131820597, count)
                binding?.subtitleText?.text = getString(
                    2131820596,
                    RuntimeRegistry.account().getProfile().thirdPersonPronoun
                )
            }
            else -> {
                binding?.commentText?.text = getString(2131820597, count)
                binding?.subtitleText?.text = getString(
                    2131820595,
                    RuntimeRegistry.account().getProfile().thirdPersonPronoun
                )
            }
        }
    }

    /**
     * Hides every card, banner, bubble and the bottom divider. It leaves the countdown,
     * notification banner, footprints entry and noTaskHint alone, because other methods own those.
     */
    private fun hideAllSections() {
        goneAll(binding?.fillInfoLayout)
        goneAll(binding?.footerLayout)
        goneAll(binding?.detailLayout)
        goneAll(binding?.likeImage, binding?.statusText)
        goneAll(binding?.itemLayout)
        goneAll(binding?.infoLayout, binding?.emptyIcon)
        goneAll(binding?.cardLayout)
        goneAll(binding?.llSearch, binding?.arrowImage)
        goneAll(binding?.emptyLayout)
        goneAll(binding?.bottomDivider)
        goneAll(binding?.labelText, binding?.labelArrow)
    }

    /**
     * Once the search entry has been clicked, listContainer is swapped for searchGuideContainer.
     * The arrow shows only when the use_search_page preference is false and the caller is not
     * already showing another bubble. The click handler calls it with the default false.
     */
    private fun updateSearchVisibility(showArrow: Boolean = false) {
        val searchClicked = presenter?.isSearchEntryClicked() == true
        binding?.listContainer.setVisible(!searchClicked)
        binding?.searchGuideContainer.setVisible(searchClicked)
        binding?.arrowImage.setVisible(!PreferenceStoreProvider.store().getBoolean("use_search_page", false) && !showArrow)
    }

    /**
     * Switches between the plain and the highlighted look by changing view backgrounds, text
     * appearances and colours, then re-applies each inner container's baseline constraints with
     * highlighted tweaks. A fresh copy is made per container, so calling with false restores the
     * original geometry.
     */
    private fun applyHighlightStyle(highlighted: Boolean) {
        val b = binding ?: return

        // The highlighted style shrinks the share line's minimum height from 27dp to 20dp.
        b.shareText.minHeight = (if (highlighted) 20 else 27).dp()

        // A resource id of 0 removes the frame background.
        b.emptyFrame.setBackgroundResource(if (highlighted) 0 else 2131232503)

        b.previewImage.setVisible(highlighted)

        b.footprintsLayout.setBackgroundResource(if (highlighted) 2131232921 else 2131232918)
        b.listContainer.setBackgroundResource(if (highlighted) 2131232922 else 2131232925)

        listOf(b.itemLayout, b.infoLayout, b.emptyLayout, b.cardLayout).forEach { v ->
            v.setBackgroundResource(if (highlighted) 2131232921 else 2131232924)
        }

        listOf(b.authorText, b.headlineText, b.ratingText, b.dateText).forEach { v ->
            TextViewCompat.setTextAppearance(v, if (highlighted) 2131886564 else 2131886568)
        }
        listOf(b.summaryText, b.bodyText, b.countText, b.nameText).forEach { v ->
            TextViewCompat.setTextAppearance(v, if (highlighted) 2131886563 else 2131886566)
            v.setTextColor(ContextCompat.getColor(requireContext(), if (highlighted) 2131100631 else 2131100626))
        }

        // Only the plain style draws an end drawable next to authorText; passing 0 clears it.
        b.authorText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (highlighted) 0 else 2131232547, 0)

        // The map is filled only in initViews and emptied in onDestroyView, so this loop does
        // nothing when no view has been set up.
        childConstraintSets.forEach { (viewId, cs) ->
            val child = b.root.findViewById<ConstraintLayout>(viewId)
            val copy = ConstraintSet()
            copy.setForceId(false)
            copy.clone(cs)

            // ConstraintSet carries view transforms and applyTo writes them back, so the current
            // translationX set by renderFootprintsEntry is copied in first to keep the footprint
            // text shift.
            if (viewId == b.footprintsLayout.id) {
                copy.setTranslationX(b.timeText.id, b.timeText.translationX)
                copy.setTranslationX(b.viewsText.id, b.viewsText.translationX)
            }

            if (highlighted) {
                if (viewId == b.footprintsLayout.id) {
                    listOf(b.badgeImage, b.coverImage).forEach { iv ->
                        copy.constrainWidth(iv.id, 57.5.dp())
                        copy.constrainHeight(iv.id, 57.5.dp())
                        copy.setMargin(iv.id, ConstraintSet.TOP, 8.75.dp())
                        copy.setMargin(iv.id, ConstraintSet.BOTTOM, 8.75.dp())
                    }
                    copy.setMargin(b.badgeImage.id, ConstraintSet.START, 4.dp())
                    copy.setMargin(b.coverImage.id, ConstraintSet.START, 5.dp())
                } else if (viewId == b.countdownLayout.id) {
                    copy.setMargin(b.countdownView.id, ConstraintSet.TOP, 0)
                    copy.setMargin(b.countdownView.id, ConstraintSet.BOTTOM, 0)
                    copy.constrainHeight(b.bannerLayout.id, 44.dp())
                } else if (viewId == b.bannerLayout.id) {
                    copy.setMargin(b.emptyText.id, ConstraintSet.RIGHT, 16.dp())
                } else {
                    // The remaining containers are itemLayout, infoLayout, emptyLayout and
                    // cardLayout. Each gets a 1dp top margin on its second text line, and every
                    // other id falls back to nameText.
                    val topView: View = when (viewId) {
                        b.itemLayout.id -> b.summaryText
                        b.infoLayout.id -> b.bodyText
                        b.emptyLayout.id -> b.countText
                        else -> b.nameText
                    }
                    copy.setMargin(topView.id, ConstraintSet.TOP, 1.dp())
                }
            }

            copy.applyTo(child)
        }
    }

    /**
     * Behaves according to the pair of privilege and expanded flags. Both false: nothing happens.
     * Privileged but not yet expanded: the style flips to highlighted and the sections are
     * stacked. No longer privileged but still expanded: the style flips back, the featured card is
     * cleared, the baseline is re-applied and the no-task hint is refreshed. It calls
     * refreshSectionVisibility only on the unprivileged path, and that method calls back here only
     * when privileged, so the two never loop.
     */
    private fun relayoutContent() {
        val b = binding ?: return
        val base = baseConstraintSet ?: return
        val featured = presenter?.hasSuperPrivilege() == true
        if (!featured && !expanded) return
        // The style is restyled only on a change of state, because applyHighlightStyle rebuilds
        // every inner container.
        if (featured != expanded) {
            applyHighlightStyle(featured)
        }

        val cs = ConstraintSet()
        cs.setForceId(false)
        cs.clone(base)
        for (i in 0 until b.contentLayout.childCount) {
            val childId = b.contentLayout.getChildAt(i).id
            // Keeps the visibility decided by applyTags when the set is applied.
            if (childId != View.NO_ID) cs.setVisibilityMode(childId, ConstraintSet.VISIBILITY_MODE_IGNORE)
        }
        if (!featured) {
            b.featuredCard.clear()
            cs.applyTo(b.contentLayout)
            expanded = false
            refreshSectionVisibility()
            return
        }
        expanded = true

        // These lists capture visibility at call time, so callers must finish toggling sections
        // before calling this.
        val bannerList = listOf(b.fillInfoLayout, b.footerLayout).filter { it.visibility == View.VISIBLE }
        val cardList = listOf<View>(b.likeImage, b.detailLayout, b.itemLayout, b.infoLayout, b.emptyLayout, b.cardLayout)
            .filter { it.visibility == View.VISIBLE }

        // The share line sits 16dp below its anchor when no banner or card is visible, and 11.5dp
        // below it otherwise.
        cs.setMargin(b.shareText.id, ConstraintSet.TOP, (if (bannerList.isEmpty() && cardList.isEmpty()) 16.0 else 11.5).dp())
        cs.constrainHeight(b.shareText.id, 20.dp())
        cs.setMargin(b.countdownLayout.id, ConstraintSet.TOP, 8.dp())
        cs.setMargin(b.countdownLayout.id, ConstraintSet.LEFT, 17.5.dp())
        cs.setMargin(b.countdownLayout.id, ConstraintSet.RIGHT, 17.5.dp())
        cs.setMargin(b.divider.id, ConstraintSet.LEFT, 17.5.dp())
        cs.setMargin(b.divider.id, ConstraintSet.RIGHT, 17.5.dp())
        cs.setMargin(b.divider.id, ConstraintSet.TOP, 30.dp())
        cs.constrainWidth(b.emptyFrame.id, 203.825.dp())
        cs.constrainHeight(b.emptyFrame.id, 140.dp())
        // The negative margin pulls the frame 7dp above the divider's top, so the two overlap.
        cs.connect(b.emptyFrame.id, ConstraintSet.TOP, b.divider.id, ConstraintSet.TOP, -(7.dp()))
        cs.connect(b.emptyFrame.id, ConstraintSet.END, b.divider.id, ConstraintSet.END)
        cs.setMargin(b.commentText.id, ConstraintSet.TOP, 73.dp())
        cs.constrainHeight(b.commentText.id, 28.dp())
        cs.constrainHeight(b.subtitleText.id, 18.dp())
        cs.constrainHeight(b.spacer.id, 14.dp())
        cs.setMargin(b.bottomDivider.id, ConstraintSet.LEFT, 17.5.dp())
        cs.setMargin(b.bottomDivider.id, ConstraintSet.RIGHT, 17.5.dp())
        listOf(b.countdownLayout, b.divider, b.bottomDivider).forEach { v ->
            cs.setMargin(v.id, ConstraintSet.START, 17.5.dp())
            cs.setMargin(v.id, ConstraintSet.END, 17.5.dp())
        }

        cs.constrainHeight(b.llSearch.id, 44.dp())
        // The search entry and the featured card are inset 32.5dp from both parent edges.
        listOf(b.llSearch, b.featuredCard).forEach { v ->
            cs.connect(v.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 32.5.dp())
            cs.connect(v.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 32.5.dp())
        }

        // Chains each placed view below the previously placed one
        var anchorId = b.spacer.id
        // Detaches the view's old vertical constraints before pinning it under the current anchor,
        // then makes it the new anchor. For example, with fillInfo, llSearch and itemLayout
        // visible, the chain runs spacer, fillInfo (10dp), llSearch (25dp, first in the list),
        // itemLayout (10dp).
        fun placeBelow(viewId: Int, marginDp: Int) {
            cs.clear(viewId, ConstraintSet.TOP)
            cs.clear(viewId, ConstraintSet.BOTTOM)
            cs.connect(viewId, ConstraintSet.TOP, anchorId, ConstraintSet.BOTTOM, marginDp.dp())
            anchorId = viewId
        }

        // Banners stack directly under the spacer, ahead of the search entry and the cards.
        bannerList.forEach { v -> placeBelow(v.id, 10) }

        // The stacking order is search entry, then cards in the order the card list gives them,
        // then the featured card.
        val arrangeList = buildList<View> {
            if (b.llSearch.visibility == View.VISIBLE) add(b.llSearch)
            addAll(cardList)
            if (b.featuredCard.visibility == View.VISIBLE) add(b.featuredCard)
        }

        arrangeList.forEachIndexed { index, v ->
            placeBelow(v.id, if (index == 0) 25 else if (cardList.isEmpty()) 12 else 10)
        }
        // The privileged layout never shows the no-task hint.
        b.noTaskHint.gone()

        // The bottom divider hugs the stacked block, reaching 15dp above the first arranged view
        // and 15dp below the last. With nothing arranged it is hidden.
        b.bottomDivider.setVisible(arrangeList.isNotEmpty())
        if (arrangeList.isNotEmpty()) {
            cs.connect(b.bottomDivider.id, ConstraintSet.TOP, arrangeList.first().id, ConstraintSet.TOP, -(15.dp()))
            cs.connect(b.bottomDivider.id, ConstraintSet.BOTTOM, arrangeList.last().id, ConstraintSet.BOTTOM, -(15.dp()))
        }
        // bottomLayout follows the last anchor, 35dp below when something was arranged and 20dp
        // otherwise. With no banners or arranged views the anchor is still the spacer.
        cs.connect(b.bottomLayout.id, ConstraintSet.TOP, anchorId, ConstraintSet.BOTTOM, (if (arrangeList.isNotEmpty()) 35 else 20).dp())
        cs.applyTo(b.contentLayout)
    }

    /** The account is locked while the host carries a forbidden message (as isBanned below). */
    private fun isAccountLocked(): Boolean = input?.redirectSource.isNullOrEmpty().not()

    override fun initListeners(savedInstanceState: Bundle?) {
        // Both host hooks receive the same test: a non-empty redirectSource.
        setPageState(object : ImportantWindowBanListener {
            override fun isBanned(): Boolean = input?.redirectSource.isNullOrEmpty().not()
        })
        showErrorState(object : Availability {
            override fun isAvailable(): Boolean = input?.redirectSource.isNullOrEmpty().not()
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        // After an 800ms delay the work hops to the UI thread, because minHeight must be set
        // there. If the activity is gone the block is skipped, and lifecycleScope cancels the
        // delay when the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(800)
            activity?.runOnUiThread {
                // The content is made at least as tall as the root view minus a dimension
                // resource. If the root has not been measured yet, a layout listener waits for a
                // positive height, applies it once and removes itself.
                if (getRootView()!!.height > 0) {
                    binding?.contentLayout?.minHeight = (getRootView()!!.height - getDimension2(2131166208)).toInt()
                } else {
                    binding?.contentLayout?.viewTreeObserver?.addOnGlobalLayoutListener(
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                if (getRootView()!!.height > 0) {
                                    binding?.contentLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                                    binding?.contentLayout?.minHeight = (getRootView()!!.height - getDimension2(2131166208)).toInt()
                                }
                            }
                        }
                    )
                }
            }
        }
        // These views all route into onClick. The guideline is registered separately, only when
        // the rejected footer is shown.
        setClickListeners(
            binding?.historyEntry, binding?.moreImage, binding?.likeImage,
            binding?.detailLayout, binding?.itemLayout, binding?.infoLayout,
            binding?.cardLayout, binding?.fillInfoLayout, binding?.emptyLayout,
            binding?.llSearch
        )
        // The notification banner's text is debounced and opens the app's notification channel
        // settings.
        binding?.emptyText?.setOnClickListener(DebouncedClickListener {
            NotificationSettings.openChannelSettings(activity)
            StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.notificationOpenClick)
        })
        StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.emptyPageShow)
    }

    /**
     * Drops the info tag once. remove returns false when the tag is absent, so the card is hidden
     * and the hint refreshed only on the first call. The rejection state and like count are then
     * re-synced.
     */
    fun onResetState() {
        val missionList = presenter?.getMissions2()
        if (missionList != null && missionList.remove("info")) {
            goneAll(binding?.itemLayout)
            refreshSectionVisibility()
        }
        checkRejectState()
        binding?.noTaskHint.gone()
        syncLikeCount()
    }

    override fun hideSearchTip() {
        binding?.arrowImage.gone()
    }

    /**
     * Views are matched against the current binding's views, and anything unmatched goes to the
     * base class.
     */
    override fun onClick(view: View?) {
        if (view == null) return
        when (view) {
            // The history entry and moreImage share this flow and differ only in the flag passed
            // to openHistory and the event tracked. Navigation needs an attached activity and an
            // unlocked account, but the analytics parameters and click event are recorded either
            // way.
            binding?.historyEntry -> {
                GalnoToApplication.getUserSession().recommendBean?.viewDisplay = false
                StatisticsReporter.getInstance().putParameter(AnalyticsEvents.pageSource.key, "\u4eca\u5929\u770b\u8fc7\u7684\u4eba\u7684\u8d44\u6599\u9875")
                if (activity != null && !isAccountLocked()) {
                    StatisticsReporter.getInstance().putParameter(AnalyticsEvents.unlikedPeopleEntry.key, "\u63a8\u8350\u7a7a\u767d\u9875\u8fdb\u5165\u65e0\u611f\u7684\u4eba")
                    StatisticsReporter.getInstance().putParameter(
                        AnalyticsEvents.unlikedBannerUnlock.key,
                        "\u63a8\u8350\u7a7a\u767d\u9875\u8fdb\u5165\u65e0\u611f\u7684\u4eba\u70b9\u51fbbanner\u7684\u53bb\u89e3\u9501"
                    )
                    RecommendNavigator.openHistory(requireActivity(), false, "\u63a8\u8350\u9875")
                }
                StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.historyEntryClick)
            }
            binding?.moreImage -> {
                GalnoToApplication.getUserSession().recommendBean?.viewDisplay = false
                StatisticsReporter.getInstance().putParameter(AnalyticsEvents.pageSource.key, "\u4eca\u5929\u770b\u8fc7\u7684\u4eba\u7684\u8d44\u6599\u9875")
                if (activity != null && !isAccountLocked()) {
                    StatisticsReporter.getInstance().putParameter(AnalyticsEvents.unlikedPeopleEntry.key, "\u63a8\u8350\u7a7a\u767d\u9875\u8fdb\u5165\u65e0\u611f\u7684\u4eba")
                    StatisticsReporter.getInstance().putParameter(
                        AnalyticsEvents.unlikedBannerUnlock.key,
                        "\u63a8\u8350\u7a7a\u767d\u9875\u8fdb\u5165\u65e0\u611f\u7684\u4eba\u70b9\u51fbbanner\u7684\u53bb\u89e3\u9501"
                    )
                    RecommendNavigator.openHistory(requireActivity(), true, "\u63a8\u8350\u9875")
                }
                StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.historyUnlockEntryClick)
            }
            // The info card follows the same experiment order as applyTags: rich-profile editing
            // first, then the fill-info form, then the editor opened with a source tag.
            binding?.itemLayout -> {
                if (ProfileCardExperiment.isRichProfileCard()) {
                    StatisticsReporter.getInstance().trackPointWithParam(AnalyticsEvents.editProfileEntry, AnalyticsEvents.sourceKey, "\u63a8\u8350\u9875-\u4efb\u52a1\u5361")
                    EditInfoNavigator.openEditInfo(requireActivity())
                } else if (ProfileCardExperiment.isFillInfoEntry()) {
                    StatisticsReporter.getInstance().trackPointWithParam(AnalyticsEvents.fillInfoEntry, AnalyticsEvents.sourceKey, "\u63a8\u8350\u7a7a\u767d\u9875-\u4efb\u52a1\u5361")
                    val intent = Intent(activity, FillInfoActivity::class.java)
                    intent.putExtra("fill_info_form_point", "\u63a8\u8350\u7a7a\u767d\u9875-\u4efb\u52a1\u5361")
                    startActivity(intent)
                } else {
                    StatisticsReporter.getInstance().trackPointWithParam(
                        AnalyticsEvents.taskCardClick, AnalyticsEvents.sourceKey,
                        "\u63a8\u8350\u9875-\u4efb\u52a1\u5361-\u7248\u672c\u4e00\uff083\u500d\u66dd\u5149\uff09"
                    )
                    StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.info70CardClick)
                    EditInfoNavigator.openEditInfo260(requireActivity(), "RecommendEmptyFragment")
                }
            }
            binding?.infoLayout -> {
                startActivity(Intent(requireActivity(), PelreVoAnswerQuestionActivity::class.java))
            }
            binding?.emptyLayout -> {
                // Users whose nameVeriStatus is not 1 go through name verification first, with
                // request code 1. The edu bubble is hidden and its preference set, so the bubble
                // does not return.
                if (RuntimeRegistry.account().getProfile().user.nameVeriStatus == 1) {
                    openEducationVerify()
                } else {
                    VerifyNavigator.startNameVerifyFromFragment(this, 1)
                }
                StatisticsReporter.getInstance().trackPointFlag(
                    AnalyticsEvents.eduVerifyCardClick,
                    "\u63a8\u8350\u7a7a\u767d\u9875-\u70b9\u51fb\u5b66\u5386\u8ba4\u8bc1\u4efb\u52a1\u5361-\u8fdb\u5165\u5b66\u5386\u8ba4\u8bc1\u9875"
                )
                goneAll(binding?.labelText, binding?.labelArrow)
                PreferenceStoreProvider.store().putBoolean("shown_edu_bubble", true)
            }
            binding?.cardLayout -> {
                StatisticsReporter.getInstance().putParameter(AnalyticsEvents.pageSource.key, "\u63a8\u8350\u7a7a\u767d\u9875\u7684\u4efb\u52a1\u5361")
                val intent = Intent(activity, FriendCommentInviteInviteActivity::class.java)
                intent.putExtra("key_from", "RecommendEmptyFragment")
                intent.putExtra("destroy_remove_statistics_parameter_key", AnalyticsEvents.pageSource.key)
                startActivity(intent)
                StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.commentCardClick)
            }
            binding?.llSearch -> {
                // Marking the click first lets updateSearchVisibility swap in the search guide
                // before the search screen opens.
                presenter?.markSearchEntryClicked()
                updateSearchVisibility()
                context?.let { SearchNavigator.startSearchActivity(it) }
                StatisticsReporter.getInstance().trackPointFlag(AnalyticsEvents.searchEntryClick, "\u70b9\u51fb\u63a8\u8350\u7a7a\u767d\u9875\u5165\u53e3")
            }
            binding?.fillInfoLayout -> {
                if (ProfileCardExperiment.isRichProfileCard()) {
                    StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.richProfileCardClick)
                    StatisticsReporter.getInstance().trackPointWithParam(
                        AnalyticsEvents.taskCardClick, AnalyticsEvents.sourceKey,
                        "\u63a8\u8350\u9875-\u4efb\u52a1\u5361-\u7248\u672c\u4e8c\uff08\u4e30\u5bcc\u53d7\u559c\u6b22\uff09"
                    )
                    StatisticsReporter.getInstance().trackPointWithParam(AnalyticsEvents.editProfileEntry, AnalyticsEvents.sourceKey, "\u63a8\u8350\u9875-\u4efb\u52a1\u5361")
                    EditInfoNavigator.openEditInfo(requireActivity())
                } else {
                    StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.fillInfoCardClick)
                    StatisticsReporter.getInstance().trackPointWithParam(AnalyticsEvents.fillInfoEntry, AnalyticsEvents.sourceKey, "\u63a8\u8350\u7a7a\u767d\u9875-\u4efb\u52a1\u5361")
                    val intent = Intent(activity, FillInfoActivity::class.java)
                    intent.putExtra("fill_info_form_point", "\u63a8\u8350\u7a7a\u767d\u9875-\u4efb\u52a1\u5361")
                    intent.putExtra("key_from", "RecommendEmptyFragment")
                    startActivity(intent)
                }
            }
            binding?.likeImage -> {
                // If the discount has not expired yet the discount page opens. Otherwise a toast
                // is shown and the stale banner is removed.
                if (GalnoToApplication.getAppRunCache().discountTL > 0L &&
                    System.currentTimeMillis() < GalnoToApplication.getAppRunCache().discountTL) {
                    BlackVipDiscountActivity.start(
                        requireActivity(),
                        VipPurchaseSource("\u63a8\u8350\u7a7a\u767d\u9875", "\u67e5\u770b\u559c\u6b22\u4f60\u7684\u4eba")
                    )
                } else {
                    showToastRes(2131820771)
                    updateCountdownBanner(false)
                    refreshSectionVisibility()
                }
            }
            binding?.detailLayout -> {
                VipDiscountActivity.start(requireActivity())
            }
            binding?.guideline -> {
                EditInfoNavigator.openEditInfo(requireActivity(), showPhotoGuide = true)
            }
            else -> super.onClick(view)
        }
    }

    /**
     * Both paths re-run applyTags. When the fill-info card is visible, the title is also redrawn
     * from the presenter's stored count, and presenter is assumed non-null there.
     */
    override fun onRecommendRefresh() {
        val layout = binding?.fillInfoLayout
        if (layout != null && layout.visibility == View.VISIBLE) {
            updateTitle(presenter!!.likeCount2)
            applyTags(presenter!!.getMissions2())
            return
        }
        applyTags(presenter?.getMissions2())
    }

    /**
     * Removes the boost card if it is showing. Otherwise, it hides the discount banner once the
     * user has gained super privilege.
     */
    override fun showEmptyLayout() {
        if (binding?.detailLayout.isVisible()) {
            goneAll(binding?.detailLayout)
            refreshSectionVisibility()
        } else if (binding?.likeImage.isVisible() && RuntimeRegistry.account().getProfile().inSuperPrivilege()) {
            updateCountdownBanner(false)
            refreshSectionVisibility()
        }
    }

    override fun openEducationVerify() {
        val intent = Intent(context, VerifyEducationActivity::class.java)
        intent.putExtra("school_name", RuntimeRegistry.account().getProfile().user.education)
        intent.putExtra("jobVeriStatus", RuntimeRegistry.account().getProfile().user.jobVeriStatus)
        intent.putExtra("eduVeriStatus", RuntimeRegistry.account().getProfile().user.eduVeriStatus)
        // Request code 1072 tags the education-verification result, and the verification page's
        // user property is cleared right after launch.
        startActivityForResult(intent, 1072)
        StatisticsReporter.getInstance().removeUserProperty(AnalyticsEvents.eduVerifyPage.key)
    }

    /**
     * Runs only if eduVeri was still in the mission list: the card and bubble are hidden, and the
     * bubble is marked as shown.
     */
    override fun onEduVeriDone() {
        val missionList = presenter?.getMissions2()
        if (missionList != null && missionList.remove("eduVeri")) {
            goneAll(binding?.emptyLayout)
            goneAll(binding?.labelText, binding?.labelArrow)
            refreshSectionVisibility()
            PreferenceStoreProvider.store().putBoolean("shown_edu_bubble", true)
        }
    }

    override fun openCompanyVerify() {
        val intent = Intent(context, VerifyCompanyActivity::class.java)
        intent.putExtra("company_name", RuntimeRegistry.account().getProfile().user.employer)
        intent.putExtra("eduVeriStatus", RuntimeRegistry.account().getProfile().user.eduVeriStatus)
        intent.putExtra("jobVeriStatus", RuntimeRegistry.account().getProfile().user.jobVeriStatus)
        intent.putExtra("verify_from_recommend_empty", true)
        // Request code 1073 tags the company-verification result, and the extra flag marks this
        // page as the launch source.
        startActivityForResult(intent, 1073)
    }

    override fun refreshContent() {
        // Falls back to a count of 0 when there is no presenter, which selects the empty-state
        // header text.
        updateTitle(presenter?.likeCount2 ?: 0)
        renderFootprintsEntry()
    }

    override fun showPhotos(photos: List<String>?) {
        presenter?.setLikeUserPhotos(photos)
    }

    /**
     * In the privileged case the work is handed to relayoutContent. Otherwise, and only when
     * neither experiment card is active, the six card sections are counted and the no-task hint
     * shows when none is visible. For example, if only cardLayout is visible the count is 1 and
     * the hint stays hidden. The bottom divider is always shown on this path.
     */
    private fun refreshSectionVisibility() {
        if (presenter?.hasSuperPrivilege() == true) {
            relayoutContent()
            return
        }
        if (!ProfileCardExperiment.isRichProfileCard() && !ProfileCardExperiment.isFillInfoCard()) {
            if (binding?.itemLayout != null) {
                var visibleCount = if (binding?.likeImage.isVisible()) 1 else 0
                if (binding?.detailLayout.isVisible()) visibleCount++
                if (binding?.itemLayout.isVisible()) visibleCount++
                if (binding?.infoLayout.isVisible()) visibleCount++
                if (binding?.emptyLayout.isVisible()) visibleCount++
                if (binding?.cardLayout.isVisible()) visibleCount++
                binding?.bottomDivider.visible()
                binding?.noTaskHint.setVisible(visibleCount == 0)
            }
        }
    }

    /**
     * Re-reads the like count from RecommendManager and pushes it to both the presenter and the
     * header.
     */
    private fun syncLikeCount() {
        val count = RecommendManager.getLikeNum()
        presenter?.setLikeCount2(count)
        updateTitle(count)
    }

    /**
     * Skipped in the privileged layout. Otherwise it waits until authorText has been laid out,
     * because the overlap test needs real positions.
     */
    private fun hideSuggestSection() {
        if (presenter?.hasSuperPrivilege() == true) return
        binding?.authorText.whenLaidOut { adjustTextSizes(it) }
    }

    // Shrinks the card titles when the info title runs into the view on its right
    private fun adjustTextSizes(view: View) {
        // The sizes only ever shrink to 16 (sp, TextView's default unit); nothing here restores a
        // larger size.
        if (binding != null) {
            if (binding!!.authorText.right > binding!!.starImage.left) {
                binding?.authorText?.textSize = 16f
                binding?.tagText?.textSize = 16f
                binding?.dateText?.textSize = 16f
            }
        }
    }

    private fun updateCountdownBanner(show: Boolean) {
        if (show) {
            binding?.likeImage?.visible()
            binding?.statusText?.visible()
            // A non-blank blackDiscountName gets a fixed suffix appended. A null or blank name
            // falls back to a string resource.
            binding?.statusText?.text = GalnoToApplication.getAppRunCache().blackDiscountName
                ?.takeUnless { it.isBlank() }
                ?.let { it + "\u7279\u60e0" }
                ?: getString(2131820767)
        } else {
            binding?.likeImage?.gone()
            binding?.statusText?.gone()
        }
    }

    /**
     * The footer is made visible before relayoutContent so the privileged layout can include it. A
     * like count of 3 or more uses a count-formatted hint, so a count of 2 gets the plain one.
     * Both avatars load from RecommendManager's pair at indexes 0 and 1.
     */
    private fun showVerifyRejectedState() {
        visibleAll(binding?.footerLayout)
        relayoutContent()
        val count = presenter?.likeCount2 ?: 0
        setClickListeners(binding?.guideline)
        if (count >= 3) {
            binding?.hintText?.text = getString(2131820616, count)
        } else {
            binding?.hintText?.text = getString(2131820615)
        }
        binding?.footnoteText?.text = getString(2131820614, RuntimeRegistry.account().getProfile().thirdPersonPronoun)
        val preferGender = RuntimeRegistry.account().getProfile().preference.preferGender
        val avatarPair = RecommendManager.getAvatarPair()
        binding?.primaryAvatar.loadImageFull(activity, avatarPair[0], preferGender, 12.dp(), 73.dp(), 89.dp())
        binding?.secondaryAvatar.loadImageFull(activity, avatarPair[1], preferGender, 12.dp(), 73.dp(), 89.dp())
    }

    private fun refreshNotificationBanner() {
        val enabled = NotificationManagerCompat.from(GalnoToApplication.getInstance()).areNotificationsEnabled()
        // Acts only when the banner's visibility disagrees with the permission state. The banner
        // shows while notifications are off and the countdown shows while they are on. For
        // example, with notifications off and the banner hidden, the banner appears, the countdown
        // hides and the exposure is tracked; when they are already in step, nothing happens.
        if (binding?.bannerLayout.isVisible() == enabled) {
            binding?.bannerLayout.setVisible(!enabled)
            binding?.countdownView.setVisible(enabled)
            if (!enabled) {
                StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.notificationBannerShow)
            }
        }
    }

    /**
     * A new like count can change the header, the rejection footer and the footprints entry, so
     * all three are redrawn.
     */
    override fun onCountChanged(count: Int) {
        updateTitle(count)
        checkRejectState()
        renderFootprintsEntry()
    }

    override fun showEmptyState() {
        // Removes the browse tag. The sections are refreshed only if the tag was present.
        val missionList = presenter?.getMissions2()
        if (missionList != null && missionList.remove("browse")) {
            refreshSectionVisibility()
        }
    }

    override fun showEmptyFootprints() {
        // Same pattern for the fly tag.
        val missionList = presenter?.getMissions2()
        if (missionList != null && missionList.remove("fly")) {
            refreshSectionVisibility()
        }
    }

    override fun refreshList() {
        // Same pattern for the post tag.
        val missionList = presenter?.getMissions2()
        if (missionList != null && missionList.remove("post")) {
            refreshSectionVisibility()
        }
    }

    override fun showAvatars(avatars: List<String>) {
        // The featured card is filled only for privileged users with at least one avatar, and
        // cleared otherwise. Tapping it goes through the presenter. The layout is rebuilt either
        // way, since the card's visibility may have changed.
        if (presenter?.hasSuperPrivilege() == true && avatars.isNotEmpty()) {
            binding?.featuredCard?.show(avatars) { presenter?.openPremiumEntry() }
        } else {
            binding?.featuredCard?.clear()
        }
        relayoutContent()
    }

    /** The featured card opens the Explore page of the recommend tab. */
    override fun showPremiumPage() {
        (activity as? MainTabMvpActivity)?.showMainTabRecommend("ExploreFragment")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown loop. The background thread exits after its current sleep, because
        // the flag is checked before any post.
        isRunning.set(false)
        releaseDelegate()
    }

    override fun onDestroyView() {
        // Drops everything tied to the old view. initViews takes fresh snapshots for the next
        // view, and resetting expanded makes the first privileged pass apply the highlighted style
        // again.
        binding?.featuredCard?.clear()
        baseConstraintSet = null
        childConstraintSets.clear()
        expanded = false
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only a visible, resumed fragment refreshes its avatars and footprints.
        if (!hidden && isResumed) {
            presenter?.refreshShowedAvatars()
            renderFootprintsEntry()
        }
    }

    override fun onResume() {
        // A pending preview stored in the session is shown once, before super.onResume, and then
        // cleared so later resumes skip it. It needs an index, a match and suggest info to be
        // present.
        val previewPos = GalnoToApplication.getUserSession().recommendIndex
        if (previewPos != null && GalnoToApplication.getUserSession().recommendMatch != null && GalnoToApplication.getUserSession().suggestInfo != null) {
            RenriToNavigator.showRenriTo(
                requireActivity(),
                true,
                !GalnoToApplication.getUserSession().suggestInfo!!.previewSuperReasonMatch.isNullOrEmpty(),
                GalnoToApplication.getUserSession().recommendIndex!!,
                GalnoToApplication.getUserSession().recommendMatch!!,
                GalnoToApplication.getUserSession().suggestInfo!!.previewUid!!,
                GalnoToApplication.getUserSession().suggestInfo!!.previewAvatar,
                GalnoToApplication.getUserSession().suggestInfo!!.previewGender,
                false,
                @Suppress("UNCHECKED_CAST")
                (input?.activityResultLauncher as ActivityResultLauncher<Intent>?),
                { completionId: String? ->
                    input?.onRedirectSelected(completionId)
                    // The callback's type expects a value, so Unit is returned explicitly after
                    // forwarding the selection.
                    Unit
                }
            )
            GalnoToApplication.getUserSession().clearRecommend()
        }
        super.onResume()
        // Footprints are redrawn only while the fragment is not hidden; onHiddenChanged covers the
        // case where it becomes visible later.
        if (!isHidden) renderFootprintsEntry()
        presenter?.refreshShowedAvatars()
        refreshNotificationBanner()
        // Clear the flag before re-running applyTags, which sets it again if the pelreVo card is
        // still shown.
        if (pendingPelreVo) {
            pendingPelreVo = false
            applyTags(presenter?.getMissions2())
        }
    }

    override fun onStart() {
        super.onStart()
        // Rebuilds the dated share line with the same colour span only when the day has changed
        // since the last render.
        if (lastTodayText != TimeFormatter.formatDate(System.currentTimeMillis())) {
            val newText = SpannableString(ResourceUtils.formatString(2131820612, TimeFormatter.formatDate(System.currentTimeMillis())))
            newText.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), 2131100557)), 2, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            binding?.shareText?.text = newText
            lastTodayText = TimeFormatter.formatDate(System.currentTimeMillis())
        }
    }

    override fun refreshAll() {
        // Re-syncs the count, card visibility, rejection state and footprints in that order, so
        // the rejection check runs after the visibility pass.
        syncLikeCount()
        updateTitle(presenter?.likeCount2 ?: 0)
        refreshSectionVisibility()
        checkRejectState()
        renderFootprintsEntry()
    }

    override fun refreshFootprints() {
        renderFootprintsEntry()
    }

    private fun renderFootprintsEntry() {
        // Returns early when there is no presenter or the presenter produces no state. The
        // suggest-loading flag from the host is passed in to build that state.
        val j = presenter ?: return
        val footprintsState = j.getFootprintsState(
            getEmptyCallback()?.isSuggestLoading() == true
        ) ?: return

        binding?.footprintsText?.text = when (footprintsState.subtitleMode) {
            RecommendEmptyFootprintsSubtitleMode.CONTROL -> getString(2131820572)
            RecommendEmptyFootprintsSubtitleMode.ENCOURAGE -> getString(2131823442, footprintsState.pronoun)
            RecommendEmptyFootprintsSubtitleMode.SUPER_LIKE_REMAINING -> getString(
                2131823443,
                if (footprintsState.superLikeCount > 99) "99+" else "${footprintsState.superLikeCount}\u4e2a"
            )
        }

        // When the experiment is enabled, both text lines shift 4dp toward the start.
        // applyHighlightStyle copies this translation so it survives restyling.
        val lineShift = if (footprintsState.isExperimentEnabled) {
            -(4.dp()).toFloat()
        } else {
            0f
        }
        binding?.timeText?.translationX = lineShift
        binding?.viewsText?.translationX = lineShift
        // The badge keeps its space while hidden (invisible), whereas the two round images leave
        // the layout entirely (gone).
        binding?.badgeImage?.setInvisible(!footprintsState.showAvatarStack)

        binding?.roundAvatar?.setVisible(footprintsState.showAvatarStack)
        binding?.roundCover?.setVisible(footprintsState.showAvatarStack)
        if (!footprintsState.showAvatarStack) return

        val preferGender = RuntimeRegistry.account().getProfile().preference.preferGender
        // The first avatar is read unguarded, so a state that asks for the avatar stack must carry
        // at least one avatar.
        binding?.roundAvatar.loadImageFull(activity, footprintsState.avatars[0], preferGender, 12.dp(), 32.dp(), 36.dp())
        val secondAvatar = footprintsState.avatars.getOrNull(1)
        // Without a second avatar, any pending load into the cover is cleared and a fixed
        // placeholder drawable is shown instead.
        if (secondAvatar == null) {
            binding?.roundCover?.let { it1 ->
                ImageCleaner.clearImageView(activity, it1)
                it1.setImageResource(2131232504)
            }
        } else {
            binding?.roundCover.loadImageFull(activity, secondAvatar, preferGender, 12.dp(), 32.dp(), 36.dp())
        }
    }
}
