/*
 * State of loading further results: idle, in progress, or failed with retry.
 */
package com.zendator.galnoto.search.ai.model;

public enum AiSearchLoadMoreState {
    IDLE,
    LOADING,
    ERROR_RETRY
}
