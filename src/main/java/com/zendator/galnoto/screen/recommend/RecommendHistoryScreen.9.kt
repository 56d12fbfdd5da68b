package com.zendator.galnoto.screen.recommend

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zendator.framework.data.recommend.PassTodayBean

@Preview(showBackground = true, backgroundColor = 0xFFF0F0F0)
@Composable
private fun RecommendHistoryUserCardPassPreview() {
    ColumnSample {
        // Sample Pass entry with a deliberately long name and showDislikeTag enabled, so the
        // preview exercises long text and the dislike tag together.
        val entry = RecommendHistoryUserEntry.Pass(
            bean = PassTodayBean(
                id = "1",
                name = "预览用户名字比较长",
                age = 26,
                photoCount = 1,
                schoolText = "本科 · 某大学",
                profession = "设计师",
                corpName = "某公司",
                companyAuth = null,
                power = false,
                gender = -1,
                dataProjectCompleted = false,
                datePass = "2026-3-27",
                hasLiked = true,
                unreadCount = 1
            ),
            showDislikeTag = true
        )
        // Both callbacks are empty lambdas, so taps do nothing in the preview.
        RecommendHistoryUserCard(entry = entry, onPrimary = {}, onSecondary = {})
    }
}
