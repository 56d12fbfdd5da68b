/*
 * One shared cache object that forwards every call to a single in-memory instance created with its
 * default account lookup.
 */
package com.zendator.galnoto.search.ai.cache

internal object AiSearchConditionResultCacheCenter :
    AiSearchConditionResultCache by InMemoryAiSearchConditionResultCache()
