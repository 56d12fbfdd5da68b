package callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An action with no argument and no result.
 */
public interface VoidCallback extends Function0<Unit> {
}
