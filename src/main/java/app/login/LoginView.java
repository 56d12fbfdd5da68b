/*
 * Login callbacks: success with a register flag, loaded user, a message, and a status code.
 */
package app.login;

import com.zendator.galnoto.user.beans.LoginBean;

public interface LoginView {

    void onLoginSuccess(LoginBean loginBean, boolean isRegister);

    void onUserLoaded(LoginBean loginBean);

    void showMessage(String msg);

    void onLoginStatus(int status);
}
