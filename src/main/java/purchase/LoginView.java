/*
 * View that receives login outcomes: it saves the login data, toggles loading, and reports
 * success, a registration result, or an error message with a route.
 */
package purchase;

import com.zendator.galnoto.user.beans.LoginBean;

public interface LoginView {

    void saveLogin(LoginBean loginBean);

    void setLoading(boolean isshow);

    void onLoginResult(LoginBean loginBean, boolean isRegister);

    void onLoginSuccess(LoginBean data);

    void onLoginError(String data, String ceRoute);
}
