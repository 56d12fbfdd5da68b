/*
 * Renders a match screen from an IxlaVoMatchUiState and reports every user action to the caller as
 * an IxlaVoMatchIntent through onAction, keeping no state of its own beyond animation helpers. One
 * time value from rememberMatchEntryTime is passed down to the background, the sliding avatar
 * cluster, the like icon, the title and a shared fade-in of the close button, hello line and send
 * button. Taps are accepted only once that fade is nearly complete. IxlaVoMatchHelloInputOverlay
 * is a separate public bottom bar that edits a hello draft, caps its length through
 * limitHelloLength and reports each edit and send through callbacks.
 */
package com.zendator.galnoto.ixlavo.match.ui

import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle14
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchMemberUiModel
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchUiState
import com.zendator.galnoto.matchsuccess.common.MatchBackgroundSpec
import com.zendator.galnoto.matchsuccess.common.MatchSuccessAvatar
import com.zendator.galnoto.matchsuccess.common.MatchSuccessBackground
import com.zendator.galnoto.matchsuccess.common.MatchSuccessTitle
import com.zendator.galnoto.matchsuccess.common.MatchSuccessCloseButton
import com.zendator.galnoto.matchsuccess.common.model.MatchSuccessAvatarUiModel
import com.zendator.galnoto.matchsuccess.common.progressFraction
import com.zendator.galnoto.matchsuccess.common.matchIconEntry
import com.zendator.galnoto.matchsuccess.common.rememberMatchEntryTime
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchIntent.ChangeHelloIntent
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchIntent.ConfirmSendIntent
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchIntent
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchIntent.FinishHostIntent
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchIntent.OpenMessageEditorIntent
import app.view3.offsetOfGraphemes

@Composable
fun IxlaVoMatchScreen(
    state: IxlaVoMatchUiState,
    onAction: (IxlaVoMatchIntent) -> Unit,
    startAnimation: Boolean = true,
) {
    // The same timeProgress value is handed to every child, so all entrance animations stay on one
    // clock and their relative timing is set only by the arguments each child passes to
    // progressFraction.
    val timeProgress = rememberMatchEntryTime(startAnimation)
    // The screen width is converted from dp to pixels with the current density because
    // graphicsLayer translationX works in pixels; the avatars and the title use this distance to
    // start fully off screen.
    val screenWidthPx = with(LocalDensity.current) {
        LocalConfiguration.current.screenWidthDp.dp.toPx()
    }
    val accelerateInterpolator = remember { AccelerateDecelerateInterpolator() }

    // AccelerateDecelerateInterpolator maps 0 to 0 and 1 to 1, so titleAlpha stays within 0..1 and
    // eases in and out over the window that progressFraction selects.
    val titleAlpha = accelerateInterpolator.getInterpolation(progressFraction(timeProgress, 15, 5))
    // The 0.99 threshold treats the fade as finished slightly before the interpolated value
    // reaches exactly 1; this flag enables the close button, hello line and send button.
    val isEntranceFinished = titleAlpha >= 0.99f

    // imePadding on the root lifts the content when the soft keyboard is open, so the lower
    // controls are not hidden behind it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.pureBlack))
            .imePadding()
    ) {
        IxlaVoMatchBackground(timeProgress)

        // The close button is faded with titleAlpha and accepts taps only once isEntranceFinished
        // is true, so it cannot fire while it is still mostly transparent.
        MatchSuccessCloseButton(
            { onAction(FinishHostIntent) },
            isEntranceFinished,
            Modifier
                .align(Alignment.TopEnd)
                .padding(top = 46.dp, end = 19.dp)
                .graphicsLayer {
                    alpha = titleAlpha
                }
        )

        IxlaVoMatchAvatarCluster(
            members = state.members,
            timeProgress = timeProgress,
            screenWidthPx = screenWidthPx,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 146.dp)
        )

        IxlaVoMatchContent(
            state = state,
            onAction = onAction,
            timeProgress = timeProgress,
            screenWidthPx = screenWidthPx,
            isEntranceFinished = isEntranceFinished,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 318.dp)
        )
    }
}

@Composable
private fun IxlaVoMatchBackground(timeProgress: Float) {
    MatchSuccessBackground(
        MatchBackgroundSpec(
            R.color.color_c4bbff,
            R.color.ixlavo_match_left_circle,
            1.275f,
            -0.275f,
            1.095f,
            R.color.ixlavo_match_right_circle_start,
            R.color.ixlavo_match_right_circle_end,
            1.205f,
            0.941f,
            1.6583f
        ),
        timeProgress
    )
}

