/*
 * Adds a getName accessor to MainWindow, alongside its tag.
 */
package com.zendator.galnoto.main.window;

public interface NamedMainWindow extends MainWindow {
    String getName();
}
