/*
 * Holds search and preference settings as an immutable data class in which every field has a
 * default, so an instance can be built with no arguments.
 */
package com.zendator.galnoto.weltanex.model.response

import com.zendator.shared.data.proguard.NotProguard

/**
 * Age defaults to 18 to 60 and both height bounds default to 0. List fields default to null rather
 * than empty, so readers must handle null apart from an empty selection.
 */
data class WeltaNexResponse (
    // 搜索设置
    val search: Boolean = false,

    // 选择偏好的性别
    val preferGender: Int = 0,

    // 年龄范围
    val minAge: Int = 18,
    val maxAge: Int = 60,

    // 身高范围
    val minHeight: Int = 0,
    val maxHeight: Int = 0,

    //星座
    val constell: List<Int>? = null,

    // 期望偏好
    val aims: List<Int>?= null,

    val aimPreferences:List<Int>? = null,

    //  家乡
    val hometown: List<String>? = null,

    // 自身优点
    val merits: List<Int>? = null ,

    val highPop: Boolean = false,
    val friendPrior : Boolean = false,
    val couplePrior : Boolean = false,

    // 只查看认证用户
    val realVeri : Boolean = false,

    // 学历偏好
    val eduPrefer : List<Int>? = null
): NotProguard
