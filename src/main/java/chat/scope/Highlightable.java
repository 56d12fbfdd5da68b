package chat.scope;

/**
 * 关键词高亮接口
 */
public interface Highlightable {

    /**
     * 获取关键词的高亮色
     */
    int getHighlightColor();

    /**
     * 获取关键词
     */
    String getHighlightText();
}
