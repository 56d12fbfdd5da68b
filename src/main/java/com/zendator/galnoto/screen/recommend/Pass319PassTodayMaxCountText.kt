/*
 * Supplies the pass-today max count string as a composable provider, resolved from resources
 * whenever it is composed.
 */
package com.zendator.galnoto.screen.recommend

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zendator.galnoto.composeui.R

private object Pass319PassTodayMaxCountText : @Composable () -> String {
    @Composable
    override fun invoke(): String = stringResource(R.string.pass_today_max_count_test)
}
