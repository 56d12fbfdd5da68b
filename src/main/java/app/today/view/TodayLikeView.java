package app.today.view;

import com.zendator.framework.data.recommend.LikeTodayBean;
import com.zendator.framework.data.recommend.LikeTodayResponseBean;
import com.zendator.galnoto.recommend.beans.RecommendMatchBean;
import com.zendator.galnoto.superlike.SuperLikeResultHost;

/**
 * View contract for the today-like list, as LikeTodayPresenter calls it.
 */
public interface TodayLikeView extends SuperLikeResultHost {
   void onLikeTodayLoaded(LikeTodayResponseBean likeTodayResponseBean);

   /** The list failed to load: offer a retry. */
   void bindLoadingView();

   /** Pending likes went into a list that was empty. */
   void hideEmptyHint();

   /** A super like turned into a match. */
   void openMatchChat(LikeTodayBean likeTodayBean, RecommendMatchBean recommendMatchBean);

   /** After a super like: the notice for the peer's gender; false when nothing was shown. */
   boolean showBottomMenu(int type, boolean checked, String text);

   /** Notifications are off: ask for them once a period, naming the peer's gender. */
   void showNoNotificationWindow(String gender);

   /** True while an important window must come first; super likes then wait. */
   boolean ensurePermission();

   /** Super likes need super privilege: the VIP purchase. */
   void openVipPurchase(boolean fromClick);

   /** Opens the liked user's chat preview; its result comes back to restoreFromIntent. */
   void openLikeDetail(LikeTodayBean likeTodayBean);
}
