/*
 * Holds two required Int values and optional likeNum, rate and position that default to null.
 */
package com.zendator.shared.data.liked

import com.zendator.shared.data.proguard.NotProguard

data class ExposeBean(
    val expose:Int,
    val exposeNum:Int,
    val likeNum:Int? = null,
    val rate:Float? = null,
    val position:String? = null,
):NotProguard
