/*
 * Holds a nullable list of questions as one cached value.
 */
package com.zendator.galnoto.data.bean.pelrevo

import com.zendator.shared.data.proguard.NotProguard

/**
 * A null list stays distinct from an empty one.
 */
data class PelreVoQuestionCacheBean(val questions: List<PelreVoQuestionBean>?) : NotProguard
