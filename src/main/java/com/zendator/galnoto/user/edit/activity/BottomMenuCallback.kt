package com.zendator.galnoto.user.edit.activity

import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import bottomitem.Payload
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import app.media.MultiMediaLauncher

/**
 * index identifies the photo slot whose menu was opened.
 */
class BottomMenuCallback(
    private val activity: EditInfoActivity,
    private val index: Int
) : BottomMenuView.OnClickBottomMenuItemListener {
    override fun onTitleClick() {
        activity.dismissBottomView()
    }

    override fun onItemClick(bottomMenuItem: Payload, position: Int) {
        // The menu is dismissed before any action, so the photo picker or follow-up action opens
        // with no sheet on screen.
        activity.dismissBottomView()
        when (position) {
            // Position 0 logs the replace click and opens the photo selector for this slot. Every
            // other position removes the photo.
            0 -> {
                StatisticsReporter.instance.trackPoint(AnalyticsEvents.photoReplaceClick)
                MultiMediaLauncher.selectPhotoAtPosition(activity, index)
            }
            else -> activity.removePhoto(index)
        }
    }
}
