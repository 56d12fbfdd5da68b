/*
 * Marks a standard Collection as read-only through the ReadOnlyMarker interface.
 */
package app.collections;

import java.util.Collection;

import markers.ReadOnlyMarker;

public interface ReadOnlyCollection extends Collection, ReadOnlyMarker {
}
