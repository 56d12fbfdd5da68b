/*
 * Gives its data as a single T, where IAdapterArrayData gives a list.
 */
package com.zendator.galnoto.base.mvp.apater;

public interface IAdapterObjectData<T> {
    T getData();
}
