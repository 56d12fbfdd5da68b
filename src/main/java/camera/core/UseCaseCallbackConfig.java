/*
 * Config mixin that declares the option key for a use-case event callback.
 */
package camera.core;

import androidx.camera.core.UseCase;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;
import events.EventDispatcher;

public interface UseCaseCallbackConfig extends ReadableConfig {
    Config.Option<UseCase.EventCallback> USE_CASE_EVENT_CALLBACK = Config.Option.create("camerax.core.useCaseEventCallback", UseCase.EventCallback.class);

    /**
     * Looks up the callback, falling back to valueIfMissing, and passes the result to
     * EventDispatcher.dispatch; the method itself always returns null.
     */
    default UseCase.EventCallback setUseCaseEventCallback(UseCase.EventCallback valueIfMissing) {
        EventDispatcher.dispatch(retrieveOption(USE_CASE_EVENT_CALLBACK, valueIfMissing));
        return null;
    }
}
