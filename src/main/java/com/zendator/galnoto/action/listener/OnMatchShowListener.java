package com.zendator.galnoto.action.listener;

import com.zendator.galnoto.action.beans.ActionHistoryInfoBean;
import com.zendator.galnoto.action.beans.RecommendMatchBean;

/**
 * Shows the match overlay for a history entry that has just matched.
 */
public interface OnMatchShowListener {
    void showMatch(RecommendMatchBean bean, ActionHistoryInfoBean info);
}
