/*
 * Defines the events the AI search screen can send as MVI intents. Each one is a data class under
 * AiSearchIntent that carries its own payload, so code handling intents can match on the concrete
 * type.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

/** Intents for the AI Search screen. */
interface AiSearchIntent : MviIntent {
    data class TabSelected(val tab: AiSearchTab) : AiSearchIntent, NotProguard
    data class QueryInputChanged(val value: String) : AiSearchIntent, NotProguard
    data class HistoryItemClick(val query: String) : AiSearchIntent, NotProguard
    /**
     * Both placeholder lists arrive together in one intent, kept separate by the male and female
     * split.
     */
    data class Initialize(
        val malePlaceholders: List<String>,
        val femalePlaceholders: List<String>,
    ) : AiSearchIntent, NotProguard
    data class ResultClosed(val outcome: AiSearchResultOutcome) : AiSearchIntent, NotProguard
    data class ConditionLocationSelected(val sameCity: Boolean) : AiSearchIntent, NotProguard
    data class ConditionSelectorOptionClick(val option: String) : AiSearchIntent, NotProguard
    /**
     * Both bounds travel in one intent, so a range change arrives as a single event.
     */
    data class ConditionAgeRangeChanged(val min: Int, val max: Int) : AiSearchIntent, NotProguard
    data class ConditionHeightRangeChanged(val min: Int, val max: Int) : AiSearchIntent, NotProguard
    /**
     * Education and aim are passed as plain Int codes rather than typed values.
     */
    data class ConditionEducationSelected(val eduType: Int) : AiSearchIntent, NotProguard
    data class ConditionAimSelected(val aim: Int) : AiSearchIntent, NotProguard
    data class ConditionFaceVerifySelected(val selected: Boolean) : AiSearchIntent, NotProguard
}
