package com.zendator.library.cache

/**
 * 当前应用程序运行过程中缓存的数据
 * 比如内存中的动态数据获取以及数据的清理。
 */
interface IAppRunData {
    //清理数据
    fun clearData()
}
