/*
 * Builds one fixed two-member team card for previews from hard-coded members. The first member
 * gets the certified icon and the second gets none, and both go through the same helper that wraps
 * a member into a member card with a fixed detail config. Nothing is cached, so each getCard call
 * builds new objects.
 */
package com.zendator.galnoto.ixlavo.recommend.model.mock

import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.common.model.response.TeamRecommendationMember
import com.zendator.galnoto.ixlavo.recommend.mapper.TeamMemberPreviewUser
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendCard
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendMemberCard
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailConfig

object IxlaVoRecommendPreviewData {

    /**
     * Both the first and second constructor arguments use the same preview id.
     */
    fun getCard(): IxlaVoRecommendCard {
        val hostRecommended = TeamRecommendationMember(
            userId = "preview_host", nickname = "奶茶鉴赏专家", age = 26,
            gender = 1, education = 1, drink = 3, school = "中国人民大学",
            company = "产品经理", occupation = "字节跳动",
        )
        val friendRecommended = TeamRecommendationMember(
            userId = "preview_member", nickname = "小火柴", age = 28,
            gender = 0, education = 2, school = "清华大学",
            company = "工程师", occupation = "阿里巴巴",
        )
        // Arguments are positional, so their order must match IxlaVoRecommendCard's constructor.
        return IxlaVoRecommendCard(
            "preview_team", "preview_team", "🧺 公园野餐",
            hostRecommended.toPreviewMemberCard(R.drawable.icon_certified),
            friendRecommended.toPreviewMemberCard(null),
        )
    }

    /**
     * Every member card gets the same positional UserPreviewDetailConfig values, so only the
     * member data and the icon differ between cards.
     */
    private fun TeamRecommendationMember.toPreviewMemberCard(certifyIconRes: Int?): IxlaVoRecommendMemberCard =
        IxlaVoRecommendMemberCard(
            role,
            this,
            TeamMemberPreviewUser(this),
            UserPreviewDetailConfig(
                0, false, false, false, true, false, true, true, true, false, false, 0, 0,
                true, false, null, null, false, false, true, false, null,
            ),
            null,
            certifyIconRes,
        )
}
