/*
 * Marker contract that adds nothing to MviHost, so hosts can be typed by it.
 */
package lansaza.settings;

import com.zendator.galnoto.base.mvi.MviHost;

public interface MviViewContract extends MviHost {
}
