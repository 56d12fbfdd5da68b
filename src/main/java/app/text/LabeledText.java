package app.text;

/**
 * Holds a label and a value string; subclasses decide what it accepts and matches.
 */
public abstract class LabeledText {
    private String label;
    private String value;
    public abstract boolean accepts(final Object o);
    public final String getLabel() {
        return this.label;
    }

    public final String getValue() {
        return this.value;
    }

    public abstract boolean matches(final Object o);


    public final void setLabel(final String label) {
        this.label = label;
    }

    public final void setValue(final String value) {
        this.value = value;
    }
}
