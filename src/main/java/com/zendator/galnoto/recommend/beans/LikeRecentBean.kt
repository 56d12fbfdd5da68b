/*
 * Three Int fields, all zero by default; canSuper is an Int flag rather than a Boolean.
 */
package com.zendator.galnoto.recommend.beans

import com.zendator.shared.data.proguard.NotProguard

data class LikeRecentBean(var viewMonth: Int = 0,
                          var canSuper: Int = 0,  // 是否已经开通
                          var superNum: Int = 0,  // SUPER剩余数量
                          ) : NotProguard {
}
