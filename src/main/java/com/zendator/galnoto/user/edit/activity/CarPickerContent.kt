/*
 * Shows the car-ownership wheel picker in a bottom sheet and applies the choice to
 * EditInfoActivity. Invoking the object as a composable calls renderCarPicker. That method either
 * skips or builds three remembered callbacks and hands them, with the options and the preselected
 * index, to ProfileWheelBottomViewContent. Close dismisses the sheet, confirm stores the index in
 * the presenter and updates the label, and the third callback calls forwardPi.
 */
package com.zendator.galnoto.user.edit.activity

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zendator.galnoto.user.edit.ui.ProfileWheelBottomViewContent
import app.content.texts.CarOwnershipOptions

internal class CarPickerContent(
    private val selectedIndex: Int,
    private val activity: EditInfoActivity
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        renderCarPicker(composer, changed)
    }

    fun renderCarPicker(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and the composer is skipping, the previous
        // output is kept and no callbacks are rebuilt.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tracing is opened and closed under the same check, so the start and end events stay
            // paired.
            if (isTraceInProgress()) {
                traceEventStart(
                    -110402571,
                    changed,
                    -1,
                    "com.zendator.galnoto.user.edit.activity.EditInfoActivity.infoCar.<anonymous> (EditInfoActivity.kt:2203)"
                )
            }
            val options = CarOwnershipOptions.options.toList()
            // Callbacks are remembered and only recreated when the activity instance changes
            composer.startReplaceGroup(-2022434594)
            val closeChanged = composer.changedInstance(activity)
            var onClose = composer.rememberedValue()
            // Composer.Empty marks a slot that was never filled, so the lambda is created on first
            // composition even when the activity is unchanged.
            if (closeChanged || onClose === Composer.Empty) {
                onClose = { dismissSheet(activity) }
                composer.updateRememberedValue(onClose)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-2022431489)
            val confirmChanged = composer.changedInstance(activity)
            var onConfirm = composer.rememberedValue()
            if (confirmChanged || onConfirm === Composer.Empty) {
                onConfirm = { index: Int -> applyCarChoice(activity, index) }
                composer.updateRememberedValue(onConfirm)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-2022433409)
            val moreInfoChanged = composer.changedInstance(activity)
            var onMoreInfo = composer.rememberedValue()
            if (moreInfoChanged || onMoreInfo === Composer.Empty) {
                onMoreInfo = { openCarDetail(activity) }
                composer.updateRememberedValue(onMoreInfo)
            }
            composer.endReplaceGroup()
            // Remembered values come back as Any?, hence the casts to function types.
            ProfileWheelBottomViewContent(
                "关于车产",
                options,
                selectedIndex,
                onClose as () -> Unit,
                onConfirm as (Int) -> Unit,
                onMoreInfo as () -> Unit,
                composer,
                0x0006
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    private fun dismissSheet(activity: EditInfoActivity) {
        activity.dismissBottomView()
    }

    private fun applyCarChoice(activity: EditInfoActivity, index: Int) {
        // The !! makes a confirm throw when activityPresenter is null.
        val presenter = activity.activityPresenter!!
        presenter.setCarValue(index)
        val binding = activity.binding
        // Index 0 clears the label, and any other index shows its own entry: index 3, for example,
        // shows CarOwnershipOptions.options[3].
        binding?.textView8?.text = if (index == 0) "" else CarOwnershipOptions.options[index]
        activity.dismissBottomView()
    }

    private fun openCarDetail(activity: EditInfoActivity) {
        activity.forwardPi()
    }
}
