package app.sticker.favorite;

/**
 * Page that can be refreshed and told which tab index it occupies.
 */
public interface PageController {
    /**
     * 刷新
     */
    void onRefresh();

    /**
     * 设置下标
     *
     * @param index 下标
     */
    void setTabIndex(final int index);
}
