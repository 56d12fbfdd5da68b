package app.bridge;

/**
 * Exposes whether selection is allowed and the current selection as a PageRoute.
 */
public interface SelectionHolder {
    /**
     * 设置是否可选
     *
     * @param selectable 是否可选
     */
    void setSelectable(final boolean selectable);

    /**
     * 获取当前选择
     *
     * @return 当前选择
     */
    PageRoute getSelection();
}
