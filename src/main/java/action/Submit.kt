/*
 * MviEvent pairing the submit info with a flag for showing progress.
 */
package action

import com.zendator.galnoto.base.mvi.MviEvent
import com.zendator.galnoto.signup.model.SignUpFlowSubmitInfo

internal data class Submit(val info: SignUpFlowSubmitInfo, val showProgress: Boolean) : MviEvent
