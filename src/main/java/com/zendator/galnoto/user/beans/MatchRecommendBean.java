/*
 * Holds a shuffle flag and a list of SuggestInfoBean entries with plain getters and setters; both
 * fields start null until set.
 */
package com.zendator.galnoto.user.beans;

import com.zendator.shared.data.proguard.NotProguard;
import com.zendator.galnoto.recommend.beans.SuggestInfoBean;

import java.util.List;

public final class MatchRecommendBean implements NotProguard {
    public static final int $stable = 8;
    /**
     * Boxed Boolean, so null (never set) is distinct from false, and unboxing it without a check
     * throws.
     */
    private Boolean shuffle;
    private List<SuggestInfoBean> suggestInfo = null;

    public final Boolean getShuffle() {
        return this.shuffle;
    }

    public final List<SuggestInfoBean> getSuggestInfo() {
        return this.suggestInfo;
    }

    public final void setShuffle(Boolean shuffle) {
        this.shuffle = shuffle;
    }

    public final void setSuggestInfo(List<SuggestInfoBean> suggestInfo) {
        this.suggestInfo = suggestInfo;
    }
}
