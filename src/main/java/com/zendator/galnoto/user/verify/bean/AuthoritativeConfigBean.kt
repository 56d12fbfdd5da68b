/*
 * Holds one page's settings: a url, an optional string array, optional texts and an optional flag.
 */
package com.zendator.galnoto.user.verify.bean

import com.zendator.shared.data.proguard.NotProguard

data class AuthoritativeConfigBean(
    val url: String = "",
    val hide: Array<String>? = null,
    val txt: String? = null,
    val progressTxt: String? = null,
    val btn: Boolean? = null
) : NotProguard
