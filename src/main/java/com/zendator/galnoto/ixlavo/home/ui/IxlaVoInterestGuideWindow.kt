/*
 * Builds a guide window in Jetpack Compose by filling the header, text and button slots of
 * ImportantViewWithCloseScreen. The header shows two overlapping avatars, the text slot shows a
 * title and a description, and the button slot shows one primary action. Every string is chosen
 * from the flags of IxlaVoInterestGuideUiModel: allFemale picks the title, profileComplete picks
 * the button label, and profileComplete, then pendingInvitee, picks the description. Clicks and
 * closing go straight to the caller's callbacks, so the window holds no state of its own.
 */
package com.zendator.galnoto.ixlavo.home.ui

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.zendator.core.theme.importantViewBodyStyle
import com.zendator.core.theme.titleStyle20Bold
import com.zendator.core.ui.R as CoreResR
import com.zendator.core.widget.image.AvatarImage
import com.zendator.core.widget.sheet.ImportantViewPrimaryButton
import com.zendator.core.widget.sheet.ImportantViewWithCloseScreen
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.common.model.IxlaVoInterestGuideUiModel

/**
 * 兴趣引导弹窗中的单侧头像展示。
 */
@Composable
private fun IxlaVoInterestGuideAvatar(
    avatar: ProfileAvatar,
    modifier: Modifier = Modifier,
) {
    // One shape is shared by the shadow, the border and the clip so that all three outlines line
    // up.
    val avatarShape = RoundedCornerShape(24.dp)

    // Modifier order matters here: the shadow (with clip = false) and the 3dp border come before
    // clip, so clip does not trim them and only cuts the avatar content drawn inside the box.
    Box(
        modifier = modifier
            .size(88.dp)
            .shadow(
                elevation = 2.dp,
                shape = avatarShape,
                clip = false,
            )
            .border(
                width = 3.dp,
                color = colorResource(CoreResR.color.mainWhite),
                shape = avatarShape,
            )
            .clip(avatarShape)
    ) {
        // The image fills the whole 88dp box, so the clip above gives it the rounded corners.
        AvatarImage(
            Modifier.fillMaxSize(),
            avatar.avatar,
            avatar.gender,
        )
    }
}

/**
 * 发起人与被邀请人头像重叠展示，发起人头像位于上层。
 */
