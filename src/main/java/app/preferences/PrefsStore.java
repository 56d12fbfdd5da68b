/*
 * String-keyed preference storage with typed getters and setters for strings, ints, longs, floats,
 * booleans and string sets. Getters come in two forms: some take a default and some take only the
 * key. The interface also offers contains, isValueSet, remove and a separate commit call.
 */
package app.preferences;

import java.util.Set;

public abstract interface PrefsStore
{
  public abstract boolean contains(String key);
  
  public abstract void remove(String key);
  
  public abstract void commit();
  
  /**
   * These single-argument getters take no default, so what they return for an absent key is left
   * to each implementation.
   */
  public abstract String getStringValue(String key);
  
  public abstract int getIntValue(String key);
  
  public abstract long getLongValue(String key);
  
  public abstract float getFloatValue(String key);
  
  public abstract boolean isValueSet(String key);
  
  public abstract boolean getBoolean(String key, boolean defValue);
  
  public abstract int getInt(String key, int defValue);
  
  public abstract long getLong(String key, long defValue);
  
  public abstract String getString(String key, String defValue);
  
  public abstract Set<String> getStringSet(String key);
  
  public abstract void putString(String key, String value);
  
  public abstract void putBoolean(String key, boolean value);
  
  public abstract void putFloat(String key, float value);
  
  public abstract void putInt(String key, int value);
  
  public abstract void putLong(String key, long value);
  
  public abstract void putStringSet(String key, Set<String> values);
}
