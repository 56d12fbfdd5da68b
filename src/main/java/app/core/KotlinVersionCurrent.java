/*
 * Package-private holder whose static method builds a new KotlinVersion object for 2.0.21 on each
 * call.
 */
package app.core;

import kotlin.KotlinVersion;

final class KotlinVersionCurrent {

    public static final KotlinVersionCurrent INSTANCE = new KotlinVersionCurrent();

    private KotlinVersionCurrent() {
    }

    public static final KotlinVersion currentVersion() {
        return new KotlinVersion(2, 0, 21);
    }
}
