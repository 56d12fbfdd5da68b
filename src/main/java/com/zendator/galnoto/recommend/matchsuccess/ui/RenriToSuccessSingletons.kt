/*
 * Provides a shared composable slot for the match success icon.
 */
package com.zendator.galnoto.recommend.matchsuccess.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.zendator.galnoto.composeui.R

object RenriToSuccessSingletons {
    /**
     * Ignores its String argument and always draws the same drawable, stretched to fill its
     * bounds.
     */
    val MatchSuccessIconSlot: @Composable (String) -> Unit = {
        Image(
            painter = painterResource(R.drawable.mine_home_vip_black),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
        )
    }
}
