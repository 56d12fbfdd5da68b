/*
 * Whether the search input is currently being edited or only displayed.
 */
package com.zendator.galnoto.search.ai.model;

public enum AiSearchInputMode {
    EDITING,
    DISPLAY
}
