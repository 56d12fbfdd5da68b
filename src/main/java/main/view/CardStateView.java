package main.view;

/**
 * The recommend tab's presenter as its pages drive it: the tip and guide bar states, and the
 * switch to the empty page when the cards run out.
 */
public interface CardStateView {
    void setTipBarState(int state);

    void setGuideBarState(int state);

    void onRecommendEmpty(boolean browsing, boolean afterLast, boolean manual);
}
