package app.bridge2;

/**
 * Interface members are implicitly public abstract, so these modifiers change nothing.
 */
public interface ViewState {

    // ---------------------------------------------------------------------------------------------
    // Access
    // ---------------------------------------------------------------------------------------------

    public abstract String getTitle();

    public abstract boolean isEnabled();

    public boolean isVisible();

}
