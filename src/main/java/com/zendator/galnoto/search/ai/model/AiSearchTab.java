/*
 * The two tabs: AI query search and condition-based filtering.
 */
package com.zendator.galnoto.search.ai.model;

public enum AiSearchTab {
    AI_SEARCH,
    CONDITION_FILTER
}
