/*
 * Holds the endpoint URLs that the request classes assign to their url property, as compile-time
 * string constants. Every value is a complete address on the same host and path prefix, so moving
 * to another host means editing each entry.
 */
package com.zendator.galnoto.lorroro.api

/**
 * Kotlin inlines const vals into each class that reads them, so a changed value only takes effect
 * once those classes are recompiled.
 */
object LorroRoAddress {
    const val BLIND_BOX_LIST = "https://api.partyhub.example/aos/v2/blindboxlist"
    const val BLIND_BOX_CITY_LIST = "https://api.partyhub.example/aos/v2/blindboxcitylist"
    const val BLIND_BOX_DETAIL = "https://api.partyhub.example/aos/v2/blindboxdetail"
    /**
     * Some entries wrap onto a second line only for width; each value is still a single string
     * literal.
     */
    const val BLIND_BOX_SIGNUP_CONFIRM =
        "https://api.partyhub.example/aos/v2/blindboxsignupconfirm"
    const val CANCEL_BLIND_BOX_SIGNUP =
        "https://api.partyhub.example/aos/v2/cancelblindboxsignup"
    const val SAVE_BLIND_BOX_PREFERENCE =
        "https://api.partyhub.example/aos/v2/saveblindboxpreference"
    const val BLIND_BOX_MY_PAGE = "https://api.partyhub.example/aos/v2/blindboxmypage"
    const val CREATE_BLIND_BOX_INVITE =
        "https://api.partyhub.example/aos/v2/createblindboxinvite"
    const val JOIN_BLIND_BOX = "https://api.partyhub.example/aos/v2/joinblindbox"
    const val BLIND_BOX_CHECK_IN = "https://api.partyhub.example/aos/v2/blindboxcheckin"
    const val GET_BLIND_BOX_CHAT = "https://api.partyhub.example/aos/v2/getblindboxchat"
    const val GET_BLIND_BOX_SEAT_INFO =
        "https://api.partyhub.example/aos/v2/getblindboxseatinfo"
    const val EXIT_BLIND_BOX_CHAT =
        "https://api.partyhub.example/aos/v2/exitblindboxchat"
    const val BLIND_BOX_TABLEMATES =
        "https://api.partyhub.example/aos/v2/blindboxtablemates"
    const val GET_BLIND_BOX_ICE_BREAK =
        "https://api.partyhub.example/aos/v2/getblindboxicebreak"
    const val SAVE_BLIND_BOX_REVIEW =
        "https://api.partyhub.example/aos/v2/saveblindboxreview"
}
