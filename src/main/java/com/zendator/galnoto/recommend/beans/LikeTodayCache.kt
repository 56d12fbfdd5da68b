/*
 * Keeps a count of likes made on the current calendar day, a cached like-today response that can
 * be extended page by page, and a click counter held in the preference store. The day count is
 * tied to a day-of-year value: increaseLikeToday and checkLikeTodayDate compare it with today's
 * and reset the count when they differ. setLikeTodayResponse stamps the data time through
 * setDataTime and replaces the cached bean, while addMoreLikeTodayResponse merges later pages into
 * it. dataAvailability depends only on the bean. The click counter lives in preferences, so
 * clearData leaves it untouched.
 */
package com.zendator.galnoto.recommend.beans

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.framework.data.recommend.LikeTodayResponseBean
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.library.cache.AbsAppRunData
import java.util.Calendar

class LikeTodayCache : AbsAppRunData() {

    private var likeToday: Int = 0
    /**
     * Day-of-year from Calendar (1 to 366). The starting value 0 never equals a real day, so after
     * construction or clearData the next increase starts the count at 1.
     */
    private var likeTodayDayInYear: Int = 0
    private var likeTodayRecommendBean: LikeTodayResponseBean? = null

    /**
     * Example: with a count of 4 on day 120, a call on day 120 gives 5. A call on day 121 gives 1
     * and moves the stored day to 121.
     */
    fun increaseLikeToday() {
        val calendar = Calendar.getInstance()
        val day = calendar[Calendar.DAY_OF_YEAR]
        if (day == likeTodayDayInYear) {
            likeToday += 1
        } else {
            likeToday = 1
            likeTodayDayInYear = day
        }
    }

    fun setLikeToday(size:Int){
        likeToday = size
        likeTodayDayInYear = Calendar.getInstance()[Calendar.DAY_OF_YEAR]
    }

    fun getLikeToday() = likeToday

    /**
     * Unlike increaseLikeToday, a new day resets the count to 0, not 1. Call this before
     * getLikeToday so a count from an earlier day is not read as today's.
     */
    fun checkLikeTodayDate() {
        val calendar = Calendar.getInstance()
        val day = calendar[Calendar.DAY_OF_YEAR]
        if (day != likeTodayDayInYear) {
            likeToday = 0
            likeTodayDayInYear = day
        }
    }

    fun setLikeTodayResponse(data: LikeTodayResponseBean){
        setDataTime()
        likeTodayRecommendBean = data
    }

    /**
     * This does not call setDataTime, so the data time set by the last setLikeTodayResponse stays.
     * Users are appended to the cached list, but timeLine, uidList and isEnd are overwritten by
     * the newest page even when that page has no users.
     */
    fun addMoreLikeTodayResponse(data: LikeTodayResponseBean){
        if (likeTodayRecommendBean == null){
            likeTodayRecommendBean = data
        }else{
            if (!data.userList.isNullOrEmpty()){
                if (likeTodayRecommendBean!!.userList.isNullOrEmpty()){
                    likeTodayRecommendBean!!.userList = data.userList
                }else{
                    likeTodayRecommendBean!!.userList!!.addAll(data.userList!!)
                }
            }
            likeTodayRecommendBean!!.timeLine = data.timeLine
            likeTodayRecommendBean!!.uidList = data.uidList
            likeTodayRecommendBean!!.isEnd = data.isEnd
        }
    }

    fun getLikeTodayRecommendBean() = likeTodayRecommendBean

    override fun dataAvailability(): Boolean = likeTodayRecommendBean != null

    override fun clearData() {
        likeToday = 0
        likeTodayDayInYear = 0
        likeTodayRecommendBean = null
    }


    /**
     * This reads the stored count and writes it back plus one, in the preference store rather than
     * in a field.
     */
    fun addClickRecommendMatchSize(){
        val count = getClickRecommendMatchCount()
        PreferenceServices.getStore().put(LoginSettingKey.CLICK_RECOMMEND_MATCH_COUNT,count + 1)
    }

    fun clearClickRecommendMatchSize(){
        PreferenceServices.getStore().remove(LoginSettingKey.CLICK_RECOMMEND_MATCH_COUNT)
    }

    fun getClickRecommendMatchCount() : Int = PreferenceServices.getStore().getInt(LoginSettingKey.CLICK_RECOMMEND_MATCH_COUNT)
}
