package com.zendator.galnoto.recommend.beans

import com.zendator.shared.data.proguard.NotProguard

/**
 *  探索列表
 */
data class ExploreInfoBean (
    var uid:String? = null,
    var name: String = "",              // 名称
    val education: String? = null,             // 学校(可能为null)
    val occupation: String? = null,             // 工作
    val employer: String? = null,               // 公司
    val gender: Int = 1,                        // 性别
    val age: Int = 0,                           // 年龄
    val avatar: String? = null,                 // 头像
    val reason: String? = null,                 // 原因
    val photo:List<String>? = null,             // 照片
    val recommendSuper:Boolean = false,         // 是否推荐super
    val faceState: Int? = null,
    var judge: Int = -1                        // -1 not judge
) : NotProguard {

}
