/*
 * Shows MoreInfoItem entries as a flow of bubbles under a "more info" title. Each item is mapped
 * to a UserPreviewBubbleUiModel, and its text comes from moreInfoText according to the item's
 * format. Its icon comes from iconRes. The bubbles get a no-op click handler.
 */
package com.zendator.galnoto.userpreviewdetail.ui.sections

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.userpreviewdetail.model.MoreInfoItem
import com.zendator.galnoto.userpreviewdetail.model.MoreInfoTextFormat
import com.zendator.galnoto.userpreviewdetail.ui.SectionTitle
import recommend.UserPreviewBubbleFlow
import recommend.UserPreviewBubbleUiModel

@Composable
fun MoreInfoSection(items: List<MoreInfoItem>) {
    Column(Modifier.fillMaxWidth()) {
        SectionTitle(R.drawable.recommend_answer, stringResource(R.string.action_more_info))
        Spacer(Modifier.height(18.dp))
        Box(Modifier.padding(horizontal = 20.dp)) {
            // The mapping keeps the list order, and an empty list gives an empty flow under the
            // title.
            UserPreviewBubbleFlow(
                items = items.map { item ->
                    UserPreviewBubbleUiModel(
                        actionKey = "",
                        text = moreInfoText(item),
                        startDrawable = item.iconRes,
                    )
                },
                onItemClick = {},
            )
        }
    }
}

/**
 * This function is composable because stringResource can only run during composition. Since it is
 * a when expression over the enum, adding a format value will not compile until a branch is added
 * here.
 */
@Composable
private fun moreInfoText(item: MoreInfoItem): String = when (item.format) {
    MoreInfoTextFormat.PLAIN -> item.text
    // Only INCOME puts item.text into a resource template. PLAIN shows it as is, and both car
    // formats ignore it.
    MoreInfoTextFormat.INCOME -> stringResource(R.string.preview_detail_income, item.text)
    MoreInfoTextFormat.OWN_CAR -> stringResource(R.string.preview_detail_own_car)
    MoreInfoTextFormat.NO_CAR -> stringResource(R.string.preview_detail_no_car)
}
