/*
 * Draws a team management screen and a separate explanatory bottom sheet, both in Compose.
 * IxlaVoManageScreen derives everything from its parameters and holds no state. It compares the
 * team count with a cap, shows the content only once the page-loading overlay is hidden, and sends
 * user actions out in two ways: screen-level intents go through onAction, and any tap on a team
 * card passes the team itself to onEditTeam. Each team is shown as a card with two overlapping
 * avatars, names cut to three graphemes, and an activity bubble. IxlaVoManageWhatIsBottomSheet
 * stacks an illustration, three feature rows and a confirm button whose tap goes to onConfirm.
 */
package ixlavo.manage.ui

import com.zendator.core.ext.netImagePainterWithAvatar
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClick
import com.zendator.core.ext.shadowWithColor
import com.zendator.core.ui.R
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.composeui.R as ComposeR
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageTeamUiModel
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageIntent.CloseIntent
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageIntent
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageIntent.InviteFriendIntent
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageIntent.ShowWhatIsIntent
import page.loading.EmptyStateView
import page.loading.PageLoadingState
import page.loading.PageLoadingStatus
import page.loading.PageState
import page.loading.rememberPageLoadingState
import ui.navigation.TitleBarWithSlot
import app.view3.countGraphemes
import app.text.graphemeOffset
import app.theme.bodyTextStyle
import app.theme.bottomSheetBackground
import app.theme.bubbleTextStyle
import com.zendator.core.theme.titleStyle15Bold
import app.theme.hintTextStyle
import app.theme.linkTextStyle
import app.theme.tagTextStyle
import app.theme.titleTextStyle
import com.zendator.core.widget.button.TextActionButton

/**
 * Lays out the title bar, sub-header, team list or empty state, and invite button in a column. The
 * background gradient goes underneath and the loading overlay on top. maxTeams defaults to 3, and
 * pageState defaults to a remembered loading state, so a caller that passes nothing controls
 * loading only through that state.
 */
