package com.zendator.galnoto.lorroro.model.request

import com.zendator.shared.data.proguard.NotProguard

/**
 * 签到请求，携带当前经纬度
 */
data class PelnoVelCheckInRequest(
    val pelnoVelId: String,
    val lng: Double,
    val lat: Double,
) : NotProguard
