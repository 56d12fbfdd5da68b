/*
 * Builds every display string for the explore-today purchase window from the pay list, picking one
 * of three copy sets by the copy profile. resolveAll works out the price once through the mapper,
 * then each branch fills an ExploreTodayPurchaseTexts from string resources. All three branches
 * share vipTipText for the VIP tip line. Only the ExperimentSpecific branch reads targetGender and
 * remainingHours.
 */
package com.zendator.galnoto.pay.view

import android.content.Context

import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseCopyProfile
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseMapper
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseTexts

object ExploreTodayPurchaseTextResolver {
    fun resolveAll(
        context: Context,
        info: PayListGroupBean,
        copyProfile: ExploreTodayPurchaseCopyProfile,
        targetGender: Int,
        remainingHours: Int?,
    ): ExploreTodayPurchaseTexts {
        // The same price value is formatted into priceText in every branch, though Legacy uses a
        // different template from the two experiment profiles.
        val price = ExploreTodayPurchaseMapper.resolvePrice(info)
        return when (copyProfile) {
            // Only Legacy formats its VIP description with PayUtils.getVipItemCount(); the
            // experiment profiles use a fixed string.
            ExploreTodayPurchaseCopyProfile.Legacy -> ExploreTodayPurchaseTexts(
                titleText = context.getString(2131821678),
                subtitleBefore = context.getString(2131821677),
                priceText = context.getString(2131823409, price),
                priceDescText = context.getString(2131821676),
                primaryButtonText = context.getString(2131821675),
                vipTitleText = context.getString(2131821679),
                vipDescText = context.getString(2131821674, PayUtils.getVipItemCount()),
                vipTipText = vipTipText(context, info)
            )
            // Shares price, VIP title and VIP description resources with ExperimentSpecific; it
            // differs in title, subtitle and button text.
            ExploreTodayPurchaseCopyProfile.ExperimentGeneral -> ExploreTodayPurchaseTexts(
                titleText = context.getString(2131821687),
                subtitleBefore = context.getString(2131821686),
                priceText = context.getString(2131821682, price),
                priceDescText = context.getString(2131821683),
                primaryButtonText = context.getString(2131821680),
                vipTitleText = context.getString(2131821691),
                vipDescText = context.getString(2131821690),
                vipTipText = vipTipText(context, info)
            )
            // targetGender 1 picks one title resource and any other value picks the other. The
            // subtitle is passed as three pieces: a leading string, the hour count, and a further
            // resource string. A null or non-positive remainingHours, such as -3, is shown as 1,
            // while 5 stays "5".
            ExploreTodayPurchaseCopyProfile.ExperimentSpecific -> ExploreTodayPurchaseTexts(
                titleText = context.getString(
                    if (targetGender == 1) 2131821688
                    else 2131821689
                ),
                subtitleBefore = context.getString(2131821685),
                // Remaining hours shown to the user, at least one hour
                (remainingHours ?: 1).coerceAtLeast(1).toString(),
                context.getString(2131821684),
                priceText = context.getString(2131821682, price),
                priceDescText = context.getString(2131821683),
                primaryButtonText = context.getString(2131821681),
                vipTitleText = context.getString(2131821691),
                vipDescText = context.getString(2131821690),
                vipTipText = vipTipText(context, info)
            )
        }
    }

    // A discounted one-month VIP offer takes precedence over the twelve-month VIP plan.
    private fun vipTipText(context: Context, info: PayListGroupBean): String {
        // Takes the first discount entry whose value is 1; a null services object or discount list
        // gives null and falls through to the plan check.
        val discountedVip = info.services?.vipdiscount?.firstOrNull { it.value == 1 }
        if (discountedVip != null) {
            // The fee goes through toInt before formatting, so a fractional fee such as 9.99 would
            // show as 9.
            val fee = discountedVip.totalFee.toInt().toString()
            // valueType 1 selects one template and any other value the other; the twelve-month
            // plan below uses the same pair.
            val template = if (discountedVip.valueType == 1) 2131822983
                else 2131822979
            return context.getString(template, fee)
        }
        val vip = info.services?.vip?.firstOrNull { it.value == 12 }
        if (vip != null) {
            // With valueType 1 the fee is shown as it is; otherwise it is divided by 12 first, so
            // 120 shows as 10 and 100 as 8.
            val monthly = if (vip.valueType == 1) vip.totalFee.toInt().toString()
                else (vip.totalFee / 12).toInt().toString()
            val template = if (vip.valueType == 1) 2131822983
                else 2131822979
            return context.getString(template, monthly)
        }
        // With neither a matching discount nor a twelve-month plan, the tip is empty.
        return ""
    }
}
