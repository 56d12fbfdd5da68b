/*
 * Builds the purchase page's UI state from a presentation, a fallback gender, an optional profile,
 * an optional number and prepared texts, and reads a single fee from a pay list. Every text field
 * is copied unchanged from the texts; only the gender and remaining hours depend on the variant.
 */
package explore.today.purchase

import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseUiState
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseVariant

object ExploreTodayPurchaseStateMapper {
    /**
     * 根据页面语义、兜底性别、人物资料和价格文案拼装最终 UI 状态。
     *
     * - 指定人物时优先使用其资料中的性别，否则使用兜底性别
     * - 年龄仅在指定人物时展示
     */
    fun buildUiState(
        presentation: ExploreTodayPurchasePresentation,
        defaultGender: Int,
        avatar: ProfileAvatar?,
        age: Int?,
        texts: ExploreTodayPurchaseTexts,
    ): ExploreTodayPurchaseUiState {
        // For General, the avatar's gender is ignored even when an avatar is given; for
        // SpecificPerson with a null avatar or null gender, defaultGender is used.
        val genderValue = when (presentation.variant) {
            ExploreTodayPurchaseVariant.General -> defaultGender
            ExploreTodayPurchaseVariant.SpecificPerson -> avatar?.gender ?: defaultGender
        }
        // remainingHours takes age only for SpecificPerson and is null otherwise, while
        // targetProfile receives the avatar for either variant.
        return ExploreTodayPurchaseUiState(
            variant = presentation.variant,
            copyProfile = presentation.copyProfile,
            targetGender = genderValue,
            titleText = texts.titleText,
            subtitleBefore = texts.subtitleBefore,
            subtitleHighlight = texts.subtitleHighlight,
            subtitleAfter = texts.subtitleAfter,
            priceText = texts.priceText,
            priceDescText = texts.priceDescText,
            primaryButtonText = texts.primaryButtonText,
            vipTitleText = texts.vipTitleText,
            vipDescText = texts.vipDescText,
            vipTipText = texts.vipTipText,
            remainingHours = if (presentation.variant == ExploreTodayPurchaseVariant.SpecificPerson) age else null,
            targetProfile = avatar,
        )
    }

    /**
     * Uses the first selected service's singleFee, converted with toInt; null services, null
     * selected, an empty list or a null singleFee all give 28.
     */
    fun getSingleFee(info: PayListGroupBean): Int = info.services?.selected?.firstOrNull()?.singleFee?.toInt() ?: 28

}
