package com.zendator.galnoto.agree.bean

import com.zendator.shared.data.proguard.NotProguard

/**
 * 快问快答的问题和回答（按下标一一对应），以及答题消息的最后一条和目标消息数
 */
class AgreeQaBean(
    var questions: List<String> = emptyList(),
    var answers: List<String> = emptyList(),
    var lastMsg: AgreeQaLastMsg? = null,
    var targetMsgNum: Int? = null
) : NotProguard
