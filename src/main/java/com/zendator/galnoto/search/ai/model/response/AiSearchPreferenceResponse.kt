package com.zendator.galnoto.search.ai.model.response

import com.zendator.shared.data.proguard.NotProguard

/**
 * AI search preference response from server.
 */
data class AiSearchPreferenceResponse(
    val searchCardNum: Int,
    val minAge: Int,
    val maxAge: Int,
    val sameCity: Boolean,
    val maxHeight: Int = 0,
    val minHeight: Int = 0,
    val faceVerify: Boolean,
    val aim: Int? = null,
    val eduType: Int? = null,
    val region: List<String>? = null,
    val mbti: List<String>? = null
) : NotProguard
