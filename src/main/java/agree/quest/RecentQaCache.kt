/*
 * Keeps a count per question in a JSON cache file at the application's question-frequency path.
 * getCounts reads the file on every call and saveCounts writes it back asynchronously, so no copy
 * is held in memory. initFromBean seeds the map only when no readable file exists, and
 * recordQuestions only updates a map that already exists.
 */
package agree.quest

import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.RecentQaBean
import chat.storage.JsonCacheStore

import java.util.LinkedHashMap

/**
 * 问题出现次数的本地缓存
 */
abstract class RecentQaCache {

    companion object {

        /**
         * Resolved when the companion object is first used, so the application instance must exist
         * by then.
         */
        private val cachePath: String = GalnoToApplication.instance.mediaManager.questionFrequencyPath

        fun getQuestionCount(question: String): Int {
            val counts = getCounts()
            return counts?.get(question) ?: 0
        }

        fun initFromBean(recentQaBean: RecentQaBean) {
            val counts = getCounts()
            if (counts == null) {
                // Every question starts at 1, then each recent question is overwritten with the
                // recentTimes entry at the same index; e.g. questions [a, b], recent [b], times
                // [5] gives {a=1, b=5}.
                val map = LinkedHashMap<String, Int>()
                recentQaBean.questions.forEach { map[it] = 1 }
                recentQaBean.recentQuestions.forEachIndexed { index, q ->
                    map[q] = recentQaBean.recentTimes[index]
                }
                saveCounts(map)
            }
        }

        fun isEmpty(): Boolean {
            return getCounts() == null
        }

        fun recordQuestions(questions: List<String>) {
            val set = questions.toMutableSet()
            val counts = getCounts()
            counts?.let { map ->
                set.forEach { q ->
                    if (map[q] == null) map[q] = 1
                    else if (map[q] == 1) map[q] = 2
                }
                saveCounts(map)
            }
        }

        private fun getCounts(): MutableMap<String, Int>? {
            try {
                @Suppress("UNCHECKED_CAST")
                return JsonCacheStore.readObject(getCacheKey(), Map::class.java) as MutableMap<String, Int>
            } catch (e: Exception) {
                FileUtils.instance.deleteFile(getCacheKey())
                return null
            }
        }

        private fun saveCounts(map: Map<String, Int>) {
            JsonCacheStore.writeAsync(getCacheKey(), map)
        }

        private fun getCacheKey(): String {
            return cachePath
        }
    }
}
