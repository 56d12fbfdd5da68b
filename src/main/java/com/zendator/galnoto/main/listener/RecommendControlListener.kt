/*
 * Callbacks the recommend screen uses to reach its host. They show guides, bubbles and the recover
 * button, pass on super likes and team updates, and read state such as the current suggestion,
 * which may be null. removeOutMission and onInDiscountTL have the same signatures as the ones in
 * MainFragmentListener.
 */
package com.zendator.galnoto.main.listener

import com.zendator.galnoto.recommend.beans.SuggestInfoBean

interface RecommendControlListener {
    fun mainShowFillInfo(targetGender: Int)

    fun onIxlaVoTeamUpdated()

    fun receiveSuper(targetId: String)

    fun showMaleSuperGuideWindow(suggestInfoBean: SuggestInfoBean)

    fun showRecoverBubble(show: Boolean)

    fun checkAppStoreComment(uid: String, sid: String, otherSuper: Boolean)

    fun getCurrentSuggest(): SuggestInfoBean?

    fun removeOutMission(mission: String)

    /**
     * Delivers a whole list, while removeOutMission takes a single entry.
     */
    fun onOutMissions(missions: List<String>)

    fun onInDiscountTL(newTL: Boolean)

    fun onRecommendEmptyLikeAvatarChanged(avatar: String)

    fun showMatchSettingGuide(): Boolean

    fun showRecoverLastUserButton(show : Boolean)

    fun isExploreRead(): Boolean

    fun updateExploreUnread(unread: Boolean)

    fun showExpose(expose: Int?)

    fun showPreferenceGuide()
}
