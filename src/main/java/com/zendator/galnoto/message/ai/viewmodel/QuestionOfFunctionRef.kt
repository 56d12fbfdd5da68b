/*
 * Adapts MessageAiViewModel.questQuestionOf into an (Int) -> String function, using an empty
 * string in place of null.
 */
package com.zendator.galnoto.message.ai.viewmodel

internal class QuestionOfFunctionRef(private val receiver: MessageAiViewModel) : (Int) -> String {
    override fun invoke(index: Int): String = receiver.questQuestionOf(index).orEmpty()
}