@Composable
private fun IxlaVoMatchAvatarCluster(
    members: List<IxlaVoMatchMemberUiModel>,
    timeProgress: Float,
    screenWidthPx: Float,
    modifier: Modifier = Modifier,
) {
    // Keyed on members, so the trimmed list is rebuilt only when a different list arrives; at most
    // four avatars are drawn, which matches the four slots the offset formula spreads out.
    val displayMembers = remember(members) { members.take(4) }
    val interpolator = remember { OvershootInterpolator() }

    // OvershootInterpolator goes past 1 before settling back to 1, so near the end (1 -
    // avatarProgress) turns negative and each avatar briefly moves past its slot toward the centre
    // before coming to rest.
    val avatarProgress = interpolator.getInterpolation(progressFraction(timeProgress, 7, 13))

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(132.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        displayMembers.forEachIndexed { index, member ->

            val avatarUiModel = MatchSuccessAvatarUiModel(member.avatar, member.gender)

            // The resting offset depends only on the index: indexes 0, 1, 2 and 3 give -114, -38,
            // 38 and 114 dp. With 76 dp spacing and 96 dp avatars, neighbours overlap by 20 dp.
            val translationXDp = (index.toFloat() - 1.5f) * 76

            MatchSuccessAvatar(
                avatarUiModel,
                Modifier
                    .offset(x = translationXDp.dp)
                    .graphicsLayer {
                        // Avatars in the left half slide in from the left edge, the rest from the right.
                        translationX = (if (index < displayMembers.size / 2) -screenWidthPx else screenWidthPx) *
                            (1f - avatarProgress)
                        // Avatars stay invisible until the progress value rises above zero, so
                        // they do not show before their slide begins.
                        alpha = if (avatarProgress > 0f) 1f else 0f
                    }
                    .zIndex(index.toFloat()),
                96.dp
            )
        }

        // zIndex 10 keeps the like icon above all four avatars, whose zIndex values run from 0 to
        // 3.
        IxlaVoMatchLikeIcon(
            timeProgress,
            Modifier
                .align(Alignment.TopCenter)
                .offset(y = 70.dp)
                .zIndex(10f)
        )
    }
}

@Composable
private fun IxlaVoMatchLikeIcon(
    timeProgress: Float,
    modifier: Modifier = Modifier,
) {
    Image(
        painter = painterResource(ComposeUiR.drawable.duo_squad_recommend_matched),
        contentDescription = null,
        modifier = modifier
            .size(42.dp)
            .matchIconEntry(timeProgress)
    )
}

@Composable
private fun IxlaVoMatchContent(
    state: IxlaVoMatchUiState,
    onAction: (IxlaVoMatchIntent) -> Unit,
    timeProgress: Float,
    screenWidthPx: Float,
    isEntranceFinished: Boolean,
    modifier: Modifier = Modifier,
) {
    val accelerateInterpolator = remember { AccelerateDecelerateInterpolator() }

    // These arguments match titleAlpha in IxlaVoMatchScreen, so the title, close button, input
    // and send button fade in together.
    val bodyAlpha = accelerateInterpolator.getInterpolation(progressFraction(timeProgress, 15, 5))

    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        MatchSuccessTitle(
            stringResource(ComposeUiR.string.ixlavo_match_desc),
            colorResource(R.color.mainWhiteAlways),
            timeProgress,
            screenWidthPx,
            iconStartPadding = 18.dp
        )

        Spacer(modifier = Modifier.height(95.dp))

        Box(
            modifier = Modifier
                .graphicsLayer {
                    alpha = bodyAlpha
                }
        ) {
            // The hello line accepts taps and refreshes only after the entrance finishes. Tapping
            // the text asks the host to open the editor, and the refresh icon asks for a different
            // hello.
            IxlaVoMatchHelloInput(
                text = state.messageText,
                enabled = isEntranceFinished,
                onClick = { onAction(OpenMessageEditorIntent) },
                onRefresh = { onAction(ChangeHelloIntent) }
            )
        }
        Spacer(modifier = Modifier.height(29.dp))

        Box(
            modifier = Modifier
                .graphicsLayer {
                    alpha = bodyAlpha
                }
        ) {
            // Sending requires both the state's canSend flag and the finished entrance; either one
            // being false makes the button semi-transparent and disables it.
            IxlaVoMatchSendButton(
                enabled = state.canSend && isEntranceFinished,
                onClick = { onAction(ConfirmSendIntent) }
            )
        }
    }
}


@Composable
private fun IxlaVoMatchHelloInput(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
    onRefresh: () -> Unit,
) {
    Column(
        modifier = Modifier.width(265.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(42.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight gives the text all the row width that the 40 dp refresh button leaves,
            // 225 dp of the 265 dp column. A long hello is cut to one line with an ellipsis.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(42.dp)
                    .onClick(enabled, onClick),
                contentAlignment = Alignment.CenterStart
            ) {
                Text(
                    text = text,
                    color = colorResource(R.color.mainWhiteAlways),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle12()
                )
            }
            IxlaVoMatchRefreshButton(enabled, onRefresh)
        }
        // The divider under the row draws the line the hello text sits on.
        HorizontalDivider(
            thickness = 1.5.dp,
            color = colorResource(R.color.mainWhiteAlways)
        )
    }
}

