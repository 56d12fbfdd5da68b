/*
 * Handles the confirmation dialog shown when a super user turns on the hide-to-wechat switch:
 * cancel turns the switch back off, and confirm colors the label and saves true through the
 * presenter.
 */
package com.zendator.galnoto.user.activity

import com.zendator.galnoto.R
import com.zendator.galnoto.views.ConfirmDialog2

class PrivacyDialogListener(
    private val activity: MatchSettingActivity
) : ConfirmDialog2.ButtonClickListener {

    override fun onCancel() {
        activity.binding?.toggleSwitch?.setChecked(false)
    }

    override fun onConfirm() {
        activity.binding?.unscaledText?.setTextColor(
            activity.getColorById(R.color.app_color_success)
        )
        MatchSettingActivity.presenterOf(activity)!!.setHideToWechat(true)
    }
}
