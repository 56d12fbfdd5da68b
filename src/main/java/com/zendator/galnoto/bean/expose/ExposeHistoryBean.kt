package com.zendator.galnoto.bean.expose

import com.zendator.shared.data.proguard.NotProguard

//{
//  "data": [
//    {
//      "createAt": 111,
//      "exposeNum": -111,
//      "likeNum": 222
//    }
//  ]
//}

data class ExposeHistoryBean (
    val data: List<ExposeHistoryItemBean>
): NotProguard
