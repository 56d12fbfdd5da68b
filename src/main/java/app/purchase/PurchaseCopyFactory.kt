/*
 * Builds the localized text set for the explore-today purchase dialog. create picks one of three
 * copy profiles and fills the price strings from the single fee given by
 * ExploreTodayPurchaseStateMapper. Every profile takes its VIP tip line from buildDiscountText,
 * which reads the VIP discount and VIP plan lists of the same PayListGroupBean. Only the
 * ExperimentSpecific profile uses the gender and round arguments; the other two ignore them.
 */
package app.purchase

import android.content.Context
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.galnoto.R
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseCopyProfile
import explore.today.purchase.ExploreTodayPurchaseStateMapper
import explore.today.purchase.ExploreTodayPurchaseTexts

object PurchaseCopyFactory {
    /**
     * Resource lookups go through context, so the returned texts follow that context's locale. The
     * single fee is computed once and shared by all three branches.
     */
    fun create(
        context: Context,
        info: PayListGroupBean,
        copyProfile: ExploreTodayPurchaseCopyProfile,
        specificGender: Int,
        roundNum: Int?
    ): ExploreTodayPurchaseTexts {
        val single = ExploreTodayPurchaseStateMapper.getSingleFee(info)
        return when (copyProfile) {
            ExploreTodayPurchaseCopyProfile.Legacy -> {
                ExploreTodayPurchaseTexts(
                    titleText = context.getString(R.string.explore_today_purchase_headline),
                    subtitleBefore = context.getString(R.string.explore_today_purchase_subtitle),
                    priceText = context.getString(R.string.format_money_cny, single),
                    priceDescText = context.getString(R.string.explore_today_purchase_price_subtext),
                    primaryButtonText = context.getString(R.string.explore_today_purchase_primary_button),
                    vipTitleText = context.getString(R.string.explore_today_purchase_vip_title),
                    vipDescText = context.getString(R.string.explore_today_purchase_vip_desc, PayUtils.getVipItemCount()),
                    vipTipText = buildDiscountText(context, info),
                )
            }

            ExploreTodayPurchaseCopyProfile.ExperimentGeneral -> {
                ExploreTodayPurchaseTexts(
                    titleText = context.getString(R.string.explore_today_purchase_exp_general_headline),
                    subtitleBefore = context.getString(R.string.explore_today_purchase_exp_general_subtitle),
                    priceText = context.getString(R.string.explore_today_purchase_exp_general_price, single),
                    priceDescText = context.getString(R.string.explore_today_purchase_exp_general_price_subtext),
                    primaryButtonText = context.getString(R.string.explore_today_purchase_exp_general_button),
                    vipTitleText = context.getString(R.string.explore_today_purchase_exp_general_vip_title),
                    vipDescText = context.getString(R.string.explore_today_purchase_exp_general_vip_desc),
                    vipTipText = buildDiscountText(context, info),
                )
            }

            ExploreTodayPurchaseCopyProfile.ExperimentSpecific -> {
                ExploreTodayPurchaseTexts(
                    titleText = if (specificGender == 1) {
                        context.getString(R.string.explore_today_purchase_exp_specific_headline_male)
                    } else {
                        context.getString(R.string.explore_today_purchase_exp_specific_headline_female)
                    },
                    subtitleBefore = context.getString(R.string.explore_today_purchase_exp_specific_subtitle),
                    subtitleHighlight = (roundNum ?: 1).toString(),
                    subtitleAfter = context.getString(R.string.explore_today_purchase_exp_general_subtitle_suffix),
                    priceText = context.getString(R.string.explore_today_purchase_exp_general_price, single),
                    priceDescText = context.getString(R.string.explore_today_purchase_exp_general_price_subtext),
                    primaryButtonText = context.getString(R.string.explore_today_purchase_exp_specific_button),
                    vipTitleText = context.getString(R.string.explore_today_purchase_exp_general_vip_title),
                    vipDescText = context.getString(R.string.explore_today_purchase_exp_general_vip_desc),
                    vipTipText = buildDiscountText(context, info),
                )
            }
        }
    }

    /**
     * Returns the VIP tip. A vipdiscount entry with value 1 takes priority over the vip plan with
     * value 12. An empty string comes back when neither exists or services is null.
     */
    private fun buildDiscountText(context: Context, bean: PayListGroupBean): String {
        val date = bean.services?.vipdiscount?.firstOrNull { it.value == 1 }
        if (date != null) {
            // A valueType of 1 uses the date-style string with the fee as it is; null or any other
            // valueType uses the total-style string. toInt truncates, so a totalFee of 19.9 shows
            // as 19.
            return if (date.valueType != null && date.valueType == 1) {
                context.getString(R.string.explore_today_purchase_discount_date, date.totalFee.toInt().toString())
            } else {
                context.getString(R.string.explore_today_purchase_discount_total, date.totalFee.toInt().toString())
            }
        }

        val annual = bean.services?.vip?.firstOrNull { it.value == 12 }
        return if (annual != null) {
            if (annual.valueType != null && annual.valueType == 1) {
                context.getString(R.string.explore_today_purchase_discount_date, annual.totalFee.toInt().toString())
            } else {
                // Outside valueType 1 the plan fee is divided by 12 before truncation; for
                // example, a totalFee of 298.0 gives 24.83 and shows as 24.
                context.getString(R.string.explore_today_purchase_discount_total, (annual.totalFee / 12).toInt().toString())
            }
        } else {
            ""
        }
    }
}
