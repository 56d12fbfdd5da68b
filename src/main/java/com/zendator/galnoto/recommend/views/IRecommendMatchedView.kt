/*
 * Callbacks for the screen shown after a match: question flows for each gender, flash and gay
 * matches, and hello-word updates.
 */
package com.zendator.galnoto.recommend.views

import com.zendator.galnoto.agree.bean.AgreeContent

interface IRecommendMatchedView {
    //显示最后一次的有效问题
    fun showLastQuestions(lastQuestions: List<String>)
    //显示男生提问页面
    fun showMaleQuest(isSuper: Boolean, avatar: String?, gender: Int)
    //显示已收到女生提出的问题
    fun showFemaleQuest(
        isSuper: Boolean,
        hasHistory: Boolean,
        avatar: String?,
        gender: Int,
        lastQuestion: String
    )
    /**
     * Gets only the peer's avatar, which may be null, and their gender, with no super flag.
     */
    fun showFlashMatch(avatar: String?, gender: Int)

    //双同显示内容
    fun showGayMatch(isSuper: Boolean, helloWord: String?, avatar: String?, gender: Int)

    //跳转到问题交流页面
    fun jumpQuestActivity(agreeContent: AgreeContent)

    //发送问题成功
    fun onSendQuestSuccess()

    /**
     * Replaces the hello word that is already shown with a new value, which is non-null.
     */
    fun updateHelloWord(matchHelloWord: String)

}
