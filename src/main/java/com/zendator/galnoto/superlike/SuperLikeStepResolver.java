/*
 * Picks the next super-like step from purchase, first-send, custom-message and quiet-mode inputs,
 * using a singleton that holds no state. resolveNextStep checks its inputs in a fixed order, with
 * purchase first. It hands off to resolveMessageStep when the result depends only on the public
 * toggle.
 */
package com.zendator.galnoto.superlike;

public final class SuperLikeStepResolver {
    public static final SuperLikeStepResolver INSTANCE = new SuperLikeStepResolver();

    private SuperLikeStepResolver() {
    }

    public final SuperLikeNextStep resolveNextStep(boolean hasPurchased, boolean hasSentFirst, boolean hasCustomMessage, int quietType, boolean togglePublic) {
        SuperLikeNextStep superLikeNextStep;
        if (!hasPurchased) {
            superLikeNextStep = SuperLikeNextStep.SHOW_PURCHASE;
            return superLikeNextStep;
        } else if (hasSentFirst) {
            // After hasSentFirst is true, quietType is never read; only hasCustomMessage and,
            // through it, togglePublic decide the step.
            return hasCustomMessage ? resolveMessageStep(togglePublic) : SuperLikeNextStep.SHOW_FIRST_SEND_GUIDE;
        } else {
            // quietType 0 asks for a choice, 1 sends quietly, and 2 defers to the public toggle.
            // Any other value, such as 3 or -1, sends publicly.
            if (quietType != 0) {
                if (quietType == 1) {
                    superLikeNextStep = SuperLikeNextStep.SEND_QUIET;
                    return superLikeNextStep;
                } else if (quietType != 2) {
                    return SuperLikeNextStep.SEND_PUBLIC;
                } else {
                    return resolveMessageStep(togglePublic);
                }
            } else {
                return SuperLikeNextStep.SHOW_QUIET_CHOICE;
            }
        }
    }

    /**
     * Shared by the first-send path and quietType 2, so changing it changes both paths.
     */
    public final SuperLikeNextStep resolveMessageStep(boolean togglePublic) {
        return togglePublic ? SuperLikeNextStep.SHOW_MESSAGE : SuperLikeNextStep.SEND_PUBLIC;
    }
}
