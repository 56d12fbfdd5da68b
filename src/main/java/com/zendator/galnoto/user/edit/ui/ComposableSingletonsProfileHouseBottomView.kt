/*
 * Defines one composable lambda that renders ProfileHouseBottomView inside a top-start Box, fed
 * with a fixed nested list of names and inert callbacks.
 */
package com.zendator.galnoto.user.edit.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal object ComposableSingletonsProfileHouseBottomView {
    val lambda1: @Composable (Modifier) -> Unit = { modifier: Modifier ->
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // Each pair maps a top-level name to its second-level names; four entries hold one
            // name and the last holds two.
            val cities = listOf(
                "北京" to listOf("北京"),
                "天津" to listOf("天津"),
                "上海" to listOf("上海"),
                "重庆" to listOf("重庆"),
                "河北" to listOf("石家庄", "唐山")
            )
            // Arguments are positional, so their meaning rests on ProfileHouseBottomView's
            // parameter order; the three-argument callback discards its values.
            ProfileHouseBottomView(
                cities,
                2,
                "上海",
                "上海",
                {},
                { _: Int, _: String, _: String -> },
                {}
            )
        }
    }
}
