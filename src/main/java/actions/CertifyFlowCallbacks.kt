package actions

import com.zendator.galnoto.base.mvi.MviIntent

/** Intent of the consultant dialog's add button on the DraraLix landing page. */
object CertifyFlowCallbacks : MviIntent