@Composable
private fun IxlaVoInterestGuideAvatarSection(
    hostAvatar: ProfileAvatar,
    memberAvatar: ProfileAvatar,
) {
    // Each avatar is 88dp and sits at an opposite end of a 162dp box, so they overlap by 88 + 88 -
    // 162 = 14dp. The 92dp height leaves 2dp above and below each avatar.
    Box(
        modifier = Modifier
            .width(162.dp)
            .height(92.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The member avatar gets zIndex 1 and the host avatar gets zIndex 2, so the host covers
        // the 14dp overlap whatever order the two are declared in.
        IxlaVoInterestGuideAvatar(
            avatar = memberAvatar,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .zIndex(1f),
        )
        IxlaVoInterestGuideAvatar(
            avatar = hostAvatar,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .zIndex(2f),
        )
    }
}

/**
 * 兴趣引导弹窗：头像、标题与描述、主按钮。
 */
@Composable
fun IxlaVoInterestGuideWindow(
    childModifier: Modifier,
    model: IxlaVoInterestGuideUiModel,
    onPrimaryClick: () -> Unit,
    onClose: () -> Unit,
) {
    // childModifier is applied to the container itself. In the preview it carries the Box
    // alignment that centres the window.
    ImportantViewWithCloseScreen(
        modifier = childModifier,
        onClose = onClose,
        textContent = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.Start,
            ) {
                // The female title is used only when allFemale is true. Every other case shares
                // one title.
                Text(
                    text = stringResource(
                        if (model.allFemale) {
                            R.string.ixlavo_interest_guide_title_female
                        } else {
                            R.string.ixlavo_interest_guide_title_male_or_mixed
                        }
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    style = titleStyle20Bold(),
                    textAlign = TextAlign.Center,
                )
                // The description comes from profileComplete and pendingInvitee, with the priority
                // set in getIxlaVoInterestGuideDescriptionResId.
                Text(
                    text = stringResource(
                        getIxlaVoInterestGuideDescriptionResId(model)
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    style = importantViewBodyStyle(),
                    textAlign = TextAlign.Center,
                )
            }
        },
        buttonContent = {
            ImportantViewPrimaryButton(
                text = stringResource(
                    if (model.profileComplete) {
                        // Only profileComplete changes the label. Both labels call the same
                        // onPrimaryClick, and the window does not tell the callback which label
                        // was shown.
                        R.string.ixlavo_interest_guide_create_team
                    } else {
                        R.string.ixlavo_interest_guide_complete_profile
                    }
                ),
                onClick = onPrimaryClick,
            )
        },
        headerContent = {
            IxlaVoInterestGuideAvatarSection(
                hostAvatar = model.hostAvatar,
                memberAvatar = model.memberAvatar,
            )
        },
    )
}

/**
 * 资料状态与被邀请人状态决定描述文案。
 */
private fun getIxlaVoInterestGuideDescriptionResId(
    uiModel: IxlaVoInterestGuideUiModel,
): Int {
    // profileComplete is checked first, so pendingInvitee only matters when the profile is
    // incomplete. For example: (true, true) gives desc_complete, (false, true) gives the
    // pending-invitee text, and (false, false) gives desc_incomplete.
    return when {
        uiModel.profileComplete -> R.string.ixlavo_interest_guide_desc_complete
        uiModel.pendingInvitee -> R.string.ixlavo_interest_guide_desc_pending_invitee_incomplete
        else -> R.string.ixlavo_interest_guide_desc_incomplete
    }
}

/**
 * This preview alone has no name and ORs the night mode flag with the normal type flag. The other
 * previews use UI_MODE_NIGHT_NO.
 */
@Preview(
    showBackground = true,
    widthDp = 375,
    heightDp = 812,
    uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL,
)
@Composable
private fun PreviewIxlaVoInterestGuideWindowIncomplete() {
    // pendingInvitee keeps its default of false here, so this shows desc_incomplete and the
    // complete-profile button.
    PreviewIxlaVoInterestGuideWindow(
        profileComplete = false,
    )
}

@Preview(
    name = "\u5df2\u5b8c\u5584\u8d44\u6599",
    showBackground = true,
    widthDp = 375,
    heightDp = 812,
    uiMode = Configuration.UI_MODE_NIGHT_NO,
)
@Composable
private fun PreviewIxlaVoInterestGuideWindowComplete() {
    // With profileComplete true, the description is desc_complete and the button is the
    // create-team label.
    PreviewIxlaVoInterestGuideWindow(
        profileComplete = true,
    )
}

@Preview(
    name = "\u88ab\u9080\u8bf7\u4eba\u8d44\u6599\u672a\u5b8c\u5584",
    showBackground = true,
    widthDp = 375,
    heightDp = 812,
    uiMode = Configuration.UI_MODE_NIGHT_NO,
)
@Composable
private fun PreviewIxlaVoInterestGuideWindowPendingInviteeIncomplete() {
    // An incomplete profile with pendingInvitee true reaches the second branch of the description
    // choice.
    PreviewIxlaVoInterestGuideWindow(
        profileComplete = false,
        pendingInvitee = true,
    )
}

@Composable
private fun PreviewIxlaVoInterestGuideWindow(
    profileComplete: Boolean,
    pendingInvitee: Boolean = false,
) {
    // align only exists inside BoxScope, which is why the centring modifier is built here and
    // passed in as childModifier.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(CoreResR.color.importantWindowBg)),
    ) {
        IxlaVoInterestGuideWindow(
            childModifier = Modifier.align(Alignment.Center),
            model = IxlaVoInterestGuideUiModel(
                hostAvatar = ProfileAvatar(null, 0),
                memberAvatar = ProfileAvatar(null, 0),
                allFemale = false,
                profileComplete = profileComplete,
                pendingInvitee = pendingInvitee,
            ),
            onPrimaryClick = {},
            onClose = {},
        )
    }
}
