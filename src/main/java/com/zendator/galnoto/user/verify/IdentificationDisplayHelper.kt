/*
 * Decides from a PreviewUser's education and job verification types, where any value above zero
 * counts as verified, whether identification blocks show and which string resource the bubble
 * uses.
 */
package com.zendator.galnoto.user.verify

import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.R

object IdentificationDisplayHelper {

    fun shouldShowIdentificationModule(user: PreviewUser): Boolean {
        return user.eduVeriType > 0 || user.jobVeriType > 0
    }

    fun shouldShowRealNameBlock(user: PreviewUser): Boolean {
        return user.eduVeriType > 0 || user.jobVeriType > 0
    }

    fun resolveRealNameAgeDescRes(): Int {
        return R.string.verify_with_phone
    }

    fun resolveIdentificationBubbleTextRes(user: PreviewUser): Int? {
        if (!shouldShowIdentificationModule(user)) {
            return null
        }
        return when {
            // Both being verified takes priority over either single case; e.g. eduVeriType 1 and
            // jobVeriType 2 picks the promotion string.
            user.eduVeriType > 0 && user.jobVeriType > 0 -> R.string.education_background_promotion
            user.eduVeriType > 0 -> R.string.education_background_verified
            user.jobVeriType > 0 -> R.string.company_infomation_verified
            else -> R.string.real_name_authentication
        }
    }
}
