package messaging;

import com.zendator.shared.data.message.MessageContent;

/**
 * 通信回调接口。
 */
public interface MessageCallback {

    /**
     * 接收到一条新消息
     *
     * @param sessionId 会话Id
     * @param content   消息内容
     * @param replay    是否是重放的消息
     */
    void onContentMessage(int sessionId, MessageContent content, boolean replay);

    /**
     * 接收到一条新的群组消息
     */
    void onGroupMessage(int groupId, int mid, MessageContent content, boolean replay);

    /**
     * 一条消息的状态发生了更新
     */
    void onMessageUpdated(int localMessageId, MessageContent content, int status);

    /**
     * 消息发送的回调
     */
    void onMessageSent(MessageContent content, boolean locked);

    /**
     * 终端连接状态的改变
     */
    void onConnectionChanged(boolean whether);

    /**
     * 收到系统通讯指令
     */
    void onStatusText(int level, String message);

}
