/*
 * Converts any numeric pixel value to Float and passes it with the activity as context to UiUtils,
 * giving a whole-number or fractional result.
 */
package com.zendator.galnoto.tools.ext

import androidx.appcompat.app.AppCompatActivity
import com.zendator.library.tools.UiUtils

fun AppCompatActivity.toDp(px: Number): Int = UiUtils.px2dp(this, px.toFloat())

fun AppCompatActivity.toDpf(px: Number): Float = UiUtils.px2dpFloat(this, px.toFloat())
