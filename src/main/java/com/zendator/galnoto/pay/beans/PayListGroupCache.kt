/*
 * Caches the last pay list group bean and treats it as fresh for one hour after setPayListGroup,
 * timed on the elapsed-realtime clock. Invalidation clears only the timestamp, so the bean stays
 * readable while checkAvailability reports false.
 */
package com.zendator.galnoto.pay.beans

import android.os.SystemClock

import com.zendator.framework.data.pay.PayListGroupBean

class PayListGroupCache {
    var payListGroupBean: PayListGroupBean? = null
        private set

    private var time: Long? = null
    private var classesPayTime: Long? = null

    fun clearUserData() {
        payListGroupBean = null
        time = null
        classesPayTime = null
    }

    fun checkAvailability(): Boolean {
        if (payListGroupBean != null && time != null) {
            val currentTime = SystemClock.elapsedRealtime()
            if (time!! > 0 && currentTime - time!! < (60 * 60 * 1000)) {
                return true
            }
            // An expired entry loses its timestamp, so later checks fail until the next set.
            time = null
        }
        return false
    }

    /**
     * PayListGroupBean权益配置失效
     */
    fun payListGroupInvalidity() {
        time = null
    }

    fun setPayListGroup(payListGroupBean: PayListGroupBean) {
        this.payListGroupBean = payListGroupBean
        time = SystemClock.elapsedRealtime()
    }

}
