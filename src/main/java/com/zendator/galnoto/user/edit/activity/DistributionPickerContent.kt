/*
 * Shows a distribution editor in a bottom sheet and writes the confirmed array back through
 * EditInfoActivity. Invoking the object as a composable calls renderDistributionPicker. That
 * method skips or builds two remembered callbacks and passes them, with the current distribution
 * array, to SoulLifeStageEditBottomViewScreen. Confirming stores the array in the presenter,
 * refreshes the tags and closes the sheet.
 */
package com.zendator.galnoto.user.edit.activity

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zendator.galnoto.bottomview.SoulLifeStageEditBottomViewScreen

internal class DistributionPickerContent(
    private val distribution: IntArray,
    private val activity: EditInfoActivity
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        renderDistributionPicker(composer, changed)
    }

    fun renderDistributionPicker(composer: Composer, changed: Int) {
        // With the low two bits of changed at 2 and a skipping composer, the body is skipped and
        // the earlier callbacks are left as they were.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    349620524,
                    changed,
                    -1,
                    "com.zendator.galnoto.user.edit.activity.EditInfoActivity.onClick.<anonymous> (EditInfoActivity.kt:1067)"
                )
            }
            // Callbacks are remembered and only recreated when the activity instance changes
            composer.startReplaceGroup(-1370914847)
            val closeChanged = composer.changedInstance(activity)
            var onClose = composer.rememberedValue()
            // The Composer.Empty check covers first composition, when no lambda has been stored
            // yet.
            if (closeChanged || onClose === Composer.Empty) {
                onClose = { dismissSheet(activity) }
                composer.updateRememberedValue(onClose)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-1370912551)
            val confirmChanged = composer.changedInstance(activity)
            var onConfirm = composer.rememberedValue()
            if (confirmChanged || onConfirm === Composer.Empty) {
                onConfirm = { values: IntArray -> applyDistribution(activity, values) }
                composer.updateRememberedValue(onConfirm)
            }
            composer.endReplaceGroup()
            // Unlike the wheel pickers there is no third callback, and both remembered Any? values
            // are cast to the expected function types.
            SoulLifeStageEditBottomViewScreen(
                distribution,
                onClose as () -> Unit,
                onConfirm as (IntArray) -> Unit,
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

    private fun applyDistribution(activity: EditInfoActivity, distribution: IntArray) {
        // A null presenter is tolerated: the array is then dropped, but forwardUpdateTags and the
        // dismiss still run, in that order.
        val presenter = activity.activityPresenter
        presenter?.setSoulDistribution(distribution)
        activity.forwardUpdateTags()
        activity.dismissBottomView()
    }
}
