/*
 * Holds match questions and answers as two string arrays; isEmpty is true only when both are
 * empty.
 */
package com.zendator.galnoto.message.beans

import com.zendator.shared.data.proguard.NotProguard

data class MatchQaBean(
    var questions: Array<String> = arrayOf(),
    var answers: Array<String> = arrayOf()
) : NotProguard {
    fun isEmpty() = questions.isEmpty() && answers.isEmpty()
}
