package com.zendator.galnoto.im.beans.message

import com.zendator.shared.data.proguard.NotProguard

/**
 * 用户资料卡片的内容，UserInfoCardCustomAttachment 以 Gson 读写
 */
class UserInfoCardBean : NotProguard {
    var uid: String = ""
    var avatar: String? = null
    var name: String? = null
    var age: Int = 0
    var employer: String? = null
    var occupation: String? = null
    var education: String? = null
}
