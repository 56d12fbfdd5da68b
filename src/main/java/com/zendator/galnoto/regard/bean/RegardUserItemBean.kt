package com.zendator.galnoto.regard.bean

import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard
import kotlinx.parcelize.Parcelize

/**
 * 心意列表中的一个用户及其送信状态
 */
@Parcelize
data class RegardUserItemBean(
    val age: Int = 0,
    val avatar: String = "",
    val cancelled: Boolean = false,
    val education: String? = null,
    val employer: String? = null,
    val gender: Int = 1,
    var letterStatus: Int = 0,
    val name: String = "",
    val occupation: String? = null,
    val uid: String = "",
    val origin: Int? = null,
) : Parcelable, NotProguard
