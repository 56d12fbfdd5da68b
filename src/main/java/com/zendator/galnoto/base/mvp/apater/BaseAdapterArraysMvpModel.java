/*
 * Abstract model base joining BaseMvpModel with IAdapterArraysData: subclasses supply a list of T
 * and a list of title pairs, each an Integer with a String.
 */
package com.zendator.galnoto.base.mvp.apater;

import com.zendator.galnoto.base.mvp.BaseMvpModel;

import java.util.List;

import kotlin.Pair;

public abstract class BaseAdapterArraysMvpModel<T> extends BaseMvpModel implements IAdapterArraysData<T> {

    public static final int $stable = 0;
    @Override
    public abstract List<T> getData();

    @Override
    public abstract List<Pair<Integer, String>> getTitles();
}
