/*
 * Holds the question list and returns the first question whose name equals a key, or null.
 */
package com.zendator.galnoto.user.privatra.bean

import com.zendator.shared.data.proguard.NotProguard

import java.io.Serializable

data class PrivaTraResource(
  val questions: List<PrivaTraItem>
) : Serializable, NotProguard {
  fun getQuestionByKey(key: String): PrivaTraItem? {
    return questions.find { key == it.name }
  }
}
