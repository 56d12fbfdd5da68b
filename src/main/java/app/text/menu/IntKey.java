/*
 * Wraps one int so that value equality can be used for map or menu keys.
 */
package app.text.menu;

/**
 * int的包装类，用作Key。
 */
public final class IntKey {

    private final int key;

    public IntKey(int key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IntKey)) {
            return false;
        }
        return key == ((IntKey) o).key;
    }

    @Override
    public int hashCode() {
        // The wrapped int is the hash, so equal keys always hash equally.
        return key;
    }
}
