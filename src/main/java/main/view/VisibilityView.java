/*
 * View contract that toggles header, footer and loading visibility and scrolls to a position.
 */
package main.view;

public interface VisibilityView {
    void scrollToPosition(int position);

    void setFooterVisible(boolean visible);

    void setHeaderVisible(boolean visible);

    void setLoadingVisible(boolean visible);
}
