/*
 * Renders a team-management page and a separate explainer sheet in Jetpack Compose, and holds no
 * state of its own. The caller supplies the team list, the team cap and a PageState. Every tap
 * goes back up, either as an IxlaVoManageIntent through onAction or, for editing a team's
 * activity, through onEditTeam with the team id. IxlaVoManageScreen stacks these layers: a tinted
 * background, a title bar, a counter header, then either an empty placeholder or a lazy list of
 * team cards, then an invite button, with the loading overlay drawn over all of it. Each team card
 * combines two overlapping avatars, shortened member names and a speech bubble holding the team's
 * activity tag. IxlaVoManageWhatIsBottomSheet stands apart: it stacks a layered illustration,
 * three feature rows and a confirm button.
 */
package com.zendator.galnoto.ixlavo.manage.ui

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.zendator.core.ext.getColor
import com.zendator.core.ext.netImagePainterWithAvatar
import com.zendator.core.ext.onClick
import com.zendator.core.ext.shadow
import app.theme.bottomViewBgStyle
import com.zendator.core.theme.titleStyle10Bold
import com.zendator.core.theme.titleStyle11
import com.zendator.core.theme.titleStyle11Bold
import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle13Bold
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle18Bold
import com.zendator.core.ui.R.color
import com.zendator.core.widget.button.TextActionButton
import com.zendator.core.widget.navigation.TitleBar
import com.zendator.core.widget.page.DataEmpty2
import page.loading.PageLoadingState
import page.loading.PageLoadingStatus
import page.loading.PageState
import page.loading.rememberPageLoadingState
import com.zendator.library.tools.extension.countCharactersWithEmoji
import com.zendator.library.tools.extension.lengthCharactersWithEmoji
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageIntent
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageTeamUiModel

/**
 * Full-teams notice centred between two hairline dividers. Both dividers take weight 1f, so once
 * the text is measured they split the leftover width equally.
 */
@Composable
fun IxlaVoManageMaxTeamsHint(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        HorizontalDivider(
            modifier = Modifier.weight(1f),
            color = colorResource(color.text_weak),
            thickness = 0.5.dp
        )
        Text(
            text = stringResource(R.string.ixlavo_manage_max_teams_hint),
            modifier = Modifier.padding(horizontal = 8.dp),
            color = colorResource(color.text_subsidiary),
            style = titleStyle11()
        )
        HorizontalDivider(
            modifier = Modifier.weight(1f),
            color = colorResource(color.text_weak),
            thickness = 0.5.dp
        )
    }
}

/**
 * Content below the title bar is drawn only while state.state is PageLoadingState.Hidden. In any
 * other state only the title bar and the PageLoadingStatus overlay appear.
 */
