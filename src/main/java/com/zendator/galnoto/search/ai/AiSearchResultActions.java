/*
 * Actions of the AI search result screen on top of MviHost. fetchResultsFor and onResultItemClick
 * take a Continuation and return Object, so they may suspend. The other methods return nothing.
 * onRecommendMatchClick receives the result item, an index and the chosen match together.
 */
package com.zendator.galnoto.search.ai;

import com.zendator.galnoto.base.mvi.MviHost;
import com.zendator.galnoto.search.ai.model.AiSearchPurchaseSource;
import com.zendator.galnoto.search.ai.model.AiSearchRecommendMatch;
import com.zendator.galnoto.search.ai.model.AiSearchResultItem;

public interface AiSearchResultActions extends MviHost {

    void onBack();

    Object fetchResultsFor(String query, kotlin.coroutines.Continuation continuation);

    Object onResultItemClick(AiSearchResultItem item, kotlin.coroutines.Continuation continuation);

    void onPurchaseClick(AiSearchPurchaseSource source);

    void onRecommendMatchClick(AiSearchResultItem item, int recommendIndex, AiSearchRecommendMatch match);

    void onResultIndexChanged(int index);
}
