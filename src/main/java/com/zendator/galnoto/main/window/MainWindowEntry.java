/*
 * Marker interface that adds nothing beyond NamedMainWindow's methods.
 */
package com.zendator.galnoto.main.window;

public interface MainWindowEntry extends NamedMainWindow {
}
