/*
 * Tests containment for given coordinates and size, and sets integer mode and level.
 */
package com.zendator.core.runtime;

public interface ScreenController {
    boolean containsPoint(int x, int y, int width, int height);

    void setMode(int mode);

    void setScreenLevel(int level);
}
