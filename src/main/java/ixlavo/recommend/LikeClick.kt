/*
 * A payload-free MviIntent singleton, so every dispatch compares equal to the last.
 */
package ixlavo.recommend

import com.zendator.galnoto.base.mvi.MviIntent

data object LikeClick : MviIntent
