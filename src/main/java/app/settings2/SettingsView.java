/*
 * Settings screen view: a loading indicator, loaded and saved settings, an option with a count,
 * and signature and nickname text.
 */
package app.settings2;

import com.zendator.shared.data.user.SettingBean;

public interface SettingsView {
    void showLoading();

    void hideLoading5();

    void onSettingLoaded(SettingBean settingBean);

    void showSaved();

    void setOption(String option, Integer leaveLoveNum);

    void showSignature(String phone);

    void showNickname(String mobile);
}
