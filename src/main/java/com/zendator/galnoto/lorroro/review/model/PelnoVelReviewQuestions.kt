/*
 * Defines the fixed post-game review questionnaire: a five-entry question list in flow order, the
 * option values for the overall and NPS single-choice questions, the five score dimensions, a 1–5
 * score check and the comment length limit.
 */
package com.zendator.galnoto.lorroro.review.model

/**
 * 选局后评价流程的题目配置表。
 * 题目顺序即流程顺序：总体 → 环节分 → NPS → 喜欢的人 → 一句话评价。
 */
object PelnoVelReviewQuestions {

    /**
     * Each entry's index equals its position in the list (0 through 4), so all[INDEX_NPS] is the
     * NPS question. Reordering entries means updating the INDEX_ constants to match. Only the
     * comment question sets maxLength.
     */
    val all: List<PelnoVelReviewQuestion> = listOf(
        // 0 — 总体评价单选
        PelnoVelReviewQuestion(
            index = INDEX_OVERALL,
            type = PelnoVelReviewQuestionType.OVERALL,
        ),
        // 1 — 维度评分列表
        PelnoVelReviewQuestion(
            index = INDEX_SCORES,
            type = PelnoVelReviewQuestionType.SCORES,
        ),
        // 2 — NPS 单选
        PelnoVelReviewQuestion(
            index = INDEX_NPS,
            type = PelnoVelReviewQuestionType.NPS,
        ),
        // 3 — 喜欢的人多选
        PelnoVelReviewQuestion(
            index = INDEX_LIKED_USERS,
            type = PelnoVelReviewQuestionType.LIKED_USERS,
        ),
        // 4 — 一句话评价
        PelnoVelReviewQuestion(
            index = INDEX_COMMENT,
            type = PelnoVelReviewQuestionType.COMMENT,
            maxLength = COMMENT_MAX_LENGTH,
        ),
    )

    /**
     * Read from all on every access, so it is 4 for five questions and follows the list if entries
     * change.
     */
    val lastIndex: Int
        get() = all.lastIndex

    /**
     * Inclusive range: 1 and 5 pass, 0 and 6 fail.
     */
    fun isValidScore(value: Int): Boolean = value in 1..5

    /** 总体评分选项 value。 */
    const val OVERALL_EXCEEDS_EXPECTATION = 1
    const val OVERALL_MEETS_EXPECTATION = 2
    const val OVERALL_BELOW_EXPECTATION = 3

    /** 推荐意愿（NPS）选项 value。 */
    const val NPS_RECOMMEND = 1
    const val NPS_DEPENDS = 2
    const val NPS_NOT_RECOMMEND = 3

    /**
     * Both option lists keep the value order 1, 2, 3.
     */
    val overallOptions: List<Int> =
        listOf(OVERALL_EXCEEDS_EXPECTATION, OVERALL_MEETS_EXPECTATION, OVERALL_BELOW_EXPECTATION)

    val npsOptions: List<Int> = listOf(NPS_RECOMMEND, NPS_DEPENDS, NPS_NOT_RECOMMEND)

    val scoreDimensions: List<PelnoVelReviewScoreDimension> = listOf(
        PelnoVelReviewScoreDimension.FLOW,
        PelnoVelReviewScoreDimension.VENUE,
        PelnoVelReviewScoreDimension.TABLEMATES,
        PelnoVelReviewScoreDimension.ATMOSPHERE,
        PelnoVelReviewScoreDimension.ICEBREAK,
    )

    const val COMMENT_MAX_LENGTH = 50

    /**
     * Const values are inlined at compile time, so all can use them above their declaration.
     */
    const val INDEX_OVERALL = 0
    const val INDEX_SCORES = 1
    const val INDEX_NPS = 2
    const val INDEX_LIKED_USERS = 3
    const val INDEX_COMMENT = 4
}
