package app.cache

import chat.base.ExpiringState
import app.preferences.PreferenceStoreProvider
import com.zendator.core.runtime.AppStateStore
import com.zendator.framework.data.recommend.LikeTodayResponseBean
import java.util.Calendar

class LikeTodayCache : ExpiringState() {
    private var dailyCount = 0

    private var dayOfYear = 0

    private var response: LikeTodayResponseBean? = null

    override fun isActive(): Boolean {
        return response != null
    }

    override fun clearData() {
        dailyCount = 0
        dayOfYear = 0
        response = null
    }

    fun incrementDailyCount() {
        val count = PreferenceStoreProvider.getStore().getIntValue(AppStateStore.getClickRecommendMatchCount())
        PreferenceStoreProvider.getStore().putInt(AppStateStore.getClickRecommendMatchCount(), count + 1)
    }

    fun mergeResponse(likeTodayRecommendBean: LikeTodayResponseBean) {
        if (response == null) {
            response = likeTodayRecommendBean
        } else {
            val incomingUsers = likeTodayRecommendBean.userList
            if (!incomingUsers.isNullOrEmpty()) {
                val currentUsers = response!!.userList
                if (!currentUsers.isNullOrEmpty()) {
                    currentUsers.addAll(incomingUsers)
                } else {
                    response!!.userList = incomingUsers
                }
            }

            response!!.timeLine = likeTodayRecommendBean.timeLine
            response!!.uidList = likeTodayRecommendBean.uidList
            response!!.isEnd = likeTodayRecommendBean.isEnd
        }
    }

    fun resetIfNewDay() {
        val currentDayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        if (currentDayOfYear != dayOfYear) {
            dailyCount = 0
            dayOfYear = currentDayOfYear
        }
    }

    fun removeCache() {
        PreferenceStoreProvider.getStore().remove(AppStateStore.getClickRecommendMatchCount())
    }

    fun getDailyCount(): Int {
        return dailyCount
    }

    fun getResponse(): LikeTodayResponseBean? {
        return response
    }

    fun incrementCount() {
        val today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        if (today == dayOfYear) {
            dailyCount++
        } else {
            dailyCount = 1
            dayOfYear = today
        }
    }

    fun setDailyCount(count: Int) {
        dailyCount = count
        dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
    }

    fun setResponse(likeTodayRecommendBean: LikeTodayResponseBean) {
        start()
        response = likeTodayRecommendBean
    }
}
