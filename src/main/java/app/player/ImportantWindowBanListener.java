package app.player;

/**
 * Asked before an important window is shown: while it answers true, the page shows none.
 */
public interface ImportantWindowBanListener {
    boolean isBanned();
}
