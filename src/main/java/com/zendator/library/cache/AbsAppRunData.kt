/*
 * Tracks whether run-time cached data is valid. setDataTime stamps the elapsed-realtime clock, and
 * checkAvailability needs both that stamp and the subclass's dataAvailability to pass. clear
 * resets the stamp and then calls clearData.
 */
package com.zendator.library.cache

import android.os.SystemClock

abstract class AbsAppRunData : IAppRunData {

    //数据时效
    var dataTime: Long? = null
        private set

    /**
     * 检验缓存数据
     */
    fun checkAvailability(): Boolean {
        return dataAvailability() && dataTime!=null
    }

    /**
     * 删除数据,clearData()
     */
    fun clear() {
        this.dataTime = null
        clearData()
    }

    //数据不可用
    fun unAvailability() {
        this.dataTime = null
    }

    //检验缓存数据，时效非常快。
    abstract fun dataAvailability():Boolean

    //开始数据时效计算
    fun setDataTime() {
        this.dataTime = SystemClock.elapsedRealtime()
    }
}
