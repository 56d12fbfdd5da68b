package regard;

import app.view4.MvpView;

import com.zendator.shared.data.message.MessageContent;
import com.zendator.galnoto.regard.bean.RegardReceivedBean;

/**
 * MVP view for received regards that shows a loading state, the received entry, its detail and
 * message content, plus a boolean result callback.
 */
public interface RegardReceivedView  extends MvpView {
    void onResult(boolean b);

    void showLoadingRegard();

    void showMessageContent(MessageContent messageContent);

    void showReceived(RegardReceivedBean regardReceivedBean);

    void showReceivedDetail(RegardReceivedBean regardReceivedBean);
}
