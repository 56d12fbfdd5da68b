package app.cytalio

import com.zendator.galnoto.base.mvi.MviIntent

/**
 * Stateless intent reached through INSTANCE; equals accepts any PreferenceClick, and the fixed
 * hashCode stays consistent with that.
 */
data object PreferenceClick : MviIntent
