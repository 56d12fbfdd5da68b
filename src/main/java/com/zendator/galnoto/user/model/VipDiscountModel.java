/*
 * A model with no state or behaviour of its own beyond BaseMvpModel.
 */
package com.zendator.galnoto.user.model;

import com.zendator.galnoto.base.mvp.BaseMvpModel;

public final class VipDiscountModel extends BaseMvpModel {
    public static final int $stable = 0;
}
