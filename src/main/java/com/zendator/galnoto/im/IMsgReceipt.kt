/*
 * Contract that takes a session id and a message uuid for read handling.
 */
package com.zendator.galnoto.im

/**
* 消息 已读
*/
interface IMsgReceipt {
    fun receiptMessage(sessionId: String, uuid: String)
}
