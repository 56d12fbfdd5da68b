package mainview;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import java.util.List;

/**
 * What RecommendPresenter asks of the recommend tab beyond its pages: the card list, the tip and
 * guide bars, the exposure counts and the feedback result.
 */
public interface RecommendListView {
    void isRecommendPage(boolean recommendPage);

    boolean isRecommendTabSelected();

    void onRecommendSlotChanged();

    ActivityResultLauncher<Intent> getLauncher();

    void refreshItem(String item);

    void onProfileEdited();

    void showRefreshing();

    void recreateRecommendPage();

    void reloadRecommend();

    void showFeedbackResult(boolean success);

    void showExposeNum(int exposeNum);

    void showExposeResult(int exposeNum, int likeNum);

    void showLikeUserPhotos(List<String> urls);

    void updateShowedAvatars(List<String> avatars);

    void setTipBarState(int state);

    void setGuideBarState(int state);
}
