/*
 * Shows the house bottom view, seeded with the category in value and with the province and city
 * taken from the first two entries of list, either of which may be absent. Confirm records the
 * category on the presenter and keeps a province and city pair only for category 2. It then calls
 * onHobbyClick and closes the sheet. Close just dismisses the sheet, and privacy defers to
 * onPrivacyClick.
 */
package com.zendator.galnoto.user.edit.activity

import androidx.compose.runtime.Composable
import com.zendator.galnoto.user.edit.ui.ProfileHouseBottomView

class HouseInfoSection(private val list: List<String>?, private val regions: List<Pair<String, List<String>>>, private val value: Int, private val activity: EditInfoActivity260) {

    @Composable
    fun RenderContent() {
        // getOrNull gives null for a null or short list; a one-element list yields a province and
        // a null city.
        val province = list?.getOrNull(0)
        val city = list?.getOrNull(1)
        ProfileHouseBottomView(
            regions = regions,
            initialCategory = value,
            initialRegion = province,
            initialOption = city,
            onClose = { refreshEditor(activity) },
            onConfirm = { type, province, city -> saveHouseAndRefresh(activity, type, province, city) },
            onPrivacy = { showHousePicker(activity) }
        )
    }



    private fun refreshEditor(activity: EditInfoActivity260) {
        activity.dismissBottomView()
    }
    private fun saveHouseAndRefresh(
        activity: EditInfoActivity260,
        type: Int,
        province: String,
        city: String
    ) {
        val presenter = activity.presenter!!
        presenter.setHouse(type)
        // Only type 2 keeps a province and city
        when (type) {
            1 -> presenter.setHousePos(null)
            2 -> presenter.setHousePos(listOf(province, city))
            else -> presenter.setHousePos(null)
        }
        activity.onHobbyClick()
        activity.dismissBottomView()
    }

    private fun showHousePicker(activity: EditInfoActivity260) {
        activity.onPrivacyClick()
    }
}
