/*
 * Abstract model base joining BaseMvpModel with IAdapterArrayData, leaving getData, a list of T,
 * for each subclass.
 */
package com.zendator.galnoto.base.mvp.apater;

import com.zendator.galnoto.base.mvp.BaseMvpModel;

import java.util.List;

public abstract class BaseAdapterArrayMvpModel<T> extends BaseMvpModel implements IAdapterArrayData<T> {
    public static final int $stable = 0;
    @Override
    public abstract List<T> getData() ;
}
