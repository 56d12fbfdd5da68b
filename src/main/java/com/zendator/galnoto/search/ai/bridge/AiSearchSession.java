/*
 * Handle for one AI search session, as returned by AiSearchBridge.openSession. It receives the
 * host's start, resume, pause, stop and destroy events, reload requests, and forwarded result
 * events such as index changes, recommendation matches and purchase sources.
 */
package com.zendator.galnoto.search.ai.bridge;

import com.zendator.galnoto.search.ai.model.AiSearchPurchaseSource;
import com.zendator.galnoto.search.ai.model.AiSearchRecommendMatch;
import com.zendator.galnoto.search.ai.model.AiSearchResultItem;

public interface AiSearchSession {

    void reload();

    void onResume();

    void onPause();

    void onStart();

    void onStop();

    void destroy();

    void onRecommendMatch(AiSearchResultItem item, int recommendIndex, AiSearchRecommendMatch match);

    void onIndexChanged(int index);

    void onPurchaseSource(AiSearchPurchaseSource source);
}