@Composable
fun IxlaVoManageScreen(
    teams: List<IxlaVoManageTeamUiModel>,
    maxTeams: Int = 3,
    state: PageState = rememberPageLoadingState(),
    onAction: (IxlaVoManageIntent) -> Unit,
    onEditTeam: (String) -> Unit
) {
    // canInvite and showMaxTeamsHint are exact complements. With the default cap of 3, two teams
    // give the invite button and no hint, while three or more give the hint and no button. With
    // maxTeams 0 and no teams, neither appears, because the hint lives only inside the non-empty
    // list.
    val canInvite = teams.size < maxTeams
    val showMaxTeamsHint = teams.size >= maxTeams
    // The loading overlay is the last child of this Box, so it is drawn above both the background
    // and the Column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(color.activityBgLight))
            .navigationBarsPadding()
    ) {
        // Declared first, so the gradient sits behind the title bar and all content.
        IxlaVoManageBackground()

        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // Transparent so the gradient behind it shows through. Its back tap is sent as
            // CloseIntent.
            TitleBar(
                title = stringResource(R.string.ixlavo_manage_title),
                color = colorResource(color.transparent),
                onClick = { onAction(IxlaVoManageIntent.CloseIntent) },
            )
            // 加载中或加载失败不进行内容绘制
            if (state.state.value == PageLoadingState.Hidden) {
                // The counter reads teams.size against maxTeams. The what-is pill is sent as
                // ShowWhatIsIntent.
                IxlaVoManageSubHeader(
                    teamCount = teams.size,
                    maxTeams = maxTeams,
                    onWhatIsClick = { onAction(IxlaVoManageIntent.ShowWhatIsIntent) }
                )
                // Both branches take weight(1f), so this region fills whatever height the title
                // bar, header and bottom button leave. That keeps the invite button pinned to the
                // bottom in both the empty and the list case.
                if (teams.isEmpty()) {
                    IxlaVoManageEmptyContent(modifier = Modifier.weight(1f).fillMaxWidth())
                } else {
                    LazyColumn(
                        modifier = Modifier
                            .padding(start = 15.dp, end = 15.dp)
                            .weight(1f)
                            .fillMaxWidth()
                    ){
                        // Keys are team ids. Compose requires keys to be unique within a lazy
                        // list, so duplicate teamIds must not reach here, and no team id may equal
                        // the hint's literal key below. More and avatar taps become intents
                        // carrying the team id, plus uid for More. The bubble's edit tap skips
                        // onAction and calls onEditTeam directly.
                        items(
                            items = teams,
                            key = { it.teamId }
                        ) { team ->
                            IxlaVoManageTeamCard(
                                model = team,
                                onMoreClick = { onAction(IxlaVoManageIntent.TeamMoreClick(team.teamId, team.uid)) },
                                onMembersClick = { onAction(IxlaVoManageIntent.TeamAvatarClick(team.teamId)) },
                                onActivityClick = {
                                    onEditTeam(team.teamId)
                                },
                            )
                        }
                        // 队伍已满时在列表末尾追加提示
                        if (showMaxTeamsHint) {
                            // Appended only when the list is non-empty and at or over the cap, so
                            // the notice scrolls with the cards instead of being pinned.
                            item(key = "max_teams_hint") {
                                IxlaVoManageMaxTeamsHint()
                            }
                        }
                    }
                }
                // Below the cap the invite button shows, and its label depends on whether the list
                // is empty. At the cap with cards present, a 12dp spacer plus the navigation-bar
                // inset keeps the last card off the bottom edge instead.
                if (canInvite) {
                    IxlaVoManageBottomButton(
                        isFirstInvite = teams.isEmpty(),
                        onInviteClick = { onAction(IxlaVoManageIntent.InviteFriendIntent) },
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(
                                top = 12.dp,
                                bottom = dimensionResource(R.dimen.ixlavo_manage_bottom_button_bottom)
                            )
                            .navigationBarsPadding()
                    )
                }else if (teams.isNotEmpty()) {
                    Spacer(Modifier.navigationBarsPadding().height(12.dp))
                }
            }
        }

        // Declared after the Column and filling the Box, so whatever loading or failure view the
        // PageState drives covers the page. Its transparent background keeps the gradient visible.
        PageLoadingStatus(
            state = state,
            backgroundColor = colorResource(color.transparent),
            modifier = Modifier.fillMaxSize(),
        )
    }
}
/**
 * Centres the placeholder within whatever area the caller's weighted modifier gives it.
 */
@Composable
private fun IxlaVoManageEmptyContent(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
    ){
        DataEmpty2(
            modifier = Modifier.align(Alignment.Center),
            title = stringResource(R.string.ixlavo_manage_empty_desc),
            imageRes = com.zendator.core.ui.R.drawable.agree_finish_empty
        )
    }
}
/**
 * Fixed 306x44 pill. The shadow is drawn before the purple fill and the 2dp white border. onClick
 * comes last with no padding after it, so the tap area is exactly the button's bounds, while
 * padding from the caller's modifier stays outside it.
 */
@Composable
private fun IxlaVoManageBottomButton(
    isFirstInvite: Boolean,
    onInviteClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    TextActionButton(
        modifier = modifier
            .width(306.dp)
            .height(44.dp)
            .shadow(
                radius = 14.dp,
                offsetY = 30.dp,
                color = colorResource(color.dialog_bg_3)
            )
            .background(colorResource(color.main_new_purple), CircleShape)
            .border(2.dp, colorResource(color.mainWhite), CircleShape)
            .onClick { onInviteClick() }
        ,
        text = if (isFirstInvite) {
            // This first-invite label is used only when the team list is empty.
            stringResource(R.string.ixlavo_manage_invite)
        } else {
            stringResource(R.string.ixlavo_manage_invite_more)
        },
        textStyle = titleStyle15Bold(),
        color = colorResource(color.mainWhiteAlways)
    )
}

/**
 * Counter on the left and what-is pill on the right, pushed apart by SpaceBetween.
 */
