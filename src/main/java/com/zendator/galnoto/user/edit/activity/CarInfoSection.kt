/*
 * Shows a wheel picker bottom view for car ownership, listing CarOwnershipOptions.options with
 * value preselected. Confirm stores the chosen index on the activity's presenter, calls
 * onWishClick, then closes the sheet. Close only dismisses it, and the privacy action hands off to
 * the activity's onPrivacyClick.
 */
package com.zendator.galnoto.user.edit.activity

import androidx.compose.runtime.Composable
import app.content.texts.CarOwnershipOptions
import com.zendator.galnoto.user.edit.ui.ProfileWheelBottomView

class CarInfoSection(private val value: Int, private val activity: EditInfoActivity260) {
    @Composable
    fun RenderContent() {
        ProfileWheelBottomView(
            title = "关于车产",
            options = CarOwnershipOptions.options.toList(),
            selected = value,
            onClose = { refreshEditor(activity) },
            onConfirm = { selectedValue -> saveCarAndRefresh(activity, selectedValue) },
            onPrivacy = { showCarPicker(activity) }
        )
    }

    private fun refreshEditor(activity: EditInfoActivity260) {
        activity.dismissBottomView()
    }

    private fun saveCarAndRefresh(activity: EditInfoActivity260, selectedValue: Int) {
        // Precondition: the activity's presenter is set; the !! throws if it is null.
        activity.presenter!!.setCarValue(selectedValue)
        activity.onWishClick()
        activity.dismissBottomView()
    }

    private fun showCarPicker(activity: EditInfoActivity260) {
        activity.onPrivacyClick()
    }
}
