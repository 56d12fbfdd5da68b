package com.zendator.core.ext

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp

@Composable
fun getColor(id: Int): Color {
    return colorResource(id)
}

// The screens also call it on the id: R.color.x.getColor().
@Composable
@JvmName("getColorOf")
fun Int.getColor(): Color = getColor(this)

/**
 * formatArgs is spread into stringResource, so each argument fills the next format placeholder in
 * order.
 */
@Composable
fun getString(id: Int, vararg formatArgs: Any): String {
    return stringResource(id, *formatArgs)
}

// The screens also call it on the id: R.string.x.getString(args).
@Composable
@JvmName("getStringOf")
fun Int.getString(vararg formatArgs: Any): String = stringResource(this, *formatArgs)

@Composable
fun getDimen(id: Int): Dp {
    return dimensionResource(id)
}

/**
 * Uses the current composition's density; at density 2.0, 100 px becomes 50 dp.
 */
@Composable
fun pxToDp(px: Float): Dp{
    return with(LocalDensity.current) { px.toDp() }
}

@Composable
fun pxToDp(px: Int): Dp{
    return with(LocalDensity.current) { px.toDp() }
}

@Composable
fun dpToPx(dp: Dp): Float{
    return with(LocalDensity.current) { dp.toPx() }
}

// The screens also call it on the value: 137.dp.dpToPx().
@Composable
@JvmName("dpToPxOf")
fun Dp.dpToPx(): Float = dpToPx(this)
