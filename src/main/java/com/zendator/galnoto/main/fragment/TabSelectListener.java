/*
 * Callback that receives the index of a selected tab.
 */
package com.zendator.galnoto.main.fragment;

public interface TabSelectListener {
    void onTabSelected(int index);
}
