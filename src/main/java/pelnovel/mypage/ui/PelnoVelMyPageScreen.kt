/*
 * Builds a "my page" screen from a PelnoVelMyPageUiState and reports user actions upward through
 * one onAction callback. A title bar showing the nickname sits above a lazy list. The list holds a
 * preference entry, a finished-group section, and then either an empty-history section or the
 * history cards. The file keeps no state of its own. Every tap is turned into a
 * PelnoVelMyPageIntent, or into PreferenceClick, by the private helpers at the end, so the caller
 * sees only intents.
 */
package pelnovel.mypage.ui

import com.zendator.core.ext.shadowWithColor
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cytalio.PreferenceClick
import com.zendator.core.theme.titleStyle12Bold
import com.zendator.core.theme.titleStyle14Bold
import ui.navigation.TitleBarWithSlot
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.base.mvi.rememberOnBack
import com.zendator.galnoto.lorroro.list.model.PelnoVelCardUiModel
import com.zendator.galnoto.lorroro.list.ui.SignedLorroRoCard
import com.zendator.galnoto.lorroro.mypage.model.PelnoVelMyPageIntent
import com.zendator.galnoto.lorroro.mypage.model.PelnoVelMyPageUiState
import com.zendator.galnoto.lorroro.widget.SignedLorroRoExtensionAction
import com.zendator.galnoto.composeui.R as ComposeUiR

/**
 * 盲盒我的页 Composable 屏接线层。
 */
@Composable
fun PelnoVelMyPageScreen(
    state: PelnoVelMyPageUiState,
    onAction: (PelnoVelMyPageIntent) -> Unit,
) {
    // The value from rememberOnBack is handed to the title bar as its onClick.
    val host = rememberOnBack()
    // Fills the screen with the light activity background, and the Column stacks the title bar
    // above the scrolling content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.activityBgLight)),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            TitleBarWithSlot(
                title = state.nickname,
                backgroundColor = colorResource(R.color.mainWhite),
                onClick = host,
            )
            // Each callback wraps a UI event into a PelnoVelMyPageIntent and passes it to
            // onAction.
            PelnoVelMyPageContent(
                preferenceFilled = state.preferenceFilled,
                historyCards = state.historyCards,
                onDispatch = { dispatchInitialIntent(onAction) },
                onCardClick = { card -> onCardClick(onAction, card) },
                onCardActionClick = { card, action -> handleCardAction(onAction, card, action) },
            )
        }
    }
}

/**
 * Lays out the list body from plain values and callbacks rather than the whole state, so it
 * depends only on the preference flag and the history cards.
 */
@Composable
private fun PelnoVelMyPageContent(
    preferenceFilled: Boolean,
    historyCards: List<PelnoVelCardUiModel>,
    onDispatch: () -> Unit,
    onCardClick: (PelnoVelCardUiModel) -> Unit,
    onCardActionClick: (PelnoVelCardUiModel, SignedLorroRoExtensionAction) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The preference entry is always the first item. Its 17.5dp side padding is the same as
        // the history cards', so they line up.
        item {
            PreferenceEntry(
                filled = preferenceFilled,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 17.5.dp)
                    .padding(top = 15.dp),
                onDispatch = onDispatch,
            )
        }
        item { GroupFinishedSection() }
        // An empty history gives three items: preference, group finished and the empty section.
        // For example, three cards give six items instead: preference, group finished, spacer and
        // the three cards.
        if (historyCards.isEmpty()) {
            item { EmptyHistorySection() }
        } else {
            item { SpacerSection() }
            // No key is given, so the lazy list tracks cards by position. Each click lambda
            // captures its own card, so onCardClick gets the tapped item, while the action
            // callback is passed through unchanged.
            items(historyCards) { card ->
                SignedLorroRoCard(
                    card,
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 17.5.dp)
                        .padding(bottom = 15.dp),
                    false,
                    { onCardClick(card) },
                    onCardActionClick,
                )
            }
        }
    }
}

/**
 * Chooses the variant only from filled. Both variants get the same modifier and onDispatch, so
 * either one sends the same preference intent.
 */
@Composable
private fun PreferenceEntry(
    filled: Boolean,
    modifier: Modifier = Modifier,
    onDispatch: () -> Unit,
) {
    if (filled) {
        FilledPreferenceEntry(modifier, onDispatch)
    } else {
        EmptyPreferenceEntry(modifier, onDispatch)
    }
}

