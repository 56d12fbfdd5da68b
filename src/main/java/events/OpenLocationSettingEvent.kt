package events

import com.zendator.galnoto.base.mvi.MviEffect

/** Asks the team profile host to request the location permission. */
data object OpenLocationSettingEvent : MviEffect
