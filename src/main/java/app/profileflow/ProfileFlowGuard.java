/*
 * Combines account flags from RuntimeRegistry with whether ProfileFlowBridgeCenter is ready,
 * giving redirect, skip, block and resume decisions. It reads current state on every call and
 * caches nothing. shouldBlock and shouldResume build on shouldSkipFlow.
 */
package app.profileflow;

import com.zendator.core.runtime.RuntimeRegistry;
import com.zendator.galnoto.profileflow.bridge.ProfileFlowBridgeCenter;

public final class ProfileFlowGuard {
    public static final ProfileFlowGuard instance = new ProfileFlowGuard();

    private ProfileFlowGuard() {
    }

    public final boolean isRedirectNeeded() {
        return (!RuntimeRegistry.instance.getLazyAccountId().needsMiniProfile())
                && (ProfileFlowBridgeCenter.INSTANCE.isReady() ? true : RuntimeRegistry.instance.getLazyAccountId().isBasicInfoComplete());
    }

    public final boolean hasPendingProfile() {
        return RuntimeRegistry.instance.getLazyAccountId().isProfileIncomplete();
    }

    public final boolean hasPendingTask() {
        return RuntimeRegistry.instance.getLazyAccountId().isPhotoEmpty();
    }

    public final boolean shouldBlock() {
        return shouldSkipFlow() || hasPendingTask();
    }

    public final boolean shouldSkipFlow() {
        if (ProfileFlowBridgeCenter.INSTANCE.isReady()) {
            // With the bridge ready, the flow runs only if a redirect is needed and profile and
            // photo are not both pending. If both are pending, this gives !(true && (false ||
            // false)), so the flow skips.
            return !(isRedirectNeeded() && (!hasPendingProfile() || !hasPendingTask()));
        }
        return !isRedirectNeeded();
    }

    public final boolean shouldResume() {
        return !shouldSkipFlow() && hasPendingProfile();
    }
}
