package signup.info;

import com.zendator.galnoto.user.beans.LoginBean;

/**
 * View interface for signup-info login step callbacks.
 */
public interface LoginView {

    /**
     * The failure counterpart to showLoginResult. It carries no result bean.
     */
    void onLoginFailed();

    void showLoginResult(LoginBean loginBean);
}
