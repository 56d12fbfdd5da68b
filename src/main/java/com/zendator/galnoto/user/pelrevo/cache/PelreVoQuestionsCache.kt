/*
 * Holds the love-test question list and, for each question type, the answer indices the user has
 * chosen, in memory and backed by storage. getQuestions lazily loads the questions from a JSON
 * file. If that file is missing or empty, it shuffles a new set and writes it back, so the order
 * stays the same across sessions until clear runs. Answers for each type are read once from
 * preferences as a JSON int list into chooseIndexMap, and every update writes them back. progress
 * counts answered questions lazily, with -1 meaning not yet counted, and updateChooseIndex then
 * raises it one answer at a time.
 */
package com.zendator.galnoto.user.pelrevo.cache

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.common.preference.PreferenceStore
import com.zendator.framework.file.GalnoToKotlinFile
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.data.bean.pelrevo.PelreVoQuestionBean
import com.zendator.galnoto.data.bean.pelrevo.PelreVoQuestionCacheBean
import com.zendator.galnoto.pelrevo.consts.PelreVoQuestionsConst
import kotlin.math.ceil

/**
 * 恋爱测评答题题目缓存
 */
@StabilityInferred(parameters = 0)
object PelreVoQuestionsCache {
    //记录用户选择的答案
    private const val PREFIX = "love_test_choose_index_"

    /**
     * Gson type for a list of boxed Integers, so the stored JSON decodes into a List<Int>.
     */
    private val token = TypeToken.getParameterized(MutableList::class.java, Int::class.javaObjectType).type
    private val gson: Gson = Gson()

    //记录题目
    private val questions: MutableList<PelreVoQuestionBean> = arrayListOf()

    //记录用户选择的题目下标
    private val chooseIndexMap = mutableMapOf<PelreVoQuestionsConst.QuestType, List<Int>>()

    //记录进度
    private var progress = -1

    /**
     * 获取选择的下标
     */
    fun getChooseIndex(type: PelreVoQuestionsConst.QuestType): List<Int> {
        // The in-memory value wins: once a type has been read or updated, preferences are not read
        // again for it.
        if (chooseIndexMap.containsKey(type)) {
            return chooseIndexMap[type]!!
        }
        val store: PreferenceStore = PreferenceServices.getStore()
        val chooseIndexJson = store.getString(PREFIX + type)
        // An empty stored string or an empty decoded list both fall back to initialScores(type),
        // and that fallback is cached as well.
        val chooseIndexList = if (chooseIndexJson.isEmpty()) {
            PelreVoQuestionsConst.initialScores(type)
        } else {
            val result: MutableList<Int> = gson.fromJson(chooseIndexJson, token)
            if (result.isEmpty()) PelreVoQuestionsConst.initialScores(type) else result
        }
        chooseIndexMap[type] = chooseIndexList
        return chooseIndexList
    }

    /**
     * 根据题目的index获取是否作答选项，答案为选项下标
     */
    fun getChooseIndex(type: PelreVoQuestionsConst.QuestType, index: Int): Int {
        // An index outside the list throws IndexOutOfBoundsException.
        return getChooseIndex(type)[index]
    }

    /**
     * Resets progress to 0 rather than -1, so no recount follows. It writes an empty cache file so
     * the next getQuestions reshuffles, and removes the stored answers for the five listed types.
     */
    fun clear() {
        progress = 0;
        questions.clear()
        chooseIndexMap.clear()
        GalnoToKotlinFile.writeJson(
            GalnoToApplication.getInstance().fileBrowser.getPelreVoQuestionsFileName(), PelreVoQuestionCacheBean(null)
        )
        arrayOf(
            PelreVoQuestionsConst.QuestType.RELATION,
            PelreVoQuestionsConst.QuestType.FAMILY,
            PelreVoQuestionsConst.QuestType.MONEY,
            PelreVoQuestionsConst.QuestType.LIFE,
            PelreVoQuestionsConst.QuestType.VALUE
        ).forEach {
            PreferenceServices.getStore().remove(PREFIX + it)
        }
    }

    /**
     * 获取已完成题目总数
     * @return Int
     */
    fun getProgress(): Int {
        // Counts entries above zero across the five types; for example, RELATION [2,0,1] with
        // every other type at zero gives 2.
        if (progress == -1) {
            progress = 0;
            arrayOf(
                PelreVoQuestionsConst.QuestType.RELATION,
                PelreVoQuestionsConst.QuestType.FAMILY,
                PelreVoQuestionsConst.QuestType.MONEY,
                PelreVoQuestionsConst.QuestType.LIFE,
                PelreVoQuestionsConst.QuestType.VALUE
            ).forEach {
                getChooseIndex(it).forEach { choose ->
                    if (choose > 0) progress++
                }
            }
        }
        return progress
    }

    /**
     * 获取已完成进度，答案为progress / questions
     * @return Int
     */
    fun getProgressPercent(): Int {
        // For example, 7 answered out of 30 gives ceil(23.33) = 24; all answered gives 99, never
        // 100.
        if (getProgress() == 0) return 0
        val total = getQuestions().size
        if (progress == total) return 99
        return ceil(progress.toDouble() / total * 100).toInt()
    }

    fun getQuestions(): MutableList<PelreVoQuestionBean> {
        // Filled only once, and the same mutable list is returned, so changes made by a caller
        // alter the cache.
        if (questions.isEmpty()) {
            val localCache = GalnoToKotlinFile.readJson(
                GalnoToApplication.getInstance().fileBrowser.getPelreVoQuestionsFileName(),
                PelreVoQuestionCacheBean::class.java
            )
            // A null file or a null or empty question list leads to a fresh shuffle.
            if (localCache?.questions.isNullOrEmpty()) {
                questions.addAll(PelreVoQuestionsConst.getShuffledQuestions())
                GalnoToKotlinFile.writeJson(
                    GalnoToApplication.getInstance().fileBrowser.getPelreVoQuestionsFileName(),
                    PelreVoQuestionCacheBean(questions)
                )
            } else {
                localCache?.questions?.forEach {
                    questions.add(it)
                }
            }
        }
        return questions
    }

    /**
     * 获取是否存在题目缓存
     */
    fun hasCache(): Boolean {
        // Reads the file on every call, regardless of the in-memory list.
        val localCache = GalnoToKotlinFile.readJson(
            GalnoToApplication.getInstance().fileBrowser.getPelreVoQuestionsFileName(),
            PelreVoQuestionCacheBean::class.java
        )
        return !localCache?.questions.isNullOrEmpty()
    }

    fun updateChooseIndex(type: PelreVoQuestionsConst.QuestType, index: Int, choose: Int) {
        // Works on a copy, so the cached list is replaced rather than changed in place.
        val chooseIndexList = getChooseIndex(type).toMutableList()
        //单题首次作答，则更新进度
        if (chooseIndexList[index] == 0) {
            // Runs the lazy count before this answer is stored, so the increment is not counted
            // twice and never starts from -1.
            getProgress()
            progress++
        }
        chooseIndexList[index] = choose
        chooseIndexMap[type] = chooseIndexList
        val store: PreferenceStore = PreferenceServices.getStore()
        // Every update is written to preferences right away.
        store.put(PREFIX + type, gson.toJson(chooseIndexList))
    }
}
