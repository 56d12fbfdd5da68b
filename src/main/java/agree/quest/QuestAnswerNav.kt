/*
 * Builds and starts the intent for the quest-answer screens, choosing between an edit activity and
 * a plain activity by the numeric type. startQuestAnswer only wraps createIntent in startActivity,
 * so both entry points put the same five extras under the same keys.
 */
package agree.quest

import android.content.Context
import android.content.Intent

import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.agree.activity.QuestAnswerActivity
import com.zendator.galnoto.agree.activity.QuestAnswerEditActivity
import com.zendator.galnoto.agree.bean.AgreeSessionBean

/**
 * 问答页面跳转工具类
 * 封装 QuestAnswerActivity / QuestAnswerEditActivity 的 Intent 创建与启动
 */
abstract class QuestAnswerNav {

    companion object {

        fun createIntent(
            context: Context,
            type: Int,
            sessionId: String,
            agreeUser: SessionUserBean,
            agreeSession: AgreeSessionBean,
            showKeyboard: Boolean = false
        ): Intent {
            // 类型 2、4、8、9 进入 QuestAnswerEditActivity
            val isEditType = type == 2 ||
                    type == 8 ||
                    type == 4 ||
                    type == 9

            // Any value outside 2, 4, 8 and 9, including 0 and negative numbers, opens
            // QuestAnswerActivity.
            val intent = if (isEditType) {
                Intent(context, QuestAnswerEditActivity::class.java)
            } else {
                Intent(context, QuestAnswerActivity::class.java)
            }
            // Both target activities receive the same extras under these keys, so a receiver must
            // read them back by these exact strings; agreeUser and agreeSession go in as bean
            // objects.
            intent.putExtra("quest_answer_type", type)
            intent.putExtra("session_id", sessionId)
            intent.putExtra("agree_user", agreeUser)
            intent.putExtra("agree_session", agreeSession)
            intent.putExtra("show_keyboard", showKeyboard)
            return intent
        }

        fun startQuestAnswer(
            context: Context,
            type: Int,
            sessionId: String,
            agreeUser: SessionUserBean,
            agreeSession: AgreeSessionBean,
            showKeyboard: Boolean = false
        ) {
            // createIntent adds no intent flags, so the given context must be one that can start
            // an activity as it is.
            context.startActivity(createIntent(context, type, sessionId, agreeUser, agreeSession, showKeyboard))
        }
    }
}
