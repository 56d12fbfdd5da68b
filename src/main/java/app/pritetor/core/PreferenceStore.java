/*
 * Adds a defaulted untyped lookup to Android SharedPreferences.
 */
package app.pritetor.core;

import android.content.SharedPreferences;

/**
 * 键值存储
 */
public interface PreferenceStore extends SharedPreferences {

    Object getValueOrDefault(String key, Object defValue);
}
