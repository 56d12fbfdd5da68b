/*
 * MVP view that shows a weekly like report or an empty state.
 */
package purchase;

import app.view4.MvpView;

import com.zendator.galnoto.user.beans.LikeWeekReportBean;

public interface LikeWeekReportView extends MvpView {

    void showReport(LikeWeekReportBean data);

    void showEmpty();
}
