/*
 * Reports analytics events for the 2v2 team feature to StatisticsHub. Each event is a fixed
 * StatisticsEvent template; a public method picks one, may copy it with a single source or
 * user_status parameter, and hands it to the private track. Several methods send nothing when
 * their input is null, blank, or not the case being tracked.
 */
package ixlavo.tracking

import com.zendator.core.runtime.StatisticsEvent
import com.zendator.core.runtime.StatisticsHub
import com.zendator.galnoto.ixlavo.common.model.IxlaVoProfileRequirement
import com.zendator.galnoto.ixlavo.invite.model.IxlaVoInviteSelectionType

internal object IxlaVoStatistics {
    private val tabClickEvent = StatisticsEvent(
        key = "2v2_tab_click",
        desc = "小队Tab点击"
    )

    private val onboardingDisplayEvent = StatisticsEvent(
        key = "2v2_onboarding_display",
        desc = "2v2新人引导页展示"
    )

    private val invitePageDisplayEvent = StatisticsEvent(
        key = "2v2invite_page_display",
        desc = "组队邀请页展示"
    )

    private val inviteSendClickEvent = StatisticsEvent(
        key = "2v2invite_send_click",
        desc = "组队邀请页-邀请好友点击"
    )

    private val inviteGeneratedDisplayEvent = StatisticsEvent(
        key = "2v2invite_generated_display",
        desc = "组队邀请页-已生成邀请态展示"
    )

    private val inviteSuccessPopupEvent = StatisticsEvent(
        key = "2v2invite_success_popup",
        desc = "组队成功弹窗展示"
    )

    private val profileSwitchTabClickEvent = StatisticsEvent(
        key = "2v2profile_switch_tab_click",
        desc = "点击双人资料卡切换tab"
    )

    private val profileSwitchButtonClickEvent = StatisticsEvent(
        key = "2v2profile_switch_button_click",
        desc = "点击双人资料卡底部切换按钮"
    )

    private val recommendDislikeClickEvent = StatisticsEvent(
        key = "2v2recommend_dislike_click",
        desc = "小队推荐页点击无感"
    )

    private val recommendLikeClickEvent = StatisticsEvent(
        key = "2v2recommend_like_click",
        desc = "小队推荐页点击感兴趣"
    )

    private val completeInfoEnterPageEvent = StatisticsEvent(
        key = "complete_info_enterPage",
        desc = "首次完善资料"
    )

    fun trackTabClick() {
        track(tabClickEvent)
    }

    fun trackCompleteInfoEnter(
        requirement: IxlaVoProfileRequirement,
        source: String
    ) {
        // Only the CompleteBasicInfo requirement is reported; every other requirement is ignored.
        if (requirement != IxlaVoProfileRequirement.CompleteBasicInfo) {
            return
        }
        track(completeInfoEnterPageEvent.withSource(source))
    }

    fun trackCopyLink() {
        // Copying the link, sharing to WeChat and trackGeneratedInviteDisplay all reuse the
        // generated-invite event and differ only in the source value.
        track(inviteGeneratedDisplayEvent.withSource("复制链接"))
    }

    fun trackGeneratedInviteDisplay(source: String?) {
        // A null or blank source skips the report instead of sending an empty parameter.
        if (source.isNullOrBlank()) {
            return
        }
        track(inviteGeneratedDisplayEvent.withSource(source))
    }

    fun trackShareToWechat() {
        track(inviteGeneratedDisplayEvent.withSource("分享至微信好友"))
    }

    fun trackInvitePageDisplay(source: String?) {
        if (source.isNullOrBlank()) {
            return
        }
        track(invitePageDisplayEvent.withSource(source))
    }

    fun trackInviteSendClick(
        selectionType: IxlaVoInviteSelectionType,
        inviteId: String?
    ) {
        val source = when (selectionType) {
            IxlaVoInviteSelectionType.RECOMMEND -> "选中推荐活动标签"
            IxlaVoInviteSelectionType.CUSTOM -> "选中自定义活动标签"
            // NONE returns from the whole function, so no event is sent for it.
            IxlaVoInviteSelectionType.NONE -> return
        }
        // A non-blank inviteId is sent as the source in place of the selection label; for example
        // a null inviteId with CUSTOM sends the CUSTOM label.
        track(inviteSendClickEvent.withSource(inviteId.orDefault(source)))
    }

    fun trackInviteSuccess() {
        track(inviteSuccessPopupEvent)
    }

    fun trackProfileSwitchTabClick() {
        track(profileSwitchTabClickEvent)
    }

    fun trackProfileSwitchButtonClick() {
        track(profileSwitchButtonClickEvent)
    }

    fun trackRecommendDislike(isMatched: Boolean) {
        track(recommendDislikeClickEvent.withUserStatus(isMatched))
    }

    fun trackRecommendLike(isMatched: Boolean) {
        track(recommendLikeClickEvent.withUserStatus(isMatched))
    }

    private fun track(event: StatisticsEvent) {
        StatisticsHub.report(event)
    }

    private fun StatisticsEvent.withSource(source: String): StatisticsEvent {
        // copy replaces params with a one-entry map, dropping any params the template had, and
        // leaves the shared template unchanged.
        return copy(params = mapOf("source" to source))
    }

    private fun StatisticsEvent.withUserStatus(isMatched: Boolean): StatisticsEvent {
        // The Boolean maps to one of two fixed status labels, so the parameter never carries any
        // other value.
        return copy(params = mapOf("user_status" to if (isMatched) "已组队" else "未组队"))
    }

    private fun String?.orDefault(defaultValue: String): String {
        // Null or blank receivers yield defaultValue; otherwise the receiver itself is returned.
        return if (isNullOrBlank()) defaultValue else this
    }
}
