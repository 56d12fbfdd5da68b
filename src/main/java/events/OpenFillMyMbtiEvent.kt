package events

import com.zendator.galnoto.base.mvi.MviEffect

/** Asks the team profile host to open the MBTI editor for the current user. */
data object OpenFillMyMbtiEvent : MviEffect
