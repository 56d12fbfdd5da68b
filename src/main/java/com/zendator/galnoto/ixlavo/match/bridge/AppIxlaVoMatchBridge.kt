/*
 * Sends a group greeting by building a text message addressed to the group and handing it to the
 * application's track manager.
 */
package com.zendator.galnoto.ixlavo.match.bridge

import com.zendator.galnoto.GalnoToApplication
import app.di.MessageFactory

class AppIxlaVoMatchBridge : IxlaVoMatchBridge {

    override fun sendGroupHello(sid: String, groupId: String, text: String) {
        // receive type 2 addresses the message to the group
        val builder = MessageFactory.TextBuilder(sid, groupId, 2)
        builder.setContent(text)
        // If the track manager is null, the message is silently dropped.
        GalnoToApplication.getInstance().trackManager?.sendMessage(builder)
    }
}
