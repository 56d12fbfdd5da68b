/*
 * Host contract that extends MviHost with one call to open the dark mode route.
 */
package com.zendator.galnoto.setting;

import com.zendator.galnoto.base.mvi.MviHost;

public interface DarkModeSettingView extends MviHost {
    void navigateToDarkModeRoute();
}
