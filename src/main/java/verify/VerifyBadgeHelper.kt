/*
 * Derives badge string resources for a PreviewUser from its education, job and real-name
 * verification fields; a type value above zero counts as verified.
 */
package verify

import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.R

/**
 * 认证状态判断与对应文案资源。
 */
object VerifyBadgeHelper {
    fun isVerified(user: PreviewUser): Boolean =
        user.eduVeriType > 0 || user.jobVeriType > 0


    fun isEducationOrJobVerified(user: PreviewUser): Boolean =
        user.eduVeriType > 0 || user.jobVeriType > 0


    fun getBadgeLabelRes(): Int = R.string.text_certification_label

    /**
     * Only an explicit true counts, so false or null gives no real-name badge.
     */
    fun hasRealNameBadge(user: PreviewUser): Boolean = user.realNameVerified == true

    fun realNameBadgeRes(): Int = R.string.real_name_authentication

    fun getVerifiedBadge(user: PreviewUser): Int? {
        if (!isVerified(user)) return null
        return when {
            // The combined case is checked first: eduVeriType 1 with jobVeriType 3 gives the
            // combined label, while eduVeriType 1 with jobVeriType 0 falls through to the
            // education label.
            user.eduVeriType > 0 && user.jobVeriType > 0 ->
                R.string.text_education_occupation_certification

            user.eduVeriType > 0 ->
                R.string.text_education_certification

            user.jobVeriType > 0 ->
                R.string.text_occupation_certification

            else ->
                R.string.text_verified_account

        }
    }
}
