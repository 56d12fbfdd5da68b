/*
 * Integer codes for question-and-answer page states: 1 to 9 cover the question, answer, review and
 * restart stages, and 100 and 101 mark adding a question or an answer.
 */
package com.zendator.galnoto.agree.bean

object QuestAnswerStatusType {
    //当前提问阶段，无提问数据
    const val TYPE_QUEST_NONE = 1
    //当前提问阶段，正在编辑提问内容
    const val TYPE_QUEST_EDIT = 2
    //当前提问完成
    const val TYPE_QUEST_FINISH = 3

    //当前回答阶段，编辑回答
    const val TYPE_ANSWER_EDIT = 4
    //当前回答阶段，回答完成
    const val TYPE_ANSWER_FINISH = 5

    //当前审阅阶段，审阅编辑未完成
    const val TYPE_REVIEW_EDIT = 6
    //当前审阅阶段，审阅编辑完成
    const val TYPE_REVIEW_FINISH = 7

    //重启出题页面状态：女生重启出题
    const val TYPE_FEMALE_QUEST_REMIND = 8

    //重启回答页面状态：男生重启回答
    const val TYPE_MALE_ANSWER_REMIND  = 9

    // 增加提问
    const val ADD_QUESTION = 100
    // 增加回答
    const val ADD_ANSWER = 101
}
