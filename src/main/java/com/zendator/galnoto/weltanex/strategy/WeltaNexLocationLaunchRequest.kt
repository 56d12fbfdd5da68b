/*
 * Builds the intent for the location editor from the current location and turns its result into an
 * outcome. Callers never handle raw ActivityResult data.
 */
package com.zendator.galnoto.weltanex.strategy

import android.content.Context
import androidx.activity.result.ActivityResult
import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import com.zendator.galnoto.weltanex.model.WeltaNexLocation
import weltanex.WeltaNexFacade

/**
 * 交友地区编辑页的启动请求。
 */
class WeltaNexLocationLaunchRequest(
    private val current: WeltaNexLocation,
) : ActivityResultRequest<WeltaNexLocationLaunchOutcome> {
    override val id: String = "match-preference-location"

    override fun buildIntent(context: android.content.Context) =
        WeltaNexFacade.createLocationIntent(context, current)

    /**
     * A null location from the facade means no change, and any other value is wrapped as Updated.
     */
    override fun parseResult(result: ActivityResult): WeltaNexLocationLaunchOutcome {
        val location = WeltaNexFacade.parseResult(result)
        return if (location == null) {
            WeltaNexLocationLaunchOutcome.NoChange
        } else {
            WeltaNexLocationLaunchOutcome.Updated(location)
        }
    }
}
