/*
 * Builds analytics events for the squad feature and reports them through StatisticsHub. Event ids
 * and display names are fixed private values, and the public track methods pick one, optionally
 * attach a single source or user_status parameter through copy, and post it. Some methods skip
 * reporting when their input is blank, NONE, or not the basic-info requirement. The nested objects
 * hold the label strings passed as parameter values.
 */
package com.zendator.galnoto.ixlavo.statistics

import androidx.compose.runtime.internal.StabilityInferred

import com.zendator.core.runtime.StatisticsEvent
import com.zendator.core.runtime.StatisticsHub
import com.zendator.galnoto.ixlavo.common.model.IxlaVoProfileRequirement
import com.zendator.galnoto.ixlavo.invite.model.IxlaVoInviteSelectionType

@StabilityInferred(parameters = 0)
object IxlaVoStatistics {

    /**
     * Label strings sent as the source parameter, grouped by the event that uses them.
     */
    object Source {
        object InviteSend {
            const val CustomActivity = "选中自定义活动标签"
            const val RecommendActivity = "选中推荐活动标签"
        }

        object InvitePage {
            const val Onboarding = "新人引导页"
            const val EmptyPage = "小队空白页"
            const val ManageEmpty = "队伍管理页-邀请好友组队"
            const val ManageMore = "队伍管理页-邀请更多好友"
            const val InterestGuide = "小队页-组队邀请弹窗"
        }

        object InviteGenerated {
            const val ShareWechat = "分享至微信好友"
            const val CopyLink = "复制链接"
        }

        object CompleteInfo {
            const val EmptyPage = "小队空白页"
            const val OnboardingCreateTeam = "2v2新人引导页-组建我的小队"
            const val InviteeEmptyPage = "邀请状态小队空白页"
            const val InviteeBanner = "邀请状态小队页-完善资料Banner"
            const val InviteeInterestGuide = "邀请状态小队页-完善资料弹窗"
            const val ManageInviteTeam = "2v2队伍管理页-邀请好友组队"
            const val SquadInterestGuide = "小队页-完善资料弹窗"
        }
    }

    /**
     * Values for the user_status parameter, chosen from a teamed flag.
     */
    object UserStatus {
        const val Teamed = "已组队"
        const val NotTeamed = "未组队"
    }

    /**
     * Parameter keys shared by the withSource and withUserStatus helpers.
     */
    private const val SOURCE = "source"
    private const val USER_STATUS = "user_status"

    /**
     * Each event pairs a reported id with a readable name; all are sent either as-is or as copies.
     */
    private val TabClick = StatisticsEvent("2v2_tab_click", "小队Tab点击")
    private val OnboardingDisplay = StatisticsEvent("2v2_onboarding_display", "2v2新人引导页展示")
    private val InvitePageDisplay = StatisticsEvent("2v2invite_page_display", "组队邀请页展示")
    private val InviteSendClick = StatisticsEvent("2v2invite_send_click", "组队邀请页-邀请好友点击")
    private val InviteGeneratedDisplay = StatisticsEvent("2v2invite_generated_display", "组队邀请页-已生成邀请态展示")
    private val InviteSuccessPopup = StatisticsEvent("2v2invite_success_popup", "组队成功弹窗展示")
    private val ProfileSwitchTabClick = StatisticsEvent("2v2profile_switch_tab_click", "点击双人资料卡切换tab")
    private val ProfileSwitchButtonClick = StatisticsEvent("2v2profile_switch_button_click", "点击双人资料卡底部切换按钮")
    private val RecommendDislikeClick = StatisticsEvent("2v2recommend_dislike_click", "小队推荐页点击无感")
    private val RecommendLikeClick = StatisticsEvent("2v2recommend_like_click", "小队推荐页点击感兴趣")
    private val CompleteInfoEnterPage = StatisticsEvent("complete_info_enterPage", "首次完善资料")

