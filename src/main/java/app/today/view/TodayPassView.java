package app.today.view;

import com.zendator.framework.data.recommend.PassTodayBean;
import com.zendator.framework.data.recommend.PassTodayResponseBean;
import com.zendator.galnoto.recommend.beans.RecommendMatchBean;

/**
 * View contract for the today-pass list. Unlike TodayLikeView, it does not extend
 * SuperLikeResultHost.
 */
public interface TodayPassView {
   void onLoadFailed();

   boolean canOperate();

   boolean checkAccess(int requestCode, boolean needLogin, String toast);

   void removePassToday(PassTodayBean bean);

   void showPassToday(PassTodayBean bean, RecommendMatchBean match);

   void showNoMore();

   void onPassTodayLoaded(PassTodayResponseBean response);

   void showEmpty();
}
