/*
 * Wraps a list of URL info beans; the no-argument constructor leaves the list null, so callers
 * must check getUrlInfos for null before iterating.
 */
package com.zendator.galnoto.message.beans;

import com.zendator.shared.data.proguard.NotProguard;

import java.util.List;

public final class MessageUrlInfoListBean implements NotProguard {
    public static final int $stable = 8;

    private final List<MessageUrlInfoBean> urlInfos;

    public MessageUrlInfoListBean() {
        this(null);
    }

    public MessageUrlInfoListBean(List<MessageUrlInfoBean> urlInfos) {
        this.urlInfos = urlInfos;
    }

    public final List<MessageUrlInfoBean> getUrlInfos() {
        return this.urlInfos;
    }
}
