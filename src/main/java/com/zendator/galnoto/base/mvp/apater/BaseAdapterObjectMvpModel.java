/*
 * Abstract model base joining BaseMvpModel with IAdapterObjectData; subclasses return a single T
 * from getData, not a list.
 */
package com.zendator.galnoto.base.mvp.apater;

import com.zendator.galnoto.base.mvp.BaseMvpModel;

public abstract class BaseAdapterObjectMvpModel<T> extends BaseMvpModel implements IAdapterObjectData<T> {
    public static final int $stable = 0;

    @Override
    public abstract T getData();
}
