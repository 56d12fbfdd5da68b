/*
 * Keeps one shared composable lambda that draws a fixed drawable filling all available space, with
 * no content description; its String argument is never read.
 */
package com.zendator.galnoto.recommend.matchsuccess.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.zendator.galnoto.composeui.R

internal object ComposableSingletonsRenriToSuccessScreenKt {
    @JvmField
    val lambda1: @Composable (String) -> Unit = {
        Image(
            painter = painterResource(R.drawable.mine_home_vip_black),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
    }
}
