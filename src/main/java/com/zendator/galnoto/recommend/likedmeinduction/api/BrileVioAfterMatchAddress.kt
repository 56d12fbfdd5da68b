/*
 * Holds the server URL constant for the black VIP induction request.
 */
package com.zendator.galnoto.recommend.likedmeinduction.api

object BrileVioAfterMatchAddress {

    const val GET_BLACK_VIP_INDUCTION = "https://app-server.example/aos/v2/getblackvipinduction"

}
