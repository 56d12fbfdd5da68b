/*
 * Maps the trigger and the experiment flag to the layout variant and the copy profile that the
 * text resolver consumes. Outside the experiment, every trigger gets the General variant with
 * Legacy copy. Inside it, the trigger decides both values.
 */
package com.zendator.galnoto.pay.view

import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseCopyProfile
import com.zendator.galnoto.screen.pay.ExploreTodayPurchasePresentation
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseTrigger
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseVariant

object ExploreTodayPurchaseVariantResolver {
    fun resolve(
        trigger: ExploreTodayPurchaseTrigger,
        inExperiment354: Boolean,
    ): ExploreTodayPurchasePresentation {
        // The experiment check runs first, so a SpecificPerson trigger outside the experiment
        // still gets the General layout.
        if (!inExperiment354) {
            return ExploreTodayPurchasePresentation(
                variant = ExploreTodayPurchaseVariant.General,
                copyProfile = ExploreTodayPurchaseCopyProfile.Legacy,
            )
        }
        // This when has no else branch, so any new trigger value has to be handled here before the
        // code compiles.
        return when (trigger) {
            ExploreTodayPurchaseTrigger.SpecificPerson ->
                ExploreTodayPurchasePresentation(
                    variant = ExploreTodayPurchaseVariant.SpecificPerson,
                    copyProfile = ExploreTodayPurchaseCopyProfile.ExperimentSpecific,
                )
            ExploreTodayPurchaseTrigger.General ->
                ExploreTodayPurchasePresentation(
                    variant = ExploreTodayPurchaseVariant.General,
                    copyProfile = ExploreTodayPurchaseCopyProfile.ExperimentGeneral,
                )
        }
    }
}
