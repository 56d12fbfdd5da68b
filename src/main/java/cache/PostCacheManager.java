package cache;

import com.zendator.galnoto.post.beans.ThemePostsInfo;

/**
 * Keeps the posts last loaded for the "all" tab and for each theme tab, so a tab shows them again
 * before its next load. UserGlobalPostsModel holds them; the post lists read and update them.
 */
public interface PostCacheManager {
    void setAllPostsCache(ThemePostsInfo themePostsInfo);

    ThemePostsInfo getAllPostsCache();

    ThemePostsInfo getCache(String theme);

    void putCache(String theme, ThemePostsInfo themePostsInfo);

    void removeCache(String theme);

    void clearCache();
}
