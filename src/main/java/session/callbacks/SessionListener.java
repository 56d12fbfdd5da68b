package session.callbacks;

import app.network.RequestCallback2;

/**
 * Implementers must also handle every callback inherited from RequestCallback2.
 */
public interface SessionListener extends RequestCallback2 {

    /**
     * 出错
     *
     * @param code 错误码
     * @param msg  错误消息
     */
    void onError(int code, String msg);

    void onMessage(String data);


    /**
     * 关闭回调
     */
    void onClose();

}