@Composable
private fun IxlaVoManageSubHeader(
    teamCount: Int,
    maxTeams: Int,
    onWhatIsClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(start = 25.dp, top = 12.dp, end = 25.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // teamCount and maxTeams are the first and second format arguments of the string resource,
        // in that order.
        Text(
            text = stringResource(
                R.string.ixlavo_manage_your_teams,
                teamCount,
                maxTeams
            ),
            color = colorResource(color.text_subtitle),
            style = titleStyle13()
        )
        // onClick sits before the inner padding, so the padded margin is part of the tappable
        // pill. A 100dp corner radius exceeds half the pill's height, which gives fully rounded
        // ends.
        Row(
            modifier = Modifier
                .background(colorResource(color.mainWhite), RoundedCornerShape(100.dp))
                .onClick {
                    onWhatIsClick()
                }
                .padding(start = 10.dp, end = 6.dp, top = 3.5.dp, bottom = 3.5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.ixlavo_manage_what_is),
                color = colorResource(color.text_second_subtitle),
                style = titleStyle11Bold()
            )
            Image(
                painter = painterResource(R.drawable.recommend_about_me_identification_more),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                colorFilter = ColorFilter.tint(colorResource(color.text_second_subtitle))
            )
        }
    }
}
/**
 * Fixed 133dp card whose children are placed by absolute offsets, not by a Row. The member summary
 * starts at x 12 and is 103 wide, ending at 115. The bubble starts at 109.5, so it overlaps the
 * summary by 5.5dp and, being declared later, draws on top.
 */
@Composable
fun IxlaVoManageTeamCard(
    model: IxlaVoManageTeamUiModel,
    onMoreClick: () -> Unit,
    onMembersClick: () -> Unit,
    onActivityClick: () -> Unit
) {
    val cardShape = RoundedCornerShape(22.dp)
    // The top padding comes before the background, so it becomes the 12dp gap between consecutive
    // cards rather than part of the card.
    Box(
        modifier = Modifier
            .padding(top = 12.dp)
            .fillMaxWidth()
            .height(133.dp)
            .shadow(
                radius = 3.dp,
                offsetY = 22.dp,
                color = colorResource(color.black).copy(alpha = 0.04f)
            )
            .background(colorResource(color.dialog_white_bg), cardShape)
            .border(0.5.dp, colorResource(color.dialog_bg_3), cardShape)
    ) {
        // The 36dp size is set before onClick and the 10dp padding after it. The tap target is
        // therefore the full 36dp square, while the icon draws in the inner 16dp.
        Image(
            painter = painterResource(R.drawable.header_more_grey),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 6.dp, end = 6.dp)
                .align(Alignment.TopEnd)
                .size(36.dp)
                .onClick { onMoreClick() }
                .padding(10.dp)
        )

        // The summary and the bubble share a y offset of 35.5dp, so their tops line up.
        IxlaVoManageMemberSummary(
            member1Avatar = model.member1Avatar,
            member2Avatar = model.member2Avatar,
            member1Name = model.member1Name,
            member2Name = model.member2Name,
            onMembersClick = onMembersClick,
            modifier = Modifier
                .align(Alignment.TopStart)
                .offset(
                    x = 12.dp,
                    y = 35.5.dp
                )
        )

        IxlaVoManageActivityBubble(
            name = model.activityTag,
            onBubbleClick = onActivityClick,
            modifier = Modifier
                .align(Alignment.TopStart)
                .offset(
                    x = 109.5.dp,
                    y = 35.5.dp
                )
        )
    }
}

/**
 * The whole 103x66 area, both avatars and the name pill, is a single tap target for
 * onMembersClick.
 */
