package com.zendator.galnoto.base.mvp.apater;

import java.util.List;

import kotlin.Pair;

/**
 * Adds section titles, each paired with the index it applies to.
 */
public interface IAdapterArraysData<T> extends IAdapterArrayData<T> {
    /**
     * @return first -> index
     * @return second -> title
     */
    List<Pair<Integer, String>> getTitles();
}
