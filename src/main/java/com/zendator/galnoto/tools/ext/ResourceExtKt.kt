/*
 * Resolves dimension, string, annotated spannable string and bitmap resources from an Int resource
 * id. Overloads without a Context use GalnoToApplication.getInstance(), so they depend on that
 * instance being available when they are called.
 */
package com.zendator.galnoto.tools.ext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.SpannableString
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.tools.SpannableStringUtils

/**
 * getDimension returns an unrounded Float pixel value, not an Int.
 */
fun @receiver:DimenRes Int.getPixelSize() = GalnoToApplication.getInstance().resources.getDimension(this)

fun @receiver:StringRes Int.getSpannableString(): SpannableString = SpannableStringUtils.parseAnnotationStr(GalnoToApplication.getInstance(), this)

fun @receiver:StringRes Int.getString(): String = GalnoToApplication.getInstance().getString(this)


fun @receiver:DimenRes Int.getPixelSize(context: Context) = context.resources.getDimension(this)
fun @receiver:StringRes Int.getString(context: Context): String = context.getString(this)

/**
 * Format arguments are spread into Context.getString, so placeholders in the resource are filled
 * in order.
 */
fun @receiver:StringRes Int.getString(vararg formatArgs: Any?): String = GalnoToApplication.getInstance().getString(this, *formatArgs)

/**
 * This extension and the top-level function below would both compile to a static getString(int,
 * Object[]), so the JvmName keeps their JVM signatures apart.
 */
@JvmName("getStringOf")
fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String = GalnoToApplication.getInstance().getString(resId, *formatArgs)

fun @receiver:StringRes Int.getSpannableString(vararg formatArgs: Any): SpannableString = SpannableStringUtils.parseAnnotationStr(GalnoToApplication.getInstance(), this, *formatArgs)

fun @receiver:DrawableRes Int.getBitmap(): Bitmap = BitmapFactory.decodeResource(GalnoToApplication.getInstance().resources, this)
