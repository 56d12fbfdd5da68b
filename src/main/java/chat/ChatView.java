/*
 * Chat screen contract combining MvpView and SuperLikeResultHost with calls to append a message,
 * show notices, toasts or a question list, and dismiss a dialog.
 */
package chat;

import app.view4.MvpView;

import com.zendator.shared.data.message.MessageContent;
import com.zendator.galnoto.superlike.SuperLikeResultHost;

import java.util.List;

public interface ChatView extends MvpView, SuperLikeResultHost {

    void appendMessage(MessageContent messageContent);

    void showNotice(String title, String msg);

    void dismissDialog();

    void showToast(String message);

    void showQaList(List qaList);
}
