/*
 * Holds the absolute endpoint URLs for getting, setting and deleting a preset question and for
 * setting its guide; each one serves as the url of one API class.
 */
package com.zendator.galnoto.message.telridex.api

object TelriDexAddress {
    const val GET_PRESET_QUESTION =
        "https://api.example/aos/v2/getpresetquestion"
    const val SET_PRESET_QUESTION =
        "https://api.example/aos/v2/setpresetquestion"
    const val SET_PRESET_QUESTION_GUIDE =
        "https://api.example/aos/v2/setpresetquestionguide"
    const val DELETE_PRESET_QUESTION =
        "https://api.example/aos/v2/deletepresetquestion"
}
