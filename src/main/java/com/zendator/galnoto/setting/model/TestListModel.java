/*
 * Model type that adds no fields or methods of its own on top of BaseMvpModel.
 */
package com.zendator.galnoto.setting.model;

import com.zendator.galnoto.base.mvp.BaseMvpModel;

public final class TestListModel extends BaseMvpModel{
    public static final int $stable = 0;
}
