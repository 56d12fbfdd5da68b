package matchmaking

import com.zendator.galnoto.base.mvi.MviEffect

/** Effect of the consultant dialog's add button: the landing route hands it to its host. */
object IntentFactory : MviEffect
