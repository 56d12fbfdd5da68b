/*
 * Actions of the AI search screen on top of MviHost. applyConditions and loadAiSearchPage take a
 * Kotlin Continuation and return Object, which is how Kotlin suspend functions appear from Java.
 */
package com.zendator.galnoto.search.ai;

import com.zendator.galnoto.base.mvi.MviHost;
import com.zendator.galnoto.search.ai.model.AiSearchConditionUiState;

public interface AiSearchActions extends MviHost {

    void onBack();

    void onShown();

    Object applyConditions(AiSearchConditionUiState conditionUiState, int minAge, kotlin.coroutines.Continuation continuation);

    Object loadAiSearchPage(String query, int page, kotlin.coroutines.Continuation continuation);
}
