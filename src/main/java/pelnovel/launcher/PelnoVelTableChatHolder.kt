/*
 * Keeps one PelnoVelTableChatLauncher set at runtime and forwards open to it; open does nothing
 * until setBridge has been called.
 */
package pelnovel.launcher

import android.content.Context
import com.zendator.galnoto.lorroro.tablechat.PelnoVelTableChatOpenArgs

object PelnoVelTableChatHolder {

    @Volatile
    private var bridge: PelnoVelTableChatLauncher? = null

    fun setBridge(bridge: PelnoVelTableChatLauncher) {
        PelnoVelTableChatHolder.bridge = bridge
    }

    fun open(context: Context, args: PelnoVelTableChatOpenArgs) {
        bridge?.open(context, args)
    }
}
