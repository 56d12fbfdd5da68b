/*
 * Contract for the suggestion part of the recommend page. It shows, appends and refreshes
 * suggestion lists, cards, titles, tips, loading and errors, holds the current SuggestInfoBean,
 * and sets visibility, animation, enablement, a flag and a position.
 */
package main.view;

import com.zendator.galnoto.recommend.beans.SuggestInfoBean;

import java.util.List;

public interface RecommendView {
    void appendSuggestList(List suggestions);

    void bindSuggestInfo(SuggestInfoBean suggestInfoBean);

    SuggestInfoBean getSuggestInfo();

    void hideSuggest();

    boolean isSuggestLoading();

    boolean isSuggestVisible();

    void refreshSuggest();

    void scrollToSuggest(int position);

    void setSuggestAnimated(boolean animated);

    void setSuggestEnabled(boolean enabled);

    void setSuggestFlag(boolean flag);

    /**
     * Takes a boxed Integer, so callers may pass null, unlike scrollToSuggest.
     */
    void setSuggestPosition(Integer position);

    void setSuggestVisible(boolean visible);

    void showSuggestCard(String title, String content, boolean highlighted);

    void showSuggestError(String message);

    void showSuggestList(List suggestions);

    void showSuggestLoading();

    void showSuggestTip(String tip);

    void showSuggestTitle(String title);
}
