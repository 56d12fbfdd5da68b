/*
 * Single-method registry that accepts MainWindow instances through register.
 */
package com.zendator.galnoto.main.window;

public interface WindowRegistry2 {
    void register(MainWindow window);
}
