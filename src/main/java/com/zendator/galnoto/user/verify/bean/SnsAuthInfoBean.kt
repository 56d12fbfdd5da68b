/*
 * Carries two required strings, authStr and homepage, which have no defaults.
 */
package com.zendator.galnoto.user.verify.bean

import com.zendator.shared.data.proguard.NotProguard

data class SnsAuthInfoBean(
    val authStr: String,
    val homepage: String
) : NotProguard
