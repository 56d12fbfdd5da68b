/*
 * Integer codes that name distinct AI search failure cases, such as an exhausted daily quota.
 */
package com.zendator.galnoto.search.ai.model

object AiSearchUserErrCode {
    const val FILTER_NOT_SUPPORTED = 1002
    const val DAILY_QUOTA_EXHAUSTED = 1004
    const val USER_HIDDEN = 1007
    const val AI_OR_INTERNAL_ERROR = 1008
}
