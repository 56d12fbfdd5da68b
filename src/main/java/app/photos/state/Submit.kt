/*
 * MVI event wrapping the submit info for the profile flow.
 */
package app.photos.state

import com.zendator.galnoto.base.mvi.MviEvent
import com.zendator.galnoto.profileflow.model.ProfileFlowSubmitInfo

internal data class Submit(
    val info: ProfileFlowSubmitInfo
) : MviEvent
