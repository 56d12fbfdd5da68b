/*
 * Singleton rule that allows showing only when the runtime is ready, the user enabled it, no
 * transition is active, and media is available if requireMedia is set.
 */
package ixlavo.recommend;

public final class VisibilityRule {
    public static final VisibilityRule INSTANCE = new VisibilityRule();

    private VisibilityRule() {
    }

    public final boolean canShow(boolean runtimeReady, boolean userEnabled, boolean transitionActive, boolean mediaAvailable, boolean requireMedia) {
        return runtimeReady && userEnabled && !transitionActive && (!requireMedia || mediaAvailable);
    }
}
