package ixlavo.recommend

import com.zendator.galnoto.base.mvi.MviIntent

/**
 * Stateless intent with one shared instance. Equality is by type, so any EmptyActionClick matches
 * INSTANCE.
 */
data object EmptyActionClick : MviIntent
