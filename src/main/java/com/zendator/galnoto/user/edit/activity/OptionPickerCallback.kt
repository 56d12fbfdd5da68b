package com.zendator.galnoto.user.edit.activity

import bottomitem.Payload
import com.zendator.galnoto.R
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import app.util2.ResourceUtils

class OptionPickerCallback(
    private val index: Int,
    private val activity: EditInfoActivity
) : BottomMenuView.OnClickBottomMenuItemListener {
    override fun onTitleClick() {
        activity.dismissBottomView()
    }

    override fun onItemClick(bottomMenuItem: Payload, position: Int) {
        // Compares the item text with the localized hand-write string, so a change to that
        // resource alters which branch runs.
        val isWrite = bottomMenuItem.text == ResourceUtils.getStringRes(R.string.write_by_hand)
        // Index 0 is family, 1 is ideal partner and 2 is expected life. Any other index only
        // dismisses the menu.
        when (index) {
            0 -> {
                if (isWrite) {
                    // Opens the input screen prefilled with the current text, which may be null.
                    InputForPartnersActivity.startFamilyInfo(
                        activity,
                        activity.activityPresenter?.familyText
                    )
                } else {
                    // Clears the value by passing null, then shows progress.
                    activity.activityPresenter?.setFamily(null)
                    activity.dismissDialog()
                    activity.showProgress()
                }
            }
            1 -> {
                if (isWrite) {
                    InputForPartnersActivity.startIdealPartner(
                        activity,
                        activity.activityPresenter?.idealText
                    )
                } else {
                    activity.activityPresenter?.setIdeal(null)
                    activity.showRetry()
                    activity.showProgress()
                }
            }
            2 -> {
                if (isWrite) {
                    InputForPartnersActivity.startExpectedLife(
                        activity,
                        activity.activityPresenter?.expectedLifeText
                    )
                } else {
                    activity.activityPresenter?.setExpectedLife(null)
                    activity.onBack()
                    activity.showProgress()
                }
            }
        }
        // Runs after every branch, including the case where an input screen was started.
        activity.dismissBottomView()
    }
}
