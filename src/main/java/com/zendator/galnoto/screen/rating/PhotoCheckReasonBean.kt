/*
 * Data class holding two text fields and a photoType string, marked NotProguard.
 */
package com.zendator.galnoto.screen.rating

import com.zendator.shared.data.proguard.NotProguard

data class PhotoCheckReasonBean(
    val first: String,
    val second: String,
    val photoType: String
) : NotProguard
