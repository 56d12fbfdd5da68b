/*
 * Gives a list of T for each int status passed in.
 */
package com.zendator.galnoto.base.mvp.apater;

import java.util.List;

public interface IMultiAdapterData<T> {
    List<T> getData(int status);
}