@Composable
fun IxlaVoManageScreen(
    teams: List<IxlaVoManageTeamUiModel>,
    maxTeams: Int = 3,
    pageState: PageState = rememberPageLoadingState(),
    onAction: (IxlaVoManageIntent) -> Unit,
    onEditTeam: (IxlaVoManageTeamUiModel) -> Unit,
) {
    // The two flags are exact complements. With 3 teams and a cap of 3, reachedMaxTeams is true
    // and canInviteMore is false, so the hint row appears and the invite button is replaced by a
    // spacer. With a cap of 0 and no teams, neither the hint (the list branch is skipped) nor the
    // spacer (the list is empty) is drawn.
    val reachedMaxTeams = teams.size >= maxTeams
    val canInviteMore = teams.size < maxTeams

    // Children of this Box are drawn in order, so the gradient comes first, then the content
    // column, then the overlay covering both.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.activityBgLight))
            .navigationBarsPadding()
    ) {
        // Only spans the top ixlavo_manage_bg_height of the screen. The rest shows the
        // activityBgLight background set on the Box.
        DrawBackground()
        Column(modifier = Modifier.fillMaxSize()) {
            TitleBarWithSlot(
                title = stringResource(ComposeR.string.ixlavo_manage_title),
                backgroundColor = colorResource(R.color.transparent),
                onClick = { onAction(CloseIntent) }
            )

            // Anything other than the Hidden state leaves only the title bar visible under the
            // overlay, so the close action works while loading.
            if (pageState.state.value == PageLoadingState.Hidden) {
                DrawSubHeader(
                    teamCount = teams.size,
                    maxTeams = maxTeams,
                    onWhatIsClick = { onAction(ShowWhatIsIntent) },
                )

                // The empty view takes weight(1f) just like the list, so the invite button stays
                // pinned at the bottom in both cases.
                if (teams.isEmpty()) {
                    DrawEmptyContent(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    )
                } else {
                    // weight(1f) gives the list whatever height remains after the sub-header and
                    // the bottom button or spacer, so the list scrolls inside that band.
                    LazyColumn(
                        modifier = Modifier
                            .padding(start = 15.dp, end = 15.dp)
                            .weight(1f)
                            .fillMaxWidth(),
                    ) {
                        // Items are keyed by teamId, and LazyColumn rejects duplicate keys, so two
                        // teams with the same id would fail at runtime. The more icon, the avatars
                        // and the bubble all call onEditTeam with the same team, so every tap
                        // target on a card leads to the same handler.
                        items(teams, key = { it.teamId }) { team ->
                            DrawTeamCard(
                                model = team,
                                onMoreClick = { onEditTeam(team) },
                                onAvatarClick = { onEditTeam(team) },
                                onActivityClick = { onEditTeam(team) },
                            )
                        }
                        // Appended as the last lazy item, so the hint scrolls with the cards
                        // instead of staying fixed. Its string key must not equal any teamId.
                        if (reachedMaxTeams) {
                            item(
                                key = "max_teams_hint",
                            ) {
                                DrawMaxTeamsHint()
                            }
                        }
                    }
                }

                // The button only appears while another team can be added. Its label switches
                // between the invite text and the invite-more text depending on whether the list
                // is empty.
                if (canInviteMore) {
                    DrawBottomButton(
                        isEmptyState = teams.isEmpty(),
                        onClick = { onAction(InviteFriendIntent) },
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(
                                top = 12.dp,
                                bottom = dimensionResource(ComposeR.dimen.ixlavo_manage_bottom_button_bottom),
                            )
                            .navigationBarsPadding()
                    )
                } else if (teams.isNotEmpty()) {
                    // Keeps a 12dp bottom gap plus navigation bar space under a full list when the
                    // button is gone. An empty list with no room to invite gets neither the button
                    // nor this spacer.
                    Spacer(modifier = Modifier.navigationBarsPadding().height(12.dp))
                }
            }
        }

        // Passed a transparent background, so whatever the overlay draws sits over the
        // still-visible gradient and title bar.
        PageLoadingStatus(
            pageState,
            colorResource(R.color.transparent),
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Shows a count line formatted with teamCount and maxTeams (for example 2 and 3) beside a
 * pill-shaped "what is" link that fires onWhatIsClick.
 */
@Composable
private fun DrawSubHeader(
    teamCount: Int,
    maxTeams: Int,
    onWhatIsClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(start = 25.dp, top = 12.dp, end = 25.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(ComposeR.string.ixlavo_manage_your_teams, teamCount, maxTeams),
            color = colorResource(R.color.text_subtitle),
            style = bodyTextStyle()
        )
        // Modifier order matters here. The background is painted first, the click comes next, and
        // the padding is applied inside it, so the whole pill, padding included, responds to taps.
        Row(
            modifier = Modifier
                .background(colorResource(R.color.mainWhite), RoundedCornerShape(100.dp))
                .onClick(onWhatIsClick)
                .padding(start = 10.dp, top = 3.5.dp, end = 6.dp, bottom = 3.5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(ComposeR.string.ixlavo_manage_what_is),
                color = colorResource(R.color.text_second_subtitle),
                style = linkTextStyle()
            )
            Image(
                painter = painterResource(ComposeR.drawable.recommend_about_me_identification_more),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                colorFilter = ColorFilter.tint(colorResource(R.color.text_second_subtitle))
            )
        }
    }
}

/**
 * The two dividers both have weight 1f, so they split the width left over after the text equally,
 * which centres the hint between two lines.
 */
@Composable
private fun DrawMaxTeamsHint(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        HorizontalDivider(
            modifier = Modifier.weight(1f),
            thickness = 0.5.dp,
            color = colorResource(R.color.text_weak)
        )
        Text(
            text = stringResource(ComposeR.string.ixlavo_manage_max_teams_hint),
            modifier = Modifier.padding(horizontal = 8.dp),
            color = colorResource(R.color.text_subsidiary),
            style = hintTextStyle()
        )
        HorizontalDivider(
            modifier = Modifier.weight(1f),
            thickness = 0.5.dp,
            color = colorResource(R.color.text_weak)
        )
    }
}

/**
 * Builds a fixed 306 by 44dp pill with a shadow, a purple fill and a 2dp white border. The
 * caller's modifier (alignment and padding) is applied before the size, so the outer spacing wraps
 * the button rather than shrinking it.
 */
@Composable
private fun DrawBottomButton(
    isEmptyState: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // isEmptyState picks the first-invite wording. Any non-empty list gets the invite-more
    // wording.
    val textRes = if (isEmptyState) {
        ComposeR.string.ixlavo_manage_invite
    } else {
        ComposeR.string.ixlavo_manage_invite_more
    }
    TextActionButton(
        modifier = modifier
            .width(306.dp)
            .height(44.dp)
            .shadowWithColor(14.dp, 30.dp, colorResource(R.color.dialog_bg_3))
            .background(
                colorResource(R.color.main_new_purple),
                CircleShape
            )
            .border(
                2.dp,
                colorResource(R.color.mainWhite),
                CircleShape
            )
            .onClick(onClick),
        text = stringResource(textRes),
        textStyle = titleStyle15Bold(),
        color = colorResource(R.color.mainWhiteAlways)
    )
}

