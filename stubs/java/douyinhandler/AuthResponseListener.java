/* Stand-in for the Douyin open SDK's answer listener (short package douyinhandler), which the
 * registry does not serve: what the app's callback activity implements. */
package douyinhandler;

import android.content.Intent;

import douyinmodel.AuthEvent;
import douyinmodel.BaseResponse;

public interface AuthResponseListener {
    void onAuthEvent(AuthEvent event);

    void onAuthCancelled(Intent intent);

    void onAuthResponse(BaseResponse response);
}
