package ixlavo.recommend

import com.zendator.galnoto.base.mvi.MviIntent

/**
 * Intent without data, reused via INSTANCE. All objects of this type compare equal and share one
 * hash.
 */
data object SwitchProfileButtonClick : MviIntent
