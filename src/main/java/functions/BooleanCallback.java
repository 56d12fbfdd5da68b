package functions;

import kotlin.jvm.functions.Function1;

/**
 * A Kotlin function value taking one argument, as the compiled Compose code hands it on.
 */
@SuppressWarnings("rawtypes")
public interface BooleanCallback extends Function1 {
}
