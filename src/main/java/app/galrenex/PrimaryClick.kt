package app.galrenex

import com.zendator.galnoto.base.mvi.MviIntent

data object PrimaryClick : MviIntent