@Composable
fun IxlaVoMatchHelloInputOverlay(
    draft: String,
    modifier: Modifier = Modifier,
    onDraftChange: (String) -> Unit,
    onSend: () -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    // The field value is remembered without a key, so it is seeded from draft only once with the
    // cursor at the end. Later changes to the draft parameter do not reset what is being edited.
    var textFieldValue by remember {
        mutableStateOf(TextFieldValue(draft, TextRange(draft.length)))
    }
    // Text made only of spaces counts as blank. Both the keyboard Done action and the send icon
    // check canSend, so blank text cannot be sent either way.
    val isBlank = textFieldValue.text.isBlank()
    val canSend = !isBlank

    // Focus the field and bring up the keyboard as soon as the overlay appears.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
        keyboardController?.show()
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .imePadding()
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .align(Alignment.BottomCenter)
                .background(colorResource(R.color.mainWhite))
        ) {
            // The rounded grey pill stops 52 dp from the right edge, leaving that space for the 52
            // dp send button drawn at CenterEnd.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 16.dp, top = 8.dp, end = 52.dp, bottom = 8.dp)
                    .background(colorResource(R.color.color_f2f2f6), RoundedCornerShape(20.dp))
            )

            // The larger 90 dp end padding keeps the typed text clear of the clear and send icons
            // drawn on top of the field's right side.
            BasicTextField(
                value = textFieldValue,
                onValueChange = { newValue ->
                    val limitedValue = limitHelloLength(newValue)
                    textFieldValue = limitedValue
                    onDraftChange(limitedValue.text)
                },
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .fillMaxWidth()
                    .padding(start = 30.dp, top = 8.dp, end = 90.dp, bottom = 8.dp)
                    .focusRequester(focusRequester),
                textStyle = titleStyle14().copy(color = colorResource(R.color.text_title)),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(
                    onDone = {
                        if (canSend) {
                            onSend()
                        }
                    }
                ),
                singleLine = true,
                cursorBrush = SolidColor(colorResource(R.color.text_title)),
            )

            // The clear icon appears for any non-empty text, including spaces alone, even though
            // such text is still blank and cannot be sent.
            if (textFieldValue.text.isNotEmpty()) {
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 52.dp)
                        .size(48.dp)
                        .onClick {
                            // Clearing puts the cursor at 0 and reports the empty draft, so the
                            // parent's copy stays in step with the field.
                            val clearedValue = TextFieldValue("", TextRange(0))
                            textFieldValue = clearedValue
                            onDraftChange(clearedValue.text)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(ComposeUiR.drawable.input_text_clear),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp)
                    )
                }
            }

            // The send button is passed canSend, and blank text also tints its icon with the weak
            // colour, so the icon looks inactive whenever sending is off.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(52.dp)
                    .onClick(canSend, onSend),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(ComposeUiR.drawable.recommend_match_send),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    colorFilter = if (isBlank) ColorFilter.tint(colorResource(R.color.text_weak)) else null
                )
            }
        }
    }
}

// Keeps the hello text within 31 characters; longer input is cut and the cursor moved to its end.
private fun limitHelloLength(value: TextFieldValue): TextFieldValue {
    // The quick return keeps the caller's selection and composition unchanged when the text is
    // within the limit.
    if (value.text.length <= 31) {
        return value
    }
    val limitedText = value.text.take(value.text.offsetOfGraphemes(31))
    // A new value is built with the cursor at the end of the shortened text and no composition
    // (null), so an in-progress IME composition beyond the cut is not kept.
    return TextFieldValue(limitedText, TextRange(limitedText.length), null)
}

@Composable
private fun IxlaVoMatchRefreshButton(
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Modifier order matters here: size(40) fixes the touch target, clicks are handled on that 40
    // dp box, and the padding inside it draws the icon at 24 dp.
    Image(
        painter = painterResource(ComposeUiR.drawable.recommend_match_refresh),
        contentDescription = null,
        modifier = Modifier
            .size(40.dp)
            .onClick(enabled, onClick)
            .padding(8.dp)
    )
}

@Composable
private fun IxlaVoMatchSendButton(
    enabled: Boolean,
    onClick: () -> Unit,
) {
    val textColor = colorResource(R.color.text_title_no_trans)
    val shadowColor = colorResource(R.color.ixlavo_match_button_shadow)
    // The alpha sits before shadow, background and border, so a disabled button dims its shadow
    // and outline along with its fill.
    Box(
        modifier = Modifier
            .width(274.dp)
            .height(48.dp)
            .alpha(if (enabled) 1f else 0.55f)
            .shadow(5.dp, CircleShape, ambientColor = shadowColor, spotColor = shadowColor)
            .background(
                Brush.horizontalGradient(
                    listOf(
                        colorResource(R.color.ixlavo_match_button_gradient_start),
                        colorResource(R.color.ixlavo_match_button_gradient_end)
                    )
                ),
                CircleShape
            )
            .border(3.dp, textColor, CircleShape)
            .onClick(enabled, onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(ComposeUiR.string.match_button_confirm_send),
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = titleStyle12()
        )
    }
}
