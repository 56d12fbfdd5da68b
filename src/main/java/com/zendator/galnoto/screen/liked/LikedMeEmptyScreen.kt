/*
 * Draws the empty state of the screen listing who liked the user, with a fixed layout stacked in
 * one Box: a top background image, a transparent title bar with the exposure entry on its right, a
 * heading with a help icon, and a centered tip block. The integer emptyType chooses the tip text
 * and the single optional element below it, which is a description, a filled button or an outlined
 * button. canSeeMe further splits emptyType 3 between two texts and two callbacks. The composables
 * hold no state; every tap is forwarded to a caller-supplied lambda.
 */
package com.zendator.galnoto.screen.liked

import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.TitleStyles
import com.zendator.core.ext.onClick
import com.zendator.core.ext.onClickWithScale
import com.zendator.core.ui.R as CoreUiR
import com.zendator.galnoto.composeui.R
import ui.navigation.TitleBarWithSlot
import widget.EmptyTipTitle

/**
 * Every parameter is passed in by the caller, so the screen recomposes only when these values
 * change; isExposureVisible, isWorking, avatarUrl and avatarPlaceholder are only forwarded to the
 * exposure entry in the title bar.
 */
@Composable
fun LikedMeEmptyScreen(
    emptyType: Int,
    isExposureVisible: Boolean,
    isWorking: Boolean,
    avatarUrl: String?,
    avatarPlaceholder: Int,
    canSeeMe: Boolean,
    onHelpRuleClick: () -> Unit,
    onExposureClick: () -> Unit,
    onCompleteProfileClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onGoSettingClick: () -> Unit,
    onBack: () -> Unit,
) {
    // Box children are drawn in declaration order, so the background image sits behind the title
    // bar and the content that follows.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(CoreUiR.color.activityBgLight))
    ) {
        Image(
            painter = painterResource(id = R.drawable.liked_me_topbar_bg),
            contentDescription = "",
        )

        // The title stays empty because the visible heading is drawn separately by
        // LikedMeEmptyTitle at a fixed offset below this bar.
        TitleBarWithSlot(
            title = "",
            backgroundColor = colorResource(CoreUiR.color.transparent),
            onClick = { onBack() },
            rightContent = {
                LikedMeExposureEntry(
                    visible = isExposureVisible,
                    isWorking = isWorking,
                    isRetry = false,
                    avatarUrl = avatarUrl,
                    avatarPlaceholder = avatarPlaceholder,
                    onClick = onExposureClick
                )
            }
        )

        // The 104dp top offset places the heading beneath the title bar, and the tip column below
        // starts at 206dp so the two never overlap.
        LikedMeEmptyTitle(
            modifier = Modifier.padding(start = 30.dp, top = 104.dp),
            onClick = { onHelpRuleClick() }
        )

        Column(
            modifier = Modifier
                .padding(top = 206.dp)
                .align(Alignment.TopCenter)
        ) {
            // Tracing the cases: emptyType 3 with canSeeMe true gives the who-can-see-me tip, and
            // 3 with false gives tip title 2. Any value outside 1 to 3, such as 0, falls to the
            // default title and gets nothing below it, because the if chain after the title has no
            // final else.
            val title = when (emptyType) {
                1 -> stringResource(R.string.liked_me_zero_guide_title)
                2 -> stringResource(R.string.liked_me_new_zero_tip_title_3)

                3 -> {
                    if (canSeeMe) {
                        stringResource(R.string.liked_me_who_can_see_me_empty_tip)
                    } else {
                        stringResource(R.string.liked_me_new_zero_tip_title_2)
                    }
                }

                else -> {
                    stringResource(R.string.liked_me_new_zero_tip_title)
                }
            }
            EmptyTipTitle(title)

            if (emptyType == 1) {
                Text(
                    text = stringResource(R.string.liked_me_zero_guide_desc),
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .align(Alignment.CenterHorizontally),
                    color = colorResource(CoreUiR.color.text_second_subtitle),
                    textAlign = TextAlign.Center,
                    style = TitleStyles.titleStyle14(),
                )
            } else if (emptyType == 2) {
                // The 28dp padding comes before the click modifier, so the outer margin is not
                // tappable and the tap area matches the drawn purple pill. The inner padding then
                // sizes the pill around its label.
                Box(
                    modifier = Modifier
                        .padding(28.dp)
                        .onClickWithScale {
                            onCompleteProfileClick()
                        }
                        .align(Alignment.CenterHorizontally)
                        .background(
                            color = colorResource(CoreUiR.color.main_new_purple),
                            shape = RoundedCornerShape(260.dp)
                        )
                        .padding(horizontal = 52.5.dp, vertical = 9.5.dp)
                ) {
                    Text(
                        text = stringResource(R.string.liked_me_complete_info_btn),
                        color = colorResource(CoreUiR.color.mainWhiteAlways),
                        style = TitleStyles.titleStyle12Bold()
                    )
                }
            } else if (emptyType == 3) {
                // The background radius of 260dp and the border radius of 360dp both exceed half
                // the button height, so each is drawn as a full pill.
                Box(
                    modifier = Modifier
                        .padding(28.dp)
                        .onClickWithScale {
                            // This branches on the same canSeeMe flag as the label below, so the
                            // button text and the callback it fires always agree.
                            if (canSeeMe) {
                                onGoSettingClick.invoke()
                            } else {
                                onPrivacyClick.invoke()
                            }
                        }
                        .align(Alignment.CenterHorizontally)
                        .background(
                            colorResource(CoreUiR.color.mainWhite),
                            shape = RoundedCornerShape(260.dp)
                        )
                        .border(
                            width = 1.dp,
                            color = colorResource(CoreUiR.color.main_new_purple),
                            shape = RoundedCornerShape(360.dp)
                        )
                        .padding(horizontal = 52.5.dp, vertical = 9.5.dp)
                ) {
                    Text(
                        text = if (canSeeMe) {
                            stringResource(R.string.liked_me_who_can_see_me_btn)
                        } else {
                            stringResource(R.string.liked_me_privacy_btn)
                        },
                        color = colorResource(CoreUiR.color.main_new_purple),
                        style = TitleStyles.titleStyle12Bold()
                    )
                }
            }
        }
    }
}

@Composable
fun LikedMeEmptyTitle(
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The row uses only the caller's modifier, so the caller decides its position and padding.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = stringResource(R.string.who_liked_me),
            style = TitleStyles.titleStyle23Bold(),
            color = colorResource(
                CoreUiR.color.text_title
            )
        )

        // The 32dp box around the 16dp help icon makes the tap target larger than the icon itself,
        // and it centers the icon inside it.
        Box(
            modifier = Modifier
                .size(32.dp)
                .onClick {
                    onClick.invoke()
                },
            contentAlignment = Alignment.Center
        ) {
            // The description comes from a string resource, so accessibility services read the
            // rule label for this otherwise text-free icon.
            Image(
                painter = painterResource(id = R.drawable.white_mine_help_icon),
                contentDescription = stringResource(R.string.liked_me_rule),
                modifier = Modifier.size(16.dp)
            )
        }
    }
}
