/*
 * Compile-time string constants kept in one object so callers share one spelling. Most values are
 * their suffix in lower case; the two GROUP constants use grouping and SHALL_MATCH_SETTING keeps a
 * shall_ prefix.
 */
package com.zendator.core.runtime

object ShallServices {
    const val SHALL_WINDOW: String = "window"
    const val SHALL_GROUP: String = "grouping"
    const val SHALL_GROUP_SESSION: String = "grouping_session"
    const val SHALL_DUO_SQUAD: String = "duo_squad"
    const val SHALL_MATCH_SETTING: String = "shall_match_setting"
    const val SHALL_MAIN: String = "main"
    const val SHALL_MESSAGE: String = "message"
    const val SHALL_LIKED_ME: String = "liked_me"
    const val SHALL_BLIND_BOX: String = "blind_box"
    const val SHALL_DARK_MODE_SETTING: String = "dark_mode_setting"
    const val SHALL_POSTER: String = "poster"
    const val SHALL_QA: String = "qa"
}
