/*
 * Holds one composable overlay lambda that draws the detail overlay content, passing the overlay
 * model, the scope's modifier, a callback forwarding each intent to onAction, and dismiss.
 */
package com.zendator.galnoto.lorroro.detail.route

import androidx.compose.runtime.Composable

import com.zendator.galnoto.base.mvi.MviOverlayScope
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailOverlay

object ComposableSingletonsPelnoVelDetailRouteKt {

    /** 盲盒详情弹层内容，意图转发给弹层作用域。 */
    @JvmField
    val lambda_1: @Composable MviOverlayScope.(PelnoVelDetailOverlay) -> Unit = { overlay ->
        PelnoVelDetailOverlayContent(overlay, modifier, { onAction(it) }, dismiss)
    }
}
