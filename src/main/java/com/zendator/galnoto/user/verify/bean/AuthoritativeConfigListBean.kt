/*
 * Groups a list of page configs with a key and a url, all defaulting to empty.
 */
package com.zendator.galnoto.user.verify.bean

import com.zendator.shared.data.proguard.NotProguard

data class AuthoritativeConfigListBean(
    val pages: List<AuthoritativeConfigBean> = emptyList(),
    val key: String = "",
    val url: String = ""
) : NotProguard
