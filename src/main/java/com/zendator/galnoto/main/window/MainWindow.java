/*
 * Window contract made of a tag and a tryShow attempt that returns a boolean.
 */
package com.zendator.galnoto.main.window;

import com.zendator.galnoto.main.MainTabMvpActivity;

public interface MainWindow {
    String getTag();

    boolean tryShow(MainTabMvpActivity activity, WindowRegistry2 registry);
}
