/*
 * Config mixin that defines option keys for a target name and a target class.
 */
package camera.core;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;

public interface TargetConfig extends ReadableConfig {
    Config.Option<String> TARGET_NAME = Config.Option.create("camerax.core.target.name", String.class);
    Config.Option<Class<?>> TARGET_CLASS = Config.Option.create("camerax.core.target.class", Class.class);

    /**
     * Returns the stored TARGET_NAME, or defaultName when the config holds no such option.
     */
    default String getTargetNameOrDefault(String defaultName) {
        return (String) retrieveOption(TARGET_NAME, defaultName);
    }
}
