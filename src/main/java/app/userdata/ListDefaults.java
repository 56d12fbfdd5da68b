/*
 * Holds one shared immutable empty raw list used as a fallback.
 */
package app.userdata;

import java.util.Collections;
import java.util.List;

public interface ListDefaults {
    List EMPTY_LIST = Collections.emptyList();
}
