/*
 * Shows a fixed "more info" heading followed by one icon bubble per MoreInfoItem in a flow layout.
 * Each item becomes a UserPreviewBubbleUiModel whose icon is the item's iconRes and whose text
 * comes from moreInfoText. That function chooses the string by the item's format, so the bubbles
 * follow the list order. Taps go to an empty lambda.
 */
package com.zendator.galnoto.userpreviewdetail.ui.sections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.screen.recommend.UserPreviewBubbleFlow
import com.zendator.galnoto.screen.recommend.UserPreviewBubbleUiModel
import com.zendator.galnoto.userpreviewdetail.model.MoreInfoItem
import com.zendator.galnoto.userpreviewdetail.model.MoreInfoTextFormat
import com.zendator.galnoto.userpreviewdetail.ui.SectionTitle

/** 个人信息分区：标题 + TopStart 对齐的 [UserPreviewBubbleFlow] */
@Composable
internal fun MoreInfoSection(items: List<MoreInfoItem>) {
    Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
    ) {
        // Unlike MarriageSection, the title string is fixed to action_more_info and no end padding
        // is passed to SectionTitle.
        SectionTitle(R.drawable.recommend_answer, stringResource(R.string.action_more_info))

        Spacer(modifier = Modifier.height(18.dp))

        // The Box applies a 20dp inset on both sides of the flow and pins it to the top-start
        // corner.
        Box(
                modifier = Modifier.padding(horizontal = 20.dp),
                contentAlignment = Alignment.TopStart,
        ) {
            // The mapping runs in the composable body, so it is redone on each recomposition. An
            // empty items list passes an empty list to the flow.
            UserPreviewBubbleFlow(
                    items =
                            items.map { item ->
                                UserPreviewBubbleUiModel(
                                        actionKey = "",
                                        text = moreInfoText(item),
                                        startDrawable = item.iconRes,
                                )
                            },
                    onBubbleClick = {},
            )
        }
    }
}

/** 按 [MoreInfoTextFormat] 生成泡泡展示文案 */
@Composable
private fun moreInfoText(item: MoreInfoItem): String =
        when (item.format) {
            // PLAIN shows item.text unchanged. INCOME passes item.text as the format argument of
            // the income string resource.
            MoreInfoTextFormat.PLAIN -> item.text
            MoreInfoTextFormat.INCOME -> stringResource(R.string.preview_detail_income, item.text)
            // Both car formats ignore item.text and show a fixed resource string, so any text
            // stored on those items is not displayed.
            MoreInfoTextFormat.OWN_CAR -> stringResource(R.string.preview_detail_own_car)
            MoreInfoTextFormat.NO_CAR -> stringResource(R.string.preview_detail_no_car)
        }

/**
 * The preview uses the same background colour as the marriage section preview so both sections can
 * be compared side by side.
 */
@Preview(
        showBackground = true,
        backgroundColor = 0xFFF4F7FF,
)
@Composable
private fun MoreInfoSectionPreview() {
    // The three sample items supply only an icon and a text, giving a quick check of bubble
    // wrapping inside the 20dp inset.
    MoreInfoSection(
            items =
                    listOf(
                            MoreInfoItem(R.drawable.user_bubble_info_income, "年收入20-30万"),
                            MoreInfoItem(R.drawable.user_bubble_info_fitness, "有健身习惯"),
                            MoreInfoItem(R.drawable.user_bubble_info_alcohol, "仅在社交场合"),
                    )
    )
}
