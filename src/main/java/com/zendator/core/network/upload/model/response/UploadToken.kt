/*
 * Carries upload credentials and key lists, with a check that the fields an upload needs are
 * filled in.
 */
package com.zendator.core.network.upload.model.response

import android.text.TextUtils

import com.zendator.shared.data.proguard.NotProguard

/**
 * The no-arg constructor fills every string with an empty value, keyArray with an empty list and
 * liveArray with null.
 */
data class UploadToken(
    var keyArray: List<String>,
    var liveArray: List<String>?,
    val AccessKeyId: String,
    val AccessKeySecret: String,
    val SecurityToken: String,
    val uploadUrl: String,
    val Expiration: String
) : NotProguard {
    // 无参构造函数
    constructor() : this(
        keyArray = emptyList<String>(),
        liveArray = null,
        AccessKeyId = "",
        AccessKeySecret = "",
        SecurityToken = "",
        uploadUrl = "",
        Expiration = ""
    )
    /**
     * Checks uploadUrl, the three credential strings and keyArray, but never liveArray or
     * Expiration. A no-arg instance fails at once on its empty uploadUrl, and a single key is
     * enough to pass the keyArray check.
     */
    fun available(): Boolean {
        return !TextUtils.isEmpty(uploadUrl)
                && !TextUtils.isEmpty(AccessKeyId)
                && !TextUtils.isEmpty(AccessKeySecret)
                && !TextUtils.isEmpty(SecurityToken)
                && keyArray.isNotEmpty()
    }
}
