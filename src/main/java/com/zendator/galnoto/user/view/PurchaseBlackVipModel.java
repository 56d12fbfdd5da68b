/*
 * MVP model that adds nothing to BaseMvpModel except a no-argument constructor.
 */
package com.zendator.galnoto.user.view;

import com.zendator.galnoto.base.mvp.BaseMvpModel;

public final class PurchaseBlackVipModel extends BaseMvpModel {
    public static final int $stable = 0;

    public PurchaseBlackVipModel() {
    }
}