/**
 * The gradient runs from the invite background colour at the top to that same colour fully
 * transparent at the bottom. The alpha of 0.6 then dims the whole strip.
 */
@Composable
private fun DrawBackground() {
    Box(
        Modifier
            .fillMaxWidth()
            .height(dimensionResource(ComposeR.dimen.ixlavo_manage_bg_height))
            .alpha(0.6f)
            .background(
                Brush.verticalGradient(
                    listOf(
                        colorResource(R.color.duo_squad_invite_bg),
                        colorResource(R.color.duo_squad_invite_bg).copy(alpha = 0f),
                    )
                )
            )
    )
}

/**
 * Builds a card with a fixed height of 133dp. Its children are placed at absolute offsets from the
 * top-left corner rather than in a Row. The member summary starts at x 12 and is 103dp wide, so it
 * ends at 115, while the bubble starts at 109.5, which makes the two overlap by 5.5dp.
 */
@Composable
private fun DrawTeamCard(
    model: IxlaVoManageTeamUiModel,
    onMoreClick: () -> Unit,
    onAvatarClick: () -> Unit,
    onActivityClick: () -> Unit,
) {
    val shape = RoundedCornerShape(22.dp)
    // The 12dp top padding comes before the shadow and background, so the gap between cards stays
    // unpainted. The same shape is used for the fill and the border so their corners match.
    Box(
        modifier = Modifier
            .padding(top = 12.dp)
            .fillMaxWidth()
            .height(
                133.dp
            )
            .shadowWithColor(3.dp, 22.dp, colorResource(R.color.black).copy(alpha = 0.04f))
            .background(colorResource(R.color.dialog_white_bg), shape)
            .border(0.5.dp, colorResource(R.color.dialog_bg_3), shape)
    ) {
        // Padding of 6 from the top-right corner, then a 36dp clickable box, then 10dp of inner
        // padding. This gives a 36dp touch target around a 16dp icon.
        Image(
            painter = painterResource(ComposeR.drawable.header_more_grey),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 6.dp, end = 6.dp)
                .align(Alignment.TopEnd)
                .size(36.dp)
                .onClick(onMoreClick)
                .padding(10.dp)
        )

        DrawMemberSummary(
            avatar = model.member1Avatar,
            partner = model.member2Avatar,
            memberName1 = model.member1Name,
            memberName2 = model.member2Name,
            onClick = onAvatarClick,
            modifier = Modifier
                .align(Alignment.TopStart)
                .offset(12.dp, 35.5.dp)
        )

        DrawActivityBubble(
            activityTag = model.activityTag,
            onEditClick = onActivityClick,
            modifier = Modifier
                .align(Alignment.TopStart)
                .offset(109.5.dp, 35.5.dp)
        )
    }
}

/**
 * Draws a 219 by 61dp speech-bubble image stretched with FillBounds. The tag text is overlaid
 * after a fixed prefix string. An edit button sits on the bottom-right corner.
 */
@Composable
private fun DrawActivityBubble(
    activityTag: String,
    onEditClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .width(219.dp)
            .height(61.dp)
    ) {
        Image(
            painter = painterResource(ComposeR.drawable.img_teambubble),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // The prefix and the activityTag are simply joined together. A long tag is cut to two
        // lines with an ellipsis, inside horizontal padding that keeps the text within the
        // bubble's body.
        Text(
            text = stringResource(ComposeR.string.ixlavo_manage_team_want_to_meet) + activityTag,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 30.dp, end = 17.5.dp),
            color = colorResource(R.color.text_title),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = bubbleTextStyle()
        )
        // The 5dp offset pushes the circle partly past the bubble's bottom-right edge. With a size
        // of 27dp and 5.5dp padding, the icon itself is 16dp while the whole circle stays
        // tappable.
        Image(
            painter = painterResource(ComposeR.drawable.message_input_ai_suggest_edit),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .offset(5.dp, 5.dp)
                .size(27.dp)
                .background(colorResource(R.color.dialog_white_bg), CircleShape)
                .border(0.5.dp, colorResource(R.color.dialog_bg_3), CircleShape)
                .onClick(onEditClick)
                .padding(5.5.dp),
            colorFilter = ColorFilter.tint(getColor(R.color.text_second_subtitle))
        )
    }
}

/**
 * Places two 54dp avatars inside a 95dp-wide box, so they overlap by 13dp (54 × 2 − 95). Under
 * them goes a name label, and the whole 103 by 66dp area is one click target calling onClick.
 */
