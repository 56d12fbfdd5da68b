/*
 * Callbacks for an indexed value and for a request code with its hash.
 */
package app.player;

public interface ValueListener {
    void onValue(int index, Object value);

    void onResult(int requestCode, String authHash);
}
