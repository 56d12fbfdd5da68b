/*
 * Holds temporary upload credentials, key and live path lists, an upload URL and an expiration
 * string; available reports whether enough is present to upload.
 */
package com.zendator.galnoto.user.beans

import android.text.TextUtils
import com.zendator.shared.data.proguard.NotProguard

data class OssStsBean(
    var keyArray: List<String>,
    var liveArray: List<String>?,
    val AccessKeyId: String,
    val AccessKeySecret: String,
    val SecurityToken: String,
    val uploadUrl: String,
    val Expiration: String
) : NotProguard {

    constructor() : this(listOf(), null, "", "", "", "", "")

    /**
     * oss 相关路径和key是否可用
     *
     * @return oss 相关路径和key是否可用
     */
    fun available(): Boolean {
        // liveArray and Expiration are not checked; an instance from the no-argument constructor
        // returns false because its strings and keyArray are empty.
        return (!TextUtils.isEmpty(uploadUrl) && !TextUtils.isEmpty(AccessKeyId) && !TextUtils.isEmpty(AccessKeySecret)
                && !TextUtils.isEmpty(SecurityToken) && keyArray.isNotEmpty())
    }
}
