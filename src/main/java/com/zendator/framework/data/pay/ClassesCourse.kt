/*
 * Holds non-null course content text; the redeem code may be null.
 */
package com.zendator.framework.data.pay

import com.zendator.shared.data.proguard.NotProguard

data class ClassesCourse(
    val content: String,
    val redeemCode: String?
) : NotProguard
