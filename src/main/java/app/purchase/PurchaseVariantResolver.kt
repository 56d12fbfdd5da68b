/*
 * Maps a purchase trigger and the experiment flag to the dialog variant and its copy profile.
 */
package app.purchase

import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseCopyProfile
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseTrigger
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseVariant
import explore.today.purchase.ExploreTodayPurchasePresentation

object PurchaseVariantResolver {
    fun resolveVariant(
        trigger: ExploreTodayPurchaseTrigger,
        experimentEnabled: Boolean
    ): ExploreTodayPurchasePresentation {
        // With the experiment off, every trigger gets the General variant with Legacy copy, so a
        // SpecificPerson trigger does not get the specific layout.
        if (!experimentEnabled) {
            return ExploreTodayPurchasePresentation(
                variant = ExploreTodayPurchaseVariant.General,
                copyProfile = ExploreTodayPurchaseCopyProfile.Legacy,
            )
        }

        // With the experiment on, the variant follows the trigger, and the copy is the matching
        // experiment profile.
        return when (trigger) {
            ExploreTodayPurchaseTrigger.SpecificPerson -> ExploreTodayPurchasePresentation(
                variant = ExploreTodayPurchaseVariant.SpecificPerson,
                copyProfile = ExploreTodayPurchaseCopyProfile.ExperimentSpecific,
            )

            ExploreTodayPurchaseTrigger.General -> ExploreTodayPurchasePresentation(
                variant = ExploreTodayPurchaseVariant.General,
                copyProfile = ExploreTodayPurchaseCopyProfile.ExperimentGeneral,
            )
        }
    }
}
