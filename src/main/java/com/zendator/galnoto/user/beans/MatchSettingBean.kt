package com.zendator.galnoto.user.beans

/**
 * 匹配设置：性别、年龄、身高范围，家乡、星座、学历偏好和各项优先开关
 */
class MatchSettingBean(
    var preferGender: Int = 0,
    var minAge: Int = 0,
    var maxAge: Int = 0,
    var minHeight: Int = 0,
    var maxHeight: Int = 0,
    var hometown: List<String>? = null,
    var constell: List<Int>? = null,
    var eduPrefer: List<Int>? = null,
    var aims: List<Int>? = null,
    var merits: List<Int>? = null,
    var highPop: Boolean = false,
    var realVeri: Boolean = false,
    var friendPrior: Boolean = false,
    var couplePrior: Boolean = false,
    var search: Boolean = false
)
