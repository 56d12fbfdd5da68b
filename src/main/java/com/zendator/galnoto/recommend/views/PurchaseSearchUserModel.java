/*
 * Model with no members of its own; all behaviour comes from BaseMvpModel.
 */
package com.zendator.galnoto.recommend.views;

import com.zendator.galnoto.base.mvp.BaseMvpModel;

public final class PurchaseSearchUserModel extends BaseMvpModel {
    public static final int $stable = 0;
}
