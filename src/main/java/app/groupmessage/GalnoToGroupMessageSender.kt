/*
 * Reports by sending the text as a group message built from the session and group ids; nothing is
 * sent while the application has no track manager.
 */
package app.groupmessage

import app.di.MessageFactory
import com.zendator.galnoto.GalnoToApplication

class GalnoToGroupMessageSender : TrackingReporter {
    override fun report(sid: String, groupId: String, text: String) {

        val builder = MessageFactory.TextBuilder(sid, groupId, 2)
        builder.setContent(text)
        GalnoToApplication.getInstance().trackManager?.sendMessage(builder)

    }
}
