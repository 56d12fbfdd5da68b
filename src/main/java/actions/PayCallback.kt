package actions

import com.zendator.galnoto.base.mvi.MviIntent

/** Intent of the purchase dialog's pay button on the DraraLix landing page. */
object PayCallback : MviIntent