@Composable
private fun DrawMemberSummary(
    avatar: ProfileAvatar?,
    partner: ProfileAvatar?,
    memberName1: String,
    memberName2: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The ellipsis string is read once and used to shorten both names.
    val ellipsis = stringResource(ComposeR.string.ixlavo_manage_team_member_name_ellipsis)
    val userName1 = ellipsizeName(memberName1, ellipsis)
    val userName2 = ellipsizeName(memberName2, ellipsis)

    Box(
        modifier = modifier
            .width(103.dp)
            .height(66.dp)
            .onClick(onClick)
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .width(95.dp)
                .height(54.dp)
        ) {
            // zIndex 1 draws the first member's avatar above the partner's where the two circles
            // overlap.
            DrawAvatarSlot(
                avatar = avatar,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .zIndex(1f),
            )
            DrawAvatarSlot(
                avatar = partner,
                modifier = Modifier.align(Alignment.CenterEnd),
            )
        }
        // The label reads "name1, the and string, name2". It is 16dp tall and aligned to the
        // bottom of a 66dp box, while the avatars take the top 54dp, so the label covers the
        // avatars' lower 4dp. maxLines 1 with an ellipsis handles whatever still does not fit.
        Text(
            text = userName1 + stringResource(ComposeR.string.ixlavo_manage_team_and) + userName2,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .height(16.dp)
                .background(colorResource(R.color.activityBgLight), CircleShape)
                .border(0.5.dp, colorResource(R.color.dialog_bg_3), CircleShape)
                .padding(horizontal = 5.dp),
            color = colorResource(R.color.text_subtitle),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = tagTextStyle()
        )
    }
}

// Keeps at most three graphemes of the name and appends the ellipsis when it was cut.
private fun ellipsizeName(name: String, ellipsis: String): String {
    // Counting graphemes instead of chars keeps emoji and combined characters whole. "Amy" has 3
    // and comes back unchanged, and an empty name has 0 and also comes back unchanged.
    val graphemeCount = name.countGraphemes()
    return if (graphemeCount <= 3) {
        name
    } else {
        // take expects a number of chars, so the result of graphemeOffset(3) is used as the char
        // length of the first three graphemes. For "Alexander" (9 graphemes) this keeps "Ale" and
        // adds the ellipsis.
        name.take(name.graphemeOffset(3)) + ellipsis
    }
}

/**
 * Draws a 54dp slot with a 2dp white ring. The image is inset by the same borderWidth, so the ring
 * is not covered by the photo.
 */
