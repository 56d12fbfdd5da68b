/*
 * A payload-free MviIntent singleton: every dispatch sends this same instance.
 */
package ixlavo.recommend

import com.zendator.galnoto.base.mvi.MviIntent

data object RetryLoad : MviIntent
