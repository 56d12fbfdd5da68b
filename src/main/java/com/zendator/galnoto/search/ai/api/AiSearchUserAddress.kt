/*
 * Endpoint addresses for the AI search feature; each of the four Api classes in this package reads
 * one of them as its url.
 */
package com.zendator.galnoto.search.ai.api

object AiSearchUserAddress {
    const val AI_SEARCH_USER = "https://api.example/aos/v2/aisearchuser"
    const val SEARCH_PREFERENCE = "https://api.example/aos/v2/searchpreference"
    const val CONDITION_SEARCH_USER = "https://api.example/aos/v2/searchuser"
    const val UNLOCK_SEARCH_RESULT = "https://api.example/aos/v2/unlocksearchresult"
}
