/*
 * Handles taps in the recommend page's bottom menu, and every tap closes the menu first. Position
 * 0 blocks the suggested user after releasing live photos and resetting the card. Any other
 * position opens a user report for that suggestion through the fragment's launcher stored under
 * "result_report".
 */
package com.zendator.galnoto.recommend.fragment

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import bottomitem.Payload
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import report.ReportLauncher

internal class BottomMenuListener(
    private val fragment: RecommendFragment
) : BottomMenuView.OnClickBottomMenuItemListener {
    override fun onTitleClick() {
        fragment.dismissBottomView()
    }

    override fun onItemClick(bottomMenuItem: Payload, position: Int) {
        fragment.dismissBottomView()
        // Position 0 sets pendingAction to 3 before asking the presenter to block. curSuggest must
        // be non-null here, or the !! throws.
        if (position == 0) {
            fragment.binding?.previewLayout?.releaseLivePhotos()
            fragment.resetCard()
            fragment.pendingAction = 3
            bottomMenuItem.text
            fragment.presenter!!.blockUser(fragment.presenter!!.curSuggest!!.previewUid)
            return
        }

        if (fragment.activity == null) {
            return
        }

        // A null or empty preview uid stops here, so a report is only started for a known user.
        val previewUid = fragment.presenter?.curSuggest?.previewUid ?: ""
        if (previewUid.isEmpty()) {
            return
        }

        ReportLauncher.startUserReport(
            fragment.requireActivity(),
            fragment.presenter!!.curSuggest!!.previewUid!!,
            fragment.presenter!!.curSuggest!!.previewName,
            fragment.activityResultLauncherMap["result_report"] as ActivityResultLauncher<Intent>?
        )
    }
}
