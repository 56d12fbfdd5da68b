/*
 * Callback interface that receives one selected int index.
 */
package com.zendator.galnoto.tools;

public interface IndexCallback {
    void onSelected(int index);
}
