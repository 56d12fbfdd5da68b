/*
 * Keeps a selected index, a boolean flag and an insertion-ordered map. clearData empties the map
 * and then calls reset, which sets the index to 0 and the flag to false, the same values a new
 * instance starts with.
 */
package com.zendator.galnoto.post.beans;

import chat.base.Clearable;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SelectionState implements Clearable {
    private int selectedIndex;
    private boolean selectedFlag;
    private final Map<Object, Object> items = new LinkedHashMap<Object, Object>();



    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final boolean getSelectedFlag() {
        return this.selectedFlag;
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void clearData() {
        this.items.clear();
        this.reset();
    }

    public final void setSelectedFlag(boolean selectedFlag) {
        this.selectedFlag = selectedFlag;
    }

    public final void reset() {
        this.selectedIndex = 0;
        this.selectedFlag = false;
    }
}
