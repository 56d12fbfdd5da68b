/*
 * Maps integer qa branch codes to the screen's branches.
 */
package com.zendator.galnoto.recommend.matchsuccess.model

enum class RenriToSuccessBranch {
    Hello,
    Answer;

    companion object {
        const val QA_BRANCH_HELLO = 2
        const val QA_BRANCH_ANSWER = 1
        /**
         * Example: 2 gives Hello and 1 gives Answer; null or any other value gives null.
         */
        fun fromValue(value: Int?): RenriToSuccessBranch? = when (value) {
            QA_BRANCH_HELLO -> Hello
            QA_BRANCH_ANSWER -> Answer
            else -> null
        }
    }
}
