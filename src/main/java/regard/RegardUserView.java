package regard;

import app.view4.MvpView;

import com.zendator.galnoto.regard.bean.RegardUserItemBean;

/**
 * MVP view for a list of regard users that can be cleared, refreshed, and given items to add or
 * show.
 */
public interface RegardUserView  extends MvpView {
    void addUserItem(RegardUserItemBean regardUserItemBean);

    void clearUsers();

    void refreshUsers();

    void showUserItem(RegardUserItemBean regardUserItemBean);
}
