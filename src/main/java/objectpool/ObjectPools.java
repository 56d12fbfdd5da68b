/*
 * Builds object pools that reuse instances and fall back to a Factory when the wrapped
 * SynchronizedObjectPool returns null. Each pool returned is a ResettingPool that combines a pool,
 * a Factory and a Resetter: release runs the Resetter and then hands the object back, and acquire
 * takes from the pool or creates one. Poolable objects are marked as in or out of the pool at each
 * step. createPool resets nothing, while list pools clear each list on release, and the default
 * pool holds at most 20 lists.
 */
package objectpool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pool.Pool;
import pool.SynchronizedObjectPool;

public abstract class ObjectPools {

  /**
   * Has no state, so one shared instance serves every pool created without its own reset step.
   */
  private static final Resetter noOpResetter =
      new Resetter() {
        @Override
        public void reset(Object object) {
          // Do nothing.
        }
      };

  private static Pool withDefaultResetter(Pool pool, Factory factory) {
    return wrapPool(pool, factory, getNoOpResetter());
  }

  private static Pool wrapPool(Pool pool, Factory factory, Resetter resetter) {
    return new ResettingPool(pool, factory, resetter);
  }

  private static Resetter getNoOpResetter() {
    return noOpResetter;
  }

  public static Pool createPool(int max, Factory factory) {
    Pool pool = new SynchronizedObjectPool(max);
    return withDefaultResetter(pool, factory);
  }

  public static Pool createDefaultPool() {
    return createListPool(20);
  }

  public static Pool createListPool(int max) {
    Pool pool = new SynchronizedObjectPool<>(max);
    Factory factory = new Factory<List>() {
      @Override public List create() {
        return new ArrayList();
      }
    };
    // Empties a list before it goes back into the pool.
    Resetter resetter = new Resetter<List>() {
      @Override public void reset(List object) {
        clearList(object);
      }

      public void clearList(List list) {
        list.clear();
      }
    };

    return wrapPool(pool, factory, resetter);
  }

  /** Creates a new instance when the pool has none to hand out. */
  public interface Factory<T> {

    T create();
  }

  /** Prepares an instance before it is returned to the pool. */
  public interface Resetter<T> {

    void reset(T object);
  }


  /**
   * Returns the wrapped pool's own boolean from release and its object from acquire whenever that
   * object is non-null.
   */
  private static final class ResettingPool implements Pool {
    private final Pool pool;
    private final Factory factory;
    private final Resetter resetter;

    ResettingPool(Pool pool, Factory factory, Resetter resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public boolean release(Object data) {
      // The mark is set before the reset runs, so the object already counts as pooled while it is
      // being cleared.
      if (data instanceof Poolable) {
        ((Poolable) data).getPoolState().setInPool(true);
      }
      resetter.reset(data);
      return pool.release(data);
    }

    @Override
    public Object acquire() {
      // A null from the wrapped pool means it holds nothing to hand out, so a new object is made
      // and, at verbose log level, its class is logged.
      Object result = pool.acquire();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          Log.v(TAG, "Created new " + result.getClass());
        }
      }
      // Objects from the pool and freshly created ones are both marked as out of the pool.
      if (result instanceof Poolable) {
        ((Poolable) result).getPoolState().setInPool(false);
      }
      return result;
    }
  }

  public interface Poolable {
    PoolState getPoolState();
  }

  private static final String TAG = "FactoryPools";
}
