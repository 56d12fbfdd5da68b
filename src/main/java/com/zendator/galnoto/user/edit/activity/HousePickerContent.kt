/*
 * Shows the housing picker in a bottom sheet and applies the confirmed choice to EditInfoActivity.
 * The picker is preselected with the stored option and the last saved province and city. Invoking
 * the object as a composable calls renderHousePicker, which skips or reads the address, builds
 * three remembered callbacks and passes everything to ProfileHouseBottomView. Confirmation reports
 * an option index plus a province and city. applyAddress stores the index, keeps the place only
 * for option 2, sets the label and closes the sheet.
 */
package com.zendator.galnoto.user.edit.activity

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zendator.galnoto.R
import com.zendator.galnoto.user.edit.ui.ProfileHouseBottomView
import app.util2.ResourceUtils

internal class HousePickerContent(
    private val addressList: List<String>?,
    private val houseOptions: List<String>?,
    private val selectedIndex: Int,
    private val activity: EditInfoActivity
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        renderHousePicker(composer, changed)
    }

    fun renderHousePicker(composer: Composer, changed: Int) {
        // When the low two bits of changed are 2 and the composer is skipping, the body is skipped
        // and the earlier callbacks stay in place.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    186622593,
                    changed,
                    -1,
                    "com.zendator.galnoto.user.edit.activity.EditInfoActivity.infoHouse.<anonymous> (EditInfoActivity.kt:2294)"
                )
            }
            // getOrNull yields null both for a null list and for one that is too short: a
            // one-element list, for example, gives a province but a null city.
            val lastProvince = addressList?.getOrNull(0)
            val lastCity = addressList?.getOrNull(1)
            // Callbacks are remembered and only recreated when the activity instance changes
            composer.startReplaceGroup(170128906)
            val closeChanged = composer.changedInstance(activity)
            var onClose = composer.rememberedValue()
            if (closeChanged || onClose === Composer.Empty) {
                onClose = { dismissSheet(activity) }
                composer.updateRememberedValue(onClose)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(170132557)
            val confirmChanged = composer.changedInstance(activity)
            // A stored Composer.Empty means first composition, so the lambda is built even if the
            // activity did not change.
            var onConfirm = composer.rememberedValue()
            if (confirmChanged || onConfirm === Composer.Empty) {
                onConfirm = { index: Int, province: String, city: String ->
                    applyAddress(activity, index, province, city)
                }
                composer.updateRememberedValue(onConfirm)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(170130091)
            val moreInfoChanged = composer.changedInstance(activity)
            var onMoreInfo = composer.rememberedValue()
            if (moreInfoChanged || onMoreInfo === Composer.Empty) {
                onMoreInfo = { openHouseDetail(activity) }
                composer.updateRememberedValue(onMoreInfo)
            }
            composer.endReplaceGroup()
            ProfileHouseBottomView(
                houseOptions,
                selectedIndex,
                lastProvince,
                lastCity,
                onClose as () -> Unit,
                onConfirm as (Int, String, String) -> Unit,
                onMoreInfo as () -> Unit,
                composer,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    private fun dismissSheet(activity: EditInfoActivity) {
        activity.dismissBottomView()
    }

    private fun applyAddress(activity: EditInfoActivity, index: Int, province: String, city: String) {
        // The !! throws if activityPresenter is null, and setHouse runs before the place is set or
        // cleared.
        val presenter = activity.activityPresenter!!
        presenter.setHouse(index)
        when (index) {
            // Option 2 keeps both names: a confirm of (2, province, city) stores [province, city],
            // and the label shows the city through city_place.
            2 -> {
                presenter.setHousePos(listOf(province, city))
                val binding = activity.binding
                binding?.textView22?.text = ResourceUtils.formatStringRes(R.string.city_place, city)
            }
            1 -> {
                presenter.setHousePos(null)
                val binding = activity.binding
                binding?.textView22?.text = ResourceUtils.getStringRes(R.string.rent)
            }
            else -> {
                // Any index other than 1 or 2 clears both the stored place and the label.
                presenter.setHousePos(null)
                val binding = activity.binding
                binding?.textView22?.text = ""
            }
        }
        activity.dismissBottomView()
    }

    private fun openHouseDetail(activity: EditInfoActivity) {
        activity.forwardPi()
    }
}
