package com.zendator.galnoto.screen.recommend

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zendator.core.widget.page.PageState

@Preview(showBackground = true, widthDp = 392, heightDp = 800, name = "319历史-喜欢-空")
@Composable
private fun RecommendHistory319LikeEmptyPreview() {
    RecommendHistory319PreviewHost(
        state = RecommendHistoryUiState(
            selectedOuterTabIndex = 0,
            likePageState = PageState.Hidden,
            likeRows = emptyList(),
        ),
    )
}

@Preview(showBackground = true, widthDp = 392, heightDp = 800, name = "319历史-喜欢-解锁条", uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun RecommendHistory319LikeUnlockStripPreview() {
    // judgeAt!! throws if the preview bean leaves judgeAt null, so both preview beans must set it
    // for the date header row.
    val bean = previewLikeTodayBean319()
    RecommendHistory319PreviewHost(
        state = RecommendHistoryUiState(
            selectedOuterTabIndex = 0,
            likePageState = PageState.Hidden,
            likeRows = listOf(RhLikeRow.DateHeader(bean.judgeAt!!), RhLikeRow.User(bean, 0)),
            likeFiltered = listOf(RhLikeRow.User(bean, 0)),
            remainingUnlockCount = 10,
            isVip = true,
            datePickerInitial = "3",
        ),
    )
}

@Preview(showBackground = true, widthDp = 392, heightDp = 800, name = "319历史-喜欢-有数据")
@Composable
private fun RecommendHistory319LikeWithListPreview() {
    val bean = previewLikeTodayBean319()
    RecommendHistory319PreviewHost(
        state = RecommendHistoryUiState(
            selectedOuterTabIndex = 0,
            likePageState = PageState.Hidden,
            likeRows = listOf(RhLikeRow.DateHeader(bean.judgeAt!!), RhLikeRow.User(bean, 0)),
            likeFiltered = listOf(RhLikeRow.User(bean, 0)),
            datePickerInitial = "3",
        ),
    )
}

@Preview(showBackground = true, widthDp = 392, heightDp = 800, name = "319历史-无感-空")
@Composable
private fun RecommendHistory319PassEmptyPreview() {
    RecommendHistory319PreviewHost(
        state = RecommendHistoryUiState(
            selectedOuterTabIndex = 1,
            passPageState = PageState.Hidden,
            passRows = emptyList(),
            showVipBenefitsDialog = true,
        ),
    )
}

@Preview(showBackground = true, widthDp = 392, heightDp = 800, name = "319历史-无感-有数据+解锁条")
@Composable
private fun RecommendHistory319PassUnlockStripPreview() {
    val bean = previewPassTodayBean319()
    RecommendHistory319PreviewHost(
        state = RecommendHistoryUiState(
            selectedOuterTabIndex = 1,
            passPageState = PageState.Hidden,
            passRows = listOf(RhPassRow.DateHeader(bean.judgeAt!!), RhPassRow.User(bean, 0, false)),
            showDatePicker = true,
            showVipBenefitsDialog = false,
        ),
    )
}

@Preview(showBackground = true, widthDp = 392, heightDp = 800, name = "319历史-无感-有数据(VIP)")
@Composable
private fun RecommendHistory319PassWithListVipPreview() {
    val bean = previewPassTodayBean319()
    RecommendHistory319PreviewHost(
        state = RecommendHistoryUiState(
            selectedOuterTabIndex = 1,
            passPageState = PageState.Hidden,
            passRows = listOf(RhPassRow.DateHeader(bean.judgeAt!!), RhPassRow.User(bean, 0, true)),
            showVipBenefitsDialog = true,
        ),
    )
}

// Renders the 319 history screen with no-op callbacks for previews.
@Composable
private fun RecommendHistory319PreviewHost(state: RecommendHistoryUiState) {
    // All eleven callbacks are identical no-ops, so their order does not matter here, but the
    // count must match the screen's parameters.
    RecommendHistory319Screen(
        state,
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
    )
}