@Composable
private fun IxlaVoManageMemberSummary(
    member1Avatar: ProfileAvatar?,
    member2Avatar: ProfileAvatar?,
    member1Name: String,
    member2Name: String,
    onMembersClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each name is cut to at most DUO_SQUAD_MANAGE_MEMBER_NAME_MAX_LENGTH counted characters with
    // this localized ellipsis appended, so the joined label stays short.
    val ellipsis = stringResource(R.string.ixlavo_manage_team_member_name_ellipsis)
    val member1DisplayName = member1Name.toIxlaVoManageDisplayName(ellipsis)
    val member2DisplayName = member2Name.toIxlaVoManageDisplayName(ellipsis)
    Box(
        modifier = modifier
            .width(103.dp)
            .height(66.dp)
            .onClick { onMembersClick() }
    ) {
        // Two 54dp avatars in a 95dp-wide box overlap by 13dp (54 + 54 - 95). zIndex 1 on the
        // first makes it draw over the second where they overlap.
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .width(95.dp)
                .height(54.dp)
        ) {
            IxlaVoManageAvatarSlot(
                avatar = member1Avatar,
                modifier = Modifier.align(Alignment.CenterStart).zIndex(1f)
            )
            IxlaVoManageAvatarSlot(
                avatar = member2Avatar,
                modifier = Modifier.align(Alignment.CenterEnd)
            )
        }

        // The 66dp container leaves 12dp under the 54dp avatar row, but the pill is 16dp tall. It
        // therefore overlaps the avatars' lower edge by 4dp and draws over them because it is
        // declared later. maxLines 1 with Ellipsis trims again if the joined names are still wider
        // than the 103dp parent.
        Text(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .height(16.dp)
                .background(colorResource(color.activityBgLight),CircleShape)
                .border(0.5.dp, colorResource(color.dialog_bg_3), CircleShape) // 添加描边
                .padding(horizontal = 5.dp),
            text = member1DisplayName + stringResource(R.string.ixlavo_manage_team_and) + member2DisplayName,
            color = colorResource(color.text_subtitle),
            style = titleStyle10Bold(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * The 2dp white ring comes from the border, and the image's 2dp padding keeps the photo inside it.
 * With a null avatar, a null image source and gender 1 are passed to netImagePainterWithAvatar.
 */
@Composable
private fun IxlaVoManageAvatarSlot(
    avatar: ProfileAvatar?,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .size(54.dp)
            .border(
                width = 2.dp,
                color = colorResource(color.mainWhite),
                shape = CircleShape
            )
    ) {
        // clip comes before background, so the grey backing shown behind the image is circular as
        // well.
        Image(
            painter = netImagePainterWithAvatar(
                avatar?.avatar,
                avatar?.gender ?: 1
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(2.dp)
                .fillMaxSize()
                .clip(CircleShape)
                .background(colorResource(R.color.mainGrey2)),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * 219x61 speech bubble whose art is stretched to the box with FillBounds. The text keeps a 30dp
 * start and 17.5dp end inset to stay inside the art, and wraps to two lines before ellipsizing.
 */
@Composable
private fun IxlaVoManageActivityBubble(
    name: String,
    onBubbleClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The edit button is offset 5dp right and 5dp down from the bottom-end corner, so it hangs
    // partly outside the bubble. Its 27dp size is set before onClick and its 5.5dp padding after,
    // so the whole circle is tappable around a 16dp icon.
    Box(
        modifier = modifier
            .width(219.dp)
            .height(61.dp)
    ) {
        // 背景气泡图片
        Image(
            painter = painterResource(R.drawable.img_teambubble),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )

        // 文本内容
        Text(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(
                    start = 30.dp,
                    end = 17.5.dp
                ),
            text = "${stringResource(R.string.ixlavo_manage_team_want_to_meet)}${name}",
            color = colorResource(color.text_title),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = titleStyle13Bold(),
        )

        // 编辑按钮
        Image(
            painter = painterResource(com.zendator.galnoto.composeui.R.drawable.message_input_ai_suggest_edit),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .offset(x = 5.dp, y = 5.dp)
                .size(27.dp)
                .background(colorResource(color.dialog_white_bg), CircleShape)
                .border(0.5.dp, colorResource(color.dialog_bg_3), CircleShape)
                .onClick { onBubbleClick() }
                .padding(5.5.dp),
            colorFilter = ColorFilter.tint(getColor(color.text_second_subtitle))
        )
    }
}
/**
 * Previews the empty-list case with the default maxTeams and a remembered PageState.
 */
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_NO, widthDp = 375, heightDp = 812)
@Composable
private fun PreviewIxlaVoManageEmpty() {
    IxlaVoManageScreen(
        teams = emptyList(),
        onAction = {},
        onEditTeam = {}
    )
}

/**
 * Night-mode preview of the full preview team list on a taller 900dp canvas.
 */
@Preview(
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL,
    widthDp = 375,
    heightDp = 900
)
@Composable
private fun PreviewIxlaVoManageFull() {
    IxlaVoManageScreen(
        teams = IxlaVoManagePreviewData.fullTeams,
        onAction = {},
        onEditTeam = {}
    )
}

/**
 * Previews the partial list with showLoading already applied to its PageState before composition.
 */
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_NO, widthDp = 375, heightDp = 640)
@Composable
private fun PreviewIxlaVoManagePartial() {
    IxlaVoManageScreen(
        teams = IxlaVoManagePreviewData.partialTeams,
        onAction = {},
        state = PageState().apply { showLoading() },
        onEditTeam = {}
    )
}
/**
 * A name whose countCharactersWithEmoji result is at or below this cap is shown unchanged.
 */
private const val DUO_SQUAD_MANAGE_MEMBER_NAME_MAX_LENGTH = 3
/**
 * Example: for a name whose count is 5, lengthCharactersWithEmoji(3) gives the String length that
 * take uses as the prefix to keep, and the ellipsis is appended. A name that counts 3 is returned
 * as is.
 */
private fun String.toIxlaVoManageDisplayName(ellipsis: String): String {
    return if (countCharactersWithEmoji() <= DUO_SQUAD_MANAGE_MEMBER_NAME_MAX_LENGTH ) {
        this
    } else {
        take(lengthCharactersWithEmoji(DUO_SQUAD_MANAGE_MEMBER_NAME_MAX_LENGTH)) + ellipsis
    }
}
/**
 * Sheet whose background comes from bottomViewBgStyle. The gender argument chooses the
 * illustration's card art, mineAvatar fills its centre card, and onConfirm is wired only to the
 * bottom button.
 */
@Composable
fun IxlaVoManageWhatIsBottomSheet(
    modifier: Modifier,
    mineAvatar: ProfileAvatar,
    gender: Int,
    onConfirm: () -> Unit
) {
    Column(
        modifier = modifier.bottomViewBgStyle(color.dialog_white_bg)
            .padding(top = 32.dp, bottom = 35.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        IxlaVoManageWhatIsIllustration(mineAvatar = mineAvatar, gender = gender)
        // 275dp-wide column with 24dp gaps between the three feature rows.
        Column(
            modifier = Modifier.padding(top = 16.dp).width(275.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            IxlaVoManageWhatIsFeatureRow(
                title = stringResource(R.string.ixlavo_what_is_feature_1_title),
                desc = stringResource(R.string.ixlavo_what_is_feature_1_desc)
            )
            IxlaVoManageWhatIsFeatureRow(
                title = stringResource(R.string.ixlavo_what_is_feature_2_title),
                desc = stringResource(R.string.ixlavo_what_is_feature_2_desc)
            )
            IxlaVoManageWhatIsFeatureRow(
                title = stringResource(R.string.ixlavo_what_is_feature_3_title),
                desc = stringResource(R.string.ixlavo_what_is_feature_3_desc)
            )
        }

        // 确认按钮
        IxlaVoManageWhatIsConfirmButton(
            onConfirmClick = onConfirm,
            modifier = Modifier.padding(top = 48.dp)
        )
    }
}
/**
 * Bullet row: the dot on the left, with title and description stacked to its right, 8dp apart.
 */
@Composable
private fun IxlaVoManageWhatIsFeatureRow(
    title: String,
    desc: String
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // 圆点
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This empty Text in the title style gives the dot's Row the height of one title line.
            // The CenterVertically dot then lines up with the first title line instead of the
            // row's top.
            Text(
                text = "",
                style = titleStyle18Bold()
            )
            // 8dp purple dot whose 1.5dp light ring is drawn inside its own bounds.
            Box(
                modifier = Modifier
                    .size(8.dp) // 调整圆点大小
                    .background(colorResource(color.color_c4bbff), CircleShape)
                    .border(
                        1.5.dp,
                        colorResource(color.color_e4eafa),
                        CircleShape
                    )
            )
        }
        // 文案内容
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Text(
                text = title,
                style = titleStyle18Bold()
            )
            Text(
                text = desc,
                color = colorResource(color.text_second_subtitle),
                style = titleStyle13()
            )
        }
    }
}
/**
 * Same 306x44 footprint and shadow as the invite button, but without a white border. A 22dp corner
 * radius is half the height, so the ends are fully round.
 */
@Composable
private fun IxlaVoManageWhatIsConfirmButton(
    onConfirmClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    TextActionButton(
        modifier = modifier
            .width(306.dp)
            .height(44.dp)
            .shadow(
                radius = 14.dp,
                offsetY = 30.dp,
                color = colorResource(color.dialog_bg_3)
            )
            .background(colorResource(color.main_new_purple),RoundedCornerShape(22.dp))
            .onClick { onConfirmClick() },
        text = stringResource(R.string.i_know),
        textStyle = titleStyle15Bold(),
        color = colorResource(color.mainWhiteAlways)
    )
}
@Composable
private fun IxlaVoManageBackground() {
    // The gradient fades from duo_squad_invite_bg to fully transparent, and alpha 0.6 further dims
    // the whole layer. Only the top ixlavo_manage_bg_height is tinted.
    Box(
        modifier = Modifier
            .alpha(0.6f)
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.ixlavo_manage_bg_height))
            .background(
                Brush.verticalGradient(
                    colors = listOf(
                        colorResource(color.duo_squad_invite_bg),
                        colorResource(color.duo_squad_invite_bg).copy(alpha = 0f)
                    )
                )
            )
    )
}
/**
 * Fixed 281x162 canvas layered by zIndex: the glow at the default 0, the add slot and right-hand
 * cards at 1, the rotated avatar card at 2, and the badge overlay at 3 over everything.
 */
@Composable
private fun IxlaVoManageWhatIsIllustration(
    mineAvatar: ProfileAvatar,
    gender: Int
) {
    val thirdSlotShape = RoundedCornerShape(16.dp)
    // Children without align sit at TopStart, so their padding acts as an x/y offset. The add slot
    // starts at (65.5, 18) and the avatar card at (8, 23), both 74x94, so the card starts 57.5dp
    // further left, is tilted -10 degrees and sits above the slot.
    Box(
        modifier = Modifier.size(281.dp, 162.dp)
    ) {
        // 光晕
        Image(
            painter = painterResource(R.drawable.duo_squad_what_is_glow),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize(),
            contentScale = ContentScale.Fit
        )

        // 中间第三个：加号
        Image(
            painter = painterResource(R.drawable.duo_squad_what_is_add_slot),
            contentDescription = null,
            modifier = Modifier
                .zIndex(1f)
                .padding(start = 65.5.dp, top = 18.dp)
                .size(74.dp, 94.dp),
            contentScale = ContentScale.FillBounds
        )

        // 中间第二个：「我」，盖在加号上
        Box(
            modifier = Modifier
                .zIndex(2f)
                .padding(start = 8.dp, top = 23.dp)
                .rotate(-10f)
                .size(74.dp, 94.dp)
                .clip(thirdSlotShape)
                .border(2.dp, colorResource(color.mainWhite), thirdSlotShape)
        ) {
            // The 2dp padding keeps the cropped avatar inside the white border. The card's clip to
            // the 16dp rounded shape trims its corners.
            Image(
                painter = netImagePainterWithAvatar(mineAvatar.avatar, mineAvatar.gender),
                contentDescription = null,
                modifier = Modifier
                    .padding(2.dp)
                    .fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }

        // 右侧卡片
        Image(
            painter = painterResource(
                if (gender == 1) {
                    // gender 1 selects the _female card art, and any other value selects the _male
                    // art.
                    R.drawable.duo_squad_what_is_right_cards_female
                } else {
                    R.drawable.duo_squad_what_is_right_cards_male
                }
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 35.dp)
                .zIndex(1f)
                .size(149.5.dp, 122.5.dp)
                .align(Alignment.TopEnd),
            contentScale = ContentScale.Fit
        )

        // The badge art fills the canvas width via FillWidth at zIndex 3, above every other layer.
        Image(
            painter = painterResource(R.drawable.duo_squad_what_is_badges),
            contentDescription = null,
            modifier = Modifier
                .zIndex(3f)
                .fillMaxSize(),
            contentScale = ContentScale.FillWidth
        )
    }
}
/**
 * Shows the sheet anchored at the bottom of an importantWindowBg backdrop, with a null avatar
 * image and gender 1.
 */
@Preview(showBackground = true, widthDp = 375, heightDp = 812)
@Composable
private fun PreviewIxlaVoManageWhatIsBottomSheet() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(color.importantWindowBg))
    ) {
        IxlaVoManageWhatIsBottomSheet(
            modifier = Modifier.align(Alignment.BottomCenter),
            mineAvatar = ProfileAvatar(
                avatar = null,
                gender = 1
            ),
            gender = 1,
            onConfirm = {}
        )
    }
}
