package com.zendator.library.views.wheel;

/**
 * Told which row a LoopView settled on after the user moved it.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index, String item);
}
