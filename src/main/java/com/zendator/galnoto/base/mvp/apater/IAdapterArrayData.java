/*
 * Gives its data as a list of T elements.
 */
package com.zendator.galnoto.base.mvp.apater;

import java.util.List;

public interface IAdapterArrayData<T> {
    List<T> getData();
}
