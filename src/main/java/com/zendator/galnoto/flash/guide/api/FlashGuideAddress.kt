/*
 * Holds the endpoint URL used to request the flash guide banner.
 */
package com.zendator.galnoto.flash.guide.api

object FlashGuideAddress {
    const val GET_FLASH_GUIDE_BANNER =
        "https://api.app.example/aos/v2/getflashguidebanner"
}
