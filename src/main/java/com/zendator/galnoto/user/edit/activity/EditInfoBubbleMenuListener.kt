/*
 * Handles taps on the bottom menu shown for one photo slot, whose position is fixed at
 * construction. Every tap first dismisses the menu. A title tap does nothing more, while an item
 * tap acts on the photo at that position according to its menu index.
 */
package com.zendator.galnoto.user.edit.activity

import app.media.MultiMediaLauncher
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import bottomitem.Payload
import com.zendator.galnoto.views.bottommenu.BottomMenuView

class EditInfoBubbleMenuListener(
    private val activity: EditInfoActivity260,
    private val position: Int
) : BottomMenuView.OnClickBottomMenuItemListener {

    override fun onTitleClick() {
        activity.dismissBottomView()
    }

    override fun onItemClick(bottomMenuItem: Payload, index: Int) {
        // Dismissing comes before the action, so the menu is already gone when the photo picker
        // opens.
        activity.dismissBottomView()
        when (index) {
            // Index 0 logs the replace event, then opens the photo picker for this slot. Every
            // other index removes the photo.
            0 -> {
                StatisticsReporter.getInstance().trackPoint(
                    AnalyticsEvents.photoReplaceClick
                )
                MultiMediaLauncher.selectPhotoAtPosition(activity, position)
            }
            1 -> activity.removePhoto(position)
            else -> activity.removePhoto(position)
        }
    }
}
