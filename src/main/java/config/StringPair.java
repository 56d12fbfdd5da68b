package config;

/**
 * Mutable holder of two strings, first and second. Both stay null until their setters are called.
 */
public final class StringPair {
    private String first;
    private String second;

    public final String getFirst() {
        return this.first;
    }

    public final String getSecond() {
        return this.second;
    }

    public final void setFirst(String first) {
        this.first = first;
    }

    public final void setSecond(String second) {
        this.second = second;
    }
}
