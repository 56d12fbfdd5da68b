/*
 * Plain value holder for female and male counts plus maximum and minimum numbers, with @Keep
 * guarding it from shrinking.
 */
package com.zendator.galnoto.party.bean

import com.zendator.library.Utils.proguard.NotProguard
import androidx.annotation.Keep

@Keep
data class Participant(
    val femaleNum: Int,
    val maleNum: Int,
    val maxNum: Int,
    val minNum: Int
):NotProguard
