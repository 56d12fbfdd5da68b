/*
 * Actions of the search history view: dismissing it or picking a listed keyword.
 */
package com.zendator.galnoto.search.ai;

import com.zendator.galnoto.base.mvi.MviHost;

public interface AiSearchHistoryActions extends MviHost {

    void onDismiss();

    void onKeywordSelected(String keyword);
}
