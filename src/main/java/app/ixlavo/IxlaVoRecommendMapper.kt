/*
 * Builds a two-person team recommendation card from a TeamRecommendation, turning the first role-1
 * member and the first role-2 member into member cards through buildMemberCard. A member card
 * comes out null when the member's uid is blank or configBuilder returns null, and either null
 * member card drops the whole team card. withCertifiedIcons later rebuilds both member cards from
 * the source member each card keeps, so new flag values take effect, and keeps an old member card
 * where rebuilding fails. The certified icon is decided by the caller's shouldShowCertifiedIcon,
 * given the face-verify flag and the member's faceState.
 */
package app.ixlavo

import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.common.model.response.TeamRecommendation
import com.zendator.galnoto.ixlavo.common.model.response.TeamRecommendationMember
import com.zendator.galnoto.ixlavo.recommend.mapper.TeamMemberPreviewUser
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendCard
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendMemberCard
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailConfig

fun TeamRecommendation.buildRecommendCard(
    configBuilder: (TeamMemberPreviewUser) -> UserPreviewDetailConfig?,
    isFaceVerifyEnabled: Boolean,
    shouldShowCertifiedIcon: (Boolean, Int?) -> Boolean,
): IxlaVoRecommendCard? {
    // role 1 is the host, role 2 the teammate
    val hostMember = members.firstOrNull { it.role == 1 } ?: return null
    // When several members share a role, only the first is used; a missing role makes the whole
    // result null.
    val memberMember = members.firstOrNull { it.role == 2 } ?: return null

    val hostCard = buildMemberCard(
        member = hostMember,
        configBuilder = configBuilder,
        isFaceVerifyEnabled = isFaceVerifyEnabled,
        shouldShowCertifiedIcon = shouldShowCertifiedIcon,
    ) ?: return null
    // Both member cards must build, so the caller never gets a card with only one side filled.
    val memberCard = buildMemberCard(
        member = memberMember,
        configBuilder = configBuilder,
        isFaceVerifyEnabled = isFaceVerifyEnabled,
        shouldShowCertifiedIcon = shouldShowCertifiedIcon,
    ) ?: return null

    // key reuses teamId, so cards are keyed by team.
    return IxlaVoRecommendCard(
        key = teamId,
        teamId = teamId,
        activityTag = activityTag,
        host = hostCard,
        member = memberCard,
    )
}

/**
 * Rebuilds every field of each member card, not only certifyIconRes, so config and cover photo are
 * also recomputed from the current configBuilder.
 */
fun IxlaVoRecommendCard.withCertifiedIcons(
    configBuilder: (TeamMemberPreviewUser) -> UserPreviewDetailConfig?,
    isFaceVerifyEnabled: Boolean,
    shouldShowCertifiedIcon: (Boolean, Int?) -> Boolean,
): IxlaVoRecommendCard {
    return copy(
        host = host.applyCertifiedIcon(
            configBuilder = configBuilder,
            isFaceVerifyEnabled = isFaceVerifyEnabled,
            shouldShowCertifiedIcon = shouldShowCertifiedIcon,
        ),
        member = member.applyCertifiedIcon(
            configBuilder = configBuilder,
            isFaceVerifyEnabled = isFaceVerifyEnabled,
            shouldShowCertifiedIcon = shouldShowCertifiedIcon,
        ),
    )
}

// Rebuilds the card from its source member, keeping the old card when that fails
private fun IxlaVoRecommendMemberCard.applyCertifiedIcon(
    configBuilder: (TeamMemberPreviewUser) -> UserPreviewDetailConfig?,
    isFaceVerifyEnabled: Boolean,
    shouldShowCertifiedIcon: (Boolean, Int?) -> Boolean,
): IxlaVoRecommendMemberCard {
    return buildMemberCard(
        member = source,
        configBuilder = configBuilder,
        isFaceVerifyEnabled = isFaceVerifyEnabled,
        shouldShowCertifiedIcon = shouldShowCertifiedIcon,
    ) ?: this
}

private fun buildMemberCard(
    member: TeamRecommendationMember,
    configBuilder: (TeamMemberPreviewUser) -> UserPreviewDetailConfig?,
    isFaceVerifyEnabled: Boolean,
    shouldShowCertifiedIcon: (Boolean, Int?) -> Boolean,
): IxlaVoRecommendMemberCard? {
    val uid = member.uid
    // A blank uid, empty or whitespace only, stops here before configBuilder is ever called for
    // that member.
    if (uid.isBlank()) {
        return null
    }
    val previewUser = TeamMemberPreviewUser(member)
    val userPreviewDetailConfig = configBuilder(previewUser) ?: return null
    return IxlaVoRecommendMemberCard(
        role = member.role,
        source = member,
        previewUser = previewUser,
        config = userPreviewDetailConfig,
        coverPhotoUrl = member.avatarUrlOrNull(),
        certifyIconRes = member.certifiedResIdOrNull(isFaceVerifyEnabled, shouldShowCertifiedIcon),
    )
}

private fun TeamRecommendationMember.avatarUrlOrNull(): String? {
    // Only the first photo is checked, so photo = ["", "b"] falls back to avatar, and a blank
    // avatar then gives null.
    return photo?.firstOrNull()?.takeIf { it.isNotBlank() }
        ?: avatar.takeIf { it.isNotBlank() }
}

private fun TeamRecommendationMember.certifiedResIdOrNull(
    isFaceVerifyEnabled: Boolean,
    shouldShowCertifiedIcon: (Boolean, Int?) -> Boolean,
): Int? {
    // faceState may be null and is handed to the callback as is, so the callback decides how a
    // missing state is treated.
    return if (shouldShowCertifiedIcon(isFaceVerifyEnabled, faceState)) {
        R.drawable.icon_certified
    } else {
        null
    }
}
