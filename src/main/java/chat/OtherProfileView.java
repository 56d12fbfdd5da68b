/*
 * Contract for showing another user's profile bean and dismissing it.
 */
package chat;

import com.zendator.galnoto.user.beans.OtherProfileBean;

public interface OtherProfileView {

    void showOtherProfile(OtherProfileBean bean);

    void dismiss();
}
