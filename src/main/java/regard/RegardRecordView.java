package regard;

import app.view4.MvpView;

import com.zendator.galnoto.regard.bean.RegardRecordBean;

/**
 * MVP view that shows regard records, refreshes them and toggles a loading state.
 */
public interface RegardRecordView  extends MvpView {
    void refreshRecords();

    void setRecordLoading(boolean loading);

    void showRecord(RegardRecordBean regardRecordBean);
}
