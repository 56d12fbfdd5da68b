/*
 * Suspending access to placeholder pools: each method takes a Kotlin Continuation and returns
 * Object. The methods fetch or refresh the pool, pick an entry by pool and index, or fetch one for
 * a query.
 */
package com.zendator.galnoto.search.ai.bridge;

import com.zendator.galnoto.search.ai.model.AiSearchPlaceholderPool;

public interface AiSearchPoolBridge {

    Object fetchPool(kotlin.coroutines.Continuation continuation);

    Object refreshPool(kotlin.coroutines.Continuation continuation);

    Object pickPlaceholder(AiSearchPlaceholderPool pool, int index, kotlin.coroutines.Continuation continuation);

    Object fetchPlaceholderFor(String query, kotlin.coroutines.Continuation continuation);
}
