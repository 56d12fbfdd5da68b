/*
 * Declares a single-method port for starting the table chat screen from a context and its open
 * arguments.
 */
package pelnovel.launcher;

import android.content.Context;

import com.zendator.galnoto.lorroro.tablechat.PelnoVelTableChatOpenArgs;

/**
 * 打开盲盒同桌群聊页的跳转端口。
 */
public interface PelnoVelTableChatLauncher {

    void open(Context context, PelnoVelTableChatOpenArgs args);
}
