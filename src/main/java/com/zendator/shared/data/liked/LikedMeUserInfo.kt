/*
 * Holds an optional avatar plus optional first and second strings.
 */
package com.zendator.shared.data.liked

import com.zendator.shared.data.proguard.NotProguard

data class LikedMeUserInfo(val avatar:String?, val first:String?, val second:String?):NotProguard