@Composable
private fun DrawAvatarSlot(
    avatar: ProfileAvatar?,
    modifier: Modifier = Modifier
) {
    val borderWidth = 2.dp
    Box(
        modifier = modifier
            .size(54.dp)
            .border(
                width = borderWidth,
                color = colorResource(R.color.mainWhite),
                shape = CircleShape
            )
    ) {
        // A null avatar passes a null image and gender 1 to netImagePainterWithAvatar. The grey
        // background fills the clipped circle wherever the painter draws nothing.
        Image(
            painter = netImagePainterWithAvatar(avatar?.avatar, avatar?.gender ?: 1),
            contentDescription = null,
            modifier = Modifier
                .padding(borderWidth)
                .fillMaxSize()
                .clip(CircleShape)
                .background(colorResource(ComposeR.color.mainGrey2)),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * The modifier has no default, so the host sheet must supply it. mineAvatar fills the tilted card
 * in the illustration, and sex selects which right-hand card art is shown.
 */
@Composable
fun IxlaVoManageWhatIsBottomSheet(modifier: Modifier, mineAvatar: ProfileAvatar, sex: Int, onConfirm: () -> Unit) {
    Column(
        modifier = modifier
            .bottomSheetBackground(R.color.dialog_white_bg)
            .padding(top = 32.dp, bottom = 35.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DrawWhatIsIllustration(mineAvatar, sex)
        Column(
            modifier = Modifier
                .padding(top = 16.dp)
                .width(275.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            DrawWhatIsFeatureRow(
                title = stringResource(ComposeR.string.ixlavo_what_is_feature_1_title),
                desc = stringResource(ComposeR.string.ixlavo_what_is_feature_1_desc),
            )
            DrawWhatIsFeatureRow(
                title = stringResource(ComposeR.string.ixlavo_what_is_feature_2_title),
                desc = stringResource(ComposeR.string.ixlavo_what_is_feature_2_desc),
            )
            DrawWhatIsFeatureRow(
                title = stringResource(ComposeR.string.ixlavo_what_is_feature_3_title),
                desc = stringResource(ComposeR.string.ixlavo_what_is_feature_3_desc),
            )
        }
        DrawWhatIsConfirmButton(onConfirm = onConfirm, modifier = Modifier.padding(top = 48.dp))
    }
}

/**
 * Layers are stacked by zIndex: the glow at 0, the add slot and the right cards at 1, the avatar
 * card at 2 and the badges at 3. Between the two layers at 1, the right cards are declared later
 * and so draw above the add slot.
 */
@Composable
private fun DrawWhatIsIllustration(avatar: ProfileAvatar, sex: Int) {
    val shape = RoundedCornerShape(16.dp)
    Box(
        modifier = Modifier.size(281.dp, 162.dp)
    ) {
        Image(
            painter = painterResource(ComposeR.drawable.duo_squad_what_is_glow),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize(),
            contentScale = ContentScale.FillWidth
        )
        Image(
            painter = painterResource(ComposeR.drawable.duo_squad_what_is_add_slot),
            contentDescription = null,
            modifier = Modifier
                .zIndex(1f)
                .padding(start = 65.5.dp, top = 18.dp)
                .size(74.dp, 94.dp),
            contentScale = ContentScale.FillBounds
        )
        // The avatar card is rotated by −10 degrees, that is 10 degrees counter-clockwise, inside
        // its 74 by 94dp bounds. Clipping before the border keeps the photo within the rounded
        // corners, and the 2dp inner padding leaves the white border showing.
        Box(
            modifier = Modifier
                .zIndex(2f)
                .padding(start = 8.dp, top = 23.dp)
                .rotate(-10f)
                .size(74.dp, 94.dp)
                .clip(shape)
                .border(2.dp, colorResource(R.color.mainWhite), shape)
        ) {
            Image(
                painter = netImagePainterWithAvatar(avatar.avatar, avatar.gender),
                contentDescription = null,
                modifier = Modifier
                    .padding(2.dp)
                    .fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
        // Only sex equal to 1 picks the female card art. Every other value, including unknown
        // ones, falls back to the male art.
        Image(
            painter = painterResource(
                if (sex == 1) ComposeR.drawable.duo_squad_what_is_right_cards_female else ComposeR.drawable.duo_squad_what_is_right_cards_male
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 35.dp)
                .zIndex(1f)
                .size(149.5.dp, 122.5.dp)
                .align(Alignment.TopEnd),
            contentScale = ContentScale.FillWidth
        )
        Image(
            painter = painterResource(ComposeR.drawable.duo_squad_what_is_badges),
            contentDescription = null,
            modifier = Modifier
                .zIndex(3f)
                .fillMaxSize(),
            contentScale = ContentScale.FillHeight
        )
    }
}

/**
 * The bullet column and the text column are separated by 8dp. The text column fills the rest of
 * the row's width, so long descriptions wrap there rather than under the bullet.
 */
@Composable
private fun DrawWhatIsFeatureRow(title: String, desc: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Empty text with the title style keeps the dot centred on the title's first line.
            Text(text = "", style = titleTextStyle())
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .background(colorResource(R.color.color_c4bbff), CircleShape)
                    .border(1.5.dp, colorResource(R.color.color_e4eafa), CircleShape)
            )
        }
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(text = title, style = titleTextStyle())
            Text(text = desc, color = colorResource(R.color.text_second_subtitle), style = bodyTextStyle())
        }
    }
}

/**
 * A 22dp corner radius on a 44dp height makes this a full pill like the invite button, but without
 * that button's white border.
 */
@Composable
private fun DrawWhatIsConfirmButton(onConfirm: () -> Unit, modifier: Modifier = Modifier) {
    TextActionButton(
        modifier = modifier
            .width(306.dp)
            .height(44.dp)
            .shadowWithColor(14.dp, 30.dp, colorResource(R.color.dialog_bg_3))
            .background(colorResource(R.color.main_new_purple), RoundedCornerShape(22.dp))
            .onClick(onConfirm),
        text = stringResource(ComposeR.string.i_know),
        textStyle = titleStyle15Bold(),
        color = colorResource(R.color.mainWhiteAlways)
    )
}

/**
 * Centres the empty-state message and image inside whatever size the caller gives. On the manage
 * screen that is the weighted space between the sub-header and the invite button.
 */
@Composable
private fun DrawEmptyContent(modifier: Modifier = Modifier) {
    Box(modifier = modifier) {
        EmptyStateView(
            stringResource(ComposeR.string.ixlavo_manage_empty_desc),
            Modifier.align(Alignment.Center),
            R.drawable.agree_finish_empty
        )
    }
}
