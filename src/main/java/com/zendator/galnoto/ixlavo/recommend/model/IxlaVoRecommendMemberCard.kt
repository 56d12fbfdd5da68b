/*
 * Holds one member's recommendation card, keeping the raw member alongside its preview user and
 * detail config. It also holds an optional cover photo URL and an optional drawable resource id
 * for a certification icon.
 */
package com.zendator.galnoto.ixlavo.recommend.model

import androidx.annotation.DrawableRes

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.ixlavo.common.model.response.TeamRecommendationMember
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailConfig

data class IxlaVoRecommendMemberCard(
    val role: Int,
    val source: TeamRecommendationMember,
    val previewUser: PreviewUser,
    val config: UserPreviewDetailConfig,
    val coverPhotoUrl: String?,
    @param:DrawableRes val certifyIconRes: Int?
) : NotProguard
