package com.zendator.galnoto.search.ai.model.response

import com.google.gson.annotations.SerializedName
import com.zendator.shared.data.proguard.NotProguard

/**
 * 用户命中的搜索关键词
 */
data class AiSearchUserKeyword(
    @SerializedName(value = "fields", alternate = ["field"]) val field: String = "",
    @SerializedName(value = "vals", alternate = ["values"]) val values: List<String> = emptyList(),
    val p: Int = 0
) : NotProguard
