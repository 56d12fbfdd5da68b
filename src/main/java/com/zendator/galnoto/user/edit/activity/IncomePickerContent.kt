/*
 * Shows the income-range wheel picker in a bottom sheet and applies the chosen range to
 * EditInfoActivity. Invoking the object as a composable calls renderIncomePicker. That method
 * skips or builds three remembered callbacks and passes them, with the range list and the
 * preselected index, to ProfileWheelBottomViewContent. Closing dismisses the sheet, confirming
 * stores the index and updates textView26, and the third callback calls forwardPi.
 */
package com.zendator.galnoto.user.edit.activity

import android.widget.TextView
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zendator.galnoto.user.edit.ui.ProfileWheelBottomViewContent
import app.content.texts.IncomeOptions

internal class IncomePickerContent(
    private val selectedIndex: Int,
    private val activity: EditInfoActivity
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        renderIncomePicker(composer, changed)
    }

    fun renderIncomePicker(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and the composer is skipping, the previous
        // output is kept and no callbacks are rebuilt.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace start and end share the same guard, so the events stay paired.
            if (isTraceInProgress()) {
                traceEventStart(
                    703659612,
                    changed,
                    -1,
                    "com.zendator.galnoto.user.edit.activity.EditInfoActivity.infoIncome.<anonymous> (EditInfoActivity.kt:2190)"
                )
            }
            val options = IncomeOptions.ranges.toList()
            // Callbacks are remembered and only recreated when the activity instance changes
            composer.startReplaceGroup(-942228629)
            val closeChanged = composer.changedInstance(activity)
            var onClose = composer.rememberedValue()
            // Composer.Empty means nothing is stored yet, so the lambda is created on first
            // composition regardless of the activity check.
            if (closeChanged || onClose === Composer.Empty) {
                onClose = { dismissSheet(activity) }
                composer.updateRememberedValue(onClose)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-942225516)
            val confirmChanged = composer.changedInstance(activity)
            var onConfirm = composer.rememberedValue()
            if (confirmChanged || onConfirm === Composer.Empty) {
                onConfirm = { index: Int -> applyIncome(activity, index) }
                composer.updateRememberedValue(onConfirm)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-942227444)
            val moreInfoChanged = composer.changedInstance(activity)
            var onMoreInfo = composer.rememberedValue()
            if (moreInfoChanged || onMoreInfo === Composer.Empty) {
                onMoreInfo = { openIncomeDetail(activity) }
                composer.updateRememberedValue(onMoreInfo)
            }
            composer.endReplaceGroup()
            // Remembered values are Any?, hence the casts to the picker's function types.
            ProfileWheelBottomViewContent(
                "你的年收入（RMB）",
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

    private fun applyIncome(activity: EditInfoActivity, index: Int) {
        // Unlike the car picker, a null presenter is tolerated here: the label still updates and
        // the sheet still closes.
        val presenter = activity.activityPresenter
        presenter?.setIncome(index)
        val binding = activity.binding
        // Index 0 empties the label, and any other index shows its range: index 2, for example,
        // shows IncomeOptions.ranges[2].
        binding?.textView26?.let { tv: TextView ->
            tv.text = if (index == 0) "" else IncomeOptions.ranges[index]
        }
        activity.dismissBottomView()
    }

    private fun openIncomeDetail(activity: EditInfoActivity) {
        activity.forwardPi()
    }
}
