/*
 * Event payload: a sender name, an integer argument defaulting to zero, and an optional entity.
 */
package com.zendator.library.eventtransmit

/**
 * 事件传递中包含的数据
 */
class GalnoToEventData (
    val from: String
){
    var arg: Int = 0

    var entity: Any? = null
}
