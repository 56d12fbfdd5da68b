/*
 * Declares a closeable key-value store with defaulted lookup and full map read.
 */
package app.pritetor.core;

import java.io.Closeable;
import java.util.Map;

/**
 * 键值存储
 */
public interface KeyValueStore extends Closeable {

    Object getValueOrDefault(String key, Object defValue);

    Map getAll();
}
