/*
 * Immutable, Serializable bundle of a login id, a token, a WeChat name and a flag for WeChat
 * origin.
 */
package com.zendator.galnoto.user.signupinfo.bean

import com.zendator.shared.data.proguard.NotProguard
import java.io.Serializable

data class SignUpIncomingParams(
    val loginId: String?, val loginToken: String?,
    val wechatName: String?, val fromWechat: Boolean
) : Serializable, NotProguard
