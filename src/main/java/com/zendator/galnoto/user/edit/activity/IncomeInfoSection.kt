/*
 * Shows a wheel picker of IncomeOptions.ranges with value preselected. Confirm saves the index on
 * the presenter if there is one, writes the matching range label into tvUserVal_2 and closes the
 * sheet. Close only dismisses the sheet, and privacy calls onPrivacyClick.
 */
package com.zendator.galnoto.user.edit.activity

import androidx.compose.runtime.Composable
import app.content.texts.IncomeOptions
import com.zendator.galnoto.user.edit.ui.ProfileWheelBottomView

class IncomeInfoSection(private val value: Int, private val activity: EditInfoActivity260){

    @Composable
    fun RenderContent() {
        ProfileWheelBottomView(
            title = "你的年收入（RMB）",
            options = IncomeOptions.ranges.toList(),
            selected = value,
            onClose = { refreshEditor(activity) },
            onConfirm = { selectedValue -> saveIncomeAndRefresh(activity, selectedValue) },
            onPrivacy = { showIncomePicker(activity) }
        )
    }


    private fun refreshEditor(activity: EditInfoActivity260) {
        activity.dismissBottomView()
    }
    private fun saveIncomeAndRefresh(activity: EditInfoActivity260, selectedValue: Int) {
        activity.presenter?.setIncome(selectedValue)
        val binding = activity.binding
        // Index 0 shows an empty label rather than ranges[0], and any other index shows its range
        // text. The text is left unchanged when the binding is null.
        binding?.tvUserVal_2?.text = if (selectedValue == 0) {
            ""
        } else {
            IncomeOptions.ranges[selectedValue]
        }
        activity.dismissBottomView()
    }

    private fun showIncomePicker(activity: EditInfoActivity260) {
        activity.onPrivacyClick()
    }
}
