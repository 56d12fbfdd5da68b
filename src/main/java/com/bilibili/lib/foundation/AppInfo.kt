package com.bilibili.lib.foundation

/**
 * What Foundation knows of the running app; DefaultApps reads each value from the package and its
 * meta-data.
 */
interface AppInfo {
    val appId: String
    val processName: String
    val versionName: String
    val fawkesAppKey: String
    val fawkesBuildSN: String
    val internalVersionCode: Int
    val channel: String
    val mobiApp: String
    val neuronAppId: String
}
