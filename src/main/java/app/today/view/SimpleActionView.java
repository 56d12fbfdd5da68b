package app.today.view;

import java.util.List;

/**
 * List screen contract covering refresh, load-more, empty and no-more states.
 */
public interface SimpleActionView {
   void showContent();

   void hideLoading();

   void onComplete();

   void showNoMore();

   void setItems(List items);

   void onLoadFailed();

   void onRefreshFinished();

   void updateCount(int count);

   void showEmpty();

   void onLoadMoreFinished();

}
