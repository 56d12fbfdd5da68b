package functions;

import kotlin.jvm.functions.Function0;

/**
 * A Kotlin function value taking no argument, as the compiled Compose code hands it on.
 */
@SuppressWarnings("rawtypes")
public interface VoidCallback extends Function0 {
}
