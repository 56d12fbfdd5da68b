package app.today.view;

import com.zendator.framework.data.recommend.PassTodayBean;
import com.zendator.framework.data.recommend.PassTodayResponseBean;
import com.zendator.galnoto.recommend.beans.RecommendMatchBean;

/**
 * View contract for the today-pass list, as RecommendTodayPresenter calls it. Unlike
 * TodayLikeView, it does not extend SuperLikeResultHost.
 */
public interface TodayPassView {
   /** The list failed to load: offer a retry. */
   void showRetryState();

   /** The last passed user left the list. */
   void showEmptyState();

   void onPassTodayLoaded(PassTodayResponseBean bean);

   /** Opens the passed user's profile; its result comes back to onMatchResult. */
   void onPassTodayClick(PassTodayBean passTodayBean);

   /** A like turned into a match. */
   void onPassMatch(PassTodayBean passTodayBean, RecommendMatchBean recommendMatchBean);

   /** After a super like: the notice for the peer's gender; false when nothing was shown. */
   boolean showAdLimitView(int source, boolean buyNow, String uid);

   /** True while an important window must come first; likes then wait. */
   boolean checkAuthorization();

   /** Liking needs super privilege: the VIP purchase. */
   void showVipPurchase();
}
