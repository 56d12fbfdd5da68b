/*
 * Pairs a list of social info items with an optional, mutable string array.
 */
package com.zendator.galnoto.user.verify.bean

import com.zendator.shared.data.proguard.NotProguard

data class MySocialInfoBean(
    val infos: List<SocialInfoItemBean>,
    var snsInfos: Array<String>?
) : NotProguard
