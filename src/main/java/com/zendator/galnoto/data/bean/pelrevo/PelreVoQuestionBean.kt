package com.zendator.galnoto.data.bean.pelrevo

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.pelrevo.consts.PelreVoQuestionsConst

/**
 * One question with its answer options. questionIndex records its position, and type comes from
 * PelreVoQuestionsConst.QuestType.
 */
data class PelreVoQuestionBean(
    val question: String,
    val options: List<String>,
    val type: PelreVoQuestionsConst.QuestType,
    val questionIndex: Int
) : NotProguard
