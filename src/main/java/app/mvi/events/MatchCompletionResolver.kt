package app.mvi.events

import com.zendator.galnoto.recommend.matchsuccess.model.RecommendMatchCompletionInput
import com.zendator.galnoto.recommend.matchsuccess.model.RecommendMatchCompletionOutcome

/**
 * 匹配完成结果处理 Resolver
 */
object MatchCompletionResolver {

    /**
     * 解析匹配完成结果
     *
     * @param input 输入参数
     * @param completionMatchId 当前的匹配完成 ID
     * @return 匹配完成结果，如果不满足显示条件则返回 null
     */
    fun resolveOutcome(
        input: RecommendMatchCompletionInput,
        completionMatchId: String?
    ): RecommendMatchCompletionOutcome? {
        // 1. 检查结果是否成功且需要显示窗口
        if (!input.resultOk || !input.showWindow || completionMatchId == null) {
            return null
        }

        // 2. 检查 requestedId 是否和 completionMatchId 一致
        val requestedId = input.completionId
        // Blank ids are rejected before comparing, so two blank ids never count as a match.
        if (requestedId.isNullOrBlank() || completionMatchId.isBlank()) {
            return null
        }
        // An outcome is built only for the id currently completing; a result for any other id is
        // dropped.
        if (requestedId != completionMatchId) {
            return null
        }

        // 3. 返回匹配完成结果
        return RecommendMatchCompletionOutcome(requestedId)
    }
}
