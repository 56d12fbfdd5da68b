/* Stand-in for the OPPO (Heytap) push SDK (com.heytap.msp), which the registry does not serve. The
 * push service of the phone maker is not rebuilt: there is none on this device, so nothing registers. */
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int errorCode, String registerId, String packageName, String miniPackageName);

    void onUnRegister(int errorCode, String packageName, String miniPackageName);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onSetPushTime(int code, String pushTime);

    void onError(int code, String message, String packageName, String miniPackageName);
}
