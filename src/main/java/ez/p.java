package ez;

import kotlin.jvm.functions.Function2;

/**
 * A Kotlin function value of two arguments, as the compiled Compose code hands it on.
 */
@SuppressWarnings("rawtypes")
public interface p extends Function2 {
}
