/*
 * Holds an address and coordinates for display, built directly or from an ShsLocation, where a
 * null location gives a null address and -1.0 for both coordinates.
 */
package com.zendator.galnoto.user.beans

import android.os.Parcelable
import com.zendator.library.location.ShsLocation
import kotlinx.parcelize.Parcelize

/**
 * 展示用的位置：地址文字和经纬度，-1 表示没有坐标
 */
@Parcelize
class ShowLocationInfoBean(
    var address: String? = null,
    var longitude: Double = -1.0,
    var latitude: Double = -1.0
) : Parcelable {
    constructor(location: ShsLocation?) : this(
        location?.address(),
        location?.longitude ?: -1.0,
        location?.latitude ?: -1.0
    )
}
