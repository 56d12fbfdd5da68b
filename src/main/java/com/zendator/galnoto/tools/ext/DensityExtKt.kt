/*
 * Thin wrappers over the app.util2 pixel conversions, as Number extensions and as top-level
 * functions given JVM names for Java callers.
 */
package com.zendator.galnoto.tools.ext

import app.util2.toPixelFloat
import app.util2.toPixelInt
import app.util2.toPixelOffset

/**
 * dp 转 px（应用上下文）
 */
fun Number.dp(): Int = toPixelInt()

@JvmName("dpOf")
fun dp(value: Number): Int = value.toPixelInt()

fun Number.dpf(): Float = toPixelFloat()

@JvmName("dpfOf")
fun dpf(value: Number): Float = value.toPixelFloat()

/**
 * sp 转 px（应用上下文）
 */
fun Number.sp(): Int = toPixelOffset()
