package com.zendator.galnoto.agree.bean

import com.zendator.shared.data.proguard.NotProguard

/**
 * 最近问答数据（recentqa 接口）：问答版本、推荐问题、最近问过的问题及其次数、示例回答。
 * The fields stand in the body, so the class has only its no-argument constructor: fastjson builds
 * it through that and its setters (a Kotlin class with constructor parameters it can't build).
 */
class RecentQaBean : NotProguard {
    var qaVersion: Int = 0
    var questions: MutableList<String> = ArrayList()
    var recentQuestions: MutableList<String> = ArrayList()
    var recentTimes: MutableList<Int> = ArrayList()
    var answers: MutableList<String> = ArrayList()
}
