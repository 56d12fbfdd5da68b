/*
 * Upload settings: a count of uploads plus optional verification and picture types.
 */
package com.zendator.galnoto.http.api.oss

import com.zendator.shared.data.proguard.NotProguard

data class ImageOptions(
    val uploadNum: Int,
    val veriType: Int?,
    val picType: Int?
) : NotProguard
