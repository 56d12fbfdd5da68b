/*
 * Draws the pelnovel list from a PelnoVelListUiState in one LazyColumn and reports each tap as a
 * LorroRoIntent through onAction, leaving any state change to the caller. Rows come in a fixed
 * order: the city row, then the section title and signed cards only when there are signed cards,
 * then the open cards.
 */
package com.zendator.galnoto.lorroro.list.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle13Bold
import com.zendator.core.ui.R
import com.zendator.galnoto.lorroro.list.model.LorroRoIntent
import com.zendator.galnoto.lorroro.list.model.PelnoVelListUiState

/**
 * The pelnovel list: the city row (a tap opens the city picker where the city can be switched),
 * the signed-up cards under their section title, then the open cards. [listPadding] is kept
 * below the last card, above the host's bottom bar.
 */
@Composable
fun LorroRoList(
    state: PelnoVelListUiState,
    modifier: Modifier = Modifier,
    listPadding: Dp = 32.dp,
    onAction: (LorroRoIntent) -> Unit = {},
) {
    val listState = rememberLazyListState()
    // The effect restarts whenever scrollToTopSignal changes, and 0 does nothing, so the first
    // composition never scrolls; each change to a positive value (1, then 2) animates back to item
    // 0, the city row.
    LaunchedEffect(state.scrollToTopSignal) {
        if (state.scrollToTopSignal > 0) listState.animateScrollToItem(0)
    }
    // The sides are inset 13dp and the bottom by listPadding; spacedBy puts 12dp only between
    // rows, not before the first one.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(start = 13.dp, end = 13.dp, bottom = listPadding),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            // When canSwitchCity is false, the click is disabled and the city is plain text.
            Text(
                text = state.city,
                style = titleStyle13Bold(),
                color = colorResource(R.color.text_weak),
                modifier = Modifier
                    .padding(top = 12.dp)
                    .onClick(enabled = state.canSwitchCity) { onAction(LorroRoIntent.CityClick) },
            )
        }
        // An empty signed list drops its title too, so the open cards follow the city row
        // directly.
        if (state.signedCards.isNotEmpty()) {
            item { showPelnoVelSectionTitle(title = "已报名的活动") }
            // Taps here set fromSignedSection = true, and the card's extension buttons send the
            // card with the chosen action.
            items(state.signedCards) { card ->
                SignedLorroRoCard(
                    item = card,
                    modifier = Modifier.fillMaxWidth(),
                    clickable = card.clickable,
                    onClick = { onAction(LorroRoIntent.CardClick(card, fromSignedSection = true)) },
                    onExtensionAction = { item, action ->
                        onAction(LorroRoIntent.SignedCardActionClick(item, action))
                    },
                )
            }
        }
        // Open cards send CardClick with the flag left at its default and have no extension
        // actions.
        items(state.unsignedCards) { card ->
            UnsignedLorroRoCard(
                item = card,
                modifier = Modifier.fillMaxWidth(),
                onClick = { onAction(LorroRoIntent.CardClick(card)) },
            )
        }
    }
}

/** A section title of the list, such as the signed-up cards' one. */
@Composable
fun showPelnoVelSectionTitle(title: String, modifier: Modifier = Modifier) {
    // Same style as the city row, but in mainBlack rather than text_weak.
    Text(
        text = title,
        style = titleStyle13Bold(),
        color = colorResource(R.color.mainBlack),
        modifier = modifier,
    )
}
