/*
 * Maps a display-order key to a session list holder, and every key currently yields a
 * TimeSessionListHolder that receives that key.
 */
package com.zendator.galnoto.message.model

object SessionListFactory {

    //显示顺序
    const val ORDER_TIME = "order_time"
    const val ORDER_STAR = "order_star"
    const val ORDER_IN = "order_in"
    const val ORDER_LEVEL = "order_level"
    const val ORDER_CANCELED = "order_canceled"

    /**
     * 根据order进行显示顺序排列
     */
    fun create(order: String): AbsSessionListHolder {
        //当前只实现默认聊天列表的时间排列
        return TimeSessionListHolder(order)
    }
}
