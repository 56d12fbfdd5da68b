package com.zendator.galnoto.party.activity

import com.zendator.galnoto.tools.GenderHelper
import com.zendator.galnoto.views.bottommenu.BottomMenuItem
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import report.ReportCallbacks

class PartyDetailActivity {

    class ReportProxyCallback(private val activity: PartyDetailActivity) : ReportCallbacks.ReportCallback(activity) {
        override fun onReportError(
            type: Int,
            message: String,
            uid: String,
            partyId: String?,
            reason: String
        ) {
        }

        override fun onReportSubmit(reason: String, images: List<String>?) {
            val uid = activity.presenter?.partyDetail?.organizer?.uid
            // Reports only when both the organizer uid and the partyId are non-empty. The values
            // are then read again from the presenter for the call.
            if (!uid.isNullOrEmpty()) {
                val partyId = activity.presenter?.partyId
                if (!partyId.isNullOrEmpty()) {
                    activity.presenter?.reportParty(
                        activity.presenter!!.partyDetail!!.organizer.uid,
                        activity.presenter!!.partyId,
                        reason,
                        images
                    )
                }
            }
        }

        override fun onReportFailed(uid: String, partyId: String?, reason: String) {

        }
    }

    class BottomMenuListener(private val activity: PartyDetailActivity) : BottomMenuView.BottomMenuItemListener {
        override fun onMenuDismissed() {
            // Dismissal by the menu and by an item click both go through the activity, so its menu
            // state is cleared the same way.
            activity.dismissBottomMenu()
        }

        override fun onMenuItemClick(bottomMenuItem: BottomMenuItem, position: Int) {
            activity.dismissBottomMenu()
            val partyDetail = activity.presenter?.partyDetail
            // Gender is null when the detail or organizer is not loaded yet. It then falls back to
            // 1 for the alert text.
            val gender = partyDetail?.organizer?.gender

            activity.onAlertAction(
                activity, GenderHelper.genderText(gender ?: 1), activity
            )
        }
    }
}
