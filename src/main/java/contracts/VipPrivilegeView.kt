package contracts

import com.zendator.shared.data.user.SettingBean
import com.zendator.galnoto.user.beans.MatchSettingBean

/**
 * The VIP privilege page (VipPrivilege2Fragment), told by VipPrivilegePresenter what to show.
 */
interface VipPrivilegeView {
    /** The match filters chosen on the match setting page, as texts; null or empty: none set. */
    fun setHeightText(text: String?)

    fun setConstellationText(text: String?)

    fun setHometownText(text: String?)

    fun setLocationText(enabled: Boolean)

    fun refreshMatchSetting(setting: MatchSettingBean?)

    /** A purchase went through: the page shows the VIP state. */
    fun refreshPrivilegeUi()

    /** A purchase page came back without buying: the switches go back off. */
    fun resetSwitches()

    /** The hide-to-WeChat setting could not be saved: its switch flips back. */
    fun refreshHideToWechat()

    fun setSettings(settingBean: SettingBean?)

    fun refreshSettings()

    fun scrollTo(y: Int, x: Int)

    fun onUnlockClicked(unlocked: Boolean)
}
