/*
 * Turns a team recommendation into a card that pairs a host member card with a guest member card.
 * Building a card and refreshing one both go through the same member-mapping step. That step wraps
 * the member as a preview user, asks the caller's config builder for a config, picks a cover photo
 * and decides the certified icon through a replaceable predicate. Building fails as a whole when
 * either member is missing or cannot be mapped. Refreshing instead keeps the old member card.
 */
package com.zendator.galnoto.ixlavo.recommend.mapper

import androidx.annotation.DrawableRes
import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.common.model.response.TeamRecommendation
import com.zendator.galnoto.ixlavo.common.model.response.TeamRecommendationMember
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendCard
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendMemberCard
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailConfig

/**
 * The host is the first member with role 1 and the guest is the first with role 2. Further members
 * with either role are ignored. If either is missing or fails to map, no card is built.
 */
fun TeamRecommendation.toIxlaVoRecommendCard(
    configBuilder: (PreviewUser) -> UserPreviewDetailConfig?,
    myFaceCertified: Boolean,
    shouldShowCertifiedIcon: (Boolean, Int) -> Boolean = ::defaultShouldShowCertifiedIcon,
): IxlaVoRecommendCard? {
    val hostMember = members.firstOrNull { it.role == 1 } ?: return null
    val guestMember = members.firstOrNull { it.role == 2 } ?: return null
    val hostCard = hostMember.toMemberCard(
        configBuilder = configBuilder,
        myFaceCertified = myFaceCertified,
        shouldShowCertifiedIcon = shouldShowCertifiedIcon,
    ) ?: return null
    val guestCard = guestMember.toMemberCard(
        configBuilder = configBuilder,
        myFaceCertified = myFaceCertified,
        shouldShowCertifiedIcon = shouldShowCertifiedIcon,
    ) ?: return null
    // The key reuses teamId, so both are equal for every card built here.
    return IxlaVoRecommendCard(
        key = teamId,
        teamId = teamId,
        activityTag = activityTag,
        host = hostCard,
        member = guestCard,
    )
}

/**
 * Only the two member cards are rebuilt, each from its stored source member with the current
 * config builder and certification state. The key, teamId and activityTag are copied unchanged.
 */
fun IxlaVoRecommendCard.refreshPresentation(
    configBuilder: (PreviewUser) -> UserPreviewDetailConfig?,
    myFaceCertified: Boolean,
    shouldShowCertifiedIcon: (Boolean, Int) -> Boolean = ::defaultShouldShowCertifiedIcon,
): IxlaVoRecommendCard {
    return copy(
        host = host.refreshPresentation(
            configBuilder = configBuilder,
            myFaceCertified = myFaceCertified,
            shouldShowCertifiedIcon = shouldShowCertifiedIcon,
        ),
        member = member.refreshPresentation(
            configBuilder = configBuilder,
            myFaceCertified = myFaceCertified,
            shouldShowCertifiedIcon = shouldShowCertifiedIcon,
        ),
    )
}

private fun IxlaVoRecommendMemberCard.refreshPresentation(
    configBuilder: (PreviewUser) -> UserPreviewDetailConfig?,
    myFaceCertified: Boolean,
    shouldShowCertifiedIcon: (Boolean, Int) -> Boolean,
): IxlaVoRecommendMemberCard {
    // Falling back to this means a refresh never drops or empties a card. A member that now fails
    // to map keeps its previous config and icon.
    return source.toMemberCard(
        configBuilder = configBuilder,
        myFaceCertified = myFaceCertified,
        shouldShowCertifiedIcon = shouldShowCertifiedIcon,
    ) ?: this
}

private fun TeamRecommendationMember.toMemberCard(
    configBuilder: (PreviewUser) -> UserPreviewDetailConfig?,
    myFaceCertified: Boolean,
    shouldShowCertifiedIcon: (Boolean, Int) -> Boolean,
): IxlaVoRecommendMemberCard? {
    // A blank uid on either side makes toIxlaVoRecommendCard return null for the whole team.
    if (uid.isBlank()) return null
    val previewUser = TeamMemberPreviewUser(this)
    // A null config rejects this member, and in toIxlaVoRecommendCard that drops the whole team.
    val previewConfig = configBuilder(previewUser) ?: return null
    return IxlaVoRecommendMemberCard(
        role = role,
        source = this,
        previewUser = previewUser,
        config = previewConfig,
        coverPhotoUrl = coverPhotoUrl(),
        certifyIconRes = certifyIconRes(
            myFaceCertified = myFaceCertified,
            shouldShowCertifiedIcon = shouldShowCertifiedIcon,
        ),
    )
}

/**
 * Only the first photo is tried. For example, with photo ["", "b"] the first entry is blank, so
 * the avatar is used. If the avatar is also blank, the result is null.
 */
private fun TeamRecommendationMember.coverPhotoUrl(): String? {
    return photo
        ?.firstOrNull()
        ?.takeIf(String::isNotBlank)
        ?: avatar.takeIf(String::isNotBlank)
}

/**
 * Returns the certified drawable when the predicate accepts the viewer's certification and this
 * member's faceState. Otherwise it returns null.
 */
@DrawableRes
private fun TeamRecommendationMember.certifyIconRes(
    myFaceCertified: Boolean,
    shouldShowCertifiedIcon: (Boolean, Int) -> Boolean,
): Int? {
    return if (shouldShowCertifiedIcon(myFaceCertified, faceState)) {
        R.drawable.icon_certified
    } else {
        null
    }
}

/**
 * Shows the icon only when the viewer is face-certified and the member's faceState is 3. For
 * example, an uncertified viewer gets false even for faceState 3.
 */
private fun defaultShouldShowCertifiedIcon(
    myFaceCertified: Boolean,
    memberFaceState: Int,
): Boolean {
    return myFaceCertified && memberFaceState == 3
}
