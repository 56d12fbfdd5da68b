package com.zendator.galnoto.agree.bean

import com.zendator.shared.data.proguard.NotProguard
import java.io.Serializable

/**
 * 一道问题和它的回答，未回答时 answer 为空
 */
class SampleQuestAnswerBean(
    var question: String = "",
    var answer: String? = null
) : Serializable, NotProguard
