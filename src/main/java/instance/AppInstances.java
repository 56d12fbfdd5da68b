/*
 * Keeps one AppInstances per cache name for the whole process, creating an AppInstancesImpl on
 * first request and handing the same object to every later caller.
 */
package instance;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import instanceapi.InstanceProvider;
import instanceimpl.AppInstancesImpl;

public abstract class AppInstances implements InstanceProvider {

  private static final Map instances = new HashMap();
  private static final Object lock = new Object();

  /**
   * Uses the application context when one exists and otherwise the given context, and keys the
   * cache by that context's package name.
   */
  public static AppInstances getInstance(Context context) {
    Context appContext = context.getApplicationContext();
    if (appContext != null) {
      context = appContext;
    }
    return getInstanceForPackage(context, context.getPackageName());
  }

  public static AppInstances getInstanceForPackage(Context context, String cacheName) {
    // Doing the lookup and the insert under one lock means concurrent first callers with the same
    // name share a single instance.
    synchronized (lock) {
      AppInstances result = (AppInstances) instances.get(cacheName);
      if (result == null) {
        // Create a new instance if necessary.
        result = new AppInstancesImpl(context, cacheName);
        instances.put(cacheName, result);
      }
      return result;
    }
  }

}
