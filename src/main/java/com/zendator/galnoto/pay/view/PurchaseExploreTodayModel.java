/*
 * Empty BaseMvpModel subclass whose only member is a $stable constant of zero.
 */
package com.zendator.galnoto.pay.view;

import com.zendator.galnoto.base.mvp.BaseMvpModel;

public final class PurchaseExploreTodayModel extends BaseMvpModel {

    public static final int $stable = 0;
}
