/* Stand-in for the vivo push SDK (com.vivo.push), which the registry does not serve. The push
 * service of the phone maker is not rebuilt: there is none on this device, so it is not supported. */
package com.vivo.push.listener;

public interface IPushQueryActionListener {
    void onSuccess(String regId);

    void onFail(Integer errorCode);
}
