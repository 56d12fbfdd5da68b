package com.zendator.galnoto.lorroro.detail.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.rememberUrlPainter
import com.zendator.core.ui.R
import com.zendator.galnoto.base.mvi.rememberNavigateBack
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailUiState
import com.zendator.galnoto.lorroro.model.response.PelnoVelPartnerAvatar
import com.zendator.galnoto.lorroro.model.response.PelnoVelPartners
import com.zendator.galnoto.composeui.R as ComposeR
import theme.sectionTitleStyle

@Composable
private fun PelnoVelUnlockedTablemateSection(partners: PelnoVelPartners) {
    // The title is empty because the heading is drawn in the Row below, beside the avatars.
    PelnoVelDetailSection(title = "") {
        Row(
            modifier = Modifier.padding(horizontal = 15.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(ComposeR.string.blind_box_party_detail_section_tablemates),
                color = colorResource(R.color.text_second_subtitle),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = sectionTitleStyle(),
            )
            PelnoVelPartnerAvatarRow(partners.partnerAvatars, 15.dp)
        }
        // An empty list joins to "", so the line is skipped.
        val occupations = partners.occupations.joinToString("\uff0c")
        if (occupations.isNotEmpty()) {
            PelnoVelTablemateInfoText(occupations)
        }
        val topics = partners.topics.joinToString("\uff0c")
        if (topics.isNotEmpty()) {
            PelnoVelTablemateInfoText(topics)
        }
    }
}

@Composable
private fun PelnoVelDetailMoreAvatar(size: Dp) {
    PelnoVelDetailAvatarFrame(
        size = size,
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Text(text = "\u2026")
        }
    }
}

@Composable
private fun PelnoVelDetailNetworkAvatar(
    partner: PelnoVelPartnerAvatar,
    size: Dp,
) {
    PelnoVelDetailAvatarFrame(
        size = size,
    ) {
        Image(
            painter = rememberUrlPainter("${partner.url}${if (partner.blur) "/liked_avatar_blur" else ""}"),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
    }
}

@Composable
fun PelnoVelDetailScreen(
    state: PelnoVelDetailUiState,
    onAction: (Any) -> Unit,
    onTitleBarBackgroundChanged: (Boolean) -> Unit = {},
) {
    val onBack = rememberNavigateBack()
    val detailUi = state.detailUi
    val listState = rememberLazyListState()
    // derivedStateOf turns each scroll offset into one Boolean, so this reader recomposes only
    // when that value flips, not on every pixel of scroll.
    val titleBarVisible by remember { derivedStateOf { isListScrolled(listState) } }
    // The title bar background follows whether the list has been scrolled.
    LaunchedEffect(titleBarVisible) {
        // This passes the negation, so the callback gets true while the list rests at its top and
        // false once it has moved.
        onTitleBarBackgroundChanged(!titleBarVisible)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.activityBgLight)),
    ) {
        if (detailUi != null) {
            Column(modifier = Modifier.fillMaxSize()) {
                // weight(1f) lets the list take the leftover height, which keeps the bottom bar
                // pinned below it.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    state = listState,
                ) {
                    pelnoVelDetailItems(detailUi, state, onAction)
                }
                PelnoVelDetailBottomBar(detailUi, onAction)
            }
        }
        // The title bar is drawn even while detailUi is null, so back stays reachable before data
        // arrives. Title falls back to "" and time to 0L.
        val title = detailUi?.detail?.title ?: ""
        val time = detailUi?.detail?.time ?: 0L
        // It is placed after the Column in the Box, so it draws over the top of the list.
        PelnoVelDetailTitleBar(
            formatTitle(title, time),
            titleBarVisible,
            onBack,
            Modifier.align(Alignment.TopStart),
        )
    }
}

/**
 * This is true as soon as the first item moves by one pixel, and false only at index 0 with offset
 * 0.
 */
private fun isListScrolled(listState: LazyListState): Boolean =
    listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0
