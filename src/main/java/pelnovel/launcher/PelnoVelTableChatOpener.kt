/*
 * Opens a table chat by mapping the open arguments to a chat context, then starting the chat
 * screen with that context and the group id.
 */
package pelnovel.launcher

import android.content.Context
import pelnovel.PelnoVelTableMapper
import com.zendator.galnoto.lorroro.tablechat.PelnoVelTableChatOpenArgs
import pelvador.MessageNavigator

object PelnoVelTableChatOpener : PelnoVelTableChatLauncher {

    override fun open(context: Context, args: PelnoVelTableChatOpenArgs) {
        val chatContext = PelnoVelTableMapper.buildChatContext(args)
        MessageNavigator.startLanviLix(context, chatContext, args.groupId)
    }
}
