/*
 * Holds recommendation settings: suggestion items, three optional flags, an exposure number and
 * distance options, with every field nullable.
 */
package com.zendator.galnoto.user.beans

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.recommend.beans.SuggestInfoBean

/**
 * 智能推荐的信息
 */
data class MatchSettingRecommendBean(
    var suggestInfo: List<SuggestInfoBean>?,
    var shuffle: Boolean?,
    var unchange: Boolean?,
    var preferUpdated: Boolean?,
    var expose: Int?,
    var distance: List<MatchSettingDistanceBean>?
) : NotProguard {

    /**
     * Sets all six fields to null, so callers must null-check each property before use.
     */
    constructor() : this(null, null, null, null, null, null)
}
