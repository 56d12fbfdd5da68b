package actions

import com.zendator.galnoto.base.mvi.MviEffect

/** Effect of the landing page's main button on the match-maker tab: the host opens the consultation. */
object MatchMakerPrimaryAction : MviEffect
