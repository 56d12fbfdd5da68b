package com.zendator.galnoto.screen.recommend

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle16Bold
import com.zendator.framework.data.recommend.PassTodayBean
import com.zendator.galnoto.composeui.R
import com.zendator.core.ui.R as CoreR

// Header card at the top of the pass grid; the description text depends on showDesc.
@Composable
fun Pass319PassTodayHeader(showDesc: Boolean) {
    // The full description shows only when the grid is not blurred; otherwise the unlock prompt
    // text is used instead.
    val descRes = if (showDesc) {
        R.string.pass_today_header_desc_test
    } else {
        R.string.pass_today_header_unlock_desc_test
    }
    // Height follows width: a 335dp-wide card is about 115dp tall.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(2.9130435f)
            .clip(RoundedCornerShape(16.dp))
            .background(colorResource(CoreR.color.activityBgLight)),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text whatever width the 84dp image leaves, so long text wraps
            // instead of pushing the image off the card.
            Column(
                Modifier
                    .weight(1f)
                    .padding(start = 20.dp, end = 25.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.pass_today_header_title_test),
                    style = titleStyle16Bold()
                )
                Spacer(Modifier.height(6.dp))
                Text(
                    text = stringResource(descRes),
                    style = titleStyle12(),
                    color = colorResource(CoreR.color.text_second_subtitle)
                )
            }
            Image(
                painter = painterResource(R.drawable.recommend_empty_heart_right),
                contentDescription = null,
                modifier = Modifier.size(84.dp),
                contentScale = ContentScale.Fit
            )
        }
    }
}

@Composable
private fun Pass319TabContent(
    state: RecommendHistoryUiState,
    gridState: LazyGridState,
    onItemClick: (PassTodayBean) -> Unit,
    onItemAction: (PassTodayBean) -> Unit,
    onUnlockClick: () -> Unit,
) {
    // The grid is drawn first and the unlock strip after it, so the strip sits on top of the
    // bottom of the list.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
    // Each card is (width − 40dp padding − 15dp gap) / 2 wide; on a 375dp-wide screen that is
    // 160dp per column.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxSize(),
        state = gridState,
        contentPadding = PaddingValues(top = 20.dp, bottom = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        // Spans both columns of the two-column grid. The fixed key keeps the header's identity
        // stable when the rows below change.
        item(key = "pass_header", span = { GridItemSpan(2) }) {
            Pass319PassTodayHeader(showDesc = !state.gridBlurred)
        }
        // Date headers span the full row, user cards take one column each
        itemsIndexed(
            items = state.passRows,
            key = { idx, row ->
                when (row) {
                    is RhPassRow.DateHeader -> "pd_" + row.raw + "_" + idx
                    is RhPassRow.User -> "pu_" + row.bean.uid + "_" + idx
                }
            },
            span = { _, row ->
                GridItemSpan(if (row is RhPassRow.DateHeader) 2 else 1)
            }
        ) { _, row ->
            when (row) {
                is RhPassRow.DateHeader -> Rh319DateHeader(
                    dateText = row.display,
                    showFilter = true,
                    blurred = false,
                    onFilter = {},
                    textStartPadding = 0.dp
                )
                is RhPassRow.User -> Rh319ProfileCard(
                    item = row.bean,
                    tab = RecommendHistoryTab.Pass,
                    blur = false,
                    isPreketing = false,
                    onUserClick = onItemClick,
                    onCardClick = onItemClick,
                    onRightClick = onItemAction,
                    isRemind = false
                )
            }
        }
        // The footer spans both columns and is always built with loading = false.
        item(
            key = "pass_footer",
            span = { GridItemSpan(2) }
        ) {
            Rh319LoadMoreRow(loading = false)
        }
    }
    // The strip is pinned to the bottom edge and can cover the last rows while it is visible.
    if (state.passUnlockStripVisible) {
        Rh319UnlockOverlay(
            Modifier.align(Alignment.BottomCenter),
            { stringResource(R.string.pass_unlock_title_test, 0) },
            { stringResource(R.string.pass_unlock_subtitle_test) },
            onUnlockClick
        )
    }
    }
}
