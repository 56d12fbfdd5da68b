/*
 * Chooses and starts the question-and-answer screen for a session. isJumpQuestAnswerEdit maps the
 * numeric type to one of two activities. getQuestionAnswerIntent builds an intent for that target
 * carrying the same five extras either way, and startQuestionAnswer launches that intent from the
 * given context.
 */
package com.zendator.galnoto.agree.utils

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.internal.StabilityInferred

import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.agree.activity.QuestAnswerActivity
import com.zendator.galnoto.agree.activity.QuestAnswerEditActivity
import com.zendator.galnoto.agree.bean.AgreeSessionBean

@StabilityInferred(parameters = 1)
class QuestionAnswerRouter private constructor() {

    companion object {
        /**
         * 根据 type 判断该跳转哪个页面
         */
        private fun isJumpQuestAnswerEdit(type: Int): Boolean {
            // Types 2, 4, 8 and 9 open QuestAnswerEditActivity. Every other value opens
            // QuestAnswerActivity.
            return when (type) {
                2,
                8,
                4,
                9,
                -> true

                else -> false
            }
        }

        /**
         * 构造跳转 QuestAnswerActivity/QuestAnswerEditActivity 的 Intent
         */
        fun getQuestionAnswerIntent(
            context: Context,
            qaType: Int,
            sessionId: String,
            agreeUser: SessionUserBean,
            agreeSession: AgreeSessionBean,
            showKeyboard: Boolean = false
        ): Intent {
            // Only the target class depends on qaType; the extras that follow are identical for
            // both activities, and qaType itself travels under "quest_answer_type".
            val intent = if (isJumpQuestAnswerEdit(qaType)) {
                Intent(context, QuestAnswerEditActivity::class.java)
            } else {
                Intent(context, QuestAnswerActivity::class.java)
            }
            intent.putExtra("quest_answer_type", qaType)
            intent.putExtra("session_id", sessionId)
            // putExtra accepts agreeUser and agreeSession only as Parcelable or Serializable
            // values, so both bean types must stay one of those for this call to compile.
            intent.putExtra("agree_user", agreeUser)
            intent.putExtra("agree_session", agreeSession)
            intent.putExtra("show_keyboard", showKeyboard)
            return intent
        }

        /**
         * 启动问答页面
         *
         * @param context          上下文
         * @param questAnswerType  问答类型
         * @param sessionId        agree 会话 ID
         * @param agreeUser        聊天对方
         * @param agreeSession     agree session bean
         */
        fun startQuestionAnswer(
            context: Context,
            questAnswerType: Int,
            sessionId: String,
            agreeUser: SessionUserBean,
            agreeSession: AgreeSessionBean,
            showKeyboard: Boolean = false
        ) {
            // The intent is started from whatever context is passed, with no launch flags added
            // here.
            context.startActivity(
                getQuestionAnswerIntent(context, questAnswerType, sessionId, agreeUser, agreeSession, showKeyboard)
            )
        }
    }
}
