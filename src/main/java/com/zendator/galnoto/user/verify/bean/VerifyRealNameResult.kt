package com.zendator.galnoto.user.verify.bean

import com.zendator.shared.data.proguard.NotProguard
import java.io.Serializable

/**
 * pass :true 检测通过， false：检测不通过
 * constell： 星座
 * birthday： 生日
 */
data class VerifyRealNameResult(
    val pass: Boolean?,
    val reason: Int?,
    val birthday: String?,
    val constell: Int?,
    val age: Int?
) : Serializable ,NotProguard
