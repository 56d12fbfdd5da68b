/*
 * State of the result area: waiting, showing content, or showing an error.
 */
package com.zendator.galnoto.search.ai.model;

public enum AiSearchResultContentState {
    WAITING,
    CONTENT,
    ERROR
}
