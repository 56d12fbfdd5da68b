package com.zendator.galnoto.im.beans.message

import com.zendator.shared.data.proguard.NotProguard

/**
 * AI 匹配结果卡片的内容，DraraLixCardCustomAttachment 以 Gson 读写
 */
class DraraLixCardBean : NotProguard {
    var uid: String = ""
    var title: String? = null
    var matchmakingId: String? = null
    var avatar: String? = null
    var name: String? = null
    var age: Int = 0
    var employer: String? = null
    var occupation: String? = null
    var education: String? = null
}
