/*
 * Single callback that shows the result of an update check.
 */
package app.settings2;

import com.zendator.galnoto.user.beans.CheckUpdateBean;

public interface UpdateView {

    void showUpdate(CheckUpdateBean checkUpdateBean);
}
