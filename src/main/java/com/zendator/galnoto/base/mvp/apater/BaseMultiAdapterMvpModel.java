/*
 * Abstract model base joining BaseMvpModel with IMultiAdapterData; subclasses return a list of T
 * for each int type passed to getData.
 */
package com.zendator.galnoto.base.mvp.apater;

import com.zendator.galnoto.base.mvp.BaseMvpModel;

import java.util.List;

public abstract class BaseMultiAdapterMvpModel<T> extends BaseMvpModel implements IMultiAdapterData<T> {

    public static final int $stable = 0;
    @Override
    public abstract List<T> getData(int type);
}