    private fun post(event: StatisticsEvent) {
        StatisticsHub.report(event)
    }

    /**
     * The copy's params hold only the source entry, so any params set on the base event are
     * dropped.
     */
    private fun StatisticsEvent.withSource(source: String): StatisticsEvent {
        return copy(params = mapOf(SOURCE to source))
    }

    /**
     * Maps true to the Teamed label and false to NotTeamed, again as the sole parameter.
     */
    private fun StatisticsEvent.withUserStatus(isTeamed: Boolean): StatisticsEvent {
        val status = if (isTeamed) UserStatus.Teamed else UserStatus.NotTeamed
        return copy(params = mapOf(USER_STATUS to status))
    }

    /**
     * Null or whitespace-only text falls back: null or "  " gives fallback, while "abc" stays
     * "abc".
     */
    private fun String?.normalizedOr(fallback: String): String {
        return this?.takeIf { it.isNotBlank() } ?: fallback
    }

    fun trackTabClick() {
        post(TabClick)
    }

    fun trackOnboardingDisplay() {
        post(OnboardingDisplay)
    }

    /**
     * A null or blank source means the display is not reported at all.
     */
    fun trackInvitePageDisplay(source: String?) {
        if (!source.isNullOrBlank()) {
            post(InvitePageDisplay.withSource(source))
        }
    }

    /**
     * A caller-supplied entrySource wins over the selection label; with a null entrySource and
     * CUSTOM, the CustomActivity label is sent.
     */
    fun trackInviteSendClick(selectionType: IxlaVoInviteSelectionType, entrySource: String?) {
        val sourceLabel = when (selectionType) {
            IxlaVoInviteSelectionType.CUSTOM -> Source.InviteSend.CustomActivity
            IxlaVoInviteSelectionType.RECOMMEND -> Source.InviteSend.RecommendActivity
            // NONE exits the whole method, so nothing is posted.
            IxlaVoInviteSelectionType.NONE -> return
        }
        post(InviteSendClick.withSource(entrySource.normalizedOr(sourceLabel)))
    }

    /**
     * Unlike trackInviteSendClick, a blank source here has no fallback and skips reporting.
     */
    fun trackInviteGeneratedDisplay(entrySource: String?) {
        if (!entrySource.isNullOrBlank()) {
            post(InviteGeneratedDisplay.withSource(entrySource))
        }
    }

    /**
     * Reuses the generated-display event id; only the source value distinguishes a WeChat share
     * from the display.
     */
    fun trackInviteGeneratedShareWechat() {
        post(InviteGeneratedDisplay.withSource(Source.InviteGenerated.ShareWechat))
    }

    /**
     * Same event id again, distinguished only by the copy-link source.
     */
    fun trackInviteGeneratedCopyLink() {
        post(InviteGeneratedDisplay.withSource(Source.InviteGenerated.CopyLink))
    }

    fun trackInviteSuccessPopup() {
        post(InviteSuccessPopup)
    }

    fun trackProfileSwitchTabClick() {
        post(ProfileSwitchTabClick)
    }

    fun trackProfileSwitchButtonClick() {
        post(ProfileSwitchButtonClick)
    }

    /**
     * Like and dislike report the same user_status parameter, differing only in event id.
     */
    fun trackRecommendDislikeClick(isTeamed: Boolean) {
        post(RecommendDislikeClick.withUserStatus(isTeamed))
    }

    fun trackRecommendLikeClick(isTeamed: Boolean) {
        post(RecommendLikeClick.withUserStatus(isTeamed))
    }

    /**
     * Only the CompleteBasicInfo requirement is reported; any other requirement returns silently.
     */
    fun trackCompleteInfoEnterPage(requirement: IxlaVoProfileRequirement, source: String) {
        if (requirement != IxlaVoProfileRequirement.CompleteBasicInfo) return
        post(CompleteInfoEnterPage.withSource(source))
    }
}
