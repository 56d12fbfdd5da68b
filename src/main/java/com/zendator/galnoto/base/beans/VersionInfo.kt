/*
 * Decides on construction whether this run is a fresh install or an update, by comparing the
 * stored version_code with a fixed current version. It then stores the current version, so a
 * second instance sees equal versions and sets neither flag.
 */
package com.zendator.galnoto.base.beans

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.common.preference.PreferenceStore
import com.zendator.library.shslog.Logger

class VersionInfo {

    //是否回归用户
    var isWelcomeBack = false
    //上个版本号
    var oldVersion = 0
    //当前版本号
    var newVersion = 0
    //是否新安装
    var isInstall = false
    //是否是更新版本
    var isUpdate = false

    init {
        oldVersion = spf.getInt("version_code", 0)
        newVersion = 80100
        //老版本号为0但已有安装渠道时, 将本次老版本号设置为1.1.2.0
        if (oldVersion == 0) {
            val button = spf.getString("install_channel", "")
            if ( !(button.isNullOrEmpty())) oldVersion = 11200
        }
        if (oldVersion == 0) {
            //首次安装
            isInstall = true
        } else if (newVersion > oldVersion) {
            //更新版本
            isUpdate = true
        }
        spf.put("version_code", newVersion)
        Logger.i("config_version", "version:%d-%d", oldVersion, newVersion)
    }

    /**
     * A getter without a backing field, so init can use it even though it is declared below init.
     */
    private val spf: PreferenceStore
        get() = PreferenceServices.store
}
