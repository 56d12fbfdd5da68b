/*
 * View notified when a count is updated or cleared, with a string and a nullable code.
 */
package purchase;

public interface StringIntView {

    void onCountUpdated(String value, Integer code);

    void onCountCleared(String value, Integer code);
}
