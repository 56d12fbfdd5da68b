/*
 * The guide's two user actions, close and primary taps, as singleton MVI intents.
 */
package com.zendator.galnoto.lansaza.guide.model

import com.zendator.galnoto.base.mvi.MviIntent

sealed interface LansaZaGuideIntent : MviIntent {
    data object CloseClick : LansaZaGuideIntent
    data object PrimaryClick : LansaZaGuideIntent
}
