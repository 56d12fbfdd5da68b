package functions;

import kotlin.jvm.functions.Function2;

/**
 * A Kotlin function value taking composer and changed flags, as the compiled Compose code hands it on.
 */
@SuppressWarnings("rawtypes")
public interface ComposeFunction extends Function2 {
}
