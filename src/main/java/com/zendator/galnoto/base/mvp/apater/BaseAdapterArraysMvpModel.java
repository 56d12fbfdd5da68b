package com.zendator.galnoto.base.mvp.apater;

import com.zendator.galnoto.base.mvp.BaseMvpModel;

import java.util.List;

import adapter.MessageAdapterData;

/**
 * Subclasses supply both the item list and the matching titles list.
 */
public abstract class BaseAdapterArraysMvpModel<T> extends BaseMvpModel implements MessageAdapterData {

    public static final int $stable = 0;
    @Override
    public abstract List<T> getData();

    @Override
    public abstract List<String> getTitles();
}
