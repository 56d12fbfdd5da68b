/*
 * Names the pool that AiSearchPoolBridge.pickPlaceholder should draw a placeholder from.
 */
package com.zendator.galnoto.search.ai.model;

public enum AiSearchPlaceholderPool {
    MALE_USER,
    FEMALE_USER,
    FALLBACK
}
