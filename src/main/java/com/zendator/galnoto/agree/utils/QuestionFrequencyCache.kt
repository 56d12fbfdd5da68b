/*
 * Persists a question-to-count map as a JSON file whose name is read once from the application's
 * file browser when the companion loads. Every call reads the file anew, and a read failure
 * deletes the file and counts as no cache. init seeds the map only while no cache exists, and
 * record raises counts afterward.
 */
package com.zendator.galnoto.agree.utils

import androidx.compose.runtime.internal.StabilityInferred

import com.zendator.framework.file.GalnoToFile
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.RecentQaBean

@StabilityInferred(parameters = 1)
class QuestionFrequencyCache {

    companion object{
        private val fileName = GalnoToApplication.getInstance().fileBrowser.getMyQuestionFrequencyFileName()

        private fun getCacheMap(): MutableMap<String,Int>?{
            return try {
                val map = GalnoToFile.readJson(
                    fileName,Map::class.java) as MutableMap<String,Int>
                map
            }catch (e: Exception){
                FileUtils.deleteFile(fileName)
                null
            }
        }

        private fun saveCacheMap(map: Map<String,Int>){
            GalnoToFile.writeJson(fileName,map)
        }

        fun getFrequency(question: String): Int{
            return getCacheMap()?.get(question) ?: 0
        }

        fun init(recentQaBean: RecentQaBean){
            if (needInit()){
                val mutableMap = mutableMapOf<String,Int>()
                // Seeding gives each plain question 1, then recent questions overwrite with
                // recentTimes at the same index, so recentTimes needs at least as many entries as
                // recentQuestions.
                recentQaBean.questions.forEach{
                    mutableMap[it] = 1
                }
                recentQaBean.recentQuestions.forEachIndexed { index, s ->
                    mutableMap[s] = recentQaBean.recentTimes[index]
                }
                saveCacheMap(mutableMap)
            }
        }

        fun needInit(): Boolean{
            return getCacheMap() == null
        }

        fun record(questions: List<String>) {
            // 记录新问题
            val list = mutableListOf<String>()
            questions.forEach{
                if (!list.contains(it)){
                    list.add(it)
                }
            }
            // Counts only move from absent to 1 and from 1 to 2, so a question listed twice in one
            // call counts once, and values of 2 or more stay put. With no readable cache nothing
            // is recorded.
            getCacheMap()?.let { mutableMap ->
                list.forEach{
                    when {
                        mutableMap[it] == null -> {
                            mutableMap[it] = 1
                        }
                        mutableMap[it] == 1 -> {
                            mutableMap[it] = 2
                        }
                    }
                }
                saveCacheMap(mutableMap)
            }
        }

    }

}
