/*
 * Abstracts sending a greeting text to a group identified by sid and group id.
 */
package com.zendator.galnoto.ixlavo.match.bridge

interface IxlaVoMatchBridge {

    fun sendGroupHello(sid: String, groupId: String, text: String)
}
