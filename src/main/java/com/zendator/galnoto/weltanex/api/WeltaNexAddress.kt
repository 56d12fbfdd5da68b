/*
 * Holds the endpoint addresses used by the match-preference API classes: get, update and settings.
 */
package com.zendator.galnoto.weltanex.api

/**
 * 匹配偏好相关接口地址。
 */
object WeltaNexAddress {
    const val GET_PREFERENCE = "https://api.datingapp.example/aos/v2/preference"
    const val UPDATE_PREFERENCE = "https://api.datingapp.example/aos/v2/updatepreference"
    const val SET_SETTINGS = "https://api.datingapp.example/aos/v2/setsettings"
}
