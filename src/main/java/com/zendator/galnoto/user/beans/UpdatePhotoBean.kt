/*
 * Carries a photo update result: a faceState code that defaults to -1 and an optional list of
 * SuggestInfoBean extras.
 */
package com.zendator.galnoto.user.beans

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.recommend.beans.SuggestInfoBean

data class UpdatePhotoBean(
    var faceState: Int = -1,
    var extra: List<SuggestInfoBean>? = null
) : NotProguard
