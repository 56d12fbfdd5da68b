/*
 * Listener told which pager position was selected or scrolled.
 */
package app.upload2;

public interface PagerPositionListener {

    void onPageSelected(int position);

    void onPageScrolled(int position);
}
