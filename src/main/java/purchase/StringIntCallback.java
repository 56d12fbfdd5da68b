/*
 * Callback that receives a string id with an int result code.
 */
package purchase;

public interface StringIntCallback {

    void onResult(String id, int code);
}
