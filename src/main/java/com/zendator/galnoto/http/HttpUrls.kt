package com.zendator.galnoto.http

/** Endpoints that more than one api names. */
object HttpUrls {
    const val SET_SETTING = "https://api.example/aos/v2/setsettings"
}
