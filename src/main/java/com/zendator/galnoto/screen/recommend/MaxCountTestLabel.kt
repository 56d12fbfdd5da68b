/*
 * Gives the localized like_today_max_count_test_319 string; it must be called inside a composable.
 */
package com.zendator.galnoto.screen.recommend

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zendator.galnoto.composeui.R

internal object MaxCountTestLabel {
    @Composable
    operator fun invoke(): String = stringResource(R.string.like_today_max_count_test_319)
}
