package actions

import com.zendator.galnoto.base.mvi.MviEffect

/** Effect of the landing page's main button on the AI matchmaking tab: the host opens the chat. */
object AiMatchmakingPrimaryAction : MviEffect
