/*
 * An empty subclass of BaseMvpModel that declares no members of its own.
 */
package com.zendator.galnoto.user.view;

import com.zendator.galnoto.base.mvp.BaseMvpModel;

public final class PurchaseSuperModel extends BaseMvpModel {
}
