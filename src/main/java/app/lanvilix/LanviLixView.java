/*
 * Declares the screen contract a lanvilix MviHost must implement. Methods that take a Kotlin
 * Continuation and return Object are suspend functions as seen from Java. They return either a
 * result or the coroutine suspended marker. The void methods are plain UI callbacks.
 */
package app.lanvilix;

import com.zendator.galnoto.base.mvi.MviHost;
import com.zendator.galnoto.lorroro.tablechat.PelnoVelTableChatOpenArgs;

import kotlin.coroutines.Continuation;

public interface LanviLixView extends MviHost {

    Object loadUserInfo(Continuation cont);

    Object sendMessage(String chatId, Continuation cont);

    Object joinTable(String roomId, String userId, Continuation cont);

    void setStatus(int status);

    void dismissLoading();

    void showEmpty();

    void showError(String error);

    void showTip(String tip);

    void refresh();

    // Opens the profile-completion flow of a logged-in account.
    void refresh2();

    void openTableChat(PelnoVelTableChatOpenArgs args);

    void onBack();
}
