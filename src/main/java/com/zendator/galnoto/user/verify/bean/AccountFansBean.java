/*
 * Immutable pair of arrays set once through the constructor; the getters hand back the stored
 * references.
 */
package com.zendator.galnoto.user.verify.bean;

import com.zendator.shared.data.proguard.NotProguard;

public final class AccountFansBean implements NotProguard {
    private final SocialInfoBean[] infos;
    //尚未认证的平台列表
    private final String[] unVeri;

    public AccountFansBean(SocialInfoBean[] infos, String[] unVeri) {
        this.infos = infos;
        this.unVeri = unVeri;
    }

    /**
     * Both arrays stay null here, so callers must null-check before iterating.
     */
    public AccountFansBean() {
        this(null, null);
    }

    /**
     * Returns the stored array itself, not a copy, so writes to its elements show up in this bean.
     */
    public final SocialInfoBean[] getInfos() {
        return infos;
    }

    public final String[] getUnVeri() {
        return unVeri;
    }
}
