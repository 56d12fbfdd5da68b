/*
 * A payload-free MviIntent singleton; its data object toString is just its name.
 */
package ixlavo.recommend

import com.zendator.galnoto.base.mvi.MviIntent

data object ReportSuccess : MviIntent
