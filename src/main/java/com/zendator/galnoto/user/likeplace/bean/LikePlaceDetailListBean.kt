/*
 * Wrapper for a nullable list of liked places; the empty constructor gives null.
 */
package com.zendator.galnoto.user.likeplace.bean

import com.zendator.shared.data.proguard.NotProguard

data class LikePlaceDetailListBean(val likedPlaceList: List<LikePlaceDetailBean>?):NotProguard{

    constructor():this(null)
}
