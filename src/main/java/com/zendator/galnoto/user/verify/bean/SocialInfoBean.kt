/*
 * A plain class, so it has no generated equals; its three fields default to empty strings.
 */
package com.zendator.galnoto.user.verify.bean

import com.zendator.shared.data.proguard.NotProguard

class SocialInfoBean(
    val platform: String = "",
    val nickname: String = "",
    val fans: String = ""
) : NotProguard
