package app.bridge2;

/**
 * Interface members are implicitly public abstract, so these modifiers change nothing.
 */
public interface ViewState {

    // ---------------------------------------------------------------------------------------------
    // Access
    // ---------------------------------------------------------------------------------------------

    /** The blind box the visible page shows. */
    public abstract String currentPelnoVelId();

    public abstract boolean isEnabled();

    public boolean isVisible();

}
