/*
 * Holds one recommendation result as mutable fields: the suggested cards in suggestInfo, the liked
 * users in likedUserList, and counters, flags and discount values. It implements the NotProguard
 * marker, and its data-class equality and copy cover all 24 constructor parameters.
 */
package com.zendator.galnoto.recommend.beans

import com.zendator.shared.data.pay.SuperLike
import com.zendator.shared.data.proguard.NotProguard

/*
* 这是获取到得推荐信息,
* suggestInfo 推荐信息,有卡片信息
* */
data class RecommendBean(
        var suggestInfo: MutableList<SuggestInfoBean>,
        var caseNumber: Int,
        var newSuggest: Boolean,
        var superLike: SuperLike?,
        var viewDisplay: Boolean,
        var showedUpdated: Boolean,
        var mission: ArrayList<String>?,
        var likeUserPhoto: ArrayList<String>?,
        var likeToday: Int = 0,
        var discountTL:Long = 0L,
        var discountValue:Int = 0,
        var vipAlert: Boolean? = null,
        var addedLikedNum: Int = 0,
        var likedUserList: MutableList<RecommendLikedUser>,
        var alertWeekReport: Int?,
        var recommendRecover: Boolean,
        var expose: Int?,
        var chat: Boolean?,
        var presetModal: Boolean? = null,
        var preferenceGuide: Boolean?,
        var blackDiscountEndAt: Long?,
        var blackDiscountName: String?,
        var teamUpdated: Boolean = false,
        var showedAvatars:List<String>? = null
) : NotProguard {
    /**
     * Passes all 24 values by position, so any added or reordered parameter needs a matching
     * change here. Both non-null lists start as new empty mutable lists, numbers as 0, Booleans as
     * false and nullable fields as null.
     */
    constructor() : this(mutableListOf(), 0, false, null, false, false, null, null, 0, 0, 0, null, 0,
            mutableListOf(), null, false, null, null, null, null, null, null, false, null)
}
