package renrito

import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.MviEvent
import com.zendator.galnoto.base.mvi.MviIntent

/** 打招呼页：点击输入框，打开打招呼编辑。 */
data object HelloEditClickEvent : MviIntent

/** 回答页：点击输入框，打开回答编辑。 */
data object AnswerEditClickEvent : MviIntent

/** 回答页：点击发送，提交回答。 */
data object SubmitAnswerClickEvent : MviIntent

/** 退出动画结束：宿主带结果关闭页面。 */
data object ExitEffect : MviEffect

/** 女性用户发出打招呼的埋点。 */
data object TrackFemaleHelloSendEvent : MviEvent
