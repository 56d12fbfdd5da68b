package profile

import com.zendator.galnoto.ixlavo.common.model.IxlaVoProfileRequirement

/**
 * The profile step that the 2v2 team flows need before going on: the basic profile first, then
 * the rest of the profile.
 */
object ProfileRequirementChecker {
    /**
     * @param shouldCheckProfileCompletion false while the basic profile is still missing, which
     * asks for CompleteBasicInfo whatever the rest says.
     * @param needFillInfo true while the rest of the profile is unfilled.
     */
    fun evaluate(shouldCheckProfileCompletion: Boolean, needFillInfo: Boolean): IxlaVoProfileRequirement = when {
        !shouldCheckProfileCompletion -> IxlaVoProfileRequirement.CompleteBasicInfo
        needFillInfo -> IxlaVoProfileRequirement.FillInfo
        else -> IxlaVoProfileRequirement.None
    }
}
