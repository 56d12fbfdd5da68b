package com.zendator.galnoto.pay.beans

import com.zendator.shared.data.proguard.NotProguard

/**
 * 课程
 */
data class ClassesCourse(
    val content: String,
    val redeemCode: String?
): NotProguard
