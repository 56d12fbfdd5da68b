/*
 * Declares callbacks that an implementer receives for a flash session; seven must be overridden,
 * while the last four have empty default bodies, so implementers may ignore them.
 */
package com.zendator.galnoto.flash.listener

import com.zendator.galnoto.flash.beans.FlashStateInfoBean

interface IFlashNotify{
    fun start()

    fun pairing(flashStateInfo: FlashStateInfoBean, flashPairTime: Long, flashEndTime: Long, flashAllTime: Long, flashStableTime: Long)

    fun targetQuit(deductible: Boolean)

    fun ownLike()

    fun destroy()
    fun stop()

    /**
     * 匹配成功的通知
     */
    fun match()

    /**
     * 获取到用户的信息
     * @param flashStateInfo
     */
    fun offlinePairing(flashStateInfo: FlashStateInfoBean) {

    }

    fun ownQuit() {}
    fun targetLike() {}
    fun camouflagedPairing(flashStateInfo: FlashStateInfoBean) {

    }
}
