package app.settings2;

import com.zendator.shared.data.user.SettingBean;

/**
 * setOption takes a boxed Integer, so implementations should allow null.
 */
public interface SettingsView {
    void showLoading();

    void hideLoading5();

    void onSettingLoaded(SettingBean settingBean);

    void showSaved();

    void setOption(String str, Integer num);

    void showSignature(String str);

    void showNickname(String str);
}
