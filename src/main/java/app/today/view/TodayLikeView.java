package app.today.view;

import com.zendator.framework.data.recommend.LikeTodayBean;
import com.zendator.framework.data.recommend.LikeTodayResponseBean;
import com.zendator.galnoto.recommend.beans.RecommendMatchBean;
import com.zendator.galnoto.superlike.SuperLikeResultHost;

/**
 * View contract for the today-like list. It also receives super-like results through
 * SuperLikeResultHost.
 */
public interface TodayLikeView extends SuperLikeResultHost {
   void showEmpty();

   void onLoadFailed();

   boolean canOperate();

   boolean checkAccess(int requestCode, boolean needLogin, String toast);

   void showLikeToday(LikeTodayBean bean, RecommendMatchBean match);

   void onLikeTodayLoaded(LikeTodayResponseBean response);

   void removeLikeToday(LikeTodayBean bean);

   void setLikeEnabled(boolean enabled);

   void showMessage(String message);
}
