/*
 * Settings screen actions: open the account, blocklist, notification or privacy pages, apply a
 * changed setting, or log out.
 */
package app.settings2;

import com.zendator.shared.data.user.SettingBean;

public interface SettingsListener {
    void onOpenAccount();

    void onOpenBlocklist();

    void onOpenNotifications();

    void onSettingChanged(SettingBean settingBean);

    void onOpenPrivacy();

    void onLogout();
}
