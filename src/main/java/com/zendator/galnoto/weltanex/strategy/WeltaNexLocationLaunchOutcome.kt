package com.zendator.galnoto.weltanex.strategy

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.activityresult.ActivityResultOutcome
import com.zendator.galnoto.weltanex.model.WeltaNexLocation

/**
 * 交友地区编辑流程返回结果。
 */
sealed interface WeltaNexLocationLaunchOutcome : ActivityResultOutcome, NotProguard {
    /**
     * 用户完成了地区编辑。
     */
    data class Updated(val location: WeltaNexLocation) : WeltaNexLocationLaunchOutcome

    /**
     * 用户取消编辑或未提供有效地区。
     */
    data object NoChange : WeltaNexLocationLaunchOutcome
}
