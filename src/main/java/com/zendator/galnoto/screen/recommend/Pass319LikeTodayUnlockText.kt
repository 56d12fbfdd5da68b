/*
 * Supplies the like-today unlock string from the compose UI resources as a composable string
 * provider, resolved at composition.
 */
package com.zendator.galnoto.screen.recommend

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zendator.galnoto.composeui.R

private object Pass319LikeTodayUnlockText : @Composable () -> String {
    @Composable
    override fun invoke(): String = stringResource(R.string.like_today_unlock_test)
}
