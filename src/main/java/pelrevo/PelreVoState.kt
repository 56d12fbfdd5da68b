package pelrevo

import com.zendator.galnoto.user.pelrevo.cache.PelreVoQuestionsCache

/**
 * The love test as this device holds it: the answers kept by PelreVoQuestionsCache.
 */
object PelreVoState {
    /** True once every cached question has an answer; false before the questions are cached. */
    fun isCompleted(): Boolean {
        return PelreVoQuestionsCache.hasCache() &&
            PelreVoQuestionsCache.getProgress() >= PelreVoQuestionsCache.getQuestions().size
    }

    fun score(): Int = PelreVoQuestionsCache.getProgressPercent()
}
