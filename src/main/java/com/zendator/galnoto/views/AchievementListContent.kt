/*
 * Shows a flow of preview bubbles and turns a click into an action picked by the bubble's
 * actionKey. Bubbles without showClickBitmap ignore clicks. "social" opens
 * ThirdAchievementActivity for the preview user, "identification" asks the layout's preview
 * listener to refresh, and any other key does nothing.
 */
package com.zendator.galnoto.views

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zendator.galnoto.user.activity.ThirdAchievementActivity
import recommend.UserPreviewBubbleFlow
import recommend.UserPreviewBubbleUiModel

class AchievementListContent(
    private val list: List<UserPreviewBubbleUiModel>,
    private val layout: UserPreviewLayout
) {

    @Composable
    fun renderContent() {
        // The click handler is remembered per layout, so recomposing with the same layout reuses
        // one lambda.
        UserPreviewBubbleFlow(
            items = list,
            onBubbleClick = remember(layout) {
                { item: UserPreviewBubbleUiModel ->
                    if (item.showClickBitmap) {
                        if (item.actionKey == "social") {
                            val intent = Intent(layout.context, ThirdAchievementActivity::class.java)
                            intent.putExtra("user_id", layout.previewUser?.previewUid)
                            layout.context.startActivity(intent)
                        } else if (item.actionKey == "identification") {
                            layout.previewListener?.onRefresh()
                        }
                    }
                }
            }
        )
    }
}
