package com.zendator.galnoto.bean.pelrevo

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.screen.pelrevo.meta.PelreVoQuestionsConst

/**
 * One question kept in PelreVoQuestionCacheBean's local cache; every field is non-null, and type
 * is a PelreVoQuestionsConst.QuestType.
 */
data class PelreVoQuestionBean(
    val question: String,                                       //问题描述
    val options: List<String>,                                 //选项
    val type: PelreVoQuestionsConst.QuestType,                 //问题类型
    val questionIndex: Int                                      //问题的答案
):NotProguard
