/*
 * Shows an interest-guide dialog inside ImportantViewWithCloseScreen, with a header holding a
 * title and a description, one primary button, and two overlapping avatars as the body. Every
 * string is picked from the flags on IxlaVoInterestGuideUiModel each time the dialog recomposes,
 * and getDescriptionResId decides the description. The composables hold no state of their own and
 * pass onPrimaryClick and onClose straight through to the caller.
 */
package ixlavo.home.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.notification.dialog.ImportantViewPrimaryButton
import com.zendator.core.widget.sheet.ImportantViewWithCloseScreen
import app.theme.TitleStyles
import kd.AvatarImage
import com.zendator.core.ui.R as CoreUiR
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.common.model.IxlaVoInterestGuideUiModel

/**
 * childModifier goes to the outer screen only, and the inner layouts build their own modifiers
 * from Modifier.
 */
@Composable
fun renderInterestGuideWindow(
    childModifier: Modifier,
    model: IxlaVoInterestGuideUiModel,
    onPrimaryClick: () -> Unit,
    onClose: () -> Unit,
) {
    ImportantViewWithCloseScreen(
        onClose = onClose,
        headerContent = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(
                        if (model.allFemale) {
                            R.string.ixlavo_interest_guide_title_female
                        } else {
                            R.string.ixlavo_interest_guide_title_male_or_mixed
                        }
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = TitleStyles.titleStyle20Bold(),
                )
                // The description can also depend on pendingInvitee, which is why it goes through
                // a helper rather than an inline if.
                Text(
                    text = stringResource(getDescriptionResId(model)),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    textAlign = TextAlign.Center,
                    style = TitleStyles.importantViewBodyStyle(),
                )
            }
        },
        buttonContent = {
            ImportantViewPrimaryButton(
                text = stringResource(
                    if (model.profileComplete) {
                        R.string.ixlavo_interest_guide_create_team
                    } else {
                        R.string.ixlavo_interest_guide_complete_profile
                    }
                ),
                onClick = onPrimaryClick,
            )
        },
        modifier = childModifier,
        textContent = {
            renderAvatarSection(model.hostAvatar, model.memberAvatar)
        },
    )
}

@Composable
private fun renderAvatarSection(
    hostAvatar: ProfileAvatar,
    memberAvatar: ProfileAvatar,
) {
    // Each avatar is 88dp wide, so at the two ends of a 162dp box they overlap by 88 + 88 - 162 =
    // 14dp. The 92dp height leaves 2dp above and below the avatars, which fits the 2dp shadow.
    Box(
        modifier = Modifier
            .width(162.dp)
            .height(92.dp),
        contentAlignment = Alignment.Center
    ) {
        // The host avatar is drawn above the member avatar where they overlap.
        renderAvatar(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .zIndex(1f),
            avatar = memberAvatar
        )

        renderAvatar(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .zIndex(2f),
            avatar = hostAvatar
        )
    }
}

@Composable
private fun renderAvatar(avatar: ProfileAvatar, modifier: Modifier = Modifier) {
    // The order of modifiers matters here. The shadow uses clip = false, so it is drawn outside
    // the shape. The clip comes after the border, so it crops only the image, and the border is
    // then drawn over the image's rounded edge.
    Box(
        modifier = modifier
            .size(88.dp)
            .shadow(
                elevation = 2.dp,
                shape = RoundedCornerShape(24.dp),
                clip = false
            )
            .border(
                width = 3.dp,
                color = colorResource(CoreUiR.color.mainWhite),
                shape = RoundedCornerShape(24.dp),
            )
            .clip(RoundedCornerShape(24.dp)),
    ) {
        AvatarImage(
            modifier = Modifier.fillMaxSize(),
            url = avatar.avatar,
            gender = avatar.gender,
        )
    }
}

/**
 * The pending-invitee text applies only while the profile is incomplete. For example, complete =
 * true with pending = true gives desc_complete, and complete = false with pending = false falls
 * through to desc_incomplete.
 */
private fun getDescriptionResId(model: IxlaVoInterestGuideUiModel): Int {
    return when {
        !model.profileComplete && model.pendingInvitee -> R.string.ixlavo_interest_guide_desc_pending_invitee_incomplete
        model.profileComplete -> R.string.ixlavo_interest_guide_desc_complete
        else -> R.string.ixlavo_interest_guide_desc_incomplete
    }
}
