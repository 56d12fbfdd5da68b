/*
 * Extends Callback2 with showing a share link and dismissing sharing.
 */
package app.settings2;

import app.bridge.Callback2;

public interface ShareView extends Callback2 {

    void showShareLink(String url);

    void dismissShare();
}
