package com.zendator.galnoto.bean.pelrevo

import com.zendator.shared.data.proguard.NotProguard

/**
 * 包含了问题的主类，主要基于本地缓存使用
 */
data class PelreVoQuestionCacheBean(
    val questions: List<PelreVoQuestionBean>?
): NotProguard