/**
 * A height of 44dp with a corner radius of 22dp makes the ends fully round, giving a pill. onClick
 * comes before the inner padding, so the whole pill, padding included, takes the tap.
 */
@Composable
private fun EmptyPreferenceEntry(modifier: Modifier = Modifier, onDispatch: () -> Unit) {
    // 半透明底色 + 0.5dp 描边的圆角条目。
    Row(
        modifier = modifier
            .height(44.dp)
            .background(
                color = colorResource(R.color.color_c4bbff_30),
                shape = RoundedCornerShape(22.dp),
            )
            .border(0.5.dp, colorResource(R.color.color_c4bbff), RoundedCornerShape(22.dp))
            .onClick(onDispatch)
            .padding(start = 25.dp, end = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight of 1f lets the label take all the free width, which pushes the chevron to the
        // right end.
        Text(
            text = stringResource(ComposeUiR.string.blind_box_my_page_preference_fill),
            modifier = Modifier.weight(1f),
            color = colorResource(R.color.color_6f58e2),
            style = titleStyle14Bold(),
        )
        PreferenceChevron(
            color = colorResource(R.color.color_6f58e2),
            modifier = Modifier.size(width = 3.dp, height = 5.dp),
        )
    }
}

@Composable
private fun FilledPreferenceEntry(modifier: Modifier = Modifier, onDispatch: () -> Unit) {
    // The shadow modifier comes before the background, so it is drawn under the white pill, and
    // its 22dp argument matches the corner radius.
    Row(
        modifier = modifier
            .height(44.dp)
            .shadowWithColor(1.5.dp, 22.dp, colorResource(R.color.color_0f000000))
            .background(
                color = colorResource(R.color.mainWhite),
                shape = RoundedCornerShape(22.dp),
            )
            .onClick(onDispatch)
            .padding(horizontal = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(ComposeUiR.string.blind_box_my_page_preference_title),
            modifier = Modifier.weight(1f),
            color = colorResource(R.color.text_title),
            style = titleStyle14Bold(),
        )
        // The edit label, an 8dp gap and the chevron sit together at the right, after the weighted
        // title.
        Text(
            text = stringResource(ComposeUiR.string.blind_box_my_page_preference_edit),
            color = colorResource(R.color.text_subtitle),
            style = titleStyle12Bold(),
        )
        Spacer(Modifier.width(8.dp))
        PreferenceChevron(
            color = colorResource(R.color.text_second_subtitle),
            modifier = Modifier.size(width = 3.dp, height = 5.dp),
        )
    }
}

/**
 * Draws a right-pointing chevron as two round-capped lines that meet at 82% of the width and half
 * the height. Both size and stroke scale with the canvas. For example, at 3x5dp the stroke is
 * 1.65dp and the points run (0.54, 0.5), (2.46, 2.5), (0.54, 4.5) in dp.
 */
@Composable
private fun PreferenceChevron(color: Color, modifier: Modifier = Modifier) {
    Canvas(modifier = modifier) {
        val strokeWidth = size.width * 0.55f
        drawLine(
            color = color,
            start = Offset(size.width * 0.18f, size.height * 0.1f),
            end = Offset(size.width * 0.82f, size.height * 0.5f),
            strokeWidth = strokeWidth,
            cap = StrokeCap.Round,
        )
        drawLine(
            color = color,
            start = Offset(size.width * 0.82f, size.height * 0.5f),
            end = Offset(size.width * 0.18f, size.height * 0.9f),
            strokeWidth = strokeWidth,
            cap = StrokeCap.Round,
        )
    }
}

/**
 * Sends the fixed PreferenceClick value every time, whichever preference variant was tapped.
 */
private fun dispatchInitialIntent(onDispatch: (PelnoVelMyPageIntent) -> Unit) {
    onDispatch(PreferenceClick)
}

/**
 * Wraps the tapped card in a CardClick intent.
 */
private fun onCardClick(onAction: (PelnoVelMyPageIntent) -> Unit, card: PelnoVelCardUiModel) {
    onAction(PelnoVelMyPageIntent.CardClick(card))
}

/**
 * Keeps the card and the chosen extension action together in one CardActionClick intent, so the
 * receiver knows which card the action belongs to.
 */
private fun handleCardAction(
    onAction: (PelnoVelMyPageIntent) -> Unit,
    card: PelnoVelCardUiModel,
    action: SignedLorroRoExtensionAction,
) {
    onAction(PelnoVelMyPageIntent.CardActionClick(card, action))
}
