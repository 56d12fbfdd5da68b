package com.zendator.galnoto.ixlavo.common.model

/**
 * Resolve duo-squad profile completion rules.
 *
 * Priority:
 * 1. Complete basic info first.
 * 2. Fill in info only after basic info is complete.
 */
object IxlaVoProfileCompletionResolver {

    fun requirement(
        hasBasicInformation: Boolean,
        needFillInfo: Boolean
    ): IxlaVoProfileRequirement = when {
        // Checked first, so needFillInfo has no effect while basic info is missing.
        !hasBasicInformation -> IxlaVoProfileRequirement.CompleteBasicInfo
        needFillInfo -> IxlaVoProfileRequirement.FillInfo
        else -> IxlaVoProfileRequirement.None
    }

    /**
     * True only when basic info exists and no fill-in is needed.
     */
    fun isComplete(
        hasBasicInformation: Boolean,
        needFillInfo: Boolean
    ): Boolean = requirement(
        hasBasicInformation = hasBasicInformation,
        needFillInfo = needFillInfo
    ) == IxlaVoProfileRequirement.None
}
